/*
 * Builds a fixed-size strip of two arrow buttons, side by side, that pick the left or the right
 * side of a difference. The panel listens to its own buttons and passes each click to the owning
 * item panel as a side constant. The three set methods only change how the buttons look, and a new
 * strip starts in the unresolved look.
 */
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The strip on the east of each item with the buttons that choose the left or the right side.
 */
public class MRDiffButtonsPanel extends MRFixedSizePanel implements ActionListener {
	public MRArrowButton chooseLeftButton;
	public MRArrowButton chooseRightButton;
	/**
	 * The owner that receives each click; the strip keeps no field recording which side was
	 * chosen.
	 */
	private ConcordanceItemPanel ciPanel;

	public MRDiffButtonsPanel(ConcordanceItemPanel ciPanel) {
		// The fixed-size superclass reports this size as preferred, minimum and maximum, so a
		// layout can neither stretch nor shrink the strip.
		super(MRConstants.BUTTONAREAWIDTH, 25);
		this.ciPanel = ciPanel;
		// One row of two equal cells; the left arrow takes the west half because it is added
		// first.
		setLayout(new GridLayout(1, 2));
		setBackground(MRConstants.MAINBGCOLOR);

		chooseLeftButton = new MRArrowButton(MRArrowButton.LEFT);
		chooseLeftButton.setToolTipText("Choose Left");
		chooseRightButton = new MRArrowButton(MRArrowButton.RIGHT);
		chooseRightButton.setToolTipText("Choose Right");
		MRArrowButton[] buttons = { chooseLeftButton, chooseRightButton };
		for (int i = 0; i < buttons.length; i++) {
			// a narrow margin keeps the arrow readable in half the strip
			buttons[i].setMargin(new Insets(2, 2, 2, 2));
			// The panel is the one listener for both buttons, and actionPerformed tells them apart
			// by the event source.
			buttons[i].addActionListener(this);
			add(buttons[i]);
		}
		setUnresolved();
	}

	/**
	 * These only restyle the buttons and never call the item panel, so the look changes only when
	 * a caller invokes one of them.
	 */
	public void setLeftResolved() {
		chooseLeftButton.setDark();
		chooseRightButton.setLight();
	}

	public void setRightResolved() {
		chooseLeftButton.setLight();
		chooseRightButton.setDark();
	}

	public void setUnresolved() {
		chooseLeftButton.setLight();
		chooseRightButton.setLight();
	}

	public void actionPerformed(ActionEvent e) {
		// Compares by identity with the two fields; an event from any other source is ignored.
		if (e.getSource() == chooseLeftButton)
			ciPanel.setResolved(ConcordanceItem.LEFT_SIDE);
		else if (e.getSource() == chooseRightButton)
			ciPanel.setResolved(ConcordanceItem.RIGHT_SIDE);
	}
}
