package ObdaRex;

/**
 * Turns input bytes into output bytes (a whole message, padding included).
 */
public interface CipherTransform {

	/**
	 * The result covers the whole message, so its length can differ from the input's.
	 */
	byte[] transform(byte[] data) throws CryptoException;

}
