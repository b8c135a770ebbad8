package ObdaRex;

import java.util.Arrays;

/**
 * A growable byte buffer.
 */
class ByteBuilder {

	private byte[] data = new byte[64];
	private int count;

	public void append(byte[] b) {
		append(b, 0, b.length);
	}

	public void append(byte[] b, int offset, int length) {
		if (count + length > data.length) {
			// Grows to at least double the size, so repeated appends stay amortized linear.
			data = Arrays.copyOf(data, Math.max(count + length, data.length * 2));
		}
		System.arraycopy(b, offset, data, count, length);
		count += length;
	}

	/**
	 * Appends the chars as ISO-8859-1 bytes.
	 */
	public void append(String s) {
		append(CharsetBase.asciiBytes(s));
	}

	/**
	 * Empties the buffer, then appends b.
	 */
	public void reset(byte[] b) {
		count = 0;
		append(b);
	}

	public int length() {
		return count;
	}

	public byte byteAt(int i) {
		return data[i];
	}

	public int indexOf(byte[] b) {
		return indexOf(b, 0);
	}

	/**
	 * The first index at or after from where b occurs, or -1.
	 */
	public int indexOf(byte[] b, int from) {
		// Stops where b last fits within count bytes; a negative from starts at 0.
		for (int i = Math.max(from, 0); i <= count - b.length; i++) {
			if (matchesAt(b, i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The last index where b occurs, or -1.
	 */
	public int lastIndexOf(byte[] b) {
		// Starts where b last fits; b longer than the content gives -1 at once.
		for (int i = count - b.length; i >= 0; i--) {
			if (matchesAt(b, i)) {
				return i;
			}
		}
		return -1;
	}

	private boolean matchesAt(byte[] b, int i) {
		for (int j = 0; j < b.length; j++) {
			if (data[i + j] != b[j]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A copy of the bytes from start up to end.
	 */
	public byte[] slice(int start, int end) {
		return Arrays.copyOfRange(data, start, end);
	}

	/**
	 * A copy of the bytes from start on.
	 */
	public byte[] bytesFrom(int start) {
		return slice(start, count);
	}

	/**
	 * Keeps the first length bytes.
	 */
	public void truncate(int length) {
		// Only lowers the count; the bytes past it stay in the array until later appends overwrite
		// them.
		count = length;
	}

	public byte[] toByteArray() {
		return slice(0, count);
	}

}
