package cdata.jdbc.sage50uk;

import static org.junit.Assert.*;

import ObdaRex.LicenseManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Runs the main class in a new JVM, as a user would.
 */
public class CommandLineTest {

    private int exitCode;

    private String run(String input, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", "target/classes", "cdata.jdbc.sage50uk.Sage50UKDriverMain"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        OutputStream stdin = p.getOutputStream();
        stdin.write(input.getBytes("UTF-8"));
        stdin.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdout = p.getInputStream();
        for (int b; (b = stdout.read()) >= 0; ) {
            out.write(b);
        }
        exitCode = p.waitFor();
        return out.toString("UTF-8");
    }

    @Test
    public void versionAndNodeId() throws Exception {
        assertTrue(run("", "--version").contains("Sage 50 UK 2015 (Build: 15.0.5816.0)"));
        assertEquals(0, exitCode);
        String id = run("", "--nodeid").trim();
        assertEquals(LicenseManager.LIC_GETNODEID(), id);
        assertEquals(id, run("", "-n").trim());
    }

    @Test
    public void licenceInstallAsksAgainForAnEmptyAnswerAndIsRefused() throws Exception {
        String out = run("Ann Smith\n\nann@example.com\nKEY-123\n", "--license");
        assertEquals("Name: E-mail: E-mail: Licence key: ", out.substring(0, out.indexOf("Licence key: ") + 13));
        assertTrue(out, out.contains("refused"));
    }

    @Test
    public void unknownOptionAndUnlicensedDaemonFail() throws Exception {
        assertEquals("Error: Unrecognized option: --bogus.", run("", "--bogus").trim());
        assertTrue(exitCode != 0);
        String out = run("", "URL=http://localhost:1/sdata/accounts50/GCRM/-/;User=manager");
        assertTrue(out, out.startsWith("Error: No licence"));
        assertTrue(exitCode != 0);
    }
}
