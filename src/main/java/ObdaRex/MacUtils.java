package ObdaRex;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Creates and drives MacAlgorithm instances by name, e.g. "HMACSHA1" or "HMACSHA256".
 */
public class MacUtils {

	public static MacAlgorithm create(String name) throws AlgorithmException {
		try {
			return new MacAlgorithm(Mac.getInstance(name));
		} catch (Exception e) {
			throw new AlgorithmException("Unknown MAC algorithm: " + name);
		}
	}

	/**
	 * The MAC size in bits.
	 */
	public static int getMacSize(MacAlgorithm prf) {
		// getMacLength is in bytes, e.g. 32 for HMACSHA256 gives 256.
		return prf.mac.getMacLength() * 8;
	}

	/**
	 * An empty key is given as one zero byte, which HMAC pads to the same key.
	 */
	public static void init(MacAlgorithm prf, byte[] key) throws AlgorithmException {
		try {
			prf.mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, prf.mac.getAlgorithm()));
		} catch (Exception e) {
			throw new AlgorithmException("Invalid MAC key: " + e.getMessage());
		}
	}

	public static byte[] doFinal(MacAlgorithm prf) {
		// doFinal also resets the Mac, so it can be reused with the same key.
		return prf.mac.doFinal();
	}

}
