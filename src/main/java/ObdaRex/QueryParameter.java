package ObdaRex;

/**
 * A value bound to the parameter marker with the given 0-based index.
 */
public class QueryParameter {

	public int index;
	public Object value;

	public QueryParameter(int index, Object value) {
		this.index = index;
		this.value = value;
	}

}
