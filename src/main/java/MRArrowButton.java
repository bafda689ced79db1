/*
 * A button that is either labeled with a text arrow chosen by one of four type codes or shows an
 * image loaded from a file path.
 */
import javax.swing.ImageIcon;

public class MRArrowButton extends MRLightDarkButton {
	public static final int RIGHT = 0;
	public static final int LEFT = 1;
	public static final int DOUBLE_RIGHT = 2;
	public static final int DOUBLE_LEFT = 3;
	private int arrowType;
	private ImageIcon ic = null;

	public MRArrowButton(int arrowType){
	super();
	
		setFont(MRConstants.FONT_BOLD);
		setArrowType(arrowType);
		
		updateUI();
	}

	/**
	 * arrowType keeps its default of 0, so getArrowType reports RIGHT for image buttons.
	 */
	public MRArrowButton(String arrowImage){
	super();
	
		ic = new ImageIcon(arrowImage);
		setArrowImage(ic);
		
		updateUI();
	}

	
	/**
	 * Codes outside RIGHT..DOUBLE_LEFT are ignored and leave both the text and arrowType
	 * unchanged.
	 */
	public void setArrowType(int newArrowType) {
		switch (newArrowType) {
			case RIGHT:
				setText(">");
				arrowType = newArrowType;
				break;
			case LEFT:
				setText("<");
				arrowType = newArrowType;
				break;
			case DOUBLE_RIGHT:
				setText(">>");
				arrowType = newArrowType;
				break;
			case DOUBLE_LEFT:
				setText("<<");
				arrowType = newArrowType;
				break;
			default:
		}
	}
	
	public void setArrowImage(ImageIcon newIC){
		setIcon(newIC);
	}
	
	public int getArrowType() {
		return arrowType;
	}
}
