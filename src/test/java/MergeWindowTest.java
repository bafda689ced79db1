/*
 * Drives a merge window, built from the three small files in open, through its menus, toolbar and
 * per-item buttons, and checks the window's state after each step. The helpers turn that state
 * into short values: resolved packs each difference's chosen side into a number, expanded spells
 * out which items are open, and at gives the index of the current block. Each test opens its own
 * window in a fresh directory. GUI actions run through Gui.onEdt or Gui.menu. An action that
 * raises a modal dialog runs on a Gui.async thread, the dialog is answered, and then the thread is
 * joined.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The merge window's own jobs, on a three-way merge with four differences:
 * items 0 C, 1 D(rec right), 2 C, 3 D(rec left), 4 C, 5 D(conflict), 6 C, 7 D(rec right), 8 C.
 */
public class MergeWindowTest {
	/**
	 * The platform's line separator, which the saved result uses between lines; the expected
	 * output joins its lines with it and ends with an empty string so the last line also ends with
	 * a separator.
	 */
	private static final String EOL = System.getProperty("line.separator");

	static MainFrame open(File d) throws Exception {
		return Gui.open(Gui.write(d, "anc.txt", "1\n2\n3\n4\n5\n6\n7\n8\n9\n"),
				Gui.write(d, "l.txt", "1\n2\n3\nFOUR\n5\nsix\n7\n8\n9\n"),
				Gui.write(d, "r.txt", "1\nTWO\n3\n4\n5\nSIX\n7\nEIGHT\n9\n"), new File(d, "out.txt").getPath());
	}

	static AbstractButton button(Object owner, String field) {
		return (AbstractButton) Gui.get(owner, field);
	}

	/**
	 * Sends one MOUSE_CLICKED event, with a click count of 1 at (5, 5), straight to the component
	 * on the event thread, so components that react to clicks can be hit without a real mouse.
	 */
	static void click(Component c) {
		Gui.onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
	}

	/**
	 * Visits only the odd items, which are the differences, and packs each getResolved value into
	 * one decimal digit, with item 1 as the highest digit; this holds while every value is below
	 * 10. From the asserts below, 0 is unresolved, 1 left and 2 right, so Select Recommendations
	 * gives 2, 1, 0 (conflict), 2 = 2102.
	 */
	static int resolved(MainFrame mf) {
		int sides = 0;
		for (int i = 1; i < mf.getCPCount(); i += 2)
			sides = sides * 10 + Gui.item(mf, i).getResolved();
		return sides;
	}

	@Test
	public void choosingSides() throws Exception {
		MainFrame mf = open(Gui.dir());
		DiffPanel diff = (DiffPanel) Gui.item(mf, 1);
		// An expanded difference has its own button set; choosing a side leaves only that side's
		// block in tokenBlocks.
		Gui.onEdt(() -> button(Gui.get(diff, "expDiffButtons"), "chooseRightButton").doClick(0));
		JPanel blocks = (JPanel) Gui.get(diff, "tokenBlocks");
		assertEquals(1, blocks.getComponentCount());
		assertSame(diff.getRightTokenBlock(), blocks.getComponent(0));
		assertEquals("3 out of 4 diffs left to resolve.", Gui.info(mf));

		// Once the item is collapsed, the hidden row's buttons are used; choosing left there
		// replaces the right block.
		diff.setExpanded(false);
		Gui.onEdt(() -> button(Gui.get(diff, "hidDiffButtons"), "chooseLeftButton").doClick(0));
		assertSame(diff.getLeftTokenBlock(), blocks.getComponent(0));

		// Item 1 keeps its left choice, so only the other three become right: 1222.
		Gui.onEdt(() -> button(Gui.get(mf, "toolBar"), "selectRightButton").doClick(0));
		assertEquals(1222, resolved(mf));
		assertEquals("All diffs are resolved.", Gui.info(mf));
		Gui.menu(mf, "Deselect All");
		assertEquals(0, resolved(mf));
		// With nothing chosen, both sides are shown again.
		assertEquals(2, blocks.getComponentCount());
		Gui.menu(mf, "Select Recommendations");
		assertEquals(2102, resolved(mf));
		assertEquals("1 out of 4 diffs left to resolve.", Gui.info(mf));
		Gui.menu(mf, "Select Left Diffs");
		// Select Left Diffs fills only the still unresolved conflict at item 5, and the
		// recommended choices stay: 2102 becomes 2112.
		assertEquals(2112, resolved(mf));
		Gui.menu(mf, "Deselect All");
		Gui.onEdt(() -> button(Gui.get(mf, "toolBar"), "selectLeftButton").doClick(0));
		Gui.menu(mf, "Select Right Diffs");
		// Select Right Diffs does not override the sides already chosen by the left toolbar
		// button, so every digit stays 1.
		assertEquals(1111, resolved(mf));
	}

