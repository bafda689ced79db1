import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;

/**
 * Arranges all the components of the container vertically, one on top
 * of each other, each as wide as the container.  A simpler layout than
 * vertical box.
 */

public class ConcordanceLayout implements LayoutManager2
{
	private static final int LT_PREF = 0;
	private static final int LT_MIN = 1;
	private static final int LT_MAX = 2;
	
	/**
	 * Vertical space in pixels between neighbouring components.
	 */
	int vGap;
	
	public ConcordanceLayout(int vgap)
	{
			vGap = vgap;
	}

	/**
	 * Width is the widest child, height the sum of heights plus gaps; e.g. heights 20 and 30 with
	 * vGap 5 and zero insets give 55.
	 */
	private Dimension getLayoutSize(Container cont, int layType)
	{
		Dimension retDim;
		Dimension tmpDim;
	
		Insets insets = cont.getInsets();
	
		// iterate through all components
	
		int count = cont.getComponentCount();
		
		int maxWidth = 0;
		int totalHeight = 0;
	
		for (int i = 0; i < count; i++)
		{
			Component comp = cont.getComponent(i);
	
			switch (layType)
			{
				case LT_MIN:
					tmpDim = comp.getMinimumSize();
					break;
					
				case LT_MAX:
					tmpDim = comp.getMaximumSize();
					break;
					
				default:
					tmpDim = comp.getPreferredSize();
			}
		
			// calculate maxWidth
			
			maxWidth = Math.max(maxWidth, tmpDim.width);
			
			// calculate totalHeight
		
			totalHeight += tmpDim.height;
		}
		
		// Gaps only between components: 3 components have 2 gaps, none add nothing.
		if (count > 0)
			totalHeight += (count-1) * vGap; // add in vGaps between components
		
		// add space for outside insets
		
		maxWidth += insets.left + insets.right;
		
		totalHeight += insets.top + insets.bottom;
				
		retDim = new Dimension(maxWidth, totalHeight);
		
		return retDim;
	}
	
	public void invalidateLayout(Container comp) 
	{
	}
	
	public void addLayoutComponent(Component comp, Object constraints){}

	public void addLayoutComponent(String name, Component comp){}
	
	public Dimension preferredLayoutSize(Container cont)
	{
		return getLayoutSize(cont, LT_PREF);
	}

	public Dimension minimumLayoutSize(Container cont)
	{
		return getLayoutSize(cont, LT_MIN);
	}

	public Dimension maximumLayoutSize(Container cont)
	{
		return getLayoutSize(cont, LT_MAX);
	}

	public void layoutContainer(Container cont)
	{
		Component c;
	
		Insets insets = cont.getInsets();
		
		int count = cont.getComponentCount();
	
		// left is the x origin and top the running y position.
		int left = insets.left, top = insets.top, 
			maxWidth = cont.getSize().width - insets.left - insets.right;
	
		for (int i = 0; i < count; i++)
		{
			c = cont.getComponent(i);
	
			// Placement uses the preferred height, as the sizing does.
			int height = c.getPreferredSize().height;	
		
			// Every child gets the full inner width whatever its own size.
			c.setBounds(left, top, maxWidth, height);
			
			top += height + vGap;
		}
	}

	public float getLayoutAlignmentX(Container cont) { return 0.5f; }

	public float getLayoutAlignmentY(Container cont) { return 0.5f; }

	public void removeLayoutComponent(Component comp){}
}
