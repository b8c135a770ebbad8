package ObdaRex;

/**
 * Where a ChannelEngine puts its output.
 */
interface OutputHandler {

	/**
	 * Takes plain data received from the peer; returns 0.
	 */
	int storeOutput(byte[] buffer, int offset, int length) throws CharsetException;

	/**
	 * Sends bytes (TLS records) to the peer.
	 */
	void sendPacket(byte[] buffer, int offset, int length, int flags, int timeout) throws CharsetException;

}
