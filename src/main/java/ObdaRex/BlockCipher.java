package ObdaRex;

import java.util.Arrays;

/**
 * Chaining and padding around cryptBlock(), which works on the protected block array. Direction 0
 * encrypts, 1 decrypts; with an IV the blocks are chained (CBC), without one they are not (ECB);
 * padding 1 is PKCS#5, 0 none.
 */
abstract class BlockCipher implements CipherTransform {

	protected byte[] block;
	protected boolean initialized;
	protected boolean enabled;
	protected byte[] iv;
	protected int blockSize;
	protected int direction;
	protected int padding;

	/**
	 * @param iv The initial vector, or null for no chaining.
	 * @param blockSize The block size in bytes.
	 * @param ivSize The IV size in bytes; the IV is copied to that size.
	 */
	BlockCipher(byte[] iv, int blockSize, int ivSize, int direction, int padding) {
		this.iv = iv == null ? null : Arrays.copyOf(iv, ivSize);
		this.blockSize = blockSize;
		this.direction = direction;
		this.padding = padding;
		block = new byte[blockSize];
	}

	/**
	 * Encrypts or decrypts one block in place.
	 */
	protected abstract void cryptBlock() throws Exception;

	public byte[] transform(byte[] data) throws CryptoException {
		// Both flags are set outside this class; either one unset fails with 106.
		if (!initialized || !enabled) {
			throw new CryptoException(106, "Cipher is not initialized.");
		}
		byte[] in = data;
		if (direction == 0 && padding == 1) {
			// Always adds 1 to blockSize bytes, each holding the count: 13 bytes in 8-byte blocks
			// get three 0x03 bytes, 16 bytes get a full block of 0x08.
			int pad = blockSize - data.length % blockSize;
			in = Arrays.copyOf(data, data.length + pad);
			Arrays.fill(in, data.length, in.length, (byte) pad);
		}
		if (in.length % blockSize != 0) {
			throw new CryptoException(107, "Data is not a whole number of blocks.");
		}
		byte[] out = new byte[in.length];
		// A fresh copy per call, so every transform starts from the IV and iv stays unchanged.
		byte[] chain = iv == null ? null : iv.clone();
		for (int p = 0; p < in.length; p += blockSize) {
			System.arraycopy(in, p, block, 0, blockSize);
			// Encrypting: XOR with the previous cipher block, or the IV, before the block
			// function.
			if (chain != null && direction == 0) {
				xor(block, chain);
			}
			try {
				cryptBlock();
			} catch (Exception e) {
				throw new CryptoException(105, "Cipher error: " + e.getMessage());
			}
			if (chain != null && direction != 0) {
				xor(block, chain);
				// Decrypting: the next chain value is this ciphertext block, taken from the input
				// since block now holds plaintext.
				chain = Arrays.copyOfRange(in, p, p + blockSize);
			} else if (chain != null) {
				chain = block.clone();
			}
			System.arraycopy(block, 0, out, p, blockSize);
		}
		if (direction != 0 && padding == 1 && out.length > 0) {
			// Drops as many bytes as the last byte says.
			out = Arrays.copyOf(out, out.length - (out[out.length - 1] & 0xFF));
		}
		return out;
	}

	private static void xor(byte[] dest, byte[] src) {
		for (int i = 0; i < dest.length; i++) {
			dest[i] ^= src[i];
		}
	}

}
