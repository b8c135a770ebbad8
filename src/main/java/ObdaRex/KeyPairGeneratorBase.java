package ObdaRex;

/**
 * The key sizes (in bits) a key pair generator allows, and its default.
 */
public abstract class KeyPairGeneratorBase {

	/**
	 * Each range bounds allowed sizes in bits; defaultKeySize is also in bits.
	 */
	protected SizeRange[] keySizes;
	protected int defaultKeySize;

}
