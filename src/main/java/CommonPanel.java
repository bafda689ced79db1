import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is the panel for individual CommonItems, that is text where no
 * differences between the two files occur.  It's a rather simple panel,
 * as it contains just a single button and a single block of tokens.
 */                

public class CommonPanel extends ConcordanceItemPanel implements ActionListener
{
	private JPanel hiddenPanel = new JPanel();
	private MRLightDarkButton expandButton;
	private MRFixedSizePanel noButtons;
	private JPanel expPanel;
	private MRDiffButtonsPanel diffButtons;
	
	private TokenBlockPanel tokenBlock;
	
	/**
	 * Sole constructor -- creates a new CommonPanel, initializes things, 
	 * adds appropriate actionListeners, adds buttons, and so forth.
	 * @param  commItem  the CommonItem for which this is a panel.
	 * @param  index     the index of this particular CommonPanel panel.
	 */

	public CommonPanel(ConcordanceItem commItem, int index)
	{
		super(commItem, index);
		
		hiddenPanel.setLayout(new BorderLayout(2, 2));

		expandButton = new MRLightDarkButton();
		expandButton.setText(". . .");
		expandButton.addActionListener(this);
		// Dark marks a common item as needing no decision; a DiffPanel starts light until
		// resolved.
		expandButton.setDark();

		// fills the place the diff buttons take in a DiffPanel
		noButtons = new MRFixedSizePanel(MRConstants.BUTTONAREAWIDTH, 25);
		
		// The hidden view has no diff buttons, so this fixed 76x25 filler keeps the expand button
		// as wide as the one in a DiffPanel.
		hiddenPanel.add("East", noButtons);		
		hiddenPanel.add("Center", expandButton);		
		setHiddenPanel(hiddenPanel);		
		
		expPanel = new JPanel();
		expPanel.setLayout(new BorderLayout(2, 2));
		diffButtons = new MRDiffButtonsPanel(this);
		
		// Both choose buttons are hidden because there is no side to pick, but the panel still
		// occupies the same width as in a DiffPanel.
		diffButtons.chooseRightButton.setVisible(false);
		diffButtons.chooseLeftButton.setVisible(false);	
		
		// getCommonTokenBlock only returns a non-null block when commItem is a CommonItem;
		// ConcordancePanel builds this panel for exactly those.
		tokenBlock = getMRFile().makeTokenBlockPanel(commItem.getCommonTokenBlock());
		tokenBlock.setCIPanel(this);
		
		expPanel.add("East", diffButtons);
		expPanel.add("Center", tokenBlock);
		
		setExpandedPanel(expPanel);
		
		setBackground(MRConstants.MAINBGCOLOR);
		// Starts hidden, unlike a DiffPanel, which starts expanded.
		setExpanded(false);
		setColors();
	}
	
	public void setColors()
	{
		// The block is always shown as common and resolved, with coloring type COLOR_NO_REC.
		tokenBlock.setColors(true, true, TokenBlockPanel.COLOR_NO_REC);
	}

	public TokenBlockPanel getFirstTokenBlock()
	{
		return tokenBlock;
	}
	
	public Vector getResolvedTokens()
	{
		return tokenBlock.getTokens();
	}

	public void revertAll()
	{
		tokenBlock.revert();
	}
	
	public boolean find(String s)
	{
		return tokenBlock.find(s);
	}

	
	/**
	 * When the button is pushed, this sets the current panel to be in an
	 * "expanded" state. 
	 */
	
	public void actionPerformed(ActionEvent e)
	{
		// Only the expand button reacts; there is no way back to hidden from here.
		if (e.getSource() == expandButton)
			setExpanded(true);
	}
}
