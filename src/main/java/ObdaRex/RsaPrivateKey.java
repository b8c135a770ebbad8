package ObdaRex;

import java.math.BigInteger;

/**
 * This class contains the RSA private key specification.
 */
class RsaPrivateKey extends KeyBase {

    /**
     * This constructor generates an RSA private key from raw encoded key data.
     * 
     * @param keyData
     *            This is the raw rsa key data.
     * @param password
     *            This is the optional password for the key.
     */
    public RsaPrivateKey(byte[] keyData, String password) {
        DerReader buf = null;
        try {
            // Expects one DER sequence of six integers in this order: modulus, P, Q, both CRT
            // exponents, then the coefficient.
            buf = new DerReader(keyData);
            buf.decapsulate();
            modulus = new BigInteger(1, buf.readIntegerBytes());
            primeP = new BigInteger(1, buf.readIntegerBytes());
            primeQ = new BigInteger(1, buf.readIntegerBytes());
            primeExponentP = new BigInteger(1, buf.readIntegerBytes());
            this.primeExponentQ = new BigInteger(1, buf.readIntegerBytes());
            crtCoefficient = new BigInteger(1, buf.readIntegerBytes());
        } catch (Exception err) {
            throw new CryptoException(280, "Error decoding key: password was incorrect.");
        }

        setPassword(password);
    }

}
