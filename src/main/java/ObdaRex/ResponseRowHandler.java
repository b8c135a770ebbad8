package ObdaRex;

/**
 * Takes the rows read from a reply.
 */
public interface ResponseRowHandler {

	/**
	 * JsonResponseHandler calls it once per row, in reply order.
	 */
	void processResponse(PropertyBag row) throws ConnectorException;

}
