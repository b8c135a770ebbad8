package ObdaRex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * What an operation called by a script works with: its inputs and the script's items, the
 * statement's sections, the columns of any table, the service (submit) and the output (pushRow).
 */
public class ExecutionContext {

	private ScriptRunner runner;
	private ScriptElement call;
	/**
	 * The row submit last handed to the operation; pushRow outputs it, and it is null before any
	 * submit.
	 */
	private PropertyBag currentRow;

	ExecutionContext(ScriptRunner runner, ScriptElement call) {
		this.runner = runner;
		this.call = call;
	}

	public InternalConnection getConnection() {
		return runner.connection;
	}

	public PropertyBag newPropertyBag() {
		return new PropertyBag();
	}

	/**
	 * The call's inputs: the statement's values and the script's items.
	 */
	public PropertyBag getInputs() {
		return runner.getItem(null);
	}

	public String getProperty(String name) {
		return getInputs().get(name);
	}

	/**
	 * "language.service" gives the statement's sections; other names give null.
	 */
	public Object getService(String name) {
		// A new LanguageService over the runner's sections on every call.
		return "language.service".equals(name) ? new LanguageService(runner.sections) : null;
	}

	/**
	 * One description per column of the table named by query:table.
	 */
	public PropertyBag[] executeQuery(QueryRequest request, PropertyBag query) throws ConnectorException {
		// The request argument is not read; query:table alone picks the table.
		Vector<ColumnInfo> columns = ScriptRunner.load(getConnection(), query.get("query:table")).getColumns();
		PropertyBag[] result = new PropertyBag[columns.size()];
		for (int i = 0; i < result.length; i++) {
			// The columns' own bags are returned, not copies.
			result[i] = columns.get(i).attributes;
		}
		return result;
	}

	/**
	 * Sends the request to the service, reads the reply with the handler and hands each row to the
	 * operation.
	 */
	public void submit(ResponseRowHandler handler, PropertyBag request, ResponseRowHandler op) throws ConnectorException {
		Vector<PropertyBag> rows;
		if (handler instanceof XmlResponseHandler) {
			XmlResponseHandler xml = (XmlResponseHandler) handler;
			// XML replies get a request body built from the request; JSON replies are requested
			// with no body.
			rows = xml.read(send(request, xml.buildRequest(request)), request);
		} else {
			rows = ((JsonResponseHandler) handler).read(send(request, null), request);
		}
		for (PropertyBag row : rows) {
			// Set before each row, so a pushRow from processResponse outputs that row.
			currentRow = row;
			op.processResponse(row);
		}
	}

	/**
	 * Outputs the row being processed: the call's body runs with it as the call's out item.
	 */
	public void pushRow() throws ConnectorException {
		runner.setItem(call.getAttribute("out"), currentRow);
		runner.execute(call);
	}

	private String send(PropertyBag request, String body) throws ConnectorException {
		String operation = StringUtils.ifNull(request.get("Operation"), "");
		// Any other Operation, an empty one included, is sent as GET.
		String method = operation.equals("INSERT") ? "POST" : operation.equals("UPDATE") ? "PUT" : operation.equals("DELETE") ? "DELETE" : "GET";
		String url = request.get("URL");
		if (StringUtils.isNullOrEmpty(url)) {
			throw new ConnectorException("HTTP", "URL must be set.");
		}
		getConnection().log(method + " " + url, 3);
		// The entry is looked up from the method, URL and body.
		File entry = CacheStream.entryFor(StringUtils.ifNull(request.get("CacheLocation"), ""), method, url, body);
		// Offline, the reply comes only from the cache and the server is never called; a missing
		// entry is an error.
		if (StringUtils.toBoolean(request.get("Offline"), false)) {
			try {
				return readAll(new FileInputStream(entry), null);
			} catch (IOException e) {
				throw new ConnectorException("Cache", "Offline: no cached reply for " + method + " " + url + ".");
			}
		}
		int timeout = StringUtils.toInt(request.get("Timeout"), 60);
		try {
			if (body != null) {
				getConnection().log(body, 5);
			}
			HttpTransport http = HttpTransport.send(getConnection(), request, method, url, body == null ? "application/json" : "application/atom+xml",
					"application/atom+xml", body == null ? null : body.getBytes(StandardCharsets.UTF_8));
			int code = http.code;
			CacheStream cache = null;
			// Only replies below 400 with AutoCache set are cached; a cache entry that cannot be
			// opened is logged and the reply still read.
			if (code < 400 && StringUtils.toBoolean(request.get("AutoCache"), false)) {
				try {
					cache = new CacheStream(entry);
				} catch (IOException e) {
					runner.logger.error("Could not open the cache entry " + entry + ".", e);
				}
			}
			// The body is read before the status check, so an error reply's text goes into the
			// message.
			String reply = readAll(new ByteArrayInputStream(http.body), cache);
			if (code >= 400) {
				throw new ConnectorException("HTTP", "HTTP " + code + " " + http.reason + (reply.length() > 0 ? ": " + reply.trim() : ""));
			}
			return reply;
		} catch (SocketTimeoutException e) {
			throw new ConnectorException("HTTP", "Timeout: the server did not answer within " + timeout + " seconds.");
		} catch (IOException e) {
			throw new ConnectorException("HTTP", StringUtils.getMessage(e));
		}
	}

	/**
	 * Reads the stream to its end, teeing it into the cache entry when one is given.
	 */
	private String readAll(InputStream in, CacheStream cache) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CacheOutputStream out = new CacheOutputStream(bytes, cache, runner);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			// Each chunk is copied to an array of exactly n bytes before it is written.
			out.write(Arrays.copyOf(buffer, n));
		}
		in.close();
		out.close();
		// The reply is decoded as UTF-8 whatever charset the server names.
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

}
