/*
 * Checks the New Merge dialog: OK is refused with an alert while a side is empty or names a
 * missing file, then with valid paths it opens a second merge window and stores the entered paths
 * in the preferences file. That file is saved before the test and restored or deleted afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Test;

public class NewMergeDialogTest {

	/**
	 * The alert is modal, so OK is pressed on a separate thread. This thread reads the alert,
	 * whose text ends in a newline, dismisses it, and then joins the thread.
	 */
	private static void okRefused(NewMergeDialog nmd, String message) {
		Thread t = Gui.async(() -> Gui.press(nmd, "OK"));
		AlertDialog alert = Gui.waitFor(AlertDialog.class);
		assertEquals(message + "\n", Gui.text(alert));
		Gui.press(alert, "Ok");
		Gui.join(t);
	}

	@Test
	public void newMergeOpensTheMergeAndRemembersThePaths() throws Exception {
		File prefsFile = new File(MRConstants.getMRInstalledDir(), "Prefs/prefs.sjo");
		byte[] kept = prefsFile.exists() ? Files.readAllBytes(prefsFile.toPath()) : null;
		try {
			File d = Gui.dir();
			String l = Gui.write(d, "l.txt", "1\n2\n"), r = Gui.write(d, "r.txt", "1\n3\n");
			MainFrame mf = Gui.open(l, r);
			// The menu call blocks while the modal dialog is open, so it runs on its own thread,
			// which is joined once OK succeeds.
			Thread t = Gui.async(() -> Gui.menu(mf, "New Merge..."));
			NewMergeDialog nmd = Gui.waitFor(NewMergeDialog.class);
			FilePanel anc = (FilePanel) Gui.get(nmd, "ancestorPanel"), left = (FilePanel) Gui.get(nmd, "leftPanel"),
					right = (FilePanel) Gui.get(nmd, "rightPanel"), result = (FilePanel) Gui.get(nmd, "resultPanel");
			Gui.onEdt(() -> {
				anc.setHideBoxState(true);
				left.setPath("");
				right.setPath(r);
				result.setPath("");
			});
			okRefused(nmd, "You must select a Left file and a Right file.");

			String missing = new File(d, "missing.txt").getPath();
			left.setPath(missing);
			okRefused(nmd, missing + ": File not found. Please select a filename and try again.");
			// The refused path is left selected in the field.
			assertEquals(missing, ((JTextField) Gui.get(left, "filePathField")).getSelectedText());

			left.setPath(l);
			Gui.press(nmd, "OK");
			Gui.join(t);
			assertFalse(nmd.isShowing());
			MainFrame opened = Gui.newest();
			assertTrue(opened != mf);
			// With the ancestor box checked, the new window has no ancestor file. Its left name is
			// the canonical path, while the preferences keep the path exactly as typed.
			assertNull(Gui.get(opened, "ancestorFileName"));
			assertEquals(new File(l).getCanonicalPath(), Gui.get(opened, "leftFileName"));

			Preferences prefs = new Preferences();
			assertTrue(prefs.getPrefs());
			assertEquals(l, prefs.getLeftFile());
			assertEquals(r, prefs.getRightFile());
			assertTrue(prefs.getIsAncestorHidden());
		} finally {
			if (kept == null)
				prefsFile.delete();
			else
				Files.write(prefsFile.toPath(), kept);
		}
	}
}
