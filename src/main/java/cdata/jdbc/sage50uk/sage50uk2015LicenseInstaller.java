package cdata.jdbc.sage50uk;

import ObdaRex.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Asks for the licensee's name, e-mail and licence key and hands them to the licence service.
 */
public class sage50uk2015LicenseInstaller {
    private BufferedReader reader;

    public void setResponseReader(Reader reader) {
        this.reader = new BufferedReader(reader);
    }

    /**
     * setResponseReader must be called first. The answers are asked in this order, and whatever
     * the licence service returns is printed.
     */
    public void install() throws IOException {
        String name = ask("Name: ");
        String email = ask("E-mail: ");
        String key = ask("Licence key: ");
        System.out.println(LicenseManager.install(name, email, key));
    }

    /**
     * Asks until the answer is not empty; the end of input is an error.
     */
    private String ask(String prompt) throws IOException {
        while (true) {
            System.out.print(prompt);
            // print adds no newline, so the flush makes the prompt show before readLine blocks.
            System.out.flush();
            String answer = reader.readLine();
            if (answer == null) {
                throw new IOException("No answer was given.");
            }
            if (answer.trim().length() > 0) {
                return answer.trim();
            }
        }
    }
}
