/*
 * Inherits all of its state and behaviour from RecordBase without change.
 */
package ObdaRex;

class SimpleRecord extends RecordBase {

}
