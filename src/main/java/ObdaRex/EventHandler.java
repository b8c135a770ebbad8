package ObdaRex;

/**
 * What a ChannelEngine reports.
 */
interface EventHandler {

	/**
	 * The engine has been set up.
	 */
	void onStart();

	/**
	 * The peer's certificate: DER encoding, subject, issuer, and why it is refused ("" if not).
	 * accept[0] says whether it is accepted; the handler may change it.
	 */
	void onHandshake(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	/**
	 * The handshake is complete.
	 */
	void onComplete();

	/**
	 * The peer closed the channel.
	 */
	void onEnd();

	/**
	 * An error where none can be thrown (initialize).
	 */
	void onError(CharsetException e);

}
