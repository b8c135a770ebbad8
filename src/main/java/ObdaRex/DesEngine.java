package ObdaRex;

/**
 * DES on one 64-bit block (FIPS 46-3), and triple DES as encrypt-decrypt-encrypt (decrypt-encrypt-decrypt
 * to decrypt).
 */
class DesEngine {

	private static final byte[] IP = {
		58, 50, 42, 34, 26, 18, 10, 2, 60, 52, 44, 36, 28, 20, 12, 4,
		62, 54, 46, 38, 30, 22, 14, 6, 64, 56, 48, 40, 32, 24, 16, 8,
		57, 49, 41, 33, 25, 17, 9, 1, 59, 51, 43, 35, 27, 19, 11, 3,
		61, 53, 45, 37, 29, 21, 13, 5, 63, 55, 47, 39, 31, 23, 15, 7 };

	private static final byte[] P = {
		16, 7, 20, 21, 29, 12, 28, 17, 1, 15, 23, 26, 5, 18, 31, 10,
		2, 8, 24, 14, 32, 27, 3, 9, 19, 13, 30, 6, 22, 11, 4, 25 };

	// S-boxes S1..S8, 4 rows of 16 entries each, one hex digit per entry
	private static final String[] S = {
		"e4d12fb83a6c5907" + "0f74e2d1a6cb9538" + "41e8d62bfc973a50" + "fc8249175b3ea06d",
		"f18e6b34972dc05a" + "3d47f28ec01a69b5" + "0e7ba4d158c6932f" + "d8a13f42b67c05e9",
		"a09e63f51dc7b428" + "d709346a285ecbf1" + "d6498f30b12c5ae7" + "1ad069874fe3b52c",
		"7de3069a1285bc4f" + "d8b56f03472c1ae9" + "a690cb7df13e5284" + "3f06a1d8945bc72e",
		"2c417ab6853fd0e9" + "eb2c47d150fa3986" + "421bad78f9c5630e" + "b8c71e2d6f09a453",
		"c1af92680d34e75b" + "af427c9561de0b38" + "9ef528c3704a1db6" + "432c95fabe17608d",
		"4b2ef08d3c975a61" + "d0b7491ae35c2f86" + "14bdc37eaf680592" + "6bd814a7950fe23c",
		"d2846fb1a93e50c7" + "1fd8a374c56b0e92" + "7b419ce206adf358" + "21e74a8dfc90356b" };

	private static final byte[] E = new byte[48];
	private static final byte[] FP = new byte[64];
	static {
		for (int i = 0; i < 48; i++) {
			// Group j of six takes bits 4j..4j+5 counted from 0, wrapped into 1..32; e.g. i=0
			// gives 32, i=1 gives 1, i=47 gives 1.
			E[i] = (byte) (((i / 6) * 4 + i % 6 + 31) % 32 + 1);
		}
		for (int i = 0; i < 64; i++) {
			// FP is IP's inverse: IP takes input bit 58 as output bit 1, so FP takes bit 1 as
			// output bit 58.
			FP[IP[i] - 1] = (byte) (i + 1);
		}
	}

	/**
	 * Output bit i is input bit table[i] (both counted from 1 at the most significant end).
	 */
	static long permute(long in, int inBits, byte[] table) {
		long out = 0;
		for (int i = 0; i < table.length; i++) {
			// Bit number t is taken by shifting right inBits - t; e.g. with 64 bits, bit 58 shifts
			// right by 6.
			out = (out << 1) | ((in >>> (inBits - table[i])) & 1);
		}
		return out;
	}

	private static long f(long r, long k) {
		long x = permute(r, 32, E) ^ k;
		long s = 0;
		for (int i = 0; i < 8; i++) {
			// The 48-bit value splits into eight 6-bit groups from the top; group 0 is bits
			// 47..42.
			int six = (int) (x >>> (42 - 6 * i)) & 0x3F;
			// The outer two bits give the row, the middle four the column; e.g. 100001 gives row
			// 3, column 0.
			int row = ((six >> 4) & 2) | (six & 1);
			s = (s << 4) | Character.digit(S[i].charAt(row * 16 + ((six >> 1) & 0xF)), 16);
		}
		return permute(s, 32, P);
	}

	/**
	 * DES on one block with the 32 subkey words of DesKeySchedule; decrypt runs the subkeys
	 * backwards.
	 */
	static long crypt(long b, int[] w, boolean decrypt) {
		b = permute(b, 64, IP);
		long l = b >>> 32;
		long r = b & 0xFFFFFFFFL;
		for (int i = 0; i < 16; i++) {
			int k = decrypt ? 15 - i : i;
			// The subkey's two 24-bit words are joined back into its 48 bits.
			long t = l ^ f(r, ((long) w[2 * k] << 24) | w[2 * k + 1]);
			l = r;
			r = t;
		}
		// After round 16 the halves are swapped before the final permutation.
		return permute((r << 32) | l, 64, FP);
	}

	/**
	 * Triple DES on the 8 bytes of block, in place: encrypt with k1, decrypt with k2, encrypt
	 * with k3; to decrypt, decrypt with k3, encrypt with k2, decrypt with k1.
	 */
	static void tripleCrypt(byte[] block, int[] k1, int[] k2, int[] k3, boolean decrypt) {
		long b = 0;
		for (int i = 0; i < 8; i++) {
			// The 8 bytes form the block big-endian, byte 0 the most significant.
			b = (b << 8) | (block[i] & 0xFF);
		}
		if (decrypt) {
			// Decryption reverses both the key order and each step's direction.
			b = crypt(crypt(crypt(b, k3, true), k2, false), k1, true);
		} else {
			b = crypt(crypt(crypt(b, k1, false), k2, true), k3, false);
		}
		for (int i = 7; i >= 0; i--) {
			block[i] = (byte) b;
			b >>>= 8;
		}
	}

}
