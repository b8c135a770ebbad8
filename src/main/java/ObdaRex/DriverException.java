package ObdaRex;

import java.sql.SQLException;

/**
 * SQLException raised by the driver with the message of the failure.
 */
public class DriverException extends SQLException {

	/**
	 * Only the message is set; SQLState stays null and the vendor code 0.
	 */
	public DriverException(String message) {
		super(message);
	}

}
