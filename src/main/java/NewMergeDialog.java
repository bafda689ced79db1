import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 *<pre>
 * Used to specify which files to merge
 *</pre>
 */

public class NewMergeDialog extends JDialog implements ActionListener
{

  private static final int INITIAL_WIDTH = 440;
  private static final int INITIAL_HEIGHT = 220;
  private static final int INSET_TOP=5;
  private static final int INSET_LEFT=5;
  private static final int INSET_BOT=5;
  private static final int INSET_RIGHT=10;

  /**
   * The dialog is a single eager instance; this frame must be initialised before it because the
   * constructor passes it to super as the owner.
   */
  private static JFrame frame = new JFrame();
  // Created after frame, which the constructor uses as owner
  private static NewMergeDialog instance = new NewMergeDialog();

  private GridBagLayout gridBagLayout;
  private FilePanel      ancestorPanel;
  private FilePanel      leftPanel;
  private FilePanel      rightPanel;
  private FilePanel      resultPanel;
  private JPanel         buttonsPanel;
  private JButton        okButton;
  private JButton		 cancelButton;
  private JFileChooser   fileDial;
  private String		 untitledResultName;
  private Preferences prefs = new Preferences();

  /**
   * Constructor
   */
  private NewMergeDialog ()
  {
    // Same JFrame
    super (NewMergeDialog.frame, "New Merge", true);

	String title = "New Merge -- Professional Edition";

	// License type 1 selects the personal edition title; any other value keeps the professional
	// title.
	if(MergeRight.getLicenseType() == 1)
	{
		title = "New Merge -- Personal Edition";
	}

    this.setTitle(title);
	//Hide dialog until it is needed
	setVisible(false);

    gridBagLayout = new GridBagLayout ();
    getContentPane().setLayout (gridBagLayout);
	getContentPane().setBackground(MRConstants.MAINBGCOLOR);
	getContentPane().setForeground(MRConstants.MAINFGCOLOR);

	// Setting the look and feel here changes it for the whole application, not just this dialog; a
	// failure is only printed and the dialog keeps its current look.
	try
	{
		// Set cross-platform Java L&F (also called "Metal")
		UIManager.setLookAndFeel(
			UIManager.getCrossPlatformLookAndFeelClassName());

		SwingUtilities.updateComponentTreeUI(this);
	}
	catch (Exception e)
	{
		System.out.println(e);
		e.printStackTrace(System.out);
	}

	// Set Frame image icon
	ImageIcon tinyLogo = new ImageIcon(MRConstants.IMG_TINYLOGO);
	frame.setIconImage(tinyLogo.getImage());

	WinHider nmdClose = new WinHider(this);
	addWindowListener(nmdClose);

	// Placeholder panel added before the file panels so it can take initial focus at the end of
	// construction, keeping the cursor out of the path fields.
	JComponent focusPanel = new JPanel();
	getContentPane().add(focusPanel);

	//Get the number to assign to the file name
	untitledResultName = MergeRight.getNextUntitled();

	fileDial = new JFileChooser();
	fileDial.setVisible(false);
	fileDial.setCurrentDirectory(new File(System.getProperty("user.dir")));

	//Create the individual file panels

	ancestorPanel = new FilePanel("Ancestor File", FilePanel.HIDE_BOX, fileDial);
	ancestorPanel.setKeyShortcut('A');

	leftPanel = new FilePanel("Left File", FilePanel.NO_HIDE_BOX, fileDial);
	leftPanel.setKeyShortcut('L');

	rightPanel = new FilePanel("Right File", FilePanel.NO_HIDE_BOX, fileDial);
	rightPanel.setKeyShortcut('R');

	resultPanel = new FilePanel("Result File", FilePanel.NO_HIDE_BOX, fileDial);
	resultPanel.setKeyShortcut('E');
	resultPanel.setPath(untitledResultName);

	// Saved paths override the defaults, including the untitled result name, only when the
	// preferences file was read in full.
	if(prefs.getPrefs())
	{
		leftPanel.setPath(prefs.getLeftFile());
		rightPanel.setPath(prefs.getRightFile());
		ancestorPanel.setPath(prefs.getAncestorFile());
		resultPanel.setPath(prefs.getResultFile());
		ancestorPanel.setHideBoxState(prefs.getIsAncestorHidden());
	}

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx=0;
	// RELATIVE stacks each added component below the previous one, so the add order fixes the
	// on-screen row order.
	constraints.gridy=GridBagConstraints.RELATIVE;
	constraints.weightx=1.0;
	constraints.weighty=0.0;
	constraints.insets=new Insets(INSET_TOP, INSET_LEFT, INSET_BOT, INSET_RIGHT);
	gridBagLayout.setConstraints(ancestorPanel,constraints);
	getContentPane().add(ancestorPanel);
	gridBagLayout.setConstraints(leftPanel,constraints);
	getContentPane().add(leftPanel);
	gridBagLayout.setConstraints(rightPanel,constraints);
	getContentPane().add(rightPanel);
	gridBagLayout.setConstraints(resultPanel,constraints);
	getContentPane().add(resultPanel);

	//The last panel (buttons panel)
	buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10,0));
	buttonsPanel.setBackground(MRConstants.MAINBGCOLOR);
	buttonsPanel.setForeground(MRConstants.MAINFGCOLOR);

	//Create OK/Cancel buttons
	okButton = new JButton("OK");
	okButton.setMnemonic('O');
    okButton.setToolTipText("OK");
	okButton.addActionListener(this);
	okButton.setBackground(MRConstants.MAINBGCOLOR);
	okButton.setForeground(MRConstants.MAINFGCOLOR);

	cancelButton = new JButton("Cancel");
	cancelButton.setMnemonic('C');
	cancelButton.setToolTipText("Cancel");
	cancelButton.addActionListener(this);
	cancelButton.setBackground(MRConstants.MAINBGCOLOR);
	cancelButton.setForeground(MRConstants.MAINFGCOLOR);

	buttonsPanel.add(okButton);
	buttonsPanel.add(cancelButton);

	// Only the buttons row takes extra vertical space, keeping the file rows packed at the top.
	constraints.weighty=1.0;
	gridBagLayout.setConstraints(buttonsPanel,constraints);
	getContentPane().add(buttonsPanel);

	// pack must run first so getPreferredSize and getInsets reflect the laid-out content.
	pack();

	Insets insets = getInsets();

	// Use the preferred height rather than INITIAL_HEIGHT
	setSize(INITIAL_WIDTH + insets.left + insets.right, getPreferredSize().height + insets.top + insets.bottom );

	focusPanel.setBackground(MRConstants.MAINBGCOLOR);
	focusPanel.setForeground(MRConstants.MAINFGCOLOR);
	focusPanel.requestFocus();
	transferFocus();
	setTitle(title);

  }

  public static NewMergeDialog getNewMergeDialog()
  {
  	return instance;
  }

  /**
   * Assigns only to the parameter, so neither the caller's variable nor the shared frame changes.
   */
  private void setFrame(JFrame f)
  {
  	f = frame;
  }

  /**
   * Handle button clicks
   * @param event ActionEvent that triggered this call
   */
  public void actionPerformed (ActionEvent event)
  {
    Object source = event.getSource();
    if (source == cancelButton)
    {
		// Only hide it so it can be shown again
		setVisible(false);
		// Cancel hides rather than disposes, so the single instance can be reused.
		MergeRight.checkOpenMainFrames();
    }
    else if (source == okButton)
	{
		okClicked();
    }
  }

  /**
   * Handles "OK" button is pressed
   */
  private void okClicked()
  {
  	//Get the path from each file panel
  	String ancestor=null;
	String left=null;
	String right=null;
	String result=null;

	// Blank or whitespace-only paths become null; non-blank paths are trimmed.
	ancestor=(ancestorPanel.getPath()==null) || (ancestorPanel.getPath().trim().length()<1) ? null : ancestorPanel.getPath().trim();
	left=(leftPanel.getPath()==null) || (leftPanel.getPath().trim().length()<1) ? null : leftPanel.getPath().trim();
	right=(rightPanel.getPath()==null) || (rightPanel.getPath().trim().length()<1) ? null : rightPanel.getPath().trim();
	result=(resultPanel.getPath()==null) || (resultPanel.getPath().trim().length()<1) ? null : resultPanel.getPath().trim();

	// Left and right are required; the ancestor and result are optional.
	if ((left!=null) && (right!=null) &&
		(left.length()>=1) && (right.length()>=1))
	{
		String ancFile="";
		String leftFile="";
		String rightFile="";

		// A missing ancestor passes null on as ancFile, meaning a two-way merge.
		if (ancestor!=null)
		{
			//Check for ancestor file existence
			if (!GetFile.exists(ancestor, "anc"))
				{
				ancestorPanel.highlightText();
				return;
				}
			ancFile=GetFile.getAncFile();
		}
		else
			ancFile=ancestor;

		//Check for left file existence
		if (!GetFile.exists(left, "left"))
			{
			leftPanel.highlightText();
			return;
			}
		leftFile=GetFile.getLeftFile();

		//Check for right file existence
		if (!GetFile.exists(right, "right"))
			{
			rightPanel.highlightText();
			return;
			}
		rightFile=GetFile.getRightFile();

		// Only hide since it might still come open
		setVisible(false);

		boolean hasPath = true;

		// With no result path the new frame is told it has none, so the result stays untitled.
		if( result == null)
		{
			hasPath = false;
		}

		// Preferences are saved only after all input files passed the checks, and hold the trimmed
		// typed paths rather than the paths GetFile returns.
		prefs.setPrefs(ancestor, left, right, result, ancestorPanel.getHideBoxState());

		MergeRight.spawnNewMainFrame(
			false,
			false,
			ancFile,
			leftFile,
			rightFile,
			result,
			hasPath,
			new Vector()
		);
	}
	else
	{
		//Missing left or right file
		new AlertDialog("You must select a Left file and a Right file.").show();
	}
  }

  /**
   * Creates a dialog box displaying the following text:
   *  "Can't open file <fName>. Please select a filename and try again."
   *
   * @param fName name of file to display
   */
  static public void COFDialog(String fName)
  {
	new AlertDialog(
		new JFrame(),
		"Can't open file " + fName + ". Please select a filename and try again.").show();

  }

  /**
   * Creates a dialog box displaying the following text:
   *  "<fName>: File not found. Please select a filename and try again."
   * @param fName of file to display
   */
  static public void FOFDialog(String fName)
  {
	new AlertDialog(
		new JFrame(),
		fName + ": File not found. Please select a filename and try again.").show();

  }


  /**
   * Creates a textfile object for the file specified by fName to see whether it exists or not
   * @param fName path of file to check for existence
   * @return "T" if the file exists, "F" if file was not found, or null if the file could not be opened for some other reason
   */
  static public String fileExists(String fName)
  {
	try
	{
		TextFile f = new TextFile (fName);
		return "T";
	}
	catch (FileNotFoundException e)	{ return "F"; }
	catch (Exception e) { return null; }
  }

} // end class NewMergeDialog
