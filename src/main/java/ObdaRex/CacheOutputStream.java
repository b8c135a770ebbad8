/*
 * Copies every byte written to a target stream and to a cache stream; either stream may be absent
 * or already released. Each write goes to the target first. While ignoreErrors is true, a failed
 * cache write is logged through the script context and swallowed; otherwise it reaches the caller.
 * closeCache drops the cache but keeps the target open, so later writes go only to the target.
 */
package ObdaRex;

import java.io.IOException;
import java.io.OutputStream;

/* package */class CacheOutputStream extends OutputStream {

	private ScriptContext context = null;
	/**
	 * When set to false, a cache write exception reaches the caller after the target has already
	 * received the same bytes.
	 */
	public boolean ignoreErrors = true;
	private OutputStream target = null;
	private CacheStream cacheStream = null;

	public CacheOutputStream(OutputStream out, CacheStream cache, ScriptContext ctx)
	throws IOException {
		target = out;
		cacheStream = cache;
		context = ctx;
	}

	/**
	 * Each stream is set to null after it is closed, so a second close or a later write skips it.
	 * If the target's close throws, the cache stream is left open.
	 */
	public void close() throws IOException {
		if (target != null) {
			target.close();
			target = null;
		}
		if (cacheStream != null) {
			cacheStream.close();
			cacheStream = null;
		}
	}

	public void closeCache() throws IOException {
		if (cacheStream != null) {
			cacheStream.close();
			cacheStream = null;
		}
	}

	public CacheStream getCacheStream() {
		return cacheStream;
	}

	public void flush() throws IOException {
		if (target != null) {
			target.flush();
		}
		if (cacheStream != null) {
			cacheStream.flush();
		}
	}

	public void write(byte[] b) throws IOException {
		if (target != null) {
			target.write(b);
		}
		if (cacheStream != null) {
			if (!ignoreErrors) {
				cacheStream.write(b);
				return;
			} else {
				try {
					cacheStream.write(b);
				} catch (Exception ex) {
					context.logger.error(
					"Could not write to cache stream.", ex);
				}
			}
		}
	}

	public void write(int b) throws IOException {
		if (target != null) {
			target.write(b);
		}
		if (cacheStream != null) {
			if (!ignoreErrors) {
				cacheStream.write(b);
				return;
			} else {
				try {
					cacheStream.write(b);
				} catch (Exception ex) {
					context.logger.error(
					"Could not write to cache stream.", ex);
				}
			}
		}
	}

} // end class CacheOutputStream
