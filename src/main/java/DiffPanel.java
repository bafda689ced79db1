import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This is the panel for individual DiffItems, that is text where
 * differences between the two files occur.  It's a more complex panel than
 * CommonPanel, because along with the single button related to the 
 * expand/collapse process, it has buttons at the right that indicate
 * which version of the text to keep, and the token blocks (one for each 
 * version appearing side-by-side) when expanded.
 */

public class DiffPanel extends ConcordanceItemPanel implements ActionListener
{
	private JPanel hiddenPanel = new JPanel();
	private MRLightDarkButton expandButton;
	private MRDiffButtonsPanel hidDiffButtons;
	
	private JPanel expPanel;
	private MRDiffButtonsPanel expDiffButtons;
	
	private JPanel tokenBlocks;
	private GridLayout singleLayout;
	private GridLayout doubleLayout;
	private TokenBlockPanel leftTokenBlock;
	private TokenBlockPanel rightTokenBlock;
	
	/**
	 * Sole constructor -- creates a new DiffPanel, initializes things, 
	 * adds appropriate actionListeners, adds buttons and token blocks, and 
	 * so forth.
	 * @param  diffItem  the DiffItem for which this is a panel.
	 * @param  index     the index of this particular DiffPanel panel.
	 */

	public DiffPanel(ConcordanceItem diffItem, int index)
	{
		super(diffItem, index);	
		
		hiddenPanel.setLayout(new BorderLayout(2, 2));

		expandButton = new MRLightDarkButton();
		expandButton.setText(". . .");
		expandButton.addActionListener(this);
		expandButton.setLight();
		
		// Hidden and expanded views each have their own buttons; setResolved keeps both in step.
		hidDiffButtons = new MRDiffButtonsPanel(this);

		hiddenPanel.add("East", hidDiffButtons);		
		hiddenPanel.add("Center", expandButton);		

		setHiddenPanel(hiddenPanel);		
		
		expPanel = new JPanel();
		expPanel.setLayout(new BorderLayout(2, 2));
		expDiffButtons = new MRDiffButtonsPanel(this);
		expPanel.add("East", expDiffButtons);

		tokenBlocks = new JPanel();
		
		// One column shows only the resolved side; two show both sides next to each other.
		singleLayout = new GridLayout(1, 1);
		doubleLayout = new GridLayout(1, 2);		
		
		leftTokenBlock = getMRFile().makeTokenBlockPanel(diffItem.getLeftTokenBlock());
		leftTokenBlock.setCIPanel(this);
		
		rightTokenBlock = getMRFile().makeTokenBlockPanel(diffItem.getRightTokenBlock());
		rightTokenBlock.setCIPanel(this);
		
		tokenBlocks.add(leftTokenBlock);
		tokenBlocks.add(rightTokenBlock);

		expPanel.add("Center", tokenBlocks);
		
		setExpandedPanel(expPanel);
		
		// Must run before setExpanded and setResolved so the layout is known to be doubleLayout.
		showLeftAndRight();
		
		setExpanded(true);
		
		setColors();
		
		// If an already resolved item is restored from disk, we need
		// to reflect its state immediately
		
		if (diffItem.getResolved() == ConcordanceItem.LEFT_SIDE)
		{
			setResolved(ConcordanceItem.LEFT_SIDE);
		}
		else if (diffItem.getResolved() == ConcordanceItem.RIGHT_SIDE)
		{
			setResolved(ConcordanceItem.RIGHT_SIDE);
		}

	}
	
	private void showLeft()
	{
		// Leaving two-column mode removes both blocks before switching layout.
		if (tokenBlocks.getLayout() == doubleLayout)
		{
			tokenBlocks.removeAll();
			tokenBlocks.setLayout(singleLayout);
		}
		else if (tokenBlocks.getComponentCount() > 0)
		{
			// Already showing the left block, so nothing is re-added.
			if (tokenBlocks.getComponent(0) == leftTokenBlock)
				return;
			
			tokenBlocks.removeAll();
		}
		
		tokenBlocks.add(leftTokenBlock);
	}
	
