package ObdaRex;

import java.math.BigInteger;

/**
 * The fields of an RSA key and its password.
 */
abstract class KeyBase {

	protected BigInteger modulus;
	protected BigInteger primeP;
	protected BigInteger primeQ;
	/**
	 * The CRT parts: exponents d mod (p-1), d mod (q-1), and coefficient q^-1 mod p.
	 */
	protected BigInteger primeExponentP;
	protected BigInteger primeExponentQ;
	protected BigInteger crtCoefficient;
	protected String password;

	public void setPassword(String password) {
		this.password = password;
	}

}
