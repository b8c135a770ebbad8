/*
 * Wraps one javax.crypto RC2 cipher that the constructor sets up once and transform applies on
 * each call.
 */
package ObdaRex;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC2 encryption (javax.crypto), CBC (mode 1) with PKCS#5 padding (padding 1); the effective key
 * bits are the key's length in bits.
 */
public class BlockEncryptor implements CipherTransform {

	private Cipher cipher;

	public BlockEncryptor(byte[] key, byte[] iv, int mode, int padding) throws CryptoException {
		this(key, iv, mode, padding, Cipher.ENCRYPT_MODE);
	}

	BlockEncryptor(byte[] key, byte[] iv, int mode, int padding, int direction) throws CryptoException {
		// Any other mode or padding fails with 103 before a cipher is created.
		if (mode != 1 || padding != 1) {
			throw new CryptoException(103, "Unsupported mode or padding.");
		}
		try {
			cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
			// The effective key bits are eight per key byte: a 16-byte key gives 128.
			cipher.init(direction, new SecretKeySpec(key, "RC2"), new RC2ParameterSpec(key.length * 8, iv));
		} catch (Exception e) {
			throw new CryptoException(104, "Cannot create cipher: " + e.getMessage());
		}
	}

	public byte[] transform(byte[] data) throws CryptoException {
		try {
			// Each call runs doFinal, so each call processes one whole padded message.
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new CryptoException(105, "Cipher error: " + e.getMessage());
		}
	}

}
