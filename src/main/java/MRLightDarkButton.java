/**
 * A button with a light look, for a difference still to decide, and a dark one, for a decided
 * difference or common text.
 */
public class MRLightDarkButton extends NoFocusButton {

	public void setLight() {
		setBackground(MRConstants.RECDDIFFBGCOLOR);
		setForeground(MRConstants.RECDDIFFFGCOLOR);
	}

	public void setDark() {
		// Dark reuses the common-text colors, so a decided side looks like common text.
		setBackground(MRConstants.COMMONBGCOLOR);
		setForeground(MRConstants.COMMONFGCOLOR);
	}
}
