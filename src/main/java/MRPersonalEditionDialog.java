import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * The frame that owns the Personal Edition alert.
 */
public class MRPersonalEditionDialog extends JFrame {

	public MRPersonalEditionDialog() {
		// LimitsTest compares this title exactly with the alert's owner title.
		super("MergeRight -- Personal Edition");
		setIconImage(new ImageIcon(MRConstants.IMG_TINYLOGO).getImage());
	}
}
