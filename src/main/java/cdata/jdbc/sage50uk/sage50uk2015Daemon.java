/*
 * Checks the runtime key with a null key before starting the base daemon. status[0] serves as an
 * output slot: a positive value marks the daemon licensed. Otherwise checkLicense receives the
 * license type derived from the machine key.
 */
package cdata.jdbc.sage50uk;

import ObdaRex.DaemonBase;
import ObdaRex.LicenseInfo;
import ObdaRex.LicenseManager;

public class sage50uk2015Daemon extends DaemonBase {
    @Override
    public void start(String arg) throws Exception {
        int[] status = new int[1];
        LicenseManager.checkRuntimeKey(16, getClass(), (String) null, status);
        String licenseType = LicenseInfo.LIC_TYPE_OF_LICENSE(LicenseManager.GetMachineKey());

        if (status[0] > 0) {
            licensed = true;
        } else {
            checkLicense(licenseType, "CData JDBC Driver For Sage 50 UK 2015");
        }

        super.start(arg);
    }
}
