package ObdaRex;

/**
 * Takes the rows read from a reply.
 */
public interface ResponseHandler2 {

	void processResponse(PropertyBag row) throws ConnectorException;

}
