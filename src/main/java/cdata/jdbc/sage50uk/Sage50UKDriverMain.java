/*
 * Command-line entry point that parses the arguments once and performs one action per run. It
 * prints the node id, prints the build banner, runs the interactive license installer reading from
 * standard input, or else starts the daemon through CommandLineTool.run. The options are checked
 * in that order, so when several are given only the first match takes effect. Any exception prints
 * its message and exits with status -1.
 */
package cdata.jdbc.sage50uk;

import ObdaRex.CommandLine;
import ObdaRex.CommandLineTool;
import ObdaRex.LicenseManager;

import java.io.InputStreamReader;

public class Sage50UKDriverMain {
    public static void main(String[] args) {
        try {
            CommandLine cmd = CommandLineTool.parse(args);
            if (cmd.hasOption(CommandLineTool.NODE_ID)) {
                System.out.println(LicenseManager.LIC_GETNODEID());
                return;
            }
            if (cmd.hasOption(CommandLineTool.VERSION)) {
                System.out.println("\r\nCData JDBC Driver for Sage 50 UK 2015 (Build: 15.0.5816.0)\r\nCopyright (c) 2015 CData Software, Inc. - All rights reserved.");
                return;
            }
            if (cmd.hasOption(CommandLineTool.INSTALL_LICENSE)) {
                sage50uk2015LicenseInstaller licenser = new sage50uk2015LicenseInstaller();
                licenser.setResponseReader(new InputStreamReader(System.in));
                licenser.install();
                return;
            }
            CommandLineTool.run(new sage50uk2015Daemon(), cmd, "CData JDBC Driver For Sage 50 UK 2015");
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            System.exit(-1);
        }
    }
}
