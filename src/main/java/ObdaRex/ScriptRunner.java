/*
 * Loads a table script, parses it as XML into ScriptElement trees and interprets it. The
 * constructor reads the rsb:info columns once; run then executes the root's children for the
 * requested method, running again while the last pushed row carries rows@next. Items live in the
 * inherited ScriptContext: the default item is replaced each pass, while named items persist
 * between passes.
 */
package ObdaRex;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Runs a table script: its rsb:info columns, the top-level rsb:set items, the rsb:script of the
 * method, rsb:call operations and the rows they rsb:push. A pushed row holding rows@next makes the
 * script run again with that input.
 */
class ScriptRunner extends ScriptContext {

	/**
	 * Maps an rsb:call op name, matched case-sensitively, to the class instantiated through its
	 * no-argument constructor on each call.
	 */
	private static Hashtable<String, Class> operations = new Hashtable<String, Class>();

	static {
		operations.put("sage50ukadoSage50UK", SageOperation.class);
		operations.put("sage50ukadoTestConnection", TestConnectionOperation.class);
	}

	InternalConnection connection;
	Hashtable<String, PropertyBag> sections = new Hashtable<String, PropertyBag>();
	private String title;
	private ScriptElement root;
	private Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
	/**
	 * Rows pushed during the current pass; run replaces it before each pass.
	 */
	private Vector<PropertyBag> output;
	private String method;

	/**
	 * Loads the table's script from the Location folder when it is set (the file name's case is
	 * ignored), otherwise from RsdScriptCatalog.
	 */
	static ScriptRunner load(InternalConnection conn, String table) throws ConnectorException {
		String fileName = table + ".rsd";
		String text = null;
		String location = conn.getProperty("Location");
		// When Location is set the catalog is not consulted; a missing folder makes listFiles
		// return null and so ends in the table-not-found error.
		if (!StringUtils.isNullOrEmpty(location)) {
			File[] files = new File(location).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				// Matching ignores case, e.g. "Customers.rsd" finds customers.RSD; the loop does
				// not stop, so if several names match, the last one read is used.
				if (files[i].getName().equalsIgnoreCase(fileName)) {
					try {
						text = new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8);
					} catch (Exception e) {
						throw new ConnectorException("Script", "Could not read " + files[i] + ": " + StringUtils.getMessage(e));
					}
				}
			}
		} else {
			text = RsdScriptCatalog.getDefault().getScript(fileName);
		}
		if (text == null) {
			throw new ConnectorException("Table", "The table '" + table + "' does not exist.");
		}
		return new ScriptRunner(conn, fileName, text);
	}

	ScriptRunner(InternalConnection conn, String fileName, String text) throws ConnectorException {
		super(new ScriptLogger(conn));
		connection = conn;
		try {
			// The default factory is not namespace-aware, so tag names keep their prefix and are
			// compared as "rsb:info", "rsb:script" and so on.
			root = new ScriptElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(text))).getDocumentElement(), fileName);
		} catch (Exception e) {
			throw new ConnectorException("Script", "Could not parse " + fileName + ": " + StringUtils.getMessage(e));
		}
		// Only direct children of the root are searched; several rsb:info elements add all their
		// columns and the last one sets title.
		for (ScriptElement info : root.children) {
			if (info.name.equals("rsb:info")) {
				title = info.getAttribute("title");
				for (ScriptElement attr : info.children) {
					if (attr.name.equals("attr")) {
						columns.add(describe(attr));
					}
				}
			}
		}
	}

	private static ColumnInfo describe(ScriptElement attr) {
		PropertyBag pb = new PropertyBag();
		pb.set("ColumnName", attr.getAttribute("name"));
		pb.set("DataType", StringUtils.valueOrDefault(attr.getAttribute("xs:type"), "string"));
		pb.set("IsKey", StringUtils.valueOrDefault(attr.getAttribute("key"), "false"));
		pb.set("IsReadOnly", StringUtils.valueOrDefault(attr.getAttribute("readonly"), "false"));
		pb.set("Required", StringUtils.valueOrDefault(attr.getAttribute("required"), "false"));
		pb.set("Description", StringUtils.ifNull(attr.getAttribute("desc"), ""));
		for (ScriptAttribute a : attr.attributes) {
			if (a.getName().startsWith("other:")) {
				pb.set(a.getName(), a.getValue());
			}
		}
		return new ColumnInfo(pb);
	}

	String getTitle() {
		return title;
	}

	Vector<ColumnInfo> getColumns() {
		return columns;
	}

	/**
	 * True when the script has an rsb:script for the method.
	 */
	boolean hasMethod(String name) {
		for (ScriptElement e : root.children) {
			// A script without a method attribute never matches, since equalsIgnoreCase(null) is
			// false.
			if (e.name.equals("rsb:script") && name.equalsIgnoreCase(e.getAttribute("method"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs the script for the method with the inputs, again for each rows@next, and gives the
	 * pushed rows.
	 */
	Vector<PropertyBag> run(String method, PropertyBag inputs) throws ConnectorException {
		this.method = method;
		Vector<PropertyBag> rows = new Vector<PropertyBag>();
		String next = null;
		do {
			PropertyBag item = new PropertyBag();
			// Each pass starts from a fresh copy of the inputs; set without '#' then replaces any
			// rows@next the inputs held.
			item.addAll(inputs);
			if (next != null) {
				item.set("rows@next", next);
			}
			setItem(null, item);
			output = new Vector<PropertyBag>();
			execute(root);
			rows.addAll(output);
			// Only the last row pushed in a pass decides; no rows, or an empty or missing
			// rows@next, ends the loop.
			next = output.isEmpty() ? null : output.lastElement().get("rows@next");
		} while (!StringUtils.isNullOrEmpty(next));
		return rows;
	}

	/**
	 * Executes the element's children in order.
	 */
	void execute(ScriptElement parent) throws ConnectorException {
		for (ScriptElement e : parent.children) {
			// prepare clears the location before each child so errors report the element being
			// run.
			prepare();
			setLocation(e.location);
			if (e.name.equals("rsb:set")) {
				SetOperation.execute(new SetOperation(e.getAttribute("item"), e.getAttribute("attr"), e.getAttribute("value"), null, e), this);
			} else if (e.name.equals("rsb:setm")) {
				new SetCodeTag(e).execute(this);
			} else if (e.name.equals("rsb:script")) {
				// Nested rsb:script blocks run only for the current method, recursing with the
				// same output and items.
				if (method.equalsIgnoreCase(e.getAttribute("method"))) {
					execute(e);
				}
			} else if (e.name.equals("rsb:call")) {
				call(e);
			} else if (e.name.equals("rsb:push")) {
				PropertyBag row = new PropertyBag();
				// The pushed row is a copy, so later sets on the item leave pushed rows unchanged;
				// without an item attribute the default item is pushed.
				row.addAll(getItem(e.getAttribute("item")));
				output.add(row);
			} else if (!e.name.equals("rsb:info")) {
				throw new TagException(e.name, "Unknown keyword.", e);
			}
		}
	}

	private void call(ScriptElement e) throws ConnectorException {
		Class c = operations.get(StringUtils.ifNull(e.getAttribute("op"), ""));
		if (c == null) {
			throw new TagException("rsb:call", "Unknown operation: " + e.getAttribute("op") + ".", e);
		}
		OperationInfo op;
		try {
			// A new operation object per call, then given an ExecutionContext over this runner and
			// the call element.
			op = (OperationInfo) c.getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			throw new TagException("rsb:call", StringUtils.getMessage(ex), e);
		}
		op.execute(new ExecutionContext(this, e));
	}

}
