// Stand-in for fm.Log: hands log lines on to java.util.logging, logger "fm".
package fm;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	private static final Logger _logger = Logger.getLogger("fm");

	public static void debug(String message) {
		_logger.fine(message);
	}

	public static void error(String message, Exception ex) {
		_logger.log(Level.SEVERE, message, ex);
	}
}
