import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * A tool bar with file selection and difference navigation buttons.
 */

public class MRToolBar extends JToolBar implements ActionListener {

    private MainFrame mainFrame;
    private String leftFileName;
    private String rightFileName;

    // buttons for the tool bar
    private MRLightDarkButton selectLeftButton;
    private MRArrowButton nextDiffButton;
    private MRArrowButton nextUnresDiffButton;
    private MRArrowButton prevDiffButton;
    private MRArrowButton prevUnresDiffButton;
    private MRLightDarkButton selectRightButton;
    private MRLightDarkButton noEditButton;

/**
 * MRToolBar - create a Merge Resolver tool bar
 * @arg leftFileName full path name of the left file
 * @arg rightFileName full path name of the right file
 */
    public MRToolBar(MainFrame _mainFrame, String _leftFileName,
            String _rightFileName) {
	
  // Three cells: left file button, the five-button navigation panel, right file button.
  setLayout(new GridLayout(1,3));
        JPanel diffPanel = new JPanel( new GridLayout(1,5) );	

	mainFrame = _mainFrame;
	leftFileName = _leftFileName;
	rightFileName = _rightFileName;

  // the select all left file button
  selectLeftButton = new MRLightDarkButton();
  selectLeftButton.setBorder(new EmptyBorder(4,4,4,4));
  selectLeftButton.setFont(MRConstants.FONT_BOLDD12);
  selectLeftButton.setText( truncateFileName(leftFileName) );
  selectLeftButton.setToolTipText("SHOW ONLY LEFT FILE");
  selectLeftButton.setDark();
  selectLeftButton.addActionListener(this);
  add( selectLeftButton );

	
	// the previous (up) file scroll button
	prevDiffButton = new MRArrowButton(MRConstants.IMG_TBPREV);
        prevDiffButton.setBorder(new EmptyBorder(4,4,4,4));
	prevDiffButton.setDark();
	prevDiffButton.setToolTipText("Go TO PREVIOUS DIFFERENCE");
	prevDiffButton.addActionListener(this);
 	diffPanel.add( prevDiffButton );

	// the previous unres (up) file scroll button
	prevUnresDiffButton = new MRArrowButton(MRConstants.IMG_TBDPREV);
        prevUnresDiffButton.setBorder(new EmptyBorder(4,4,4,4));
	prevUnresDiffButton.setDark();
	prevUnresDiffButton.setToolTipText("GO TO PREVIOUS UNRESOLVED DIFFERENCE");
	prevUnresDiffButton.addActionListener(this);
 	diffPanel.add( prevUnresDiffButton );

	// no edit icon
	noEditButton = new MRArrowButton(MRConstants.IMG_NOEDIT);
        noEditButton.setBorder(new EmptyBorder(4,4,4,4));
	noEditButton.setToolTipText("NO EDIT");
	noEditButton.setDark();
	noEditButton.addActionListener(this);
 	diffPanel.add( noEditButton );

	// the next unres (down) file scroll button
	nextUnresDiffButton = new MRArrowButton(MRConstants.IMG_TBDNEXT);
        nextUnresDiffButton.setBorder(new EmptyBorder(4,4,4,4));
	nextUnresDiffButton.setDark();
	nextUnresDiffButton.setToolTipText("GO TO NEXT UN RESOLVED DIFFERENCE");
	nextUnresDiffButton.addActionListener(this);
 	diffPanel.add( nextUnresDiffButton );

	// the next (down) file scroll button
	nextDiffButton = new MRArrowButton(MRConstants.IMG_TBNEXT);
        nextDiffButton.setBorder(new EmptyBorder(4,4,4,4));
	nextDiffButton.setDark();
	nextDiffButton.setToolTipText("GO TO NEXT DIFFERENCE");
	nextDiffButton.addActionListener(this);
 	diffPanel.add( nextDiffButton );

	this.add(diffPanel);

	// the select all right file button
	selectRightButton = new MRLightDarkButton();
        selectRightButton.setBorder(new EmptyBorder(4,4,4,4));
        selectRightButton.setFont(MRConstants.FONT_BOLDD12);
        selectRightButton.setText( truncateFileName(rightFileName) );
	selectRightButton.setToolTipText("SHOW ONLY RIGHT FILE");
	selectRightButton.setDark();
	selectRightButton.addActionListener(this);
 	add( selectRightButton );

	// match background of the diff button panel to the file buttons
	diffPanel.setBackground(selectRightButton.getBackground());
    }

    /**
     * Shortens a path for a button label to its first five characters, "..." and the final name.
     */
    private String truncateFileName(String fn) {
        final int MaxLineLen=30;
        int fnlen = fn.length();
        String shortFN="",fns="",add="";

        // Names of 30 characters or fewer, or with no separator, are shown whole.
        if (fnlen <= MaxLineLen || fn.lastIndexOf(File.separatorChar) < 0)
            return fn;

        // The kept tail starts at the last separator and includes it, so
        // "/home/user/projects/merge/src/Main.java" becomes "/home..." + "/Main.java".
        fns = fn.substring( fn.lastIndexOf(File.separatorChar) );
        add = fn.substring(0, 5);
        shortFN = add + "..." + fns;

        return shortFN;
    }

    /**
     * Sources are compared by identity, so each branch matches only the button instance created in
     * the constructor.
     */
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	if ( o == selectLeftButton )
	    mainFrame.selectAllLeft();
	else if ( o == selectRightButton )
	    mainFrame.selectAllRight();
	else if ( o == prevUnresDiffButton )
	    mainFrame.gotoPrevUnresDiff();
	else if ( o == prevDiffButton )
	    mainFrame.gotoPrevDiff();
	else if ( o == nextUnresDiffButton )
	    mainFrame.gotoNextUnresDiff();
	else if ( o == nextDiffButton )
	    mainFrame.gotoNextDiff();
	else if ( o == noEditButton )
	    mainFrame.setEditedTokenBlock( null );
    }

}
