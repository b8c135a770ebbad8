package ObdaRex;

/**
 * Sets an attribute of a script item to a value, which may hold [attr], [item.attr] and
 * [value | formatter(args)] expressions.
 */
public class SetOperation {

	private String item;
	private String attr;
	private String value;
	private String namespace;
	private ScriptElement element;

	public SetOperation(String item, String attr, String value, String namespace, ScriptElement element) {
		this.item = item;
		this.attr = attr;
		this.value = value;
		this.namespace = namespace;
		this.element = element;
	}

	/**
	 * A missing or empty attr fails. A namespace makes the name namespace:attr. The value is
	 * evaluated by the context before it is set on the named item.
	 */
	public static void execute(SetOperation op, ScriptContext ctx) throws ConnectorException {
		if (StringUtils.isNullOrEmpty(op.attr)) {
			throw new TagException("rsb:set", "The attribute name is missing.", op.element);
		}
		String name = StringUtils.isNullOrEmpty(op.namespace) ? op.attr : op.namespace + ":" + op.attr;
		ctx.getItem(op.item).set(name, ctx.evaluate(op.value));
	}

}
