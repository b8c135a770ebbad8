// STAND-IN: this file replaces part of the maker's licence service, which is not part of this
// project. No licence is installed, so no key has a licence type.
package ObdaRex;

/**
 * Stand-in licence details.
 */
public class LicenseInfo {

	private LicenseInfo() {
	}

	/**
	 * The type of licence a machine key grants: "" (none).
	 */
	public static String LIC_TYPE_OF_LICENSE(String machineKey) {
		return "";
	}

}
