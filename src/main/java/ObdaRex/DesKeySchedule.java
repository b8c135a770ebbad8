package ObdaRex;

/**
 * The DES key schedule (FIPS 46-3): 16 subkeys of 48 bits, each as two 24-bit words.
 */
class DesKeySchedule {

	private static final byte[] PC1 = {
		57, 49, 41, 33, 25, 17, 9, 1, 58, 50, 42, 34, 26, 18,
		10, 2, 59, 51, 43, 35, 27, 19, 11, 3, 60, 52, 44, 36,
		63, 55, 47, 39, 31, 23, 15, 7, 62, 54, 46, 38, 30, 22,
		14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 28, 20, 12, 4 };

	private static final byte[] PC2 = {
		14, 17, 11, 24, 1, 5, 3, 28, 15, 6, 21, 10,
		23, 19, 12, 4, 26, 8, 16, 7, 27, 20, 13, 2,
		41, 52, 31, 37, 47, 55, 30, 40, 51, 45, 33, 48,
		44, 49, 39, 56, 34, 53, 46, 42, 50, 36, 29, 32 };

	/**
	 * Expands the 8 key bytes at offset into 32 words: round r's subkey is words[2r] (high 24
	 * bits) and words[2r + 1] (low 24 bits).
	 */
	static void expand(byte[] key, int offset, int[] words) {
		long k = 0;
		for (int i = 0; i < 8; i++) {
			k = (k << 8) | (key[offset + i] & 0xFF);
		}
		// PC1 leaves out bits 8, 16, ..., 64, so 56 key bits remain.
		long cd = DesEngine.permute(k, 64, PC1);
		long c = cd >>> 28;
		long d = cd & 0xFFFFFFFL;
		for (int r = 0; r < 16; r++) {
			// rounds 1, 2, 9 and 16 rotate by one bit, the others by two
			int s = (r == 0 || r == 1 || r == 8 || r == 15) ? 1 : 2;
			// 28-bit left rotation; the rotations of all 16 rounds add up to 28, so C and D end
			// where they began.
			c = ((c << s) | (c >>> (28 - s))) & 0xFFFFFFFL;
			d = ((d << s) | (d >>> (28 - s))) & 0xFFFFFFFL;
			long sub = DesEngine.permute((c << 28) | d, 56, PC2);
			// The 48-bit subkey is stored as high and low 24 bits; DesEngine.crypt joins them
			// again.
			words[2 * r] = (int) (sub >>> 24);
			words[2 * r + 1] = (int) (sub & 0xFFFFFF);
		}
	}

}
