package ObdaRex;

import javax.crypto.Mac;

/**
 * A message authentication code (javax.crypto.Mac) created by MacUtils.create.
 */
public class MacAlgorithm {

	Mac mac;

	MacAlgorithm(Mac mac) {
		this.mac = mac;
	}

	public void update(byte[] data, int offset, int length) {
		mac.update(data, offset, length);
	}

	/**
	 * Clears the data fed so far; the key from init is kept.
	 */
	public void reset() {
		mac.reset();
	}

}
