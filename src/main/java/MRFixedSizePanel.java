import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A panel whose preferred, minimum and maximum sizes are all the size it was made with.
 */
public class MRFixedSizePanel extends JPanel {
	private Dimension size;

	public MRFixedSizePanel(int width, int height) {
		size = new Dimension(width, height);
	}

	/**
	 * Each getter returns a copy, so a caller changing it cannot alter the stored size.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(size);
	}

	public Dimension getMinimumSize() {
		return new Dimension(size);
	}

	public Dimension getMaximumSize() {
		return new Dimension(size);
	}
}