	private void showRight()
	{
		if (tokenBlocks.getLayout() == doubleLayout)
		{
			tokenBlocks.removeAll();
			tokenBlocks.setLayout(singleLayout);
		}
		else if (tokenBlocks.getComponentCount() > 0)
		{
			if (tokenBlocks.getComponent(0) == rightTokenBlock)
				return;
			
			tokenBlocks.removeAll();
		}
		
		tokenBlocks.add(rightTokenBlock);
	}
	
	private void showLeftAndRight()
	{
		if (tokenBlocks.getLayout() == doubleLayout)
			return;
	
		// Null or other layouts are left alone before the double layout is set.
		if (tokenBlocks.getLayout() == singleLayout)
			tokenBlocks.removeAll();
		
		tokenBlocks.setLayout(doubleLayout);
		tokenBlocks.add(leftTokenBlock);
		tokenBlocks.add(rightTokenBlock);
	}
	
	public void setResolved(int side)
	{
		switch (side)
		{
			case ConcordanceItem.LEFT_SIDE:
				hidDiffButtons.setLeftResolved();
				expDiffButtons.setLeftResolved();
				showLeft();
				break;
				
			case ConcordanceItem.RIGHT_SIDE:
				hidDiffButtons.setRightResolved();
				expDiffButtons.setRightResolved();
				showRight();
				break;
				
			default:
				hidDiffButtons.setUnresolved();
				expDiffButtons.setUnresolved();
				showLeftAndRight();
		}
		
		// Called after the view change so the parent's colors and relayout see the new layout.
		super.setResolved(side);
	}
	
	public void setColors()
	{
		int recommended = getRecommended(); // LEFT_SIDE or RIGHT_SIDE
		
		int tokenBlockType;
		
		// the coloring type of each block depends on the recommended side
		
		if (recommended == ConcordanceItem.LEFT_SIDE)
			tokenBlockType = TokenBlockPanel.COLOR_RECOMMENDED;
		else if (recommended == ConcordanceItem.RIGHT_SIDE)
			tokenBlockType = TokenBlockPanel.COLOR_NOT_RECOMMENDED;
		else
			tokenBlockType = TokenBlockPanel.COLOR_NOT_RECOMMENDED;
		
		leftTokenBlock.setColors(false, (getResolved() == ConcordanceItem.LEFT_SIDE), tokenBlockType);

		if (recommended == ConcordanceItem.LEFT_SIDE)
			tokenBlockType = TokenBlockPanel.COLOR_NOT_RECOMMENDED;
		else if (recommended == ConcordanceItem.RIGHT_SIDE)
			tokenBlockType = TokenBlockPanel.COLOR_RECOMMENDED;
		else
			tokenBlockType = TokenBlockPanel.COLOR_NOT_RECOMMENDED;
		
		rightTokenBlock.setColors(false, (getResolved() == ConcordanceItem.RIGHT_SIDE), tokenBlockType);

		// Light marks an item still needing a decision.
		if (getResolved() == ConcordanceItem.NO_SIDE)
			expandButton.setLight();
		else
			expandButton.setDark();
	}
	
	public TokenBlockPanel getFirstTokenBlock()
	{
		// While unresolved the left block counts as first.
		if (getResolved() == ConcordanceItem.RIGHT_SIDE)
			return rightTokenBlock;
		else
			return leftTokenBlock;
	}

	public TokenBlockPanel getLeftTokenBlock()
	{
			return leftTokenBlock;
	}
	
	public TokenBlockPanel getRightTokenBlock()
	{
		return rightTokenBlock;
	}
	
	public Vector getResolvedTokens()
	{
		int resolved = getResolved();
		
		if (resolved == ConcordanceItem.LEFT_SIDE)
			return leftTokenBlock.getTokens();
		else if (resolved == ConcordanceItem.RIGHT_SIDE)
			return rightTokenBlock.getTokens();
		else
			return null;
	}

	public void revertAll()
	{
		leftTokenBlock.revert();
		rightTokenBlock.revert();
	}
	
	/** 
	 * Returns whether s is found in the left or the right token block.
	 */
	
	public boolean find(String s)
	{
		// Left is searched first; right only when left has no match.
		if (leftTokenBlock.find(s))
			return true;
		else
			return rightTokenBlock.find(s);
	}
	
	/**
	 * When the button is pushed, this sets the current panel to be in an
	 * "expanded" state.
	 */

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == expandButton)
			setExpanded(true);
	}
}
