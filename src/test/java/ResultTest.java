/*
 * Checks how the merged result is saved from a window over three small files, and how the -result,
 * -compare and -embedded options change which save commands are enabled. Each test asserts the
 * written text line by line, and two also check MergeRight's exitStatus.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Saving the merged result, and the command-line modes that limit it.
 */
public class ResultTest {
	private static final String EOL = System.getProperty("line.separator");

	private static String[] files(File d) throws Exception {
		return new String[] { Gui.write(d, "anc.txt", "1\n2\n3\n4\n5\n"),
				Gui.write(d, "l.txt", "1\n2\n3\nFOUR\n5\n"),
				Gui.write(d, "r.txt", "1\nTWO\n3\n4\n5\n") };
	}

	@Test
	public void saveWritesTheNamedResultOnceAllDiffsAreResolved() throws Exception {
		File d = Gui.dir();
		String[] f = files(d);
		String out = new File(d, "out.txt").getPath();
		MainFrame mf = Gui.open(f[0], f[1], f[2], out);

		// The refusal is a modal alert, so Save runs on its own thread and no file is written.
		Thread t = Gui.async(() -> Gui.menu(mf, "Save"));
		MRAlert alert = Gui.waitFor(MRAlert.class);
		assertEquals("You must resolve all diffs before saving.\n", Gui.text(alert));
		Gui.press(alert, "Ok");
		Gui.join(t);
		assertFalse(new File(out).exists());

		Gui.item(mf, 1).setResolved(ConcordanceItem.RIGHT_SIDE);
		// Only item 3 is still unresolved, so Select Left Diffs takes FOUR there and keeps TWO at
		// item 1.
		Gui.menu(mf, "Select Left Diffs");
		assertEquals("All diffs are resolved.", Gui.info(mf));
		Gui.menu(mf, "Save");
		assertEquals(String.join(EOL, "1", "TWO", "3", "FOUR", "5", ""), Gui.read(out));
		// Saving to the result named at start leaves exitStatus at 0.
		assertEquals(0, Gui.get(MergeRight.class, "exitStatus"));
	}

	@Test
	public void saveAsWritesToTheChosenName() throws Exception {
		File d = Gui.dir();
		String[] f = files(d);
		// Two input files with no ancestor; the result path comes from the -result option.
		MainFrame mf = Gui.open(f[1], f[2], "-result", new File(d, "out.txt").getPath());
		Gui.menu(mf, "Select Right Diffs");

		File other = new File(d, "other.txt");
		Thread t = Gui.async(() -> Gui.menu(mf, "Save As..."));
		WindowsTest.choose(other);
		Gui.join(t);
		assertEquals(String.join(EOL, "1", "TWO", "3", "4", "5", ""), Gui.read(other.getPath()));
		// After saving only under another name, exitStatus is 1.
		assertEquals(1, Gui.get(MergeRight.class, "exitStatus"));
	}

	@Test
	public void compareDisablesEverySave() throws Exception {
		String[] f = files(Gui.dir());
		MainFrame mf = Gui.open("-compare", f[1], f[2]);
		// A comparison can't be saved in any form, but a new merge can still be started.
		for (String item : new String[] { "Save", "Save As...", "Save Merge State", "Save Merge State As..." })
			assertFalse(item, Gui.menuItem(mf, item).isEnabled());
		assertTrue(Gui.menuItem(mf, "New Merge...").isEnabled());
	}

	@Test
	public void embeddedOnlySavesToTheGivenResult() throws Exception {
		File d = Gui.dir();
		String[] f = files(d);
		String out = new File(d, "out.txt").getPath();
		MainFrame mf = Gui.open("-embedded", f[0], f[1], f[2], out);
		for (String item : new String[] { "New Merge...", "Open Merge...", "Save As...", "Save Merge State",
				"Save Merge State As..." })
			assertFalse(item, Gui.menuItem(mf, item).isEnabled());

		// In embedded mode Save still writes the given result; the recommendations take TWO and
		// FOUR.
		Gui.menu(mf, "Select Recommendations");
		Gui.menu(mf, "Save");
		assertEquals(String.join(EOL, "1", "TWO", "3", "FOUR", "5", ""), Gui.read(out));
	}
}
