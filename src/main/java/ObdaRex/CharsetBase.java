package ObdaRex;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Byte and charset helpers of the codecs. "ASCII" bytes map chars 0-255 one to one
 * (ISO-8859-1).
 */
class CharsetBase {

	static final byte[] SPACE = { ' ' };
	static final byte[] TAB = { '\t' };
	static final byte[] CRLF = { '\r', '\n' };

	static byte[] asciiBytes(String s) {
		// Each char 0-255 becomes the byte of the same value; chars above 255 become '?'.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static String asciiString(byte[] b) {
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	/**
	 * @throws CharsetException 240 if the charset is not supported.
	 */
	static byte[] encode(String s, String charset) throws CharsetException {
		try {
			return s.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new CharsetException(240, "Unsupported charset: " + charset);
		}
	}

	static String decode(byte[] b, String charset) {
		// An unknown charset name throws an unchecked exception here, not CharsetException 240 as
		// in encode.
		return new String(b, Charset.forName(charset));
	}

	static String decode(byte[] b, int offset, int length, String charset) {
		return new String(b, offset, length, Charset.forName(charset));
	}

	static String defaultString(byte[] b) {
		// Uses the platform's default charset, so the result can differ between machines.
		return new String(b);
	}

	static String defaultString(byte[] b, int offset, int length) {
		return new String(b, offset, length);
	}

	static byte[] defaultBytes(String s) {
		return s.getBytes();
	}

	/**
	 * A copy of length bytes of b from offset.
	 */
	static byte[] copyRange(byte[] b, int offset, int length) {
		byte[] r = new byte[length];
		System.arraycopy(b, offset, r, 0, length);
		return r;
	}

}