	/**
	 * One letter per item, E for expanded and h for hidden; the window opens with every difference
	 * expanded and every common item hidden.
	 */
	private static String expanded(MainFrame mf) {
		String s = "";
		for (int i = 0; i < mf.getCPCount(); i++)
			s += Gui.item(mf, i).isExpanded() ? "E" : "h";
		return s;
	}

	@Test
	public void hideAndExpand() throws Exception {
		MainFrame mf = open(Gui.dir());
		assertEquals("hEhEhEhEh", expanded(mf));
		Gui.menu(mf, "Hide All Diffs");
		assertEquals("hhhhhhhhh", expanded(mf));
		Gui.menu(mf, "Expand All Common");
		assertEquals("EhEhEhEhE", expanded(mf));
		Gui.menu(mf, "Expand All Diffs");
		assertEquals("EEEEEEEEE", expanded(mf));
		Gui.menu(mf, "Hide All Common");
		assertEquals("hEhEhEhEh", expanded(mf));
		Gui.menu(mf, "Hide All");
		assertEquals("hhhhhhhhh", expanded(mf));
		// The ". . ." button opens just its own item, whether a difference (3) or a common item
		// (4).
		Gui.press(Gui.item(mf, 3), ". . .");
		Gui.press(Gui.item(mf, 4), ". . .");
		assertEquals("hhhEEhhhh", expanded(mf));
		Gui.menu(mf, "Expand All");
		assertEquals("EEEEEEEEE", expanded(mf));
	}

	/**
	 * The concordance index of the item that holds the current token block; this fails if there is
	 * no current block.
	 */
	private static int at(MainFrame mf) {
		return mf.getCurrentTBPanel().getCIPanel().getConcordanceIndex();
	}

