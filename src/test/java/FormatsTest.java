/*
 * Checks that HTML and RTF merges are compared and saved in their own format. The HTML test
 * switches between styled and plain views through the menu, whose item for the shown view is
 * disabled, then saves the right side. The RTF test has a right side that adds an empty line and
 * makes two bold. It expects that change to be a difference and reads the saved styled tokens back
 * with the RTF file reader.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * HTML and RTF files are compared and written in their own format.
 */
public class FormatsTest {

	@Test
	public void htmlMergeSavesHtmlAndSwitchesViews() throws Exception {
		File d = Gui.dir();
		String out = new File(d, "out.html").getPath();
		MainFrame mf = Gui.open(Gui.write(d, "l.html", "<html>\n<body>\n<p>Left</p>\n</body>\n</html>\n"),
				Gui.write(d, "r.html", "<html>\n<body>\n<p>Right <b>b</b></p>\n</body>\n</html>\n"), "-result", out);
		// The differing paragraph line sits between common lines before and after it, which gives
		// three items.
		assertEquals(3, mf.getCPCount());

		Gui.menu(mf, "Styled Text");
		// Paints the window, as the screen would, before the block's styled state is read.
		Gui.paint(mf);
		assertTrue(Gui.item(mf, 1).getFirstTokenBlock().isStyled());
		// The item for the view now shown is disabled, so only the other view can be chosen.
		assertFalse(Gui.menuItem(mf, "Styled Text").isEnabled());
		Gui.menu(mf, "Normal Text");
		assertFalse(Gui.item(mf, 1).getFirstTokenBlock().isStyled());
		assertTrue(Gui.menuItem(mf, "Styled Text").isEnabled());

		Gui.menu(mf, "Select Right Diffs");
		Gui.menu(mf, "Save");
		String eol = System.getProperty("line.separator");
		// Saving keeps the HTML tags as written, one line per token, joined by the platform line
		// separator.
		assertEquals(String.join(eol, "<html>", "<body>", "<p>Right <b>b</b></p>", "</body>", "</html>", ""),
				Gui.read(out));
	}

	@Test
	public void rtfLinesThatDifferInStyleAreADifference() throws Exception {
		File d = Gui.dir();
		String out = new File(d, "out.rtf").getPath();
		MainFrame mf = Gui.open(Gui.write(d, "l.rtf", Gui.RTF + "one\\par\ntwo\\par\nthree\\par\n}\n"),
				Gui.write(d, "r.rtf", Gui.RTF + "one\\par\n\\par\n{\\b two}\\par\nthree\\par\n}\n"), "-result", out);
		// The empty line plus the bold two on the right, against the plain two on the left, make a
		// single middle difference, so three items remain.
		assertEquals(3, mf.getCPCount());
		assertTrue(Gui.item(mf, 1) instanceof DiffPanel);

		Gui.menu(mf, "Select Right Diffs");
		Gui.menu(mf, "Save");
		Vector saved = new RTFFile(out).getTokenVector();
		assertEquals(3, saved.size());
		for (int i = 0; i < 3; i++) {
			DefaultStyledDocument line = (DefaultStyledDocument) saved.get(i);
			assertEquals(new String[] { "one\n", "two\n", "three\n" }[i], line.getText(0, line.getLength()));
			// Three tokens and no empty one: only the second line, two, is bold, so the right
			// side's style was written into the file.
			assertEquals(i == 1, StyleConstants.isBold(line.getCharacterElement(0).getAttributes()));
		}
	}
}
