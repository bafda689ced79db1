import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

public class LicenseKeyTest {

	@Test
	public void saveWritesTheKeyFileInTheInstallDirectory() throws Exception {
		File license = new File(MRConstants.getMRInstalledDir(), "Prefs/license.mr");
		byte[] kept = license.exists() ? Files.readAllBytes(license.toPath()) : null;
		try {
			license.delete();
			File d = Gui.dir();
			MainFrame mf = Gui.open(Gui.write(d, "l.txt", "1\n"), Gui.write(d, "r.txt", "2\n"));
			Gui.menu(mf, "License Key");
			LicenseKeyUpdate dialog = Gui.waitFor(LicenseKeyUpdate.class);
			JTextArea userText = (JTextArea) Gui.get(dialog, "userText");
			assertEquals("CURRENT USER NAME: " + System.getProperty("user.name"), userText.getText().split("\n")[0]);
			Gui.onEdt(() -> ((JTextArea) Gui.get(dialog, "ta")).setText("0123456789abcdef\n"));
			Gui.press(dialog, "Save");
			assertEquals("0123456789abcdef\n", Gui.read(license.getPath()));
		} finally {
			if (kept == null)
				license.delete();
			else
				Files.write(license.toPath(), kept);
		}
	}
}
