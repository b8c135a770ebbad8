package ObdaRex;

/**
 * Checks that the service answers with the connection's URL and credentials: any error, such as a
 * refused login, fails the call.
 */
public class TestConnectionOperation implements OperationInfo, ResponseRowHandler {

	/**
	 * Returns the info required for the RSB service.
	 */
	public String getOperationInfo()
	{
		StringBuilder sb = new StringBuilder();
		// The info declares no inputs or columns, only the description.
		sb.append("<rsb:info                     desc='Tests the connection to the service.'>");
		sb.append("</rsb:info>");
		return sb.toString();
	}

	/**
	 * Fetches the service's root document.
	 */
	public void execute(ExecutionContext ctx) throws ConnectorException
	{
		PropertyBag reqProps = ctx.newPropertyBag();
		reqProps.addAll(ctx.getInputs());
		ConnectionUtils.parseCommonArguments(ctx, reqProps);
		// Checked only after parseCommonArguments has worked on reqProps, so URL is read from the
		// bag it filled.
		if (StringUtils.isNullOrEmpty(reqProps.get("URL")))
		{
			throw new ConnectorException("AdoTestConnection", "URL must be set.");
		}
		// This object is the row handler, and its empty processResponse discards the reply.
		ctx.submit(new JsonResponseHandler(), reqProps, this);
	}

	/**
	 * The reply's content is not needed: that it came is the test.
	 */
	public void processResponse(PropertyBag row) throws ConnectorException
	{
	}

}
