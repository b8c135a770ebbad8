package ObdaRex;

import java.util.Arrays;

/**
 * Reads DER data: enter a SEQUENCE, read INTEGERs.
 */
class DerReader extends Asn1Buffer {

	DerReader(byte[] data) {
		// The whole input array is the data to read.
		write(new byte[0], data, 0, data.length);
	}

	/**
	 * Enters the SEQUENCE at the position: what follows is read from its content.
	 */
	void decapsulate() throws CharsetException {
		if (readHeader() != 0x30) {
			throw new CharsetException(221, "SEQUENCE expected.");
		}
		// Limits reading to the SEQUENCE's content.
		length = end - offset;
	}

	/**
	 * The content bytes of the INTEGER at the position (two's complement, big-endian).
	 */
	byte[] readIntegerBytes() throws CharsetException {
		if (readHeader() != 0x02) {
			throw new CharsetException(221, "INTEGER expected.");
		}
		// The bytes are returned as encoded, leading 0x00 of positive values included; e.g. 128
		// reads as 00 80.
		byte[] b = Arrays.copyOfRange(buffer, pos, end);
		pos = end;
		return b;
	}

}
