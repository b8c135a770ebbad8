package ObdaRex;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Encodes decoded data to encoded data and back. Format 1 is base64 (RFC 2047 "B"), wrapped into
 * 76-char lines when wrapLines is set; format 2 is RFC 2047 "Q": printable ASCII but '=', '?' and
 * '_' stays, space becomes '_', other bytes "=XX" (decoding leaves '_' as it is).
 */
class Base64Encoder {

	private byte[] decodedData;
	private byte[] encodedData;
	private int format = 1;
	private boolean wrapLines = true;

	/**
	 * @param decodedData The data to encode, may be null.
	 * @param owner Not used.
	 */
	public Base64Encoder(byte[] decodedData, Object owner) {
		this.decodedData = decodedData;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public void setWrapLines(boolean wrapLines) {
		this.wrapLines = wrapLines;
	}

	public void setDecodedData(byte[] data) {
		decodedData = data;
	}

	public byte[] getDecodedData() {
		return decodedData;
	}

	public void setEncodedData(byte[] data) {
		encodedData = data;
	}

	public byte[] getEncodedData() {
		return encodedData;
	}

	public void encode() {
		if (format == 2) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// decodedData must be set before encoding.
			for (int i = 0; i < decodedData.length; i++) {
				int b = decodedData[i] & 0xFF;
				if (b == ' ') {
					out.write('_');
				} else if (b > ' ' && b < 127 && b != '=' && b != '?' && b != '_') {
					out.write(b);
				} else {
					out.write('=');
					// Uppercase hex, as in "=3D" for '='.
					out.write(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
					out.write(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
				}
			}
			encodedData = out.toByteArray();
		} else {
			// The MIME encoder breaks lines at 76 chars with CRLF; the basic one never breaks.
			encodedData = (wrapLines ? Base64.getMimeEncoder() : Base64.getEncoder()).encode(decodedData);
		}
	}

	/**
	 * @param lenient 1 skips characters outside the base64 alphabet (line breaks), 0 refuses
	 *        them.
	 */
	public void decode(int lenient) {
		if (format == 2) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < encodedData.length; i++) {
				// A '=' with fewer than two bytes after it is copied as it is.
				if (encodedData[i] == '=' && i + 2 < encodedData.length) {
					out.write(Integer.parseInt(new String(encodedData, i + 1, 2), 16));
					i += 2;
				} else {
					out.write(encodedData[i]);
				}
			}
			decodedData = out.toByteArray();
		} else {
			// The MIME decoder skips non-alphabet characters; the basic one throws
			// IllegalArgumentException on them.
			decodedData = (lenient != 0 ? Base64.getMimeDecoder() : Base64.getDecoder()).decode(encodedData);
		}
	}

}
