import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * call setVisible(false) on a window when it is clicked in.
 */

public class MouseHider extends MouseAdapter {
    private Window winToClose;

    public MouseHider(Window win) {
	winToClose = win;
    }

    /**
     * Only clicks delivered with the window itself as source hide it; clicks on child components
     * have other sources.
     */
    public void mouseClicked(MouseEvent e) {
	Object o = e.getSource();
	if ( o instanceof Window ) {
	    if ( o == winToClose )
		winToClose.setVisible(false);
	}
    }

}
