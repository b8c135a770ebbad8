/*
 * Sets the key sizes this generator accepts to a SizeRange of 512, 4096 and 64, sets the default
 * size to 1024, and stores the strict flag given to the constructor.
 */
package ObdaRex;

import java.math.BigInteger;

public class KeyPairParams extends KeyPairGeneratorBase {

	private BigInteger primeP = null;
	private BigInteger primeQ = null;
	private BigInteger primeG = null;
	private BigInteger primeX = null;
	private boolean strict = false;

	public KeyPairParams() {
		this(false);
	}

	public KeyPairParams(boolean strict) {
		this.strict = strict;
		super.keySizes = new SizeRange[]{ new SizeRange(512, 4096, 64) };
		super.defaultKeySize = 1024;
	}

}