	@Test
	public void goToMovesTheEditedBlock() throws Exception {
		MainFrame mf = open(Gui.dir());
		MRToolBar tb = (MRToolBar) Gui.get(mf, "toolBar");
		Gui.menu(mf, "Go To Previous Difference");
		// Going back from the start finds no difference, and no block becomes current.
		assertEquals(null, mf.getCurrentTBPanel());
		Gui.menu(mf, "Go To Next Difference");
		assertEquals(1, at(mf));
		assertTrue(mf.getCurrentTBPanel().isEditable());
		Gui.menu(mf, "Go To Next Common");
		assertEquals(2, at(mf));
		Gui.onEdt(() -> button(tb, "nextDiffButton").doClick(0));
		assertEquals(3, at(mf));
		// Once item 5 is resolved, the unresolved-difference button skips from 3 over it to 7.
		Gui.item(mf, 5).setResolved(ConcordanceItem.LEFT_SIDE);
		Gui.onEdt(() -> button(tb, "nextUnresDiffButton").doClick(0));
		assertEquals(7, at(mf));
		Gui.menu(mf, "Go To Next Difference");
		// Item 7 is the last difference, so going further leaves the position unchanged.
		assertEquals(7, at(mf));
		Gui.onEdt(() -> button(tb, "prevDiffButton").doClick(0));
		assertEquals(5, at(mf));
		Gui.onEdt(() -> button(tb, "prevUnresDiffButton").doClick(0));
		assertEquals(3, at(mf));
		// From 3 the previous unresolved difference is 1, and the previous common item from there
		// is 0, which is also where a further step back stays.
		Gui.menu(mf, "Go To Previous Unresolved Difference");
		Gui.menu(mf, "Go To Previous Common");
		assertEquals(0, at(mf));
		Gui.menu(mf, "Go To Previous Common");
		assertEquals(0, at(mf));
		// Leaving edit mode keeps the block current but no longer editable, and clears
		// currentEditedTBPanel.
		Gui.onEdt(() -> button(tb, "noEditButton").doClick(0));
		assertFalse(mf.getCurrentTBPanel().isEditable());
		assertEquals(null, mf.currentEditedTBPanel);

		// All items are hidden from here on.
		Gui.menu(mf, "Hide All");
		Gui.menu(mf, "Go To Next Hidden Difference");
		assertEquals(1, at(mf));
		Gui.menu(mf, "Go To Next Hidden Difference");
		assertEquals(3, at(mf));
		// The previous expanded difference is 1 even though everything was hidden, so a hidden
		// item that was moved to stays expanded afterwards.
		Gui.menu(mf, "Go To Previous Expanded Difference");
		assertEquals(1, at(mf));
		Gui.menu(mf, "Go To Next Expanded Difference");
		assertEquals(3, at(mf));
		Gui.menu(mf, "Go To Next Hidden Common");
		assertEquals(4, at(mf));
		Gui.menu(mf, "Go To Previous Hidden Common");
		assertEquals(2, at(mf));
		Gui.menu(mf, "Go To Next Expanded Common");
		assertEquals(4, at(mf));
		Gui.menu(mf, "Go To Previous Expanded Common");
		assertEquals(2, at(mf));
		// Item 1 is now expanded, so no hidden difference lies before 2 and the position does not
		// move; the same happens from 3 below.
		Gui.menu(mf, "Go To Previous Hidden Difference");
		assertEquals(2, at(mf));
		Gui.menu(mf, "Go To Next Difference");
		Gui.menu(mf, "Go To Previous Hidden Difference");
		assertEquals(3, at(mf));
	}

	@Test
	public void goingBackUpScrollsToTheItem() throws Exception {
		File d = Gui.dir();
		String common = "", left = "", right = "";
		for (int i = 1; i <= 30; i++) {
			common += i + "\n";
			left += (i % 6 == 3 ? "l" : "") + i + "\n";
			right += (i % 6 == 3 ? "r" : "") + i + "\n";
		}
		MainFrame mf = Gui.open(Gui.write(d, "a.txt", common), Gui.write(d, "l.txt", left), Gui.write(d, "r.txt", right));
		Gui.menu(mf, "Expand All");
		javax.swing.JViewport view = ((javax.swing.JScrollPane) Gui.get(mf, "scrollPane")).getViewport();
		for (String item : new String[] { "Go To Next Difference", "Go To Next Difference", "Go To Next Difference",
				"Go To Next Difference", "Go To Next Difference", "Go To Previous Common", "Go To Previous Difference",
				"Go To Previous Difference", "Go To Previous Difference", "Go To Previous Common" }) {
			Gui.menu(mf, item);
			Gui.paint(mf);
			int y = mf.getCurrentTBPanel().getCIPanel().getY();
			// The top edge of the current item must be inside the visible rectangle after every
			// move, both going down and going back up.
			assertTrue(item + " to " + at(mf), view.getViewRect().contains(0, y));
		}
		assertEquals(2, at(mf));
	}

