import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helpers: files to merge, the program's windows, its menus and its modal dialogs.
 */
class Gui {
	/** The head of a small RTF file. */
	static final String RTF = "{\\rtf1\\ansi{\\fonttbl\\f0\\fswiss Helvetica;}\\f0\\pard\n";

	static File dir() throws IOException {
		return Files.createTempDirectory("mr").toFile();
	}

	static String write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		// write and read both use the default charset, so a text round-trips unchanged.
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()));
	}

	/** Whether this process holds the file open (Linux). */
	static boolean isOpen(String path) throws IOException {
		// The canonical path is compared because the descriptor links hold resolved paths.
		File file = new File(path).getCanonicalFile();
		for (File fd : new File("/proc/self/fd").listFiles())
			if (Files.isSymbolicLink(fd.toPath()) && file.toPath().equals(Files.readSymbolicLink(fd.toPath())))
				return true;
		return false;
	}

	/** Opens a merge as the command line does and returns its window. */
	static MainFrame open(String... args) {
		// Runs as the command line would, on the event thread; the opened window is taken to be
		// the last one listed.
		onEdt(() -> MergeRight.processArgument(args));
		return newest();
	}

	static MainFrame newest() {
		Vector frames = (Vector) get(MergeRight.class, "openMainFrames");
		return (MainFrame) frames.lastElement();
	}

	/** Reads a field, static when o is a Class. */
	static Object get(Object o, String name) {
		Class c = (o instanceof Class) ? (Class) o : o.getClass();
		// getDeclaredField sees one class only, so superclasses are tried in turn; a missing field
		// moves up.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("no field " + name);
	}

	static String info(MainFrame f) {
		return ((javax.swing.JTextField) get(f, "infoTextField")).getText();
	}

	static ConcordanceItemPanel item(MainFrame f, int i) {
		return (ConcordanceItemPanel) f.getCP().getComponent(i);
	}

	static JMenuItem menuItem(MainFrame f, String text) {
		for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
			JMenuItem found = find(f.getJMenuBar().getMenu(i), text);
			if (found != null)
				return found;
		}
		throw new RuntimeException("no menu item " + text);
	}

	private static JMenuItem find(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			// Separators come back as null items; submenus are searched depth first.
			JMenuItem item = menu.getItem(i);
			if (item instanceof JMenu) {
				JMenuItem found = find((JMenu) item, text);
				if (found != null)
					return found;
			} else if (item != null && item.getText().equals(text))
				return item;
		}
		return null;
	}

	/** Chooses a menu item as the user does. */
	static void menu(MainFrame f, String text) {
		// No press delay, so the action runs at once.
		onEdt(() -> menuItem(f, text).doClick(0));
	}

	/** Paints the window now, as the screen would. */
	static void paint(Window w) {
		onEdt(() -> {
			w.validate();
			((javax.swing.RootPaneContainer) w).getRootPane().paintImmediately(0, 0, w.getWidth(), w.getHeight());
			w.validate();
		});
	}

	/** Starts something that will wait in a modal dialog. */
	static Thread async(Runnable r) {
		Thread t = new Thread(r);
		t.start();
		return t;
	}

	/** Runs on the event thread; a step left waiting in a dialog fails instead of hanging. */
	static void onEdt(Runnable r) {
		// On the event thread run directly; queueing and waiting there would wait on itself
		// forever.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		FutureTask<Object> task = new FutureTask<Object>(r, null);
		SwingUtilities.invokeLater(task);
		try {
			// Twenty seconds, then the timeout or failure is rethrown unchecked.
			task.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for a window of the type to show. */
	static <T extends Window> T waitFor(Class<T> type) {
		// 200 tries at 50 ms: ten seconds in all.
		for (int tries = 0; tries < 200; tries++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " showed");
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static void join(Thread t) {
		try {
			// Waits ten seconds and returns even if the thread still runs.
			t.join(10000);
		} catch (InterruptedException e) {
		}
	}

	/** Presses the button with the text inside the container. */
	static void press(Container c, String text) {
		AbstractButton b = button(c, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		onEdt(() -> b.doClick(0));
	}

	static AbstractButton button(Container c, String text) {
		for (Component comp : c.getComponents()) {
			// Depth first; the first button with exactly the text wins.
			if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText()))
				return (AbstractButton) comp;
			if (comp instanceof Container) {
				AbstractButton b = button((Container) comp, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** The labels of a dialog, joined by newlines. */
	static String text(Container c) {
		StringBuffer s = new StringBuffer();
		for (Component comp : c.getComponents()) {
			// Each label is followed by '\n', so a one-label dialog gives "text\n".
			if (comp instanceof javax.swing.JLabel)
				s.append(((javax.swing.JLabel) comp).getText()).append('\n');
			if (comp instanceof Container)
				s.append(text((Container) comp));
		}
		return s.toString();
	}
}
