/*
 * The first test sets the license type to personal and opens, on its own thread, a merge whose
 * left file has 201 lines. It checks the alert this raises: its owner's title, its message and its
 * fatal flag. The test then hides the alert instead of pressing Ok and resets the license type.
 * The second test writes a heap setting into the launcher file, then checks that the heap dialog
 * shows it, proposes double, and writes that on Ok. The file's earlier contents are restored
 * afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The Personal Edition's file size limit, and the heap size for the next start.
 */
public class LimitsTest {

	@Test
	public void personalEditionRefusesAFileOfOver200Lines() throws Exception {
		File d = Gui.dir();
		StringBuffer big = new StringBuffer();
		// i runs from 0 to 200 inclusive, which gives 201 lines, one over the 200 in the test's
		// name.
		for (int i = 0; i <= 200; i++)
			big.append(i).append('\n');
		MergeRight.setLicenseType(MRConstants.personal);
		try {
			String l = Gui.write(d, "l.txt", big.toString()), r = Gui.write(d, "r.txt", "1\n");
			// Opening blocks in the modal alert, so it runs off the test thread.
			Thread t = Gui.async(() -> Gui.open(l, r));
			MRAlert alert = Gui.waitFor(MRAlert.class);
			assertEquals("MergeRight -- Personal Edition", ((JFrame) alert.getOwner()).getTitle());
			assertTrue(Gui.text(alert).startsWith("Personal Edition Licenses cannot process files of this size."));
			// Ok ends the program; closing the alert here lets the test go on
			assertTrue(alert.fatal);
			Gui.onEdt(() -> alert.setVisible(false));
			Gui.join(t);
			// The newest main frame carries the same personal-license title as the alert's owner.
			assertEquals("MergeRight -- Personal Edition", Gui.newest().getTitle());
		} finally {
			MergeRight.setLicenseType(MRConstants.unknown);
		}
	}

	@Test
	public void heapDialogDoublesTheHeapOfTheNextStart() throws Exception {
		File lax = new File(MRConstants.LAXFILE);
		byte[] kept = Files.readAllBytes(lax.toPath());
		try {
			// 2147483648 bytes is 2048 Mb (2^31 / 2^20), which the dialog shows; it proposes 4096,
			// and Ok writes 4096 × 1048576 = 4294967296.
			Files.write(lax.toPath(), "lax.nl.java.option.java.heap.size.max=2147483648\n".getBytes());
			// The dialog's constructor waits while the dialog is open, so it is built off the test
			// thread.
			Thread t = Gui.async(() -> new AddHeapMemoryDialog(new JFrame()));
			AddHeapMemoryDialog dialog = Gui.waitFor(AddHeapMemoryDialog.class);
			assertTrue(Gui.text(dialog).contains("Current heap size = 2048 Mb"));
			assertEquals("4096", ((JTextField) Gui.get(dialog, "newHeapText")).getText());
			Gui.press(dialog, "Ok");
			Gui.join(t);
			assertEquals("lax.nl.java.option.java.heap.size.max=4294967296\n", Gui.read(lax.getPath()));
		} finally {
			Files.write(lax.toPath(), kept);
		}
	}
}
