package ObdaRex;

public class CipherSpec extends SymmetricCipher {

	/**
	 * Key sizes run from 40 to 128 bits in steps of 8. The block size is fixed at 64 bits.
	 */
	public CipherSpec() {
		 keySizes = new SizeRange[] {new SizeRange(40, 128, 8)};
		 blockSizes = new SizeRange[] {new SizeRange(64, 64, 0)};
		 blockSize = 64;
		 ivSize = 64;
		 keySize = 128;
		 mode = 1;
		 padding = 1;
	}

	/**
	 * Creates an encryptor.
	 *
	 * @param key Byte array containing the key.
	 * @param iv Byte array containing the IV to use.
	 * @return The encrypting transform.
	 * @throws CryptoException if the encryptor cannot be created.
	 */
	public CipherTransform newEncryptor(byte[] key, byte[] iv) throws CryptoException {
		return new BlockEncryptor(key, iv, mode, padding);
	}

	/**
	 * Creates a decryptor.
	 *
	 * @param key Byte array containing the key.
	 * @param iv The IV to use.
	 * @return The decrypting transform.
	 * @throws CryptoException if the decryptor cannot be created.
	 */
	public CipherTransform newDecryptor(byte[] key, byte[] iv) throws CryptoException {
		return new BlockDecryptor(key, iv, mode, padding);
	}

	/**
	 * Generates a new random key of the current key size.
	 */
	public void generateKey() throws CryptoException {
		// Sizes are in bits, so the default 128-bit key gives 16 random bytes.
		setKey(RandomBytes.generate(keySize / 8));
	}

	/**
	 * Generates a new random IV of the current IV size.
	 */
	public void generateIv() throws CryptoException {
		// The 64-bit IV gives 8 random bytes.
		setIv(RandomBytes.generate(ivSize / 8));
	}

	/**
	 * Sets the key to be used.
	 *
	 * @param key The key bytes.
	 * @throws CryptoException if the key is invalid.
	 */
	public void setKey(byte[] key) throws CryptoException {
		super.setKey(key);
	}

}
