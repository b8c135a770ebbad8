/*
 * Checks that connection-string options take effect end to end. Each test opens JDBC connections
 * to the SData server from SDataFixture and watches the effects: query results, table lists, log
 * files, timings, and the bytes seen by a local Relay. The Relay acts as HTTP proxy, SOCKS or
 * CONNECT firewall, or TLS endpoint. connectTo builds the URL from a fixed user and password plus
 * the options under test, while assertName and assertFails run the lookup by trading-account key.
 * Relay records each request head and then forwards the connection to the fixture's server port,
 * so every route the driver takes is answered by the same data. JVM proxy properties set in one
 * test are cleared in finally.
 */
package ObdaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;

import sdata.SDataServer;

/**
 * The connection options take effect: Location, Tables, Readonly, Logfile, Timeout, AuthScheme,
 * proxy and firewall, SSLCert, AutoCache and Offline.
 */
public class ConnectionOptionsTest extends SDataFixture {

	/**
	 * The key of the row every lookup targets; BY_KEY is the one-parameter query that returns its
	 * Name.
	 */
	static final String ACME = "10000000-0000-0000-0000-000000000001";
	static final String BY_KEY = "SELECT Name FROM TradingAccounts WHERE TradingAccountUUID = ?";

	@Test
	public void locationScriptsRunSetmAndFormatters() throws Exception {
		File dir = Files.createTempDirectory("rsd").toFile();
		// The setm body covers a plain value, a blank line, a double-quoted value whose quotes are
		// dropped, and a triple-quoted value spanning two lines, which comes back with \r\n
		// between them.
		script(dir, "<rsb:setm item=\"toout\">\n      Status=checked\n      \n      Reference2=\"quoted value\"\nTradingTerms='''line one\nline two'''\n    </rsb:setm>");
		BaseConnection conn = connect("Location='" + dir + "'");
		ResultSet rs = query(conn, "SELECT Name, Status, Reference2, TradingTerms FROM TradingAccounts WHERE TradingAccountUUID = ?", ACME);
		assertTrue(rs.next());
		// The italic() formatter from the inserted rsb:set wraps Name in <i> tags, which shows the
		// script from dir was used instead of the built-in one.
		assertEquals("<i>Acme Ltd</i>", rs.getString(1));
		assertEquals("checked", rs.getString(2));
		assertEquals("quoted value", rs.getString(3));
		assertEquals("line one\r\nline two", rs.getString(4));
		// Only the one script in dir is listed, so Location replaces the table list rather than
		// adding to it.
		assertEquals("[TradingAccounts]", tables(conn).toString());
		// The script is rewritten under the open connection, and the next query already sees the
		// change, so the script is not held from connect time.
		script(dir, "<rsb:setm item=\"toout\" bogus=\"1\">Status=checked</rsb:setm>");
		assertFails(conn, "Unknown attribute \"bogus\"", BY_KEY, ACME);
		script(dir, "<rsb:setm item=\"toout\">no equals sign</rsb:setm>");
		assertFails(conn, "Invalid set code: \"no equals sign\"", BY_KEY, ACME);
		conn.close();
	}

