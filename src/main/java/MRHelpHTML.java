/*
 * Builds a help window that loads a starting page from a local file into a read-only editor pane.
 * Each activated link then loads its page into the same pane. A WinHider handles the window
 * events.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The help window: shows the help page and follows its links; closing it only hides it.
 */
public class MRHelpHTML extends JFrame implements HyperlinkListener {
	JEditorPane helpPane;

	public MRHelpHTML() {
		super("MergeRight Help");
		setIconImage(new ImageIcon(MRConstants.IMG_TINYLOGO).getImage());

		helpPane = new JEditorPane();
		helpPane.setEditable(false);
		try {
			// setPage takes a URL, so the file path is turned into a file: URL first; if the read
			// fails, the pane shows a message rather than staying blank.
			helpPane.setPage(new File(MRConstants.HELP_START_DOC).toURI().toURL());
		} catch (IOException e) {
			helpPane.setText("Could not read " + MRConstants.HELP_START_DOC);
		}
		helpPane.addHyperlinkListener(this);

		getContentPane().add(new JScrollPane(helpPane));
		setSize(MRConstants.HELP_WIDTH, MRConstants.HELP_HEIGHT);
		addWindowListener(new WinHider(this));
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks (ACTIVATED) load a page, not hover enter or exit events, and a link with a
		// null URL is skipped.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
			try {
				helpPane.setPage(e.getURL());
			} catch (IOException e2) {
				// A failed load leaves the current page showing and only prints the error.
				e2.printStackTrace();
			}
		}
	}
}
