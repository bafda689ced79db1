import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * Gives the file chooser an icon for each file whose extension has one.
 */
public class MRFileView extends FileView {
	private Hashtable icons = new Hashtable();

	public void putIcon(String extension, Icon icon) {
		// Keys are lowercased here and in getIcon, so case never matters.
		icons.put(extension.toLowerCase(), icon);
	}

	public Icon getIcon(File f) {
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		// With no dot, null leaves the chooser its default icon.
		if (dot < 0)
			return null;
		return (Icon) icons.get(name.substring(dot + 1).toLowerCase());
	}
}
