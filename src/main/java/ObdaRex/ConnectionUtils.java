package ObdaRex;

/**
 * Carries the connection's options into an operation's request.
 */
public class ConnectionUtils {

	private static final String[] COMMON_ARGUMENTS = {"URL", "User", "Password", "AuthScheme", "PageSize", "Timeout",
		"ProxyServer", "ProxyPort", "ProxyUser", "ProxyPassword", "ProxyAuthScheme", "ProxyAutoDetect",
		"FirewallType", "FirewallServer", "FirewallPort", "FirewallUser", "FirewallPassword", "SSLCert",
		"AutoCache", "CacheLocation", "Offline"};

	/**
	 * Sets each connection option the request does not set already.
	 */
	public static void parseCommonArguments(ExecutionContext ctx, PropertyBag request) {
		InternalConnection conn = ctx.getConnection();
		for (int i = 0; i < COMMON_ARGUMENTS.length; i++) {
			// A value the request already has wins over the connection's.
			if (StringUtils.isNullOrEmpty(request.get(COMMON_ARGUMENTS[i]))) {
				// Options the connection lacks are set to an empty string, so later lookups get a
				// string rather than null.
				request.set(COMMON_ARGUMENTS[i], StringUtils.ifNull(conn.getProperty(COMMON_ARGUMENTS[i]), ""));
			}
		}
	}

	/**
	 * Names the connection the context runs on.
	 */
	public static String getConnectionObject(ExecutionContext ctx) {
		return ctx.getConnection().toString();
	}

}
