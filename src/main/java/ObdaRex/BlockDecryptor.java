package ObdaRex;

import javax.crypto.Cipher;

/**
 * RC2 decryption, the reverse of BlockEncryptor.
 */
public class BlockDecryptor extends BlockEncryptor {

	public BlockDecryptor(byte[] key, byte[] iv, int mode, int padding) throws CryptoException {
		// Same checks and key handling as encryption; only the cipher direction differs.
		super(key, iv, mode, padding, Cipher.DECRYPT_MODE);
	}

}
