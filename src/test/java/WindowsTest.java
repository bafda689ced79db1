/*
 * Checks several merge windows opened from a -multi command file, closing them one at a time, and
 * saving a merge state to a .mrg file and reopening it. choose answers whichever file chooser
 * dialog appears next, for calls running on a Gui.async thread. Each test works in its own Gui.dir
 * directory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

/**
 * Several merge windows, and merge states saved and reopened.
 */
public class WindowsTest {

	/**
	 * Takes the first component of the dialog's content pane as the chooser, then selects and
	 * approves the file on the event thread.
	 */
	static void choose(File file) {
		JDialog dialog = Gui.waitFor(JDialog.class);
		JFileChooser chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
		Gui.onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void multiOpensOneWindowPerLineAndCloseClosesOnlyItsOwn() throws Exception {
		File d = Gui.dir();
		String a = Gui.write(d, "a.txt", "1\n2\n"), b = Gui.write(d, "b.txt", "1\n3\n");
		Vector frames = (Vector) Gui.get(MergeRight.class, "openMainFrames");
		int before = frames.size();
		// Each non-empty line opens one window and the blank line opens none, so two frames are
		// added; the second line compares, so its Save is disabled.
		Gui.open("-multi", Gui.write(d, "cmds.txt", a + " " + b + "\n\n-compare " + b + " " + a + "\n"));
		assertEquals(before + 2, frames.size());
		MainFrame first = (MainFrame) frames.elementAt(before), second = Gui.newest();
		assertFalse(Gui.menuItem(second, "Save").isEnabled());

		// Windows left from earlier tests are closed, so only these two remain.
		for (Object f : new Vector(frames))
			if (f != first && f != second)
				Gui.onEdt(() -> MergeRight.closeMainFrame((MainFrame) f));
		assertTrue(Gui.menuItem(first, "Close").isEnabled());
		Gui.menu(second, "Close");
		assertFalse(second.isDisplayable());
		assertTrue(first.isShowing());
		// With one window left, Close is disabled.
		assertFalse(Gui.menuItem(first, "Close").isEnabled());
		// An empty command file opens no window.
		Gui.open("-multi", Gui.write(d, "empty.txt", ""));
		assertEquals(1, frames.size());

		Thread t = Gui.async(() -> Gui.open("-multi", "nofile.txt"));
		AlertDialog alert = Gui.waitFor(AlertDialog.class);
		assertEquals("-multi file \"nofile.txt\" not found.\n", Gui.text(alert));
		Gui.press(alert, "Ok");
		Gui.join(t);
	}

	@Test
	public void mergeStateSavesAndReopensTheChosenSides() throws Exception {
		File d = Gui.dir();
		String out = new File(d, "out.txt").getPath();
		MainFrame mf = Gui.open(Gui.write(d, "anc.txt", "1\n2\n3\n4\n5\n"), Gui.write(d, "l.txt", "1\n2\n3\nFOUR\n5\n"),
				Gui.write(d, "r.txt", "1\nTWO\n3\n4\n5\n"), out);
		Gui.item(mf, 1).setResolved(ConcordanceItem.LEFT_SIDE);
		Gui.item(mf, 3).setResolved(ConcordanceItem.RIGHT_SIDE);

		// The .txt name is refused with an alert and the chooser comes up again, so the same
		// thread gets a second answer, state.mrg.
		Thread t = Gui.async(() -> Gui.menu(mf, "Save Merge State As..."));
		choose(new File(d, "state.txt"));
		AlertDialog alert = Gui.waitFor(AlertDialog.class);
		assertEquals("Merge file must be saved with \"mrg\" extension\n", Gui.text(alert));
		Gui.press(alert, "Ok");
		choose(new File(d, "state.mrg"));
		Gui.join(t);

		t = Gui.async(() -> Gui.menu(mf, "Open Merge..."));
		choose(new File(d, "state.mrg"));
		Gui.join(t);
		// Opening the state makes a new window with the same sides: left at item 1 keeps "2", and
		// right at item 3 keeps "4".
		MainFrame reopened = Gui.newest();
		assertTrue(reopened != mf);
		assertEquals(ConcordanceItem.LEFT_SIDE, Gui.item(reopened, 1).getResolved());
		assertEquals(ConcordanceItem.RIGHT_SIDE, Gui.item(reopened, 3).getResolved());
		assertEquals("All diffs are resolved.", Gui.info(reopened));

		Gui.menu(reopened, "Save");
		String eol = System.getProperty("line.separator");
		assertEquals(String.join(eol, "1", "2", "3", "4", "5", ""), Gui.read(out));
	}
}
