/*
 * A check box kept out of focus traversal; only the no-argument constructor applies the common
 * colours.
 */
import javax.swing.JCheckBox;

public class NoFocusCheckbox extends JCheckBox
{
	public NoFocusCheckbox()
	{
		this.setBackground(MRConstants.COMMONBGCOLOR);
		this.setForeground(MRConstants.COMMONFGCOLOR);
	}

	public NoFocusCheckbox(String s)
	{
		super(s);
	}

	public boolean isFocusTraversable()
	{
		return false;
	}
}
