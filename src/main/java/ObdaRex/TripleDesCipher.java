package ObdaRex;

/**
 * Three-key or two-key triple DES on 8-byte blocks.
 */
class TripleDesCipher extends BlockCipher {

	private int[] keyWords1 = new int[32];
	private int[] keyWords2 = new int[32];
	private int[] keyWords3 = new int[32];

	/**
	 * This method creates a TripleDES cipher.
	 * 
	 * @param key
	 *            The key to use for encryption/decryption.
	 * @param initialVector
	 *            The initial vector.
	 * @param direction
	 *            The cipher direction.
	 * @param padding
	 *            The padding mode.
	 */
	TripleDesCipher(byte[] key, byte[] initialVector, int direction, int padding) {

		super(initialVector, 8, 8, direction, padding);

		// The first 16 key bytes always give the first two key schedules.
		DesKeySchedule.expand(key, 0, keyWords1);
		DesKeySchedule.expand(key, 8, keyWords2);

		if (key.length == 24) {
			keyWords3 = new int[32];
			DesKeySchedule.expand(key, 16, keyWords3);
		} else {
			// A 16-byte key reuses the first subkey as the third, giving two-key triple DES.
			keyWords3 = keyWords1;
		}

		/* Mark the cipher as set up. */
		initialized = true;
		enabled = true;

	}

	/**
	 * This method processes (encrypt/decrypt) a block of text.
	 */
	@Override
	protected void cryptBlock() throws Exception {
		DesEngine.tripleCrypt(block, keyWords1, keyWords2, keyWords3, direction != 0);
	}

}
