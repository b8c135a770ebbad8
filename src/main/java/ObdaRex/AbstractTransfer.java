package ObdaRex;

/**
 * Base of the transfers: the size of what is transferred.
 */
abstract class AbstractTransfer {

	protected long size;

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Clamps a long to the int range.
	 */
	protected static int toInt(long value) {
		// Clamps instead of wrapping: toInt(5_000_000_000L) gives Integer.MAX_VALUE, where a plain
		// cast would give a wrapped value.
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
	}

}
