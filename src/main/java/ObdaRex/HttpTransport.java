/*
 * Sends one HTTP/1.1 request per send call and fills code, reason, headers and body from the
 * reply. exchange chooses the first hop (proxy or server). open connects, possibly through a
 * SOCKS4, SOCKS5 or TUNNEL firewall. For https, a CONNECT tunnel is made through any proxy before
 * startTls wraps the socket. Then the request head and content are written, and readHead and
 * readBody parse the reply. code, reason and headers are shared: readHead overwrites them each
 * time, including during tunnel setup, so connectTunnel clears headers before the server's reply
 * is read.
 */
package ObdaRex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A small HTTP/1.1 client on sockets, one request per connection: directly, through an HTTP
 * proxy (ProxyServer, or the system's when ProxyAutoDetect) and through a SOCKS4, SOCKS5 or
 * TUNNEL firewall; https trusts the SSLCert certificate (`*` any, empty the JDK's trust).
 */
class HttpTransport {

	/**
	 * Holds the status of the last head read. During setup this is a CONNECT reply, until the
	 * server's reply overwrites it.
	 */
	public int code;
	public String reason = "";
	/**
	 * Keys are lower case, and a repeated header name keeps its last value.
	 */
	public Hashtable<String, String> headers = new Hashtable<String, String>();
	public byte[] body;

	private InternalConnection connection;
	private PropertyBag options;
	private int timeout;

	private HttpTransport(InternalConnection connection, PropertyBag options) {
		this.connection = connection;
		this.options = options;
		// Timeout is given in seconds and defaults to 60, giving 60000 ms. It is used both for
		// connecting and as the read timeout.
		timeout = StringUtils.toInt(options.get("Timeout"), 60) * 1000;
	}

	/**
	 * Sends the request with the connection options in the bag and the connection's own User and
	 * Password, and reads the whole reply.
	 */
	static HttpTransport send(InternalConnection connection, PropertyBag options, String method, String url, String accept,
			String contentType, byte[] content) throws ConnectorException, IOException {
		HttpTransport t = new HttpTransport(connection, options);
		t.exchange(method, URI.create(url), accept, contentType, content);
		return t;
	}

	private void exchange(String method, URI uri, String accept, String contentType, byte[] content) throws ConnectorException, IOException {
		boolean https = "https".equalsIgnoreCase(uri.getScheme());
		String host = uri.getHost();
		int port = uri.getPort() > 0 ? uri.getPort() : https ? 443 : 80;
		// The port appears in the Host header only when the URI names one explicitly.
		String hostHeader = uri.getPort() > 0 ? host + ":" + port : host;

		// the first hop: an HTTP proxy when one is set or detected, else the server
		String proxyHost = options.get("ProxyServer");
		int proxyPort = StringUtils.toInt(options.get("ProxyPort"), 80);
		// Credentials are built before any proxy is detected. With a ProxyUser set and a
		// ProxyAuthScheme other than BASIC, empty or NONE, this fails even when no proxy ends up
		// being used.
		String proxyAuth = basic(options.get("ProxyAuthScheme"), options.get("ProxyUser"), options.get("ProxyPassword"), "ProxyAuthScheme");
		// Detection applies only when ProxyAutoDetect is unset or true. The loop takes the first
		// HTTP proxy that has a socket address and stops once proxyHost is set.
		if (StringUtils.isNullOrEmpty(proxyHost) && StringUtils.toBoolean(options.get("ProxyAutoDetect"), true)) {
			List<Proxy> found = ProxySelector.getDefault().select(uri);
			for (int i = 0; found != null && i < found.size() && StringUtils.isNullOrEmpty(proxyHost); i++) {
				if (found.get(i).type() == Proxy.Type.HTTP && found.get(i).address() instanceof InetSocketAddress) {
					InetSocketAddress a = (InetSocketAddress) found.get(i).address();
					proxyHost = a.getHostString();
					proxyPort = a.getPort();
				}
			}
		}
		boolean viaProxy = !StringUtils.isNullOrEmpty(proxyHost);
		Socket socket = open(viaProxy ? proxyHost : host, viaProxy ? proxyPort : port);
		try {
			// https through a proxy needs a CONNECT tunnel first, so that TLS runs end to end with
			// the server. That is why the tunnel precedes startTls.
			if (viaProxy && https) {
				connectTunnel(socket, host, port, proxyAuth);
			}
			if (https) {
				// The socket is replaced by the TLS layer, created with autoClose true, so closing
				// it in the finally block also closes the underlying socket.
				socket = startTls(socket, host, port);
			}
			StringBuilder head = new StringBuilder();
			// Plain http through a proxy uses the absolute URI as the request target. Otherwise
			// the target is the raw path plus any query.
			String target = viaProxy && !https ? uri.toString() : uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
			head.append(method).append(' ').append(StringUtils.valueOrDefault(target, "/")).append(" HTTP/1.1\r\n");
			head.append("Host: ").append(hostHeader).append("\r\n");
			// An Authorization header is sent for any AuthScheme except NONE. The credentials come
			// from the connection's properties, not from the options bag.
			if (!"NONE".equalsIgnoreCase(options.get("AuthScheme"))) {
				head.append("Authorization: Basic ").append(base64(StringUtils.ifNull(connection.getProperty("User"), "") + ":" + StringUtils.ifNull(connection.getProperty("Password"), ""))).append("\r\n");
			}
			// For https the proxy credentials already went with the CONNECT, so they are added
			// here only for plain http.
			if (viaProxy && !https && proxyAuth != null) {
				head.append("Proxy-Authorization: ").append(proxyAuth).append("\r\n");
			}
			head.append("Accept: ").append(accept).append("\r\n");
			if (content != null) {
				head.append("Content-Type: ").append(contentType).append("\r\nContent-Length: ").append(content.length).append("\r\n");
			}
			// Closing after the reply lets readBody read to end of stream when the reply gives no
			// length.
			head.append("Connection: close\r\n\r\n");
			OutputStream out = socket.getOutputStream();
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			if (content != null) {
				out.write(content);
			}
			out.flush();
			InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
			readHead(in);
			body = readBody(in, method);
		} finally {
			socket.close();
		}
	}

	/**
	 * A socket to the host, through the firewall when FirewallType is SOCKS4, SOCKS5 or TUNNEL.
	 */
	private Socket open(String host, int port) throws ConnectorException, IOException {
		// FirewallType is case-insensitive and defaults to NONE. A firewall is used only when
		// FirewallServer is set as well, on FirewallPort, default 1080.
		String type = StringUtils.ifNull(options.get("FirewallType"), "NONE").toUpperCase();
		String fwHost = options.get("FirewallServer");
		boolean firewall = !type.equals("NONE") && !StringUtils.isNullOrEmpty(fwHost);
		Socket s = new Socket();
		s.connect(new InetSocketAddress(firewall ? fwHost : host, firewall ? StringUtils.toInt(options.get("FirewallPort"), 1080) : port), timeout);
		// The read timeout also bounds the SOCKS and CONNECT replies read below.
		s.setSoTimeout(timeout);
		if (!firewall) {
			return s;
		}
		String user = StringUtils.ifNull(options.get("FirewallUser"), "");
		String password = StringUtils.ifNull(options.get("FirewallPassword"), "");
		OutputStream out = s.getOutputStream();
		InputStream in = s.getInputStream();
		byte[] name = host.getBytes(StandardCharsets.US_ASCII);
		if (type.equals("SOCKS4")) {
			// SOCKS4a: the address 0.0.0.1 asks the firewall to resolve the name that follows
			ByteArrayOutputStream req = new ByteArrayOutputStream();
			// The header bytes are version 4, command 1 (connect), and the port big-endian. Port
			// 443 gives the bytes 1 and 187.
			req.write(new byte[] {4, 1, (byte) (port >> 8), (byte) port, 0, 0, 0, 1});
			req.write(user.getBytes(StandardCharsets.UTF_8));
			req.write(0);
			req.write(name);
			req.write(0);
			out.write(req.toByteArray());
			out.flush();
			byte[] reply = readFully(in, 8);
			// Byte 1 of the 8-byte reply is 0x5A when the request is granted.
			if (reply[1] != 0x5A) {
				throw new ConnectorException("Firewall", "The SOCKS4 firewall refused the connection to " + host + ":" + port + " (code " + (reply[1] & 0xff) + ").");
			}
		} else if (type.equals("SOCKS5")) {
			// Offers "no authentication" (0) and, when a user is set, also username/password (2).
			out.write(user.length() > 0 ? new byte[] {5, 2, 0, 2} : new byte[] {5, 1, 0});
			out.flush();
			byte[] choice = readFully(in, 2);
			// Username/password subnegotiation: version 1, then the user and password, each
			// prefixed by a one-byte length.
			if (choice[1] == 2 && user.length() > 0) {
				byte[] u = user.getBytes(StandardCharsets.UTF_8);
				byte[] p = password.getBytes(StandardCharsets.UTF_8);
				ByteArrayOutputStream auth = new ByteArrayOutputStream();
				auth.write(1);
				auth.write(u.length);
				auth.write(u);
				auth.write(p.length);
				auth.write(p);
				out.write(auth.toByteArray());
				out.flush();
				if (readFully(in, 2)[1] != 0) {
					throw new ConnectorException("Firewall", "The SOCKS5 firewall refused the user " + user + ".");
				}
			} else if (choice[1] != 0) {
				throw new ConnectorException("Firewall", "The SOCKS5 firewall accepts none of the offered authentication methods.");
			}
			ByteArrayOutputStream req = new ByteArrayOutputStream();
			// The request is version 5, connect, reserved 0, then address type 3 (a domain name)
			// with a length byte before the name.
			req.write(new byte[] {5, 1, 0, 3, (byte) name.length});
			req.write(name);
			req.write(port >> 8);
			req.write(port);
			out.write(req.toByteArray());
			out.flush();
			byte[] reply = readFully(in, 4);
			if (reply[1] != 0) {
				throw new ConnectorException("Firewall", "The SOCKS5 firewall refused the connection to " + host + ":" + port + " (code " + (reply[1] & 0xff) + ").");
			}
			// Skips the bound address and port in the reply. Type 1 is 4 bytes, type 4 is 16
			// bytes, and otherwise a length byte gives the size, each followed by 2 port bytes. An
			// IPv4 reply therefore reads 6 more bytes.
			readFully(in, (reply[3] == 1 ? 4 : reply[3] == 4 ? 16 : readFully(in, 1)[0] & 0xff) + 2);
		} else if (type.equals("TUNNEL")) {
			// A TUNNEL firewall acts as an HTTP CONNECT proxy, authenticated with Basic
			// credentials from FirewallUser and FirewallPassword.
			connectTunnel(s, host, port, user.length() > 0 ? "Basic " + base64(user + ":" + password) : null);
		} else {
			throw new ConnectorException("Firewall", "Unknown FirewallType: " + type + ".");
		}
		return s;
	}

	/**
	 * Asks the HTTP proxy or firewall on the socket to CONNECT to the host.
	 */
	private void connectTunnel(Socket s, String host, int port, String auth) throws ConnectorException, IOException {
		String req = "CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n"
				+ (auth == null ? "" : "Proxy-Authorization: " + auth + "\r\n") + "\r\n";
		s.getOutputStream().write(req.getBytes(StandardCharsets.UTF_8));
		s.getOutputStream().flush();
		readHead(s.getInputStream());
		// Any 2xx status opens the tunnel.
		if (code / 100 != 2) {
			throw new ConnectorException("Proxy", "The tunnel to " + host + ":" + port + " was refused: HTTP " + code + " " + reason);
		}
		// The proxy's headers are dropped so that readBody decides on the server's headers only.
		headers.clear();
	}

	private Socket startTls(Socket plain, String host, int port) throws ConnectorException, IOException {
		String cert = StringUtils.ifNull(options.get("SSLCert"), "").trim();
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null trust managers select the JDK's default trust. Otherwise PinnedTrust decides
			// alone.
			ctx.init(null, cert.length() == 0 ? null : new TrustManager[] {new PinnedTrust(cert)}, null);
			SSLSocket ssl = (SSLSocket) ctx.getSocketFactory().createSocket(plain, host, port, true);
			// The host name is checked only under the default trust. With SSLCert set, the pinned
			// certificate is the only test.
			if (cert.length() == 0) {
				SSLParameters p = ssl.getSSLParameters();
				p.setEndpointIdentificationAlgorithm("HTTPS");
				ssl.setSSLParameters(p);
			}
			ssl.setSoTimeout(timeout);
			ssl.startHandshake();
			return ssl;
		} catch (SSLException e) {
			throw new ConnectorException("SSL", "The server certificate was not accepted: " + StringUtils.getMessage(e));
		} catch (java.security.GeneralSecurityException e) {
			throw new ConnectorException("SSL", StringUtils.getMessage(e));
		}
	}

	/**
	 * Trusts only the given certificate, or any for `*`.
	 */
	private static class PinnedTrust implements X509TrustManager {

		private X509Certificate trusted;

		PinnedTrust(String cert) throws ConnectorException {
			// For `*`, trusted stays null and checkServerTrusted accepts any chain.
			if (cert.equals("*")) {
				return;
			}
			try {
				// Text starting with a PEM header is read as the certificate itself. Anything else
				// is taken as a file path.
				InputStream in = cert.startsWith("-----BEGIN") ? new ByteArrayInputStream(cert.getBytes(StandardCharsets.US_ASCII)) : new FileInputStream(new File(cert));
				try {
					trusted = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new ConnectorException("SSL", "Could not read the SSLCert certificate: " + StringUtils.getMessage(e));
			}
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Only the leaf certificate, chain[0], is compared with the configured one.
			if (trusted != null && (chain == null || chain.length == 0 || !chain[0].equals(trusted))) {
				throw new CertificateException("The server certificate " + (chain == null || chain.length == 0 ? "" : chain[0].getSubjectX500Principal() + " ") + "is not the one given in SSLCert.");
			}
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			throw new CertificateException("Client certificates are not checked here.");
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * Reads the status line and the headers (names in lower case).
	 */
	private void readHead(InputStream in) throws IOException {
		String status = readLine(in);
		// The limit of 3 keeps a reason that contains spaces: "HTTP/1.1 404 Not Found" gives code
		// 404 and reason "Not Found".
		String[] parts = status.split(" ", 3);
		if (parts.length < 2 || !parts[0].startsWith("HTTP/")) {
			throw new IOException("Not an HTTP reply: " + status);
		}
		code = StringUtils.toInt(parts[1], 0);
		reason = parts.length > 2 ? parts[2] : "";
		String line;
		// A blank line ends the head. Lines with no colon are ignored.
		while ((line = readLine(in)).length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
		}
	}

	private byte[] readBody(InputStream in, String method) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// These replies carry no body whatever their headers say.
		if (method.equals("HEAD") || code == 204 || code == 304 || code / 100 == 1) {
			return out.toByteArray();
		}
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			int size;
			// The chunk size is hex before any ';' extension: "1a;x" gives 26. A size of 0 ends
			// the loop, and the readLine after each chunk consumes its CRLF.
			while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
				out.write(readFully(in, size));
				readLine(in);
			}
			// Trailer lines are read and discarded up to the blank line.
			while (readLine(in).length() > 0) {
			}
		} else if (headers.get("content-length") != null) {
			out.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
		} else {
			// With neither chunking nor a length, the body runs until the server closes the
			// connection.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		// Lines end at LF and any CR is dropped. End of stream before the LF raises EOFException.
		while ((b = in.read()) != '\n') {
			if (b < 0) {
				throw new EOFException("The connection was closed before the reply ended.");
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		// A read may return fewer bytes than asked, so the loop repeats until all n bytes have
		// arrived.
		for (int off = 0, r; off < n; off += r) {
			if ((r = in.read(b, off, n - off)) < 0) {
				throw new EOFException("The connection was closed before the reply ended.");
			}
		}
		return b;
	}

	/**
	 * The Basic credentials for the scheme (empty or BASIC), null for NONE or no user.
	 */
	private static String basic(String scheme, String user, String password, String option) throws ConnectorException {
		// The user check comes first, so an unsupported scheme is rejected only when a user is
		// given.
		if (StringUtils.isNullOrEmpty(user) || "NONE".equalsIgnoreCase(scheme)) {
			return null;
		}
		if (!StringUtils.isNullOrEmpty(scheme) && !"BASIC".equalsIgnoreCase(scheme)) {
			throw new ConnectorException("Proxy", option + " " + scheme + " is not supported; use BASIC or NONE.");
		}
		return "Basic " + base64(user + ":" + StringUtils.ifNull(password, ""));
	}

	private static String base64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

}
