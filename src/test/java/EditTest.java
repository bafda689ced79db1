/*
 * Drives the Edit menu on the editor of a merge's first block, a common one, by choosing menu
 * items the way a user does. It then checks the editor text, the system clipboard and the saved
 * result file. The edit helper expands the first item and clicks its first block to reach the
 * editor, whose field name differs for plain and styled blocks. The tests cover a plain-text
 * result, a line typed at the end of an RTF block, and undo and redo of cut and paste in text,
 * HTML and RTF.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/**
 * Edit > Cut Text, Copy Text, Paste Text, Undo and Redo in the edited block.
 */
public class EditTest {
	/**
	 * Saved lines end with the platform separator, so the expected results are joined with it
	 * rather than with \n.
	 */
	private static final String EOL = System.getProperty("line.separator");

	/** Opens the merge and edits its first block, a common one. */
	private static JTextComponent edit(MainFrame mf) {
		TokenBlockPanel tb = Gui.item(mf, 0).getFirstTokenBlock();
		Gui.item(mf, 0).setExpanded(true);
		MergeWindowTest.click(tb);
		// Gui.get throws when a field is missing, so this relies on every block class having an
		// editableText field; a null one means the editor is in editableTextPane.
		return (JTextComponent) Gui.get(tb, Gui.get(tb, "editableText") != null ? "editableText" : "editableTextPane");
	}

	private static String text(JTextComponent editor) throws BadLocationException {
		// The whole document's characters, without the markup of a styled block.
		return editor.getDocument().getText(0, editor.getDocument().getLength());
	}

	private static void select(JTextComponent editor, String word) throws BadLocationException {
		// Only the first occurrence is selected, so each word passed in must appear in the text.
		int i = text(editor).indexOf(word);
		// The selection is changed on the event thread, where Swing text components are meant to
		// be changed.
		Gui.onEdt(() -> editor.select(i, i + word.length()));
	}

	private static String clipboard() throws Exception {
		// Menu commands copy through the system clipboard, which is read back here as a string.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void editsOfAPlainTextBlockGoIntoTheResult() throws Exception {
		File d = Gui.dir();
		String out = new File(d, "out.txt").getPath();
		MainFrame mf = Gui.open(Gui.write(d, "l.txt", "alpha beta\ngamma delta\nepsilon zeta\n\nl\n"),
				Gui.write(d, "r.txt", "alpha beta\ngamma delta\nepsilon zeta\n\nr\n"), "-result", out);
		JTextComponent editor = edit(mf);
		select(editor, "delta");
		Gui.menu(mf, "Copy Text");
		assertEquals("delta", clipboard());
		select(editor, "alpha");
		// Paste replaces the selected alpha with the copied delta, so the first line becomes delta
		// beta.
		Gui.menu(mf, "Paste Text");
		select(editor, "zeta");
		Gui.menu(mf, "Cut Text");
		assertEquals("zeta", clipboard());
		Gui.menu(mf, "Undo Cut");
		// Undo reverses only the last edit, the cut: zeta comes back, but the earlier paste stays.
		assertEquals("delta beta\ngamma delta\nepsilon zeta\n", text(editor));
		Gui.menu(mf, "Redo Cut");
		// Picks the left side, l, for the one difference, so the expected file ends with it.
		Gui.menu(mf, "Select Left Diffs");
		Gui.menu(mf, "Save");
		// Redo removed zeta again and left the space after epsilon; the blank line and l follow,
		// and the final empty element gives a trailing separator.
		assertEquals(String.join(EOL, "delta beta", "gamma delta", "epsilon ", "", "l", ""), Gui.read(out));
	}

	@Test
	public void aLineTypedAtTheEndOfAnRtfBlockStaysALine() throws Exception {
		File d = Gui.dir();
		String out = new File(d, "out.rtf").getPath();
		MainFrame mf = Gui.open(Gui.write(d, "l.rtf", Gui.RTF + "one\\par\ntwo\\par\nl\\par\n}\n"),
				Gui.write(d, "r.rtf", Gui.RTF + "one\\par\ntwo\\par\nr\\par\n}\n"), "-result", out);
		JTextComponent editor = edit(mf);
		Gui.onEdt(() -> {
			editor.setCaretPosition(editor.getDocument().getLength());
			// Text typed at the very end of the block is expected to come out as its own line,
			// between two and the left side's l.
			editor.replaceSelection("TAIL");
		});
		Gui.menu(mf, "Select Left Diffs");
		Gui.menu(mf, "Save");
		javax.swing.text.rtf.RTFEditorKit kit = new javax.swing.text.rtf.RTFEditorKit();
		// The saved file is parsed with Swing's RTF kit, so the check is on the text rather than
		// on the RTF markup.
		javax.swing.text.Document doc = kit.createDefaultDocument();
		try (java.io.FileInputStream in = new java.io.FileInputStream(out)) {
			kit.read(in, doc, 0);
		}
		assertEquals("one\ntwo\nTAIL\nl\n\n", doc.getText(0, doc.getLength()));
	}

	@Test
	public void undoAndRedoOfCutAndPasteInEachFormat() throws Exception {
		File d = Gui.dir();
		// file, its first lines, the left and right last line, its end
		String[][] merges = { { "l.txt", "one two\nthree four\n", "l\n", "r\n", "" },
				{ "l.html", "<p>one two</p>\n<p>three four</p>\n", "<p>l</p>\n", "<p>r</p>\n", "" },
				{ "l.rtf", Gui.RTF + "one two\\par\nthree {\\b four}\\par\n", "l\\par\n", "r\\par\n", "}\n" } };
		for (String[] m : merges) {
			// The two files share the first lines and the end and differ only in the last line, so
			// item 0 is the common block holding one two and three four.
			MainFrame mf = Gui.open(Gui.write(d, m[0], m[1] + m[2] + m[4]), Gui.write(d, "r" + m[0], m[1] + m[3] + m[4]));
			JTextComponent editor = edit(mf);
			String before = text(editor);
			select(editor, "four");
			Gui.menu(mf, "Cut Text");
			// Each message is the file name, so a failure shows which format broke.
			assertEquals(m[0], before.replace("four", ""), text(editor));
			Gui.menu(mf, "Undo Cut");
			assertEquals(m[0], before, text(editor));
			// Undo restores the selection of the cut text as well as its characters.
			assertEquals(m[0], "four", editor.getSelectedText());
			// In the RTF case four is bold, and undo must bring back its style, not only its
			// letters.
			if (m[0].endsWith(".rtf"))
				assertTrue(StyleConstants.isBold(((StyledDocument) editor.getDocument())
						.getCharacterElement(before.indexOf("four")).getAttributes()));
			Gui.menu(mf, "Redo Cut");
			assertEquals(m[0], before.replace("four", ""), text(editor));

			select(editor, "two");
			Gui.menu(mf, "Paste Text");
			// The clipboard still holds four from the cut, so pasting over two swaps the words:
			// one two / three four becomes one four / three with an empty space where four was.
			assertEquals(m[0], before.replace("four", "").replace("two", "four"), text(editor));
			Gui.menu(mf, "Undo Paste");
			assertEquals(m[0], before.replace("four", ""), text(editor));
			Gui.menu(mf, "Redo Paste");
			assertEquals(m[0], before.replace("four", "").replace("two", "four"), text(editor));
		}
	}
}
