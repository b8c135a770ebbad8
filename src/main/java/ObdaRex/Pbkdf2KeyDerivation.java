package ObdaRex;

/**
 * This class derives a key based on a password and salt using the provided Mac
 * algorithm.
 */
public class Pbkdf2KeyDerivation {

	private static byte[] EMPTY = new byte[0]; // Empty byte[]

	private String algorithm;

	private byte[] salt;
	private byte[] password;
	private int keyLength;
	private int iterationCount;
	private byte[] derivedKey;

	/**
	 * Defaults are HMACSHA1 with an empty salt and password. The key length and iteration count
	 * start at 0.
	 */
	public Pbkdf2KeyDerivation() {
		algorithm = "HMACSHA1";
		salt = new byte[0];
		password = new byte[0];
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
	    this.algorithm = algorithm;
	}

	public byte[] getSalt() {
		return salt;
	}

	public void setSalt(byte[] salt) {
	    this.salt = salt;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setPassword(byte[] password) {
	    this.password = password;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
	    this.keyLength = keyLength;
	}

	public int getIterationCount() {
		return iterationCount;
	}

	public void setIterationCount(int iterationCount) {
	    this.iterationCount = iterationCount;
	}

	/**
	 * Derive another passphrase using the given algorithm, password and salt
	 *
	 * @return byte array representing the derived key, may be of any length.
	 * @throws AlgorithmException
	 */
	public byte[] deriveKey() throws AlgorithmException {
		return pbkdf2(MacUtils.create(getAlgorithm()),
		getPassword(), getSalt(), getIterationCount(), getKeyLength());
	}

	/**
	 * The PBKDF2 key derivation function.
	 *
	 * @param prf A Pseudo Random Function (Mac instance) to use during
	 *        derivation of raw key material.
	 * @param password The password to use as key material when deriving key
	 *        material.
	 * @param salt The salt to use when deriving key material.
	 * @param iterations The number of times to iterate the pseudo random
	 *        function.
	 * @param keyLength The length of the master derived key in bits.
	 * @return A byte array containing the raw derived master key bytes.
	 * @throws AlgorithmException
	 */
	public byte[] pbkdf2(MacAlgorithm prf, byte[] password,
	byte[] salt, int iterations, int keyLength)
	throws AlgorithmException {
		// keyLength is in bits, we need bytes
		keyLength = keyLength / 8;
		// get the length of the digest in BYTES, Mac works in bits
		int hLen = MacUtils.getMacSize(prf) / 8;
		// The key length has already been converted from bits to bytes here.
		derivedKey = new byte[keyLength];
		// PBKDF2 caps the output at (2^32 - 1) blocks of hLen bytes.
		if (keyLength > (Math.pow(2, 32) - 1) * hLen) {
			throw new TransferException(200,
			"derived key too long");
		}
		if (password == null)
			// we need a non null password for the Mac initialization later
			password = EMPTY;
		if (salt == null)
			// we need a non null salt for the Mac update later
			salt = EMPTY;
		// This is ceiling division. For example, 32 bytes with a 20-byte MAC needs 2 blocks,
		// giving 40 bytes of which the first 32 are kept.
		int l = blockCount(keyLength, hLen);
		byte[] derivedKeyBlocks = new byte[l * hLen];
		int offset = 0;
		for (int i = 0; i < l; i++, offset += hLen) {
			computeBlock(prf, password, salt, iterations, i,
					derivedKeyBlocks, offset);
		}
		// return the first keyLength bytes of the derived blocks
		ArrayUtils.copy(derivedKeyBlocks, 0, derivedKey, 0, keyLength);
		return derivedKey;
	}

	/**
	 * Function creates single derived key block using an iterated Mac
	 *
	 * @param prf Message Authentication Code to use for iteration
	 * @param password Password to use when calculating derived key block
	 * @param salt The salt to use when calculating derived key block
	 * @param iterations The number of iterations to perform
	 * @param blockNumber The block index, used when more key material is
	 *        needed than the length of the hash algorithm used
	 * @param derivedKeyBlocks Byte Array to place block into
	 * @param offset The position in the derivedKeyBlocks to place current
	 *        block.
	 * @throws AlgorithmException
	 */
	private static void computeBlock(MacAlgorithm prf,
	byte[] password, byte[] salt,
	int iterations, int blockNumber,
	byte[] derivedKeyBlocks, int offset)
	throws AlgorithmException {
		// block numbers start at one
		blockNumber = blockNumber + 1;
		// The MAC input starts as the salt followed by a 4-byte big-endian block index.
		byte[] block = new byte[salt.length + 4];
		ArrayUtils.copy(salt, 0, block, 0, salt.length);
		block[salt.length + 0] = (byte) (blockNumber >>> 24);
		block[salt.length + 1] = (byte) (blockNumber >>> 16);
		block[salt.length + 2] = (byte) (blockNumber >>> 8);
		block[salt.length + 3] = (byte) (blockNumber & 0x000000FF);
		// initial run
		byte[] t = new byte[MacUtils.getMacSize(prf) / 8];
		// Each pass MACs the previous output, and the first pass covers salt plus index. Since t
		// starts at zero, zero iterations yields an all-zero block.
		for (int i = 0; i < iterations; i++) {
			// run the Mac keyed with the password over the previous result
			prf.reset();
			MacUtils.init(prf, password);
			prf.update(block, 0, block.length);
			block = MacUtils.doFinal(prf);
			// xor the running iteration results together
			xorInto(t, block);
		}
		// place new block into the output
		ArrayUtils.copy(t, 0, derivedKeyBlocks, offset, t.length);
	}

	/**
	 * Method applies a new exclusive or (xor) sequence to an array
	 */
	private static void xorInto(byte[] dest, byte[] src) {
		// The loop runs over dest's length, so src must be at least that long.
		for (int i = 0; i < dest.length; i++) {
			dest[i] = (byte) (dest[i] ^ src[i]);
		}
	}

	// get the number of blocks required to create a masking
	// sequence of keyLength
	private int blockCount(int keyLength, int hLen) {
		// For example, 32 and 20 give 1 + 1 = 2, while 40 and 20 give exactly 2.
		return (keyLength / hLen) + (keyLength % hLen > 0 ? 1 : 0);
	}

} // END CLASS Pbkdf2KeyDerivation
