/*
 * Returns a new array of count bytes filled from one SecureRandom shared by every call.
 */
package ObdaRex;

import java.security.SecureRandom;

/**
 * Random bytes from SecureRandom.
 */
public class RandomBytes {

	private static SecureRandom random = new SecureRandom();

	public static byte[] generate(int count) {
		byte[] b = new byte[count];
		random.nextBytes(b);
		return b;
	}

}
