import javax.swing.JMenuItem;

/**
 * A menu item whose mnemonic may underline a later appearance of its letter in the label.
 */
public class MRMenuItem extends JMenuItem {

	public MRMenuItem(String text) {
		super(text);
		setModel(new MRButtonModel());
	}

	public MRMenuItem(String text, int mnemonic) {
		this(text);
		// Letter key codes are the upper-case letters, hence the upper-casing.
		setMnemonic(Character.toUpperCase(mnemonic));
	}

	/**
	 * Underlines the occurrence-th appearance of the key's letter, in any case; e.g. (3, 'o') on
	 * "Go To Next Hidden Common" underlines the o of "Common".
	 */
	public void setMnemonic(int occurrence, int key) {
		((MRButtonModel) getModel()).setMnemonic(occurrence, Character.toUpperCase(key));
		String label = getText().toUpperCase();
		int index = -1;
		// Each search starts after the last hit; with too few hits the displayed index stays, and
		// occurrence 0 or less clears it.
		for (int i = 0; i < occurrence; i++) {
			index = label.indexOf(Character.toUpperCase(key), index + 1);
			if (index < 0)
				return;
		}
		setDisplayedMnemonicIndex(index);
	}
}
