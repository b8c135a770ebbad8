package ObdaRex;

/**
 * Sizes (in bits), mode and padding of a symmetric cipher, with its key and IV.
 * Mode 1 is CBC, padding 1 is PKCS#5.
 */
public abstract class SymmetricCipher {

	protected SizeRange[] keySizes;
	protected SizeRange[] blockSizes;
	protected int blockSize;
	protected int ivSize;
	protected int keySize;
	protected int mode;
	protected int padding;
	protected byte[] key;
	protected byte[] iv;

	/**
	 * The key's size must be in one of keySizes; it becomes keySize.
	 *
	 * @throws CryptoException 102 if the size is not allowed.
	 */
	public void setKey(byte[] key) throws CryptoException {
		// Bits are counted from the byte length, so a 16-byte key is 128 bits.
		int bits = key.length * 8;
		for (int i = 0; i < keySizes.length; i++) {
			if (keySizes[i].contains(bits)) {
				this.key = key;
				keySize = bits;
				return;
			}
		}
		throw new CryptoException(102, "Invalid key size: " + bits + " bits.");
	}

	public void setIv(byte[] iv) {
		// Stored as given; ivSize is not changed here.
		this.iv = iv;
	}

}
