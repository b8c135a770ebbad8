/*
 * Registers a java.sql.Driver that accepts three URL prefixes and builds an InternalConnection
 * from caller Properties plus key=value pairs after the prefix, then opens it and returns the
 * wrapped Connection. Loading the class sets the localization language and registers one instance
 * with DriverManager. connect and getPropertyInfo share the same steps: strip the matched prefix
 * and one following character, normalise Properties keys by removing spaces and lowercasing, and
 * give each of the 35 known settings a default when absent. In both, a value from the URL takes
 * priority over one from Properties, which takes priority over the default.
 */
package cdata.jdbc.sage50uk;

import ObdaRex.ConnectionStringParser;
import ObdaRex.DriverException;
import ObdaRex.InternalConnection;
import ObdaRex.JdbcObjectFactory;
import ObdaRex.LicenseManager;
import ObdaRex.Localization;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class Sage50UKDriver implements Driver {
    static {
        // This static block runs on first load of the class, before the registration block below,
        // since static initializers run in textual order.
        Localization.setLanguage("en");
    }

    /**
     * The three prefixes are compared against a lowercased URL, so they must stay lowercase to
     * match anything.
     */
    private static final String rssbusUrlPrefix = "jdbc:rssbus:sage50uk";
    private static final String cdataUrlPrefix = "jdbc:cdata:sage50uk";
    private static final String sage50ukUrlPrefix = "jdbc:sage50uk";

    static {
        // Any registration exception is swallowed, so class loading never fails here; the driver
        // is then simply not known to DriverManager.
        try {
            DriverManager.registerDriver(new Sage50UKDriver());
        } catch (Exception e) {
        }
    }

    /**
     * Returns the key from LicenseManager.checkMachineKey, or the empty string when that call
     * throws or returns null, so callers never receive null. The throwaway instance only supplies
     * the Class object, the same one as Sage50UKDriver.class.
     */
    public static String getRTK() {
        String rtk = null;
        try {
            int[] status = new int[1];
            rtk = LicenseManager.checkMachineKey(16, new Sage50UKDriver().getClass(), status);
        } catch (Exception e) {
        }
        if (rtk == null) {
            rtk = "";
        }
        return rtk;
    }

    public boolean acceptsURL(String url) throws SQLException {
        String lcaseUrl = url.toLowerCase();
        return (url != null && (lcaseUrl.startsWith(rssbusUrlPrefix) || lcaseUrl.startsWith(cdataUrlPrefix) || (lcaseUrl.startsWith(sage50ukUrlPrefix) && !lcaseUrl.startsWith(sage50ukUrlPrefix + ":\\") && !lcaseUrl.startsWith(sage50ukUrlPrefix + "://"))));
    }

    public Connection connect(String url) throws SQLException {
        // Delegates with an empty Properties, so every setting comes from the URL or from the
        // defaults in connect.
        return connect(url, new Properties());
    }

    public Connection connect(String url, java.util.Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            // Returning null for an unrecognised URL follows the Driver contract and lets
            // DriverManager try other registered drivers.
            return null;
        }
        String urlsubset = "";
        // substring skips the prefix plus one separator character, so "jdbc:cdata:sage50uk:User=a"
        // leaves "User=a". A URL equal to a prefix leaves urlsubset empty. The rssbus and cdata
        // URLs do not start with the bare prefix, so branch order does not change which prefix
        // matches.
        if (url.toLowerCase().startsWith(rssbusUrlPrefix) && url.length() > rssbusUrlPrefix.length()) {
            urlsubset = url.substring(rssbusUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(sage50ukUrlPrefix) && url.length() > sage50ukUrlPrefix.length()) {
            urlsubset = url.substring(sage50ukUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(cdataUrlPrefix) && url.length() > cdataUrlPrefix.length()) {
            urlsubset = url.substring(cdataUrlPrefix.length() + 1);
        }

        InternalConnection internalConn = null;
        try {
            internalConn = new InternalConnection("JDBC Driver"); //$NON-NLS-1$
        } catch (Exception e) {
            // A construction failure is rethrown as DriverException carrying the original message.
            throw new DriverException(e.getMessage());
        }
        Properties localProps = new Properties();
        // info must be non-null and every key must be a String, because the keys are cast before
        // normalising.
        Iterator iterator = info.keySet().iterator();
        while (iterator.hasNext()) {
            Object propKey = iterator.next();
            // Removing spaces and lowercasing maps "Page Size" and "PAGESIZE" both to "pagesize";
            // if two keys normalise to the same name, the one the iteration visits last wins. A
            // non-String value makes Properties.getProperty below fall back to the default.
            localProps.put(((String) propKey).replace(" ", "").toLowerCase(), info.get(propKey));
        }
        try {
            // The full URL, prefix included, is stored here; the separate "URL" setting below
            // comes only from info or its default.
            internalConn.url = url;
            // Every known setting is written once from info or its default before the URL pairs
            // are applied, so all 35 are present. These defaults must stay in step with the ones
            // in getPropertyInfo.
            internalConn.setProperty("AuthScheme", localProps.getProperty("authscheme", "BASIC")); //$NON-NLS-2$
            internalConn.setProperty("AutoCache", localProps.getProperty("autocache", "false")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("CacheConnection", localProps.getProperty("cacheconnection", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("CacheDriver", localProps.getProperty("cachedriver", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("CacheLocation", localProps.getProperty("cachelocation", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("CacheMetadata", localProps.getProperty("cachemetadata", "false")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("FirewallPassword", localProps.getProperty("firewallpassword", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("FirewallPort", localProps.getProperty("firewallport", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("FirewallServer", localProps.getProperty("firewallserver", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("FirewallType", localProps.getProperty("firewalltype", "NONE")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("FirewallUser", localProps.getProperty("firewalluser", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Location", localProps.getProperty("location", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Logfile", localProps.getProperty("logfile", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("MaxLogFileSize", localProps.getProperty("maxlogfilesize", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Offline", localProps.getProperty("offline", "false")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Other", localProps.getProperty("other", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("PageSize", localProps.getProperty("pagesize", "1000")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Password", localProps.getProperty("password", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyAuthScheme", localProps.getProperty("proxyauthscheme", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyAutoDetect", localProps.getProperty("proxyautodetect", "True")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyPassword", localProps.getProperty("proxypassword", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyPort", localProps.getProperty("proxyport", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyServer", localProps.getProperty("proxyserver", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxySSLType", localProps.getProperty("proxyssltype", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("ProxyUser", localProps.getProperty("proxyuser", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("PseudoColumns", localProps.getProperty("pseudocolumns", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("QueryCache", localProps.getProperty("querycache", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Readonly", localProps.getProperty("readonly", "false")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("RTK", localProps.getProperty("rtk", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("SSLCert", localProps.getProperty("sslcert", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Tables", localProps.getProperty("tables", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Timeout", localProps.getProperty("timeout", "60")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("URL", localProps.getProperty("url", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("User", localProps.getProperty("user", "")); //$NON-NLS-2$ //$NON-NLS-3$
            internalConn.setProperty("Verbosity", localProps.getProperty("verbosity", "1")); //$NON-NLS-2$ //$NON-NLS-3$
            // URL pairs are applied after the defaults, so a URL value replaces the one from info.
            // For example "Timeout=30" in the URL replaces the default "60". URL names only have
            // spaces removed and keep their case, unlike the canonical names used above.
            Hashtable properties = ConnectionStringParser.parse(urlsubset);
            for (Enumeration propertyNames = properties.keys(); propertyNames.hasMoreElements(); ) {
                Object propertyName = propertyNames.nextElement();
                // Values are trimmed, so "PageSize= 500 " sets "500".
                String value = ((String) properties.get(propertyName)).trim();
                internalConn.setProperty(((String) propertyName).replace(" ", ""), value);
            }
            // open runs only after every setting is in place. Any failure from opening or wrapping
            // is rethrown as DriverException carrying its message.
            internalConn.open();
            return JdbcObjectFactory.createConnection(internalConn);
        } catch (Exception e) {
            throw new DriverException(e.getMessage());
        }

    }

    /**
     * Returns 0 independently of the driver version reported by the metadata class.
     */
    public int getMajorVersion() {
        return 0;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        // false means the driver makes no claim of full JDBC compliance.
        return false;
    }

    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Always throws, so callers asking for a parent logger must handle
        // SQLFeatureNotSupportedException.
        throw new SQLFeatureNotSupportedException("getParentLogger is not supported.");
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties propertiesIn) throws SQLException {
        // A null Properties argument is treated as empty; keys are normalised as connect does.
        Properties info = new Properties();
        if (propertiesIn != null) {
            for (Iterator it = propertiesIn.keySet().iterator(); it.hasNext(); ) {
                Object propKey = it.next();
                info.put(((String) propKey).replace(" ", "").toLowerCase(), propertiesIn.get(propKey));
            }
        }
        // The URL remainder is extracted exactly as in connect. url must be non-null because
        // toLowerCase runs before any null test.
        String urlsubset = "";
        if (url.toLowerCase().startsWith(rssbusUrlPrefix) && url.length()
                > rssbusUrlPrefix.length()) {
            urlsubset = url.substring(rssbusUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(sage50ukUrlPrefix) && url.length()
                > sage50ukUrlPrefix.length()) {
            urlsubset = url.substring(sage50ukUrlPrefix.length() + 1);
        } else if (url.toLowerCase().startsWith(cdataUrlPrefix) && url.length()
                > cdataUrlPrefix.length()) {
            urlsubset = url.substring(cdataUrlPrefix.length() + 1);
        }
        Hashtable table = new Hashtable();
        // This test is case-sensitive, unlike the prefix matching above. "JDBC:SAGE50UK:Timeout=5"
        // therefore yields a urlsubset but no parsed pairs, and every setting falls back to info
        // or its default. If no prefix matches, table stays empty.
        if (url != null && (url.startsWith(sage50ukUrlPrefix) || url.startsWith(rssbusUrlPrefix) || url.startsWith(cdataUrlPrefix))) {
            try {
                table = ConnectionStringParser.parse(urlsubset);
            } catch (Exception e) {
                // A parse failure is rethrown as DriverException carrying the parser's message.
                throw new DriverException(e.getMessage());
            }
        }
        Hashtable localProps = new Hashtable();
        Enumeration keys = table.keys();
        while (keys.hasMoreElements()) {
            Object propKey = keys.nextElement();
            // Values are trimmed as in connect.
            String value = ((String) table.get(propKey)).trim();
            // URL keys are lowercased like the names looked up below.
            localProps.put(((String) propKey).replace(" ", "").toLowerCase(), value);
        }
        // name holds each canonical setting name in turn, but only its lowercased form is used as
        // a key, so its casing has no effect on the result.
        String name = "";

        name = "AuthScheme";
        // The lookup uses the normalised info built at the top, so callers may pass "Auth Scheme"
        // or "AUTHSCHEME" and still be found.
        String authschemeV = info.getProperty("authscheme", "BASIC");
        // Each block gives priority to the URL value and falls back to info, then to the default,
        // the same order as connect.
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), authschemeV);
        }
        name = "AutoCache";
        String autocacheV = info.getProperty("autocache", "false");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), autocacheV);
        }
        name = "CacheConnection";
        String cacheconnectionV = info.getProperty("cacheconnection", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), cacheconnectionV);
        }
        name = "CacheDriver";
        String cachedriverV = info.getProperty("cachedriver", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), cachedriverV);
        }
        name = "CacheLocation";
        String cachelocationV = info.getProperty("cachelocation", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), cachelocationV);
        }
        name = "CacheMetadata";
        String cachemetadataV = info.getProperty("cachemetadata", "false");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), cachemetadataV);
        }
        name = "FirewallPassword";
        String firewallpasswordV = info.getProperty("firewallpassword", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), firewallpasswordV);
        }
        name = "FirewallPort";
        String firewallportV = info.getProperty("firewallport", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), firewallportV);
        }
        name = "FirewallServer";
        String firewallserverV = info.getProperty("firewallserver", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), firewallserverV);
        }
        name = "FirewallType";
        String firewalltypeV = info.getProperty("firewalltype", "NONE");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), firewalltypeV);
        }
        name = "FirewallUser";
        String firewalluserV = info.getProperty("firewalluser", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), firewalluserV);
        }
        name = "Location";
        String locationV = info.getProperty("location", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), locationV);
        }
        name = "Logfile";
        String logfileV = info.getProperty("logfile", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), logfileV);
        }
        name = "MaxLogFileSize";
        String maxlogfilesizeV = info.getProperty("maxlogfilesize", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), maxlogfilesizeV);
        }
        name = "Offline";
        String offlineV = info.getProperty("offline", "false");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), offlineV);
        }
        name = "Other";
        String otherV = info.getProperty("other", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), otherV);
        }
        name = "PageSize";
        // Worked case: with no URL value and info holding pagesize=500, the entry is "500"; with
        // "PageSize=200" in the URL it is "200" whatever info holds; with neither it is "1000".
        String pagesizeV = info.getProperty("pagesize", "1000");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), pagesizeV);
        }
        name = "Password";
        String passwordV = info.getProperty("password", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), passwordV);
        }
        name = "ProxyAuthScheme";
        String proxyauthschemeV = info.getProperty("proxyauthscheme", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyauthschemeV);
        }
        name = "ProxyAutoDetect";
        String proxyautodetectV = info.getProperty("proxyautodetect", "True");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyautodetectV);
        }
        name = "ProxyPassword";
        String proxypasswordV = info.getProperty("proxypassword", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxypasswordV);
        }
        name = "ProxyPort";
        String proxyportV = info.getProperty("proxyport", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyportV);
        }
        name = "ProxyServer";
        String proxyserverV = info.getProperty("proxyserver", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyserverV);
        }
        name = "ProxySSLType";
        String proxyssltypeV = info.getProperty("proxyssltype", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyssltypeV);
        }
        name = "ProxyUser";
        String proxyuserV = info.getProperty("proxyuser", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), proxyuserV);
        }
        name = "PseudoColumns";
        String pseudocolumnsV = info.getProperty("pseudocolumns", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), pseudocolumnsV);
        }
        name = "QueryCache";
        String querycacheV = info.getProperty("querycache", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), querycacheV);
        }
        name = "Readonly";
        String readonlyV = info.getProperty("readonly", "false");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), readonlyV);
        }
        name = "RTK";
        String rtkV = info.getProperty("rtk", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), rtkV);
        }
        name = "SSLCert";
        String sslcertV = info.getProperty("sslcert", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), sslcertV);
        }
        name = "Tables";
        String tablesV = info.getProperty("tables", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), tablesV);
        }
        name = "Timeout";
        String timeoutV = info.getProperty("timeout", "60");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), timeoutV);
        }
        name = "URL";
        String urlV = info.getProperty("url", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), urlV);
        }
        name = "User";
        String userV = info.getProperty("user", "");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), userV);
        }
        name = "Verbosity";
        String verbosityV = info.getProperty("verbosity", "1");
        if (!localProps.containsKey(name.toLowerCase())) {
            localProps.put(name.toLowerCase(), verbosityV);
        }

        // Keys are lowercased again for sorting.
        List keyList = new ArrayList();
        // The keys include any extra names parsed from the URL as well as the 35 known settings,
        // so the result has at least 35 entries.
        Enumeration e = localProps.keys();
        while (e.hasMoreElements()) {
            String key = ((String) e.nextElement()).toLowerCase();
            keyList.add(key);
        }
        // The sort uses natural String order on lowercase names, so among the known settings
        // "authscheme" comes first and "verbosity" last.
        Collections.sort(keyList);
        List propList = new ArrayList();
        for (int i = 0; i < keyList.size(); i++) {
            String key = (String) keyList.get(i);
            String value = (String) localProps.get(key);
            // After sorting, "user" and "password" get a trailing space, so "user" is returned as
            // "user ". The value was already read with the unmodified key on the line above, so it
            // is unaffected.
            if (key.equalsIgnoreCase("user")) {
                key += " ";
            } else if (key.equalsIgnoreCase("password")) {
                key += " ";
            }
            propList.add(createPropertyInfo(key, value));
        }
        return (DriverPropertyInfo[]) propList.toArray(new DriverPropertyInfo[0]);
    }

    /**
     * Passing null to the constructor and setting value afterwards gives the same entry as passing
     * value directly; required keeps its default false and choices stays null.
     */
    private DriverPropertyInfo createPropertyInfo(String name, String value) {
        // No description is given.
        DriverPropertyInfo dpi = new DriverPropertyInfo(name, null);
        dpi.value = value;
        return dpi;
    }

}
