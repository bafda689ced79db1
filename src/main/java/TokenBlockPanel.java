import java.util.Vector;

import javax.swing.JPanel;

/**
 * abstract class in order to represent common functionality need by all block
 * panels, regardless of the contents/tokens they hold. So, it is abstract
 * because there is no point actually creating an instance; we may just want to
 * work with a block panel that may be present or not, without having to worry
 * if it is a Text block panel or a tabular one.
 * 
 */
public abstract class TokenBlockPanel extends JPanel {
	/**
	 * colors used for accepted/rejected styling
	 */
	public static final int COLOR_NO_REC = 0;
	/**
	 * These values are meant for setColors' rejectColor argument.
	 */
	public static final int COLOR_RECOMMENDED = 1;
	public static final int COLOR_NOT_RECOMMENDED = 2;

	private boolean editable;
	private boolean styled; // accepted/rejected styling
	private Vector tokens;
	private ConcordanceItemPanel ciPanel;

	/**
	 * @param tokensParam
	 */
	public TokenBlockPanel(Vector tokensParam) {
		// Holds the token vector by reference, so later changes by the caller show up in
		// getTokens.
		super();
		tokens = tokensParam;
		this.setBackground(MRConstants.MAINBGCOLOR); // use the common
														// background color
	}

	/**
	 * @param ciPanelParam
	 *          The ciPanel to set.
	 */
	public void setCIPanel(ConcordanceItemPanel ciPanelParam) {
		ciPanel = ciPanelParam;
	}

	/**
	 * @return Returns the ciPanel.
	 */
	public ConcordanceItemPanel getCIPanel() {
		return ciPanel;
	}

	/**
	 * @param tokensParam
	 *          The tokens to set.
	 */
	public void setTokens(Vector tokensParam) {
		tokens = tokensParam;
	}

	/**
	 * @return Returns the tokens.
	 */
	public Vector getTokens() {
		return tokens;
	}

	/**
	 * @param editableParam
	 *          The editable to set.
	 */
	public void setEditable(boolean editableParam) {
		editable = editableParam;
	}

	/**
	 * @return Returns the editable.
	 */
	public boolean isEditable() {
		return editable;
	}

	/**
	 * @param styledParam
	 *          The styled to set.
	 */
	public void setStyled(boolean styledParam) {
		styled = styledParam;
	}

	/**
	 * @return Returns the styled.
	 */
	public boolean isStyled() {
		return styled;
	}

	/**
	 * abstract, will be overridden in specific subclasses
	 */
	public abstract void revert();

	/**
	 * Returns whether strToFind was found in this block.
	 */
	public abstract boolean find(String strToFind);

	public abstract void undo();

	public abstract void redo();

	public abstract void copy();

	public abstract void cut();

	public abstract void paste();

	/**
	 * styleLines and styleColumns pick which parts take styling; rejectColor should be one of the
	 * COLOR constants above.
	 */
	public abstract void setColors(boolean styleLines, boolean styleColumns,
			int rejectColor);

}
