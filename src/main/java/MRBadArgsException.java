/** 
 * A MRBadArgsException is thrown when the user enters an
 * invalid combination of command line arguments.
 */

public class MRBadArgsException extends Exception {
	/**
	 * @param msg The message to display.
	 */
	public MRBadArgsException(String msg) {
		// The message is kept as the exception detail message.
		super(msg);
	}
}
