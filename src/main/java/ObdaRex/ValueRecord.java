/*
 * Holds a named value with its type information and an optional flag.
 */
package ObdaRex;

class ValueRecord
{
	/**
	 * The fields default to empty strings, no type information and not optional.
	 */
	String  name = "";
	String  value = "";
	ValueType typeInfo = null;
	boolean optional = false;
}
