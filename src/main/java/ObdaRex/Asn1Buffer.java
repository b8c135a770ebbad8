package ObdaRex;

import java.util.Arrays;

/**
 * DER bytes: a region of a byte array that is written at its end and read from a position.
 * After setTag, the region is the content of an element with that tag, whose tag and length
 * getHeader gives.
 */
class Asn1Buffer {

	byte[] buffer;
	int offset;
	int length;
	/**
	 * The read position, from offset up to offset + length.
	 */
	int pos;
	/**
	 * Where the content of the element whose header was read last stops.
	 */
	int end;
	int tag;

	public Asn1Buffer() {
		buffer = new byte[64];
	}

	private Asn1Buffer(byte[] buffer, int offset, int length) {
		this.buffer = buffer;
		this.offset = offset;
		this.length = length;
		pos = offset;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * The tag and the DER length of the region.
	 */
	public byte[] getHeader() {
		// Short form below 0x80; otherwise 0x80 | n, then n big-endian length bytes. Example:
		// length 300 gives n = 2 and the header tag, 0x82, 0x01, 0x2C.
		int n = length < 0x80 ? 0 : length < 0x100 ? 1 : length < 0x10000 ? 2 : length < 0x1000000 ? 3 : 4;
		byte[] h = new byte[2 + n];
		h[0] = (byte) tag;
		h[1] = (byte) (n == 0 ? length : 0x80 | n);
		for (int i = 0; i < n; i++) {
			h[2 + i] = (byte) (length >>> (8 * (n - 1 - i)));
		}
		return h;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Appends header, then len bytes of data from off.
	 */
	public void write(byte[] header, byte[] data, int off, int len) {
		int need = offset + length + header.length + len;
		if (need > buffer.length) {
			// Grows to at least double the size, so repeated appends copy in amortized linear
			// time.
			buffer = Arrays.copyOf(buffer, Math.max(need, buffer.length * 2));
		}
		System.arraycopy(header, 0, buffer, offset + length, header.length);
		System.arraycopy(data, off, buffer, offset + length + header.length, len);
		length += header.length + len;
	}

	/**
	 * Reads a tag and length at the position, which moves to the content; returns the tag.
	 */
	int readHeader() throws CharsetException {
		// Reads stay inside this region even when the shared array extends further.
		int limit = offset + length;
		if (pos + 2 > limit) {
			throw new CharsetException(221, "Truncated ASN.1 data.");
		}
		int t = buffer[pos++] & 0xFF;
		int len = buffer[pos++] & 0xFF;
		if (len >= 0x80) {
			int n = len - 0x80;
			// More than four length bytes would not fit an int.
			if (n > 4 || pos + n > limit) {
				throw new CharsetException(221, "Invalid ASN.1 length.");
			}
			for (len = 0; n > 0; n--) {
				// Big-endian: the bytes 0x01 0x2C give 300.
				len = (len << 8) | (buffer[pos++] & 0xFF);
			}
		}
		// A four-byte length with its top bit set is negative here.
		if (len < 0 || len > limit - pos) {
			throw new CharsetException(221, "Truncated ASN.1 data.");
		}
		end = pos + len;
		return t;
	}

	/**
	 * The element at the position (header included) as a buffer of its own; the position moves
	 * past it.
	 */
	public Asn1Buffer readNested() throws CharsetException {
		int start = pos;
		readHeader();
		pos = end;
		// Shares the array with this buffer; no bytes are copied.
		return new Asn1Buffer(buffer, start, end - start);
	}

	public boolean isAtEnd() {
		return pos >= offset + length;
	}

	/**
	 * @throws CharsetException 221 if bytes are left.
	 */
	public void finish() throws CharsetException {
		if (!isAtEnd()) {
			throw new CharsetException(221, "Extra bytes after ASN.1 element.");
		}
	}

	/**
	 * A copy of the region.
	 */
	byte[] toByteArray() {
		return Arrays.copyOfRange(buffer, offset, offset + length);
	}

}
