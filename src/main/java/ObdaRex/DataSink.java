/*
 * Runs incoming packets through a ChannelEngine and keeps the last output block the engine hands
 * back. Packets the engine asks to send go out through the PacketSink. start must be called before
 * update, because it configures the engine and registers this object as the engine's output and
 * event handler. The event callbacks shown are all empty.
 */
package ObdaRex;

/* package */class DataSink implements OutputHandler, EventHandler {

	private PacketSink sink;
	private ChannelEngine engine;
	private byte[] result;

	public DataSink(PacketSink out) {
		sink = out;
		engine = new ChannelEngine(false);
	}

	public void start(ChannelSettings settings) {
		engine.setSettings(settings);
		engine.setFlags(0x00C0);
		engine.setPattern("*");
		engine.setActive(false);
		engine.setOutputHandler(this);
		engine.setEventHandler(this);
		// Clears any result left from an earlier run before the engine is initialised.
		result = null;
		engine.initialize(true);
	}

	public byte[] getResult() {
		return result;
	}

	public void onHandshake(byte[] certificate, String subject, String issuer, String status,
	boolean[] accept) {
	}

	public void onStart() {
	}

	public void onData(byte[] data) {
	}

	public void update(byte[] packet) throws CharsetException {
		if ((packet != null) && (packet.length > 0)) {
			engine.process(packet, 0, packet.length);
		}
	}

	public void onFlag(boolean a) {
	}

	public int storeOutput(byte[] buffer, int offset, int length)
	throws CharsetException {
		if ((buffer != null) && (length > 0)) {
			// Each call replaces the previous result instead of appending to it, so only the
			// latest block is kept. A null buffer or a length of zero or less resets the result to
			// null.
			result = new byte[length];
			System.arraycopy(buffer, offset, result, 0, length);
		} else {
			result = null;
		}
		return 0;
	}

	public void sendPacket(byte[] buffer, int offset, int length, int flags,
	int timeout) throws CharsetException {
		sink.send(
		(short) 0,
		(short) 18,
		CharsetBase.copyRange(buffer, offset, length));
	}

	public void onInfo(String message) {
	}

	public void onError(CharsetException e) {
	}

	public void onEnd() {
	}

	public void onComplete() {
	}

} // END CLASS DataSink
