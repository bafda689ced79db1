/*
 * Opens text, HTML and RTF merges and drives the Find window by its button. Each press is checked
 * by which block becomes current and what its editor selects. A press past the last match raises
 * an end-of-file alert, so that press runs on its own thread while the test answers the alert. An
 * empty search leaves no block current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/**
 * Edit > Find walks the blocks from the current one on.
 */
public class FindTest {

	private static FindWindow find(MainFrame mf, String text) {
		Gui.menu(mf, "Find");
		// Waits until the window is showing before filling in its field.
		FindWindow fw = Gui.waitFor(FindWindow.class);
		Gui.onEdt(() -> ((JTextField) Gui.get(fw, "findTextField")).setText(text));
		return fw;
	}

	private static void foundAt(MainFrame mf, int item, String editor) {
		TokenBlockPanel tb = mf.getCurrentTBPanel();
		// An identity check: the current block must be the first block of the expected item.
		assertSame(Gui.item(mf, item).getFirstTokenBlock(), tb);
		assertEquals("word", ((JTextComponent) Gui.get(tb, editor)).getSelectedText());
	}

	@Test
	public void findSelectsEachMatchInTurnThenReportsTheEnd() throws Exception {
		File d = Gui.dir();
		// Each pair has word in the common items 0 and 2, with one differing line as item 1, which
		// holds no match and is passed over.
		String[][] merges = { { "l.txt", "a word\nx\nb word\n", "r.txt", "a word\ny\nb word\n" },
				{ "l.html", "<p>a word</p>\n<p>x</p>\n<p>b word</p>\n", "r.html", "<p>a word</p>\n<p>y</p>\n<p>b word</p>\n" },
				{ "l.rtf", Gui.RTF + "a word\\par\nx\\par\nb word\\par\n}\n", "r.rtf", Gui.RTF + "a word\\par\ny\\par\nb word\\par\n}\n" } };
		for (String[] m : merges) {
			// Plain-text blocks keep their editor in editableText, and styled formats keep it in
			// editableTextPane.
			String editor = m[0].endsWith(".txt") ? "editableText" : "editableTextPane";
			MainFrame mf = Gui.open(Gui.write(d, m[0], m[1]), Gui.write(d, m[2], m[3]));
			FindWindow fw = find(mf, "word");
			Gui.press(fw, "Find");
			foundAt(mf, 0, editor);
			Gui.press(fw, "Find");
			foundAt(mf, 2, editor);
			// The press blocks in the modal alert, so it runs off the test thread; pressing Ok
			// lets it return, and join then waits for it.
			Thread t = Gui.async(() -> Gui.press(fw, "Find"));
			MRAlert end = Gui.waitFor(MRAlert.class);
			assertEquals("You reached End of File\n", Gui.text(end));
			Gui.press(end, "Ok");
			Gui.join(t);
			Gui.onEdt(() -> fw.setVisible(false));
		}
	}

	@Test
	public void anEmptySearchOnlyBeeps() throws Exception {
		File d = Gui.dir();
		MainFrame mf = Gui.open(Gui.write(d, "l.txt", "a\n"), Gui.write(d, "r.txt", "b\n"));
		FindWindow fw = find(mf, "");
		Gui.press(fw, "Find");
		// Nothing was searched for, so no block became current.
		assertEquals(null, mf.getCurrentTBPanel());
		Gui.onEdt(() -> fw.setVisible(false));
	}
}
