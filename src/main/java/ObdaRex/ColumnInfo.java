package ObdaRex;

/**
 * Describes a table column: ColumnName, DataType, IsKey, IsReadOnly, Required, Description and
 * the script's other:* attributes.
 */
public class ColumnInfo {

	/**
	 * executeQuery hands out this same bag, so changes made through it show here.
	 */
	PropertyBag attributes;

	public ColumnInfo(PropertyBag attributes) {
		this.attributes = attributes;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

}
