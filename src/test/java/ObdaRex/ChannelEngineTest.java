/*
 * Tests TLS client code against a real JSSE server on loopback. The server's bytes are fed into
 * DataSink or ChannelEngine, and the packets those classes emit go back to the same socket through
 * SocketSink. makeCertificate builds one server SSLContext for the whole class with keytool.
 * Before each test, connect opens a fresh listener, a one-shot accept thread and the client
 * socket, and close tears them down afterwards. One test reads until the sink yields the decrypted
 * greeting; the other sets a subject pattern the certificate cannot match and expects the
 * handshake to be refused with code 301.
 */
package ObdaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Vector;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TLS through DataSink / ChannelEngine against a javax.net.ssl server on 127.0.0.1 with a
 * self-signed "CN=localhost" certificate made by keytool.
 */
public class ChannelEngineTest {

	private static SSLContext serverContext;
	private SSLServerSocket server;
	private Socket socket;

	@BeforeClass
	public static void makeCertificate() throws Exception {
		// createTempFile only reserves a unique name, so the file is deleted at once and keytool
		// writes a new keystore at that path instead of meeting an existing empty file.
		File file = File.createTempFile("server", ".p12");
		file.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", "secret", "-keypass", "secret").redirectErrorStream(true).start();
		// The merged output is drained before waitFor so keytool cannot block on a full pipe, and
		// a nonzero exit fails every test in the class.
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			store.load(in, "secret".toCharArray());
		}
		// The keys now live in the loaded KeyStore, so the file on disk is no longer needed.
		file.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "secret".toCharArray());
		serverContext = SSLContext.getInstance("TLS");
		// Only key managers are supplied, so trust managers and the random source stay at the JSSE
		// defaults.
		serverContext.init(kmf.getKeyManagers(), null, null);
	}

	/** A server that sends message after its handshake, then waits for the client to close; and a socket to it. */
	private void connect(final String message) throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
		// client each test opens.
		server = (SSLServerSocket) serverContext.getServerSocketFactory()
				.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				// The handshake runs on the first write, and the message follows it. The single
				// read then blocks until the client sends something or closes, which keeps the
				// server side open while the test works.
				try (SSLSocket s = (SSLSocket) server.accept()) {
					s.setSoTimeout(10000);
					s.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
					s.getOutputStream().flush();
					s.getInputStream().read();
				} catch (IOException e) {
					// the client refused the handshake or went away
				}
			}
		};
		// A daemon thread left blocked in read cannot keep the JVM alive after the tests end.
		t.setDaemon(true);
		t.start();
		// The client is a plain TCP socket, so all TLS records are built and parsed by the code
		// under test and not by JSSE.
		socket = new Socket("127.0.0.1", server.getLocalPort());
		socket.setSoTimeout(10000);
	}

	@After
	public void close() throws IOException {
		// Closing the client ends the server thread's read, and closing the listener frees the
		// port for the next test.
		socket.close();
		server.close();
	}

	/** Writes packets to the socket and keeps their types. */
	private class SocketSink implements PacketSink {

		Vector types = new Vector();

		/**
		 * The id is ignored and only the type is kept. An IOException is rethrown as
		 * CharsetException code 0 so it can pass through the PacketSink signature.
		 */
		public void send(short id, short type, byte[] data) throws CharsetException {
			types.add(Short.valueOf(type));
			try {
				socket.getOutputStream().write(data);
			} catch (IOException e) {
				throw new CharsetException(0, e.getMessage());
			}
		}

	}

	@Test
	public void dataSinkHandshakesAndReceivesThroughPackets() throws Exception {
		connect("hello over TLS");
		SocketSink packets = new SocketSink();
		DataSink sink = new DataSink(packets);
		sink.start(new ChannelSettings("127.0.0.1", server.getLocalPort()));
		byte[] buf = new byte[20000];
		// Each read is trimmed to its n bytes before update. The loop ends once getResult is
		// non-null, and a server that closes first (read returning -1) fails the test.
		while (sink.getResult() == null) {
			int n = socket.getInputStream().read(buf);
			assertTrue("server closed", n > 0);
			sink.update(Arrays.copyOf(buf, n));
		}
		assertEquals("hello over TLS", new String(sink.getResult(), StandardCharsets.UTF_8));
		// Every packet written, from the handshake and after it, must have carried type 18.
		assertFalse(packets.types.isEmpty());
		for (int i = 0; i < packets.types.size(); i++) {
			assertEquals(Short.valueOf((short) 18), packets.types.get(i));
		}
	}

	@Test
	public void certificateNotMatchingPatternIsRefused() throws Exception {
		connect("never read");
		final Vector subjects = new Vector();
		DataSink handlers = new DataSink(new SocketSink()) {
			// Only the subject is recorded and accept is left untouched, so the refusal comes from
			// the engine's own pattern check.
			public void onHandshake(byte[] certificate, String subject, String issuer, String status, boolean[] accept) {
				subjects.add(subject);
			}
		};
		ChannelEngine engine = new ChannelEngine(false);
		engine.setSettings(new ChannelSettings("127.0.0.1", server.getLocalPort()));
		// CN=other* cannot match the server's CN=localhost subject.
		engine.setPattern("CN=other*");
		engine.setOutputHandler(handlers);
		engine.setEventHandler(handlers);
		engine.initialize(true);
		byte[] buf = new byte[20000];
		try {
			// The loop has no normal exit: only a CharsetException ends it, and a handshake that
			// went through would instead fail on a closed or timed-out read.
			for (;;) {
				int n = socket.getInputStream().read(buf);
				assertTrue("server closed", n > 0);
				engine.process(buf, 0, n);
			}
		} catch (CharsetException e) {
			assertEquals(301, e.getCode());
		}
		// The callback ran exactly once with the server's subject, and no application data reached
		// the result.
		assertEquals(Arrays.asList("CN=localhost"), subjects);
		assertEquals(null, handlers.getResult());
		// a set left unclosed ends with the pattern
		assertFalse(WildcardMatch.matches("CN=localhost", "CN=[x"));
		// With the bracket unclosed, [l still matches one listed character, so CN=l fits CN=[l,
		// while CN=localhost fails against CN=[x.
		assertTrue(WildcardMatch.matches("CN=l", "CN=[l"));
	}

}
