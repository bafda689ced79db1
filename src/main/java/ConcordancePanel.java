import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Collects all the ConcordanceItemPanels of the concordance, one below
 * the other.
 */

public class ConcordancePanel extends JPanel
{
	// private class variables ***********************************************

	private MainFrame mainFrame;
	private Vector concordanceItems;
	
	private boolean pageInfoCalculated = false;
	
	int totalNumPages = 0;
	
	/**
	 * The sole constructor.  Creates the graphical representation, a
	 * CommonPanel or DiffPanel for each item, using the Vector of
	 * concordanceItems passed in.
	 */

	public ConcordancePanel(MainFrame mainFr, Vector conItems)
	{
		mainFrame = mainFr;

		setLayout(new ConcordanceLayout(0));

		for (int i = 0; i < conItems.size(); i++)
		{
			ConcordanceItem ci = (ConcordanceItem) conItems.elementAt(i);
			
			if (ci instanceof CommonItem)
				add(	new CommonPanel(ci, i));
			else
				add(new DiffPanel(ci, i));
		}
	}
	
	/**
	 * A narrow getter.
	 */
	
	public MainFrame getMainFrame()
	{
		return mainFrame;
	}
	
	/**
	 * As wide as the visible part of the enclosing JScrollPane, as high
	 * as the layout wants.
	 */
	
	public Dimension getPreferredSize()
	{
		// Assumes this panel sits in a JViewport inside a JScrollPane; otherwise the cast or
		// getParent fails.
		JScrollPane sp = (JScrollPane) getParent().getParent();
		
		int w = sp.getViewport().getSize().width;
		
		Insets insets = getInsets();
		
		// Subtracts scrollbar width, insets and one pixel so no horizontal scrolling appears; e.g.
		// viewport 600, scrollbar 16, no insets gives 583.
		w -= sp.getVerticalScrollBar().getWidth() + insets.right + insets.left + 1;
		
		// Height comes from ConcordanceLayout, so it grows with every expanded item.
		Dimension pSize = getLayout().preferredLayoutSize(this);
		
		Dimension ret = new Dimension(w, pSize.height);
		
		return ret;
	}
}
