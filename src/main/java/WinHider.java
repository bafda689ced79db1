import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * listens to windowClosing events in order to <b>hide</b> the top-level target
 * window (which must correspond to winToClose) the typical producer of such
 * events is the [X] control button of windows
 * 
 * 
 */
public class WinHider extends WindowAdapter {
	private Window winToClose;

	/**
	 * constructor
	 * 
	 * @param winToCloseP
	 */
	public WinHider(Window winToCloseP) {
		winToClose = winToCloseP;
	}

	/**
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
		Object windObj = e.getSource();
		// A NewMergeDialog is hidden and the main frames checked even when it is not winToClose.
		if (windObj instanceof NewMergeDialog) {
			((NewMergeDialog) windObj).setVisible(false);
	    MergeRight.checkOpenMainFrames()   ;
		}
		if (windObj instanceof Window) {
			if (windObj == winToClose) {
				// Hidden but not disposed, so the same window can be shown again with its state
				// intact.
				winToClose.setVisible(false);
			}
		}
	}
}
