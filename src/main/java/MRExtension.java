import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that accepts the files with one of the given extensions, in any case, and the
 * folders, so that the chooser can open them.
 */
public class MRExtension extends FileFilter {
	private String[] extensions;
	private String description;

	/**
	 * Extensions come without the dot, which accept adds: "txt" matches "A.TXT" but not "notatxt".
	 */
	public MRExtension(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			if (name.endsWith("." + extensions[i].toLowerCase()))
				return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