	/**
	 * Writes the catalog's TradingAccounts script, under a lower-case name, with the text before
	 * the GET call's rsb:push, where Name is also set through italic().
	 */
	static void script(File dir, String setm) throws Exception {
		// Starting from the catalog's own script means only the inserted text differs from the
		// built-in behaviour.
		String text = RsdScriptCatalog.getDefault().getScript("TradingAccounts.rsd");
		// If the push tag were absent, indexOf would give -1 and the substring call below would
		// throw.
		int push = text.indexOf("<rsb:push item=\"toout\"/>");
		text = text.substring(0, push) + setm + "<rsb:set item=\"toout\" attr=\"Name\" value=\"[toout.Name | italic()]\"/>" + text.substring(push);
		// The file name is lower case while the table is TradingAccounts, so the lookup must find
		// the script regardless of case.
		Files.write(new File(dir, "tradingaccounts.rsd").toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void tablesNarrowsTheList() throws Exception {
		BaseConnection conn = connect("Tables=TradingAccounts,Contacts");
		// The list holds only the named tables and comes back sorted, with Contacts first, not in
		// the order given.
		assertEquals("[Contacts, TradingAccounts]", tables(conn).toString());
		conn.close();
	}

	@Test
	public void readonlyRefusesChangesBeforeSending() throws Exception {
		// Every request passes through the proxy, so comparing the length of seen before and after
		// the refused statements shows whether anything was sent.
		Relay proxy = new Relay();
		BaseConnection conn = connect("Readonly=true;ProxyServer=localhost;ProxyPort=" + proxy.port());
		assertName(conn, "Acme Ltd");
		int seen = proxy.seen.length();
		assertTrue(seen > 0);
		assertFails(conn, "read-only", "INSERT INTO TradingAccounts (Name) VALUES (?)", "New Ltd");
		assertFails(conn, "read-only", "UPDATE TradingAccounts SET Name = ? WHERE TradingAccountUUID = ?", "X", ACME);
		assertFails(conn, "read-only", "DELETE FROM TradingAccounts WHERE TradingAccountUUID = ?", ACME);
		// The unchanged length proves the INSERT, UPDATE and DELETE were all refused inside the
		// driver, before any HTTP request went out.
		assertEquals(seen, proxy.seen.length());
		conn.close();
	}

	@Test
	public void logfileFollowsVerbosityAndSize() throws Exception {
		File log5 = File.createTempFile("log5", ".log");
		File log1 = File.createTempFile("log1", ".log");
		File small = File.createTempFile("small", ".log");
		BaseConnection conn = connect("Verbosity=5;Logfile='" + log5 + "'");
		assertName(conn, "Acme Ltd");
		conn.close();
		conn = connect("Verbosity=1;Logfile='" + log1 + "'");
		assertName(conn, "Acme Ltd");
		conn.close();
		String text5 = read(log5);
		String text1 = read(log1);
		// At Verbosity 5 each request is logged as a bracketed prefix, then GET and the full URL;
		// at Verbosity 1 the opening is logged but no request lines.
		assertTrue(text5, text5.contains("] GET " + server.getBaseUrl() + "tradingAccounts"));
		assertTrue(text1, text1.contains("Connection opened"));
		assertFalse(text1, text1.contains("GET "));
		// With a 400-byte limit, the file must be non-empty and within the limit after every one
		// of five queries, so logging goes on inside the bound instead of growing.
		conn = connect("Verbosity=5;MaxLogFileSize=400;Logfile='" + small + "'");
		for (int i = 0; i < 5; i++) {
			assertName(conn, "Acme Ltd");
			assertTrue(small.length() > 0 && small.length() <= 400);
		}
		conn.close();
	}

	@Test
	public void timeoutEndsASilentRequest() throws Exception {
		// The backlog lets the driver's TCP connect complete, but nothing ever accepts or answers,
		// so only the timeout can end the request.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		BaseConnection conn = connectTo("http://localhost:" + silent.getLocalPort() + "/sdata/accounts50/GCRM/-/", "Timeout=1");
		long start = System.currentTimeMillis();
		assertFails(conn, "Timeout", BY_KEY, ACME);
		long took = System.currentTimeMillis() - start;
		// Timeout=1 counts seconds: the failure must take at least 900 ms, and the 5000 ms ceiling
		// rules out an unbounded wait.
		assertTrue("took " + took, took >= 900 && took < 5000);
		conn.close();
		silent.close();
	}

	@Test
	public void authSchemeBasicOrNone() throws Exception {
		Relay proxy = new Relay();
		BaseConnection conn = connect("AuthScheme=BASIC;ProxyServer=localhost;ProxyPort=" + proxy.port());
		assertName(conn, "Acme Ltd");
		// BASIC sends the connection's user and password on the first request, encoded as in the
		// expected header.
		assertTrue(proxy.seen.toString().contains("Authorization: Basic " + base64("manager:secret")));
		conn.close();
		// Cleared so the checks below see only the traffic of the NONE connection.
		proxy.seen.setLength(0);
		conn = connect("AuthScheme=NONE;ProxyServer=localhost;ProxyPort=" + proxy.port());
		// With no scheme, no Authorization header is sent and the server answers 401.
		assertFails(conn, "HTTP 401", BY_KEY, ACME);
		assertTrue(proxy.seen.toString().startsWith("GET "));
		assertFalse(proxy.seen.toString().contains("Authorization:"));
		conn.close();
	}

	@Test
	public void proxiesAndFirewallsCarryTheRequests() throws Exception {
		Relay relay = new Relay();
		// Names in the reserved .invalid domain never resolve, so only a route through the relay
		// reaches the server; the relay always connects to loopback itself.
		String at = "sdata.invalid:" + server.getPort();
		String seen = viaRelay(relay, "ProxyServer=localhost;ProxyPort=" + relay.port() + ";ProxyUser=pu;ProxyPassword=pp;ProxyAuthScheme=BASIC");
		// An HTTP proxy receives the absolute URL in the request line, plus Proxy-Authorization
		// built from ProxyUser and ProxyPassword.
		assertTrue(seen, seen.startsWith("GET http://" + at + "/") && seen.contains("Proxy-Authorization: Basic " + base64("pu:pp")));
		// These JVM-wide properties alone must route the request through the relay when the
		// connection names no proxy.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + relay.port());
		try {
			assertTrue(viaRelay(relay, "").startsWith("GET http://" + at + "/"));
			// With ProxyAutoDetect=false the properties are ignored, the host is contacted
			// directly, and the error names it.
			BaseConnection conn = connectTo("http://" + at + "/sdata/accounts50/GCRM/-/", "ProxyAutoDetect=false;Timeout=5");
			assertFails(conn, "sdata.invalid", BY_KEY, ACME);
			conn.close();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// Each firewall check below appends its type to this shared prefix.
		String fw = "FirewallServer=localhost;FirewallPort=" + relay.port() + ";FirewallUser=fu;FirewallPassword=fp;FirewallType=";
		// SOCKS4 carries only the user id, so no password appears. The host name follows as a
		// second zero-ended string.
		assertTrue(viaRelay(relay, fw + "SOCKS4").startsWith("SOCKS4 fu " + at + "\nGET /"));
		// SOCKS5 uses the user/password sub-negotiation, so both parts are recorded.
		assertTrue(viaRelay(relay, fw + "SOCKS5").startsWith("SOCKS5 fu:fp " + at + "\nGET /"));
		seen = viaRelay(relay, fw + "TUNNEL");
		// TUNNEL sends CONNECT host:port with Proxy-Authorization, then the plain GET travels
		// through the opened tunnel.
		assertTrue(seen, seen.startsWith("CONNECT " + at + " ") && seen.contains("Proxy-Authorization: Basic " + base64("fu:fp")) && seen.contains("\nGET /"));
	}

	/**
	 * Queries the stand-in under a host name only the relay can reach and gives what the relay saw.
	 */
	static String viaRelay(Relay relay, String options) throws Exception {
		// Cleared first so the returned text covers only this connection.
		relay.seen.setLength(0);
		BaseConnection conn = connectTo("http://sdata.invalid:" + server.getPort() + "/sdata/accounts50/GCRM/-/", options);
		assertName(conn, "Acme Ltd");
		conn.close();
		return relay.seen.toString();
	}

	@Test
	public void sslCertPinsTheServerCertificate() throws Exception {
		File dir = Files.createTempDirectory("tls").toFile();
		// Two unrelated self-signed certificates; only the key behind good serves the TLS relay.
		File good = certificate(dir, "good");
		File other = certificate(dir, "other");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new FileInputStream(new File(dir, "good.p12")), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		// Given an SSL server socket, Relay ends TLS itself and forwards plain HTTP to the server.
		Relay https = new Relay(tls.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress()));
		String url = "https://localhost:" + https.port() + "/sdata/accounts50/GCRM/-/";
		// The PEM text inline, the path to the PEM file and '*' must each let the connection
		// through.
		for (String cert : new String[] {"'" + read(good) + "'", "'" + good + "'", "*"}) {
			BaseConnection conn = connectTo(url, "SSLCert=" + cert);
			assertName(conn, "Acme Ltd");
			conn.close();
		}
		// The other certificate's file and an empty value must both fail with an error that
		// mentions the certificate.
		for (String cert : new String[] {"'" + other + "'", ""}) {
			BaseConnection conn = connectTo(url, "SSLCert=" + cert);
			assertFails(conn, "certificate", BY_KEY, ACME);
			conn.close();
		}
	}

	/**
	 * A self-signed certificate for localhost made by keytool: name.p12 and name.pem in dir.
	 */
	static File certificate(File dir, String name) throws Exception {
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		String store = new File(dir, name + ".p12").getPath();
		File pem = new File(dir, name + ".pem");
		run(keytool, "-genkeypair", "-alias", "k", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "san=dns:localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store, "-storepass", "secret", "-keypass", "secret");
		// -rfc writes the certificate as PEM text, the form SSLCert takes inline or by path.
		run(keytool, "-exportcert", "-rfc", "-alias", "k", "-keystore", store, "-storepass", "secret", "-file", pem.getPath());
		return pem;
	}

	static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read before waitFor so keytool cannot block on a full pipe, and it becomes the
		// assertion message if the exit code is nonzero.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
	}

	@Test
	public void autoCacheServesOffline() throws Exception {
		// A separate server is used so it can be stopped to prove offline use, leaving the shared
		// one untouched.
		SDataServer own = new SDataServer(0, "manager", "secret");
		own.start();
		String url = own.getBaseUrl();
		File cache = Files.createTempDirectory("cache").toFile();
		File log = File.createTempFile("cache", ".log");
		try {
			BaseConnection conn = connectTo(url, "AutoCache=true;CacheLocation='" + cache + "'");
			assertName(conn, "Acme Ltd");
			conn.close();
			// The first cached query must have left entries in the cache directory.
			assertTrue(cache.list().length > 0);
			// The cache location lies under a regular file, so no directory can be made there. The
			// query must still succeed, with the failure only written to the log.
			conn = connectTo(url, "AutoCache=true;CacheLocation='" + log + "/sub';Logfile='" + log + "'");
			assertName(conn, "Acme Ltd");
			conn.close();
			assertTrue(read(log).contains("Could not open the cache entry"));
		} finally {
			own.stop();
		}
		// The server is stopped by now, so the name can only come from the cache filled by the
		// first connection.
		BaseConnection conn = connectTo(url, "Offline=true;CacheLocation='" + cache + "'");
		assertName(conn, "Acme Ltd");
		conn.close();
	}

	// helpers

	static BaseConnection connectTo(String url, String options) throws SQLException {
		// The options string is appended after URL, User and Password, all separated by
		// semicolons.
		return (BaseConnection) DriverManager.getConnection("jdbc:sage50uk:URL=" + url + ";User=manager;Password=secret;" + options);
	}

	static void assertName(BaseConnection conn, String name) throws SQLException {
		ResultSet rs = query(conn, BY_KEY, ACME);
		assertTrue(rs.next());
		assertEquals(name, rs.getString(1));
	}

	/**
	 * Passes only if execute throws an SQLException whose message contains the given text; the
	 * real message becomes the assertion message.
	 */
	static void assertFails(BaseConnection conn, String message, String sql, Object... params) {
		try {
			prepare(conn, sql, params).execute();
			fail("no error for " + sql);
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	static Vector<String> tables(BaseConnection conn) throws SQLException {
		Vector<String> names = new Vector<String>();
		// Null catalog, schema and types with the pattern % ask for every table the connection
		// exposes.
		ResultSet rs = conn.getMetaData().getTables(null, null, "%", null);
		while (rs.next()) {
			names.add(rs.getString("TABLE_NAME"));
		}
		return names;
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static String base64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * On one port, an HTTP proxy and a SOCKS4, SOCKS5 and CONNECT firewall (a TLS endpoint when
	 * given an SSL server socket): it notes what it is asked in seen and relays to the stand-in.
	 */
	static class Relay extends Thread {

		final ServerSocket listener;
		/**
		 * A StringBuffer, because the serve threads for several connections append to it while the
		 * test thread reads it.
		 */
		final StringBuffer seen = new StringBuffer();

		/**
		 * The accept thread starts inside the constructor, so the listener must already be bound
		 * when it is passed in.
		 */
		Relay(ServerSocket listener) {
			this.listener = listener;
			setDaemon(true);
			start();
		}

		Relay() throws IOException {
			this(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
		}

		int port() {
			return listener.getLocalPort();
		}

		/**
		 * Each accepted socket is served on its own daemon thread; the loop ends only when accept
		 * throws.
		 */
		public void run() {
			try {
				while (true) {
					final Socket s = listener.accept();
					daemon(new Runnable() {
						public void run() {
							serve(s);
						}
					});
				}
			} catch (IOException e) {
			}
		}

		void serve(Socket client) {
			try {
				InputStream in = new BufferedInputStream(client.getInputStream());
				OutputStream out = client.getOutputStream();
				// The first byte picks the route: 4 or 5 is a SOCKS version, and anything else is
				// the first character of an HTTP request line.
				int first = in.read();
				if (first == 4 || first == 5) {
					String user = "";
					int port;
					if (first == 4) {
						// The seven bytes are command, port and IPv4 address; only the big-endian
						// port is used, so bytes 0x1F 0x90 give 8080.
						byte[] h = in.readNBytes(7);
						port = ((h[1] & 0xff) << 8) | (h[2] & 0xff);
						user = zeroEnded(in);
						seen.append("SOCKS4 " + user + " " + zeroEnded(in));
						// The eight-byte reply grants the request, after which the stream carries
						// the tunnelled HTTP.
						out.write(new byte[] {0, 0x5A, 0, 0, 0, 0, 0, 0});
					} else {
						// The client's method list is read. If it offers method 2, user and
						// password, that method is chosen; otherwise method 0, no authentication,
						// is chosen.
						if (new String(in.readNBytes(in.read()), StandardCharsets.ISO_8859_1).indexOf(2) >= 0) {
							out.write(new byte[] {5, 2});
							in.read();
							// The sub-negotiation is a version byte followed by a length-prefixed
							// user and a length-prefixed password; the reply 1,0 reports success.
							user = new String(in.readNBytes(in.read())) + ":" + new String(in.readNBytes(in.read()));
							out.write(new byte[] {1, 0});
						} else {
							out.write(new byte[] {5, 0});
						}
						// Version, command, reserved and address-type bytes are skipped. A
						// domain-name address is assumed, so its length byte comes next.
						in.readNBytes(4);
						seen.append("SOCKS5 " + user + " " + new String(in.readNBytes(in.read())));
						// read() returns an int from 0 to 255, so the two port bytes combine
						// without masking.
						port = (in.read() << 8) | in.read();
						out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
					}
					// Completes the line as host:port, for example SOCKS5 fu:fp followed by the
					// host, a colon and the port.
					seen.append(":" + port + "\n");
				}
				// For HTTP, the byte already consumed to pick the route is put back in front of
				// the rest of the head.
				String head = first == 4 || first == 5 ? "" : (char) first + headLines(in);
				// A CONNECT head is recorded and answered with 200; the tunnelled request's own
				// head is then read from the same stream.
				if (head.startsWith("CONNECT ")) {
					seen.append(head);
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					head = "";
				}
				if (head.length() == 0) {
					head = headLines(in);
				}
				seen.append(head);
				// Every route ends at the fixture server on loopback, whatever host the client
				// asked for.
				final Socket up = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
				// The head is forwarded exactly as read, so an absolute-URL request line reaches
				// the server unchanged.
				up.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
				final InputStream fromUp = up.getInputStream();
				final OutputStream toClient = out;
				// Server-to-client copying runs on its own thread while this thread copies
				// client-to-server.
				daemon(new Runnable() {
					public void run() {
						copy(fromUp, toClient);
					}
				});
				copy(in, up.getOutputStream());
			} catch (IOException e) {
			}
		}

		static String zeroEnded(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			// Stops at the zero terminator or at end of stream, which read reports as -1.
			for (int c; (c = in.read()) > 0; ) {
				b.write(c);
			}
			return b.toString();
		}

		static String headLines(InputStream in) throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int c; (c = in.read()) >= 0; ) {
				b.write(c);
				// Stops right after the blank line ending the head, so any body stays in the
				// stream for copy.
				if (b.toString().endsWith("\r\n\r\n")) {
					break;
				}
			}
			return b.toString(StandardCharsets.ISO_8859_1);
		}

		static void copy(InputStream in, OutputStream out) {
			try {
				byte[] b = new byte[8192];
				// Copies until end of stream, then closes out so the other side also sees the end.
				for (int n; (n = in.read(b)) > 0; ) {
					out.write(b, 0, n);
					out.flush();
				}
				out.close();
			} catch (IOException e) {
			}
		}

		static void daemon(Runnable r) {
			Thread t = new Thread(r);
			t.setDaemon(true);
			t.start();
		}
	}

}