	@Test
	public void editingAndRevertingABlock() throws Exception {
		File d = Gui.dir();
		MainFrame mf = open(d);
		// The recommendations plus a right side for the conflict at item 5 resolve everything, so
		// Save can write.
		Gui.menu(mf, "Select Recommendations");
		Gui.item(mf, 5).setResolved(ConcordanceItem.RIGHT_SIDE);
		TokenBlockPanel common = Gui.item(mf, 0).getFirstTokenBlock();
		Gui.item(mf, 0).setExpanded(true);
		click(common);
		assertSame(common, mf.currentEditedTBPanel);
		JTextArea editor = (JTextArea) Gui.get(common, "editableText");
		Gui.onEdt(() -> editor.append("\nnew"));
		TokenBlockPanel diff = Gui.item(mf, 5).getFirstTokenBlock();
		// Clicking another block takes over editing, so the common block stops being editable;
		// only one block is edited at a time.
		click(diff);
		assertFalse(common.isEditable());
		// The edit replaces the chosen right side, so the saved result has "6!" where "SIX" was,
		// and "new" after "1".
		Gui.onEdt(() -> ((JTextArea) Gui.get(diff, "editableText")).setText("6!"));
		Gui.onEdt(() -> button(Gui.get(mf, "toolBar"), "noEditButton").doClick(0));
		Gui.menu(mf, "Save");
		assertEquals(String.join(EOL, "1", "new", "TWO", "3", "FOUR", "5", "6!", "7", "EIGHT", "9", ""),
				Gui.read(new File(d, "out.txt").getPath()));

		click(diff);
		Gui.onEdt(() -> ((JTextArea) Gui.get(diff, "editableText")).setText("gone"));
		// Revert asks for confirmation in a modal dialog, so it runs on its own thread while this
		// thread presses the dialog's Revert button. The block returns to the file's "SIX", not to
		// the saved "6!".
		Thread t = Gui.async(() -> Gui.menu(mf, "Revert"));
		Gui.press(Gui.waitFor(ConfirmDialog.class), "Revert");
		Gui.join(t);
		assertEquals("SIX", ((JTextArea) Gui.get(diff, "editableText")).getText());
		t = Gui.async(() -> Gui.menu(mf, "Revert All"));
		Gui.press(Gui.waitFor(ConfirmDialog.class), "Revert");
		Gui.join(t);
		// Revert All also undoes the appended line in the common block.
		assertEquals("[1]", common.getTokens().toString());
		Gui.onEdt(() -> button(Gui.get(mf, "toolBar"), "noEditButton").doClick(0));
		assertEquals("[SIX]", diff.getTokens().toString());
	}

	@Test
	public void preferencesWriteTheColoursOfTheNextStart() throws Exception {
		// The colour preferences file is read before the test and written back in the finally
		// block, so the slider change does not carry over to later starts.
		File colors = new File(MRConstants.PREF_COLOR_FILE);
		byte[] kept = java.nio.file.Files.readAllBytes(colors.toPath());
		try {
			MainFrame mf = open(Gui.dir());
			Gui.menu(mf, "Preferences");
			ColorControlFrame ccf = Gui.waitFor(ColorControlFrame.class);
			// A hue slider value of 100 reads back from the file as hue 0.1F in baseColor.
			Gui.onEdt(() -> ((JScrollBar) Gui.get(ccf, "HueSlider")).setValue(100));
			assertTrue(ColorControlFrame.readColors());
			assertEquals(java.awt.Color.getHSBColor(0.1F, 0.999F, 0.5F), ColorControlFrame.baseColor);
			Gui.onEdt(() -> ccf.dispose());
		} finally {
			java.nio.file.Files.write(colors.toPath(), kept);
		}
	}

	@Test
	public void helpAndAbout() throws Exception {
		MainFrame mf = open(Gui.dir());
		Gui.menu(mf, "Merge Right Help");
		MRHelpHTML help = Gui.waitFor(MRHelpHTML.class);
		// A merge with an ancestor opens the three-way help page.
		assertTrue(((JEditorPane) Gui.get(help, "helpPane")).getPage().toString().endsWith("help/MergeRight3Help.html"));
		Gui.menu(mf, "About Merge Right...");
		AboutDialog about = Gui.waitFor(AboutDialog.class);
		// Clicking the About dialog hides it, and clicking the info logo shows it again.
		click(about);
		assertFalse(about.isVisible());
		click((Component) Gui.get(mf, "infoLogo"));
		assertTrue(about.isVisible());
		Gui.onEdt(() -> {
			about.setVisible(false);
			help.setVisible(false);
		});
	}
}
