package ObdaRex;

/**
 * The type of a ValueRecord's value.
 */
class ValueType {

}
