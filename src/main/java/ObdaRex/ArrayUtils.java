package ObdaRex;

/**
 * Array helpers.
 */
public class ArrayUtils {

	/**
	 * Copies len bytes from src at srcPos to dst at dstPos.
	 */
	public static void copy(byte[] src, int srcPos, byte[] dst, int dstPos, int len) {
		// Overlapping ranges in one array are copied as if through a temporary array.
		System.arraycopy(src, srcPos, dst, dstPos, len);
	}

}
