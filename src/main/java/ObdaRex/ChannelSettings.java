package ObdaRex;

/**
 * The peer of a ChannelEngine.
 */
class ChannelSettings {

	/**
	 * Host and port given to createSSLEngine for the session's peer.
	 */
	String host;
	int port;

	ChannelSettings(String host, int port) {
		this.host = host;
		this.port = port;
	}

}
