import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * listens to windowClosing events in order to <b>dispose</b> the top-level
 * target window (which must correspond to winToClose) the typical producer of
 * such events is the [X] control button of windows
 * 
 * 
 */
public class WinDisposer extends WindowAdapter {
	private Window winToClose; // may be Frame/Dialog types...

	/**
	 * constructor
	 * 
	 * @param winToCloseP
	 */
	public WinDisposer(Window winToCloseP) {
		winToClose = winToCloseP;
	}

	/**
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
		// Only closing events from the window given at construction act here; other windows
		// sharing this listener are ignored.
		Object windObj = e.getSource();
		if (windObj instanceof Window) {
			if (windObj == winToClose) {
				winToClose.setVisible(false);
				// After dispose the window cannot be shown again without rebuilding its peer,
				// unlike WinHider, which only hides.
				winToClose.dispose(); // destroy native resources
																// (peers, listeners)
			}
		}
	}
}
