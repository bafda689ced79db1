import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The small logo at the east end of the info bar.
 */
public class MRLogoCanvas extends JLabel {

	public MRLogoCanvas() {
		super(new ImageIcon(MRConstants.IMG_TINYLOGO));
		// The preferred size comes from the constants, not from the loaded image.
		setPreferredSize(new Dimension(MRConstants.TINYLOGO_WIDTH, MRConstants.TINYLOGO_HEIGHT));
		setToolTipText("About MergeRight");
	}
}
