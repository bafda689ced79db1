import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * The panel that represents one item in the Concordance, switching
 * between a hidden and an expanded view.
 *
 * This class is abstract, because there should never be instances
 * of it.
 */

public abstract class ConcordanceItemPanel extends JPanel
{
	private BorderLayout layout;

	private JPanel hiddenPanel;
	private JPanel expandedPanel;


	private ConcordanceItem concordanceItem;
	private int concordanceIndex;
	
	/**
	 * Shared by every panel, since it is static.
	 */
	public static boolean styled = false;
	
	/**
	 * Creates a ConcordanceItemPanel.
	 * @param ci the ConcordanceItem which this is a graphical representation for.
	 * @param index the index into concordanceItems where ci can be found.
	 */

	public ConcordanceItemPanel(ConcordanceItem ci, int index)
	{
		concordanceItem = ci;
		concordanceIndex = index;

		layout = new BorderLayout();
		setLayout(layout);
		
		setBackground(MRConstants.MAINBGCOLOR);

		// This placeholder button is replaced as soon as a subclass calls setExpanded, which
		// removes all children first.
		add("Center", new JButton(ci.typeString()));
	}

	
	/**
	 * In case we need to know our own index.
	 */

	public int getConcordanceIndex()
	{
		return concordanceIndex;
	}
	
	
	/**
	 * Used to store pointer to hiddenPanel, if we have one.
	 */
		
	public void setHiddenPanel(JPanel hidPanel)
	{
		hiddenPanel = hidPanel;
	}
	
	/**
	 * We need the hiddenPanel possibly.
	 */

	public JPanel getHiddenPanel()
	{
		return hiddenPanel;
	}
	
	/**
	 * Used to store pointer to expandedPanel, if we have one.
	 */
		
	public void setExpandedPanel(JPanel expPanel)
	{
		expandedPanel = expPanel;
	}
	
    /**
     * We need the expandedPanel possibly.
     */
	
	public JPanel getExpandedPanel()
	{
		return expandedPanel;
	}
	
	/**
	 * Returns the ConcordanceItem this panel represents.
	 */
	
	public  ConcordanceItem getConcordanceItem()
	{
		return concordanceItem;
	}
	
	/**
	 * get the MRFile that our ConcordanceItem is located in
	 */
	
	public MRFile getMRFile()
	{
		return getConcordanceItem().getMRFile();
	}
		
	/**
	 * Changes the current view, making it expanded or "minimized", by
	 * using setStateToExpanded() or setStateToHidden().
	 * If a change was made, then we need to relayout the concordance.
	 */
	
	public void setExpanded(boolean expanded)
	{
		// Read before switching so a relayout only happens on a real change.
		boolean wasExpanded = isExpanded();
	
		if (expanded)
			setStateToExpanded();
		else
			setStateToHidden();
		
		if (expanded != wasExpanded)
			reLayoutConcordance();
	}
	
	public boolean isExpanded()
	{
		if (getComponentCount() > 0)
		{
			// The state is read from whichever panel is child 0, so only one view may be added at
			// a time.
			if (getComponent(0) == expandedPanel)
				return true;
			else
				return false;
		}
		
		return false;
	}

	/**
	 * Called to set side that will be kept -- for our case can be
	 * NO_SIDE, LEFT_SIDE, or RIGHT_SIDE.  Side is <I>not</I> set
	 * directly, but the ConcordanceItem is asked to set the side.
	 * The byproduct of this is that side is automatically saved to
	 * the ConcordanceItem from which we came.
	 */
	
	public void setResolved(int side)
	{
		// Read before the item changes so the comparison below sees the old side.
		int prevSide = getResolved();
		
		concordanceItem.setResolved(side);
		
		// Colors are refreshed even when the side did not change.
		setColors();
		
		if (side != prevSide)
			reLayoutConcordance();
	}
	
	/**
	 * Returns side that will be kept -- for our case can be
	 * NO_SIDE, LEFT_SIDE, or RIGHT_SIDE.  Side is <I>not</I> returned
	 * directly, but the ConcordanceItem is asked to retun the side.
	 */
	
	public int getResolved()
	{
		return concordanceItem.getResolved();
	}

	/**
	 * Called to set side that is recommended for keeping (if it's
	 * known) if one side is likely to be correct -- for our case can be
	 * NO_SIDE, LEFT_SIDE, or RIGHT_SIDE.  Side is <I>not</I> set
	 * directly, but the ConcordanceItem is asked to set the side.
	 * The byproduct of this is that side is automatically saved to
	 * the ConcordanceItem from which we came.
	 */
	
	public void setRecommended(int side)
	{
		concordanceItem.setRecommended(side);
		
		setColors();
	}
	
	/**
	 * Returns side that is recommended for keeping -- for our case can be
	 * NO_SIDE, LEFT_SIDE, or RIGHT_SIDE.  Side is <I>not</I> returned
	 * directly, but the ConcordanceItem is asked to retun the side.
	 */
	
	public int getRecommended()
	{
		return concordanceItem.getRecommended();
	}
	
	/**
	 * Set colors and backgrounds according to ConcordanceItem type.
	 * We need specific colors for both common items, and for various
	 * changes, drops, etc.
	 */
	
	public abstract void setColors();
	
	public abstract TokenBlockPanel getFirstTokenBlock();
	
	public abstract Vector getResolvedTokens();

	public abstract void revertAll();

	/**
	 * Returns whether s is found in the token blocks of this panel.
	 */
	
	public abstract boolean find(String s);
	
	
	/**
	 * Show the hidden or 'squashed' version of this ConcordanceItemPanel.
	 */
	
	private void setStateToHidden()
	{
		// Without a hidden panel the current view is kept and nothing changes.
		if (hiddenPanel == null)
			return;
		
		if (getComponentCount() > 0)
		{
			if (getComponent(0) == hiddenPanel)
				return;
			
			// Clears any other child, including the constructor's placeholder button.
			removeAll();
		}
		
		add("Center", hiddenPanel);
	}
	
	/**
	 * Show the expanded version of this ConcordanceItemPanel.
	 */

	private void setStateToExpanded()
	{
		// Without an expanded panel the current view is kept.
		if (expandedPanel == null)
			return;
		
		if (getComponentCount() > 0)
		{
			if (getComponent(0) == expandedPanel)
				return;
			
			removeAll();
		}
		
		add("Center", expandedPanel);
	}
	
	/**
	 * Needs to be called after an expand or hide, or after a change of
	 * the resolved side.  Invalidates this panel, then invalidates and
	 * validates the ConcordancePanel and JViewport ancestors, up to and
	 * including the first containing JScrollPane, which is also repainted.
	 */
	
	public void reLayoutConcordance()
	{
		// Walks upward from the parent; this panel itself is only invalidated.
		Container cont = getParent();
	
		invalidate();
		
		while (cont != null)
		{
			if (cont instanceof ConcordancePanel)
			{
				cont.invalidate();
				cont.validate();
			}
			else if (cont instanceof JViewport)
			{
				cont.invalidate();
				cont.validate();
			}
			else if (cont instanceof JScrollPane )
			{
				cont.invalidate();
				cont.validate();

				cont.repaint();

				// Stops at the first JScrollPane, so outer containers are not revalidated.
				return;
			}
			
			cont = cont.getParent();
		}
	}	
}
