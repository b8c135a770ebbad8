package ObdaRex;

/**
 * Allowed sizes in bits: from min to max in steps of step (0: min only).
 */
public class SizeRange {

	int min;
	int max;
	int step;

	public SizeRange(int min, int max, int step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}

	boolean contains(int size) {
		if (step == 0) {
			return size == min;
		}
		// For example, min 128, max 256 and step 64 allow 128, 192 and 256.
		return size >= min && size <= max && (size - min) % step == 0;
	}

}
