// STAND-IN: this file replaces the maker's licence service, which is not part of this project.
// It holds no licence and always refuses: no key opens the driver. Replace it with the real
// service to license the driver.
package ObdaRex;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in licence service: every runtime key and every licence key is refused.
 */
public class LicenseManager {

	private LicenseManager() {
	}

	/**
	 * Throws the refusal for a key (even ""); for a null key (the daemon's call) leaves status[0]
	 * at 0, meaning "not licensed", and returns.
	 */
	public static void checkRuntimeKey(int product, Class cls, String key, int[] status) throws SQLException {
		if (key != null) {
			throw new SQLException("No licence for product " + product + " (" + cls.getName()
					+ ") is installed on this machine: the licence service here is a stand-in that refuses every key.");
		}
	}

	/**
	 * The installed machine key: none.
	 */
	public static String checkMachineKey(int product, Class cls, int[] status) {
		return null;
	}

	public static String GetMachineKey() {
		return "";
	}

	/**
	 * The installer's call: refuses every key and gives the refusal text.
	 */
	public static String install(String name, String email, String key) {
		return "The licence key was refused: the licence service here is a stand-in that accepts no key.";
	}

	/**
	 * This machine's node id: its host name and hardware addresses, hashed to a short text.
	 */
	public static String LIC_GETNODEID() {
		Vector<String> parts = new Vector<String>();
		try {
			for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements(); ) {
				byte[] mac = e.nextElement().getHardwareAddress();
				if (mac != null && mac.length > 0) {
					parts.add(hex(mac));
				}
			}
		} catch (Exception e) {
		}
		Collections.sort(parts);
		String host = "";
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
		}
		parts.add(0, host);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.join("|", parts).getBytes("UTF-8"));
			String h = hex(digest);
			return h.substring(0, 4) + "-" + h.substring(4, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			sb.append(String.format("%02X", b[i] & 0xff));
		}
		return sb.toString();
	}

}
