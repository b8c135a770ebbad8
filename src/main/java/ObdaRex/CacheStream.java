package ObdaRex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A cache entry written as a stream: the file in the cache folder that holds the reply to one
 * request.
 */
class CacheStream extends OutputStream {

	private OutputStream out;

	CacheStream(File entry) throws IOException {
		// getAbsoluteFile gives a parent folder even for a bare name in the working folder.
		entry.getAbsoluteFile().getParentFile().mkdirs();
		out = new FileOutputStream(entry);
	}

	/**
	 * The entry of a request, named by a digest of its method, URL and body, in the cache folder
	 * (the working folder when none is set).
	 */
	static File entryFor(String cacheLocation, String method, String url, String body) {
		try {
			// Method, URL and body together pick the entry; a null body hashes like an empty one,
			// so both share a file.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((method + " " + url + "\n" + StringUtils.ifNull(body, "")).getBytes(StandardCharsets.UTF_8));
			StringBuilder name = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// 32 digest bytes become 64 lowercase hex chars.
				name.append(String.format("%02x", digest[i] & 0xff));
			}
			return StringUtils.isNullOrEmpty(cacheLocation) ? new File(name + ".cache") : new File(cacheLocation, name + ".cache");
		} catch (Exception e) {
			// Every Java platform provides SHA-256, so this is not expected to be reached.
			throw new IllegalStateException(e);
		}
	}

	public void write(int b) throws IOException {
		out.write(b);
	}

	public void write(byte[] b) throws IOException {
		out.write(b);
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void close() throws IOException {
		out.close();
	}

}
