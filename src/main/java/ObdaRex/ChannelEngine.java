package ObdaRex;

import java.nio.ByteBuffer;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS over packets, on an SSLEngine. initialize starts the handshake, process takes the peer's
 * bytes; records for the peer go to the output handler's sendPacket, plain data to its
 * storeOutput. The peer's certificate goes to the event handler's onHandshake and is accepted when
 * its subject matches the pattern (WildcardMatch, "*" any).
 */
class ChannelEngine {

	private boolean server;
	private ChannelSettings settings;
	private int flags;
	private String pattern = "*";
	private boolean active;
	private OutputHandler output;
	private EventHandler events;
	private SSLEngine engine;
	/**
	 * Bytes from the peer that unwrap has not consumed yet; process adds new bytes after them.
	 */
	private ByteBuffer inbound = ByteBuffer.allocate(0);

	/**
	 * @param server Whether this end is the server; false for a client.
	 */
	ChannelEngine(boolean server) {
		this.server = server;
	}

	void setSettings(ChannelSettings settings) {
		this.settings = settings;
	}

	/**
	 * Option bits, kept as given.
	 */
	void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * The pattern the subject of the peer's certificate must match.
	 */
	void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Whether the channel is up; a completed handshake sets it.
	 */
	void setActive(boolean active) {
		this.active = active;
	}

	void setOutputHandler(OutputHandler output) {
		this.output = output;
	}

	void setEventHandler(EventHandler events) {
		this.events = events;
	}

	/**
	 * Creates the SSLEngine; with handshake true the handshake starts (its first records are sent).
	 * Errors go to onError.
	 */
	void initialize(boolean handshake) {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new Trust() }, null);
			// Without settings the engine has no peer host and port for its session.
			engine = settings == null ? context.createSSLEngine()
					: context.createSSLEngine(settings.host, settings.port);
			// Client mode unless built as the server; the mode must be set before beginHandshake.
			engine.setUseClientMode(!server);
			// A new engine starts with no leftover bytes; bytes left from an earlier engine would
			// be read as records of this one.
			inbound = ByteBuffer.allocate(0);
			events.onStart();
			if (handshake) {
				engine.beginHandshake();
				run();
			}
		} catch (Exception e) {
			events.onError(new CharsetException(301, "TLS error: " + e.getMessage()));
		}
	}

	/**
	 * Takes bytes from the peer.
	 *
	 * @throws CharsetException 301 if TLS fails (a refused certificate included).
	 */
	void process(byte[] data, int offset, int length) throws CharsetException {
		// Leftover bytes go first, so a record split over two calls is unwrapped whole; e.g. 10
		// kept and 30 new give a 40-byte buffer, flipped for reading.
		ByteBuffer b = ByteBuffer.allocate(inbound.remaining() + length);
		b.put(inbound).put(data, offset, length).flip();
		inbound = b;
		try {
			run();
		} catch (SSLException e) {
			throw new CharsetException(301, "TLS error: " + e.getMessage());
		}
	}

	/**
	 * Wraps and unwraps until the engine waits for more bytes from the peer.
	 */
	private void run() throws SSLException, CharsetException {
		// One buffer of the session's application size serves the whole loop; it is emptied into
		// storeOutput after each unwrap that yields data.
		ByteBuffer plain = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
		while (true) {
			HandshakeStatus hs = engine.getHandshakeStatus();
			SSLEngineResult r;
			if (hs == HandshakeStatus.NEED_TASK) {
				Runnable task;
				// Delegated tasks run on this thread; the loop then reads the handshake status
				// again, with no wrap or unwrap in between.
				while ((task = engine.getDelegatedTask()) != null) {
					task.run();
				}
				continue;
			} else if (hs == HandshakeStatus.NEED_WRAP) {
				ByteBuffer net = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
				// Handshake records carry no application data, so an empty source is wrapped.
				r = engine.wrap(ByteBuffer.allocate(0), net);
				if (net.position() > 0) {
					output.sendPacket(net.array(), 0, net.position(), 0, 0);
				}
			} else {
				// Bytes that unwrap leaves in inbound stay there for the next process call.
				r = engine.unwrap(inbound, plain);
				if (plain.position() > 0) {
					output.storeOutput(plain.array(), 0, plain.position());
					plain.clear();
				}
			}
			if (r.getHandshakeStatus() == HandshakeStatus.FINISHED) {
				active = true;
				events.onComplete();
			}
			if (r.getStatus() == SSLEngineResult.Status.CLOSED) {
				active = false;
				events.onEnd();
			}
			// BUFFER_UNDERFLOW (more peer bytes needed), BUFFER_OVERFLOW and CLOSED all end the
			// loop; only OK goes round again.
			if (r.getStatus() != SSLEngineResult.Status.OK) {
				return;
			}
		}
	}

	private void check(X509Certificate[] chain) throws CertificateException {
		// Only the first certificate of the chain is matched and reported.
		String subject = chain[0].getSubjectX500Principal().getName();
		// A one-element array lets onHandshake change the result; its value after the call
		// decides.
		boolean[] accept = { WildcardMatch.matches(subject, pattern) };
		events.onHandshake(chain[0].getEncoded(), subject, chain[0].getIssuerX500Principal().getName(),
				accept[0] ? "" : "Subject does not match " + pattern, accept);
		if (!accept[0]) {
			throw new CertificateException("Certificate refused: " + subject);
		}
	}

	/**
	 * Leaves the decision on the peer's certificate to check.
	 */
	private class Trust implements X509TrustManager {

		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			check(chain);
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			check(chain);
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

	}

}
