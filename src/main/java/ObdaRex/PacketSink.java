package ObdaRex;

/**
 * Takes the packets a DataSink sends.
 */
interface PacketSink {

	void send(short id, short type, byte[] data) throws CharsetException;

}
