package ObdaRex;

/**
 * A column named in a statement.
 */
public class QueryProperty {

	public String name;

	public QueryProperty(String name) {
		this.name = name;
	}

}
