/*
 * Opens the license key dialog from the menu and checks that its first line names the current
 * user. It then saves a typed key and reads it back from the key file under the install directory,
 * putting any earlier file back afterwards. A second test starts a local HTTP server as a proxy,
 * builds the registration page and checks the raw query it asked for. The proxy properties are set
 * for the test and cleared after it.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class LicenseKeyTest {

	@Test
	public void saveWritesTheKeyFileInTheInstallDirectory() throws Exception {
		File license = new File(MRConstants.getMRInstalledDir(), "Prefs/license.mr");
		// Any existing key file's bytes are kept, so the finally block can restore the machine as
		// it was.
		byte[] kept = license.exists() ? Files.readAllBytes(license.toPath()) : null;
		try {
			// Deleted first, so the read below sees only what Save wrote.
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
			// With no earlier file, the file written by the test is removed rather than left
			// behind.
			if (kept == null)
				license.delete();
			else
				Files.write(license.toPath(), kept);
		}
	}

	/** Register asks for the page with one parameter a value, each escaped as UTF-8 bytes. */
	@Test
	public void registerSendsEachValueAsItsOwnParameter() throws Exception {
		// The page is read through a proxy on this machine, which keeps the query it is sent.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Completed by the handler with the raw, still-escaped query of the first request it gets;
		// later requests cannot change it.
		CompletableFuture<String> query = new CompletableFuture<String>();
		proxy.createContext("/", exchange -> {
			query.complete(exchange.getRequestURI().getRawQuery());
			// Answers 404 with no body (length -1), since only the request matters here, not the
			// page.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		proxy.start();
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		// The standard Java proxy properties send plain http requests through the local server,
		// which got a free port from the bind to port 0.
		System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
		// A one-element array lets the lambda hand the page to the finally block.
		RegHTML[] page = new RegHTML[1];
		try {
			Gui.onEdt(() -> page[0] = new RegHTML("jos\u00e9\u20acx", "vm-1", "amd64", "Linux 6"));
			// Each value arrives under its own name, with non-ASCII letters as UTF-8 byte escapes
			// and even the hyphen and the space escaped.
			assertEquals("user=jos%C3%A9%E2%82%ACx&hostname=vm%2D1&computerType=amd64&computerOS=Linux%206",
					query.get(10, TimeUnit.SECONDS));
		} finally {
			// Clears the proxy and stops the server even on failure, so later tests connect
			// directly.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
			Gui.onEdt(() -> page[0].dispose());
		}
	}
}
