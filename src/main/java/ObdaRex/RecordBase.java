package ObdaRex;

/**
 * Base of the record classes.
 */
class RecordBase {

}
