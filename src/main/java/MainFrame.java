/*
 * Builds and runs one three-way merge window: it reads an ancestor, a left and a right document
 * (or takes the items of a reopened merge), has MRDiff split them into common and differing
 * concordance items, and shows one panel per item in a scrolling ConcordancePanel, with a toolbar
 * above and a status field below. A single MenuAction listener sends each menu choice to a private
 * method: choosing sides in bulk, hiding and expanding panels, stepping between token blocks,
 * editing and reverting the current block, and saving. The navigation helpers treat each panel's
 * concordance index as its position in concPanel. Within this class, the block being edited and
 * the block that navigation starts from are assigned only in setEditedTokenBlock. Saving writes
 * either the merged text, gathered from each panel's resolved tokens and written by the left file,
 * or the whole merge state as a fixed sequence of serialized objects.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Each instance owns one merge: its file names and mode switches, its item list, its widgets, and
 * the edit and navigation cursors. The nested listener classes keep a reference back to the frame
 * and call into it.
 */
public class MainFrame extends JFrame {
    /**
     * Paths as given to the constructor. A null ancestor selects the no-ancestor mode, and all
     * four names are written into merge-state files exactly as held here.
     */
    private String ancestorFileName;
    private String leftFileName;
    private String rightFileName;
    private String resultFileName;
    /**
     * Result path fixed at construction, and null unless a result file was chosen. saveResultFile
     * compares the path it saved to against this to pick the exit status.
     */
    private String originalResultFileName;
    /**
     * Path of the merge-state file last picked in Open Merge or Save Merge State As. It stays null
     * until one is picked, and while it is null Save Merge State falls back to Save As.
     */
    private String mrgFile;
    /**
     * When set, setCompareMode turns off all four save items once the menu is built.
     */
    private boolean compareSwitch;
    /**
     * When set, setEmbeddedMode turns off New, Open, Save As and both merge-state saves, so plain
     * Save is the only way left to write the result.
     */
    private boolean embeddedSwitch;
    /**
     * Decides whether the constructor keeps the given result name or starts with none. With none,
     * the first save asks for a name.
     */
    private boolean resFileChosen;

    private JMenuBar menuBar;
    private JMenu fileMenu;
    private MRMenuItem newMergeMenuItem;
    private MRMenuItem openMergeMenuItem;
    private MRMenuItem saveResultMenuItem;
    private MRMenuItem saveResultAsMenuItem;
    private MRMenuItem saveMergeMenuItem;
    private MRMenuItem saveMergeAsMenuItem;
    private MRMenuItem printMenuItem;
    private MRMenuItem regKeyMenuItem;
    private MRMenuItem closeMergeMenuItem;
    private MRMenuItem exitMenuItem;

    private JMenu editMenu;
    private MRMenuItem undoMenuItem;
    private MRMenuItem redoMenuItem;
    private MRMenuItem cutMenuItem;
    private MRMenuItem copyMenuItem;
    private MRMenuItem pasteMenuItem;
    private MRMenuItem findRepMenuItem;
    private MRMenuItem revertMenuItem;
    private MRMenuItem revertAllMenuItem;
    private MRMenuItem toolBarPrefsMenuItem;

    private JMenu viewMenu;
    private MRMenuItem deselectAllMenuItem;
    private MRMenuItem selectLeftDiffsMenuItem;
    private MRMenuItem selectRightDiffsMenuItem;
    private MRMenuItem selectAllRecommendedMenuItem;
    private MRMenuItem hideAllCommMenuItem;
    private MRMenuItem hideAllDiffsMenuItem;
    private MRMenuItem hideAllMenuItem;
    private MRMenuItem expandAllCommMenuItem;
    private MRMenuItem expandAllDiffsMenuItem;
    private MRMenuItem expandAllMenuItem;

    private JMenu viewAsMenu;
    private MRMenuItem showNormalMenuItem;
    private MRMenuItem showStyledMenuItem;

    private JMenu gotoMenu;
    private MRMenuItem gotoPrevDiffMenuItem;
    private MRMenuItem gotoPrevUnresDiffMenuItem;
    private MRMenuItem gotoPrevHiddenDiffMenuItem;
    private MRMenuItem gotoPrevExpDiffMenuItem;
    private MRMenuItem gotoNextDiffMenuItem;
    private MRMenuItem gotoNextUnresDiffMenuItem;
    private MRMenuItem gotoNextHiddenDiffMenuItem;
    private MRMenuItem gotoNextExpDiffMenuItem;
    private MRMenuItem gotoPrevCommMenuItem;
    private MRMenuItem gotoPrevHiddenCommMenuItem;
    private MRMenuItem gotoPrevExpCommMenuItem;
    private MRMenuItem gotoNextCommMenuItem;
    private MRMenuItem gotoNextHiddenCommMenuItem;
    private MRMenuItem gotoNextExpCommMenuItem;

    private JMenu helpMenu;
    private MRMenuItem helpMenuItem;
    private MRMenuItem webPageMenuItem;
    private MRMenuItem contactUsMenuItem;
    private MRMenuItem aboutMenuItem;

    private MRToolBar toolBar;
    private JPanel infoBar;
    private JTextField infoTextField;
    private MRLogoCanvas infoLogo;
    private JScrollPane scrollPane;
    private ConcordancePanel concPanel;

    private AboutDialog aboutDialog;
    private MRHelpHTML mrHelp;
    /**
     * One chooser is reused for result saves, merge-state saves and opens. Each use sets its own
     * filter and selected file before showing it.
     */
    private JFileChooser saveFileDialog;
    /**
     * Accepts names with the mrg extension. The same filter lists merge files in the chooser,
     * rejects them as result names, and is required for merge-state saves and opens.
     */
    private final MRExtension MRGFilter = new MRExtension(new String[]{"mrg"}, "Merge files");
    /**
     * Created in the constructor before the rest of the frame, and reused for every Find.
     */
    FindWindow findWindow;

    /**
     * Parsed documents of a fresh merge. For a reopened merge only leftMRFile is set, taken from
     * the first item, and the other two stay null.
     */
    private MRFile ancMRFile;
    private MRFile leftMRFile;
    private MRFile rightMRFile;
    /**
     * Model list of the items. updateNumResolved and isAllResolved count from it and merge-state
     * saves serialize it whole, while the view and navigation methods walk the panels in concPanel
     * instead.
     */
    private Vector concordanceItems;

    /*
     * These are TokenBlockPanels that contain the Token that is currently being
     * edited by the user, or need(s) to be reverted, etc.
     */
    public TokenBlockPanel currentTBPanel;
    /**
     * Unlike currentTBPanel, which keeps the last block set and anchors navigation, this field is
     * cleared to null when editing ends. The edit commands act on it and beep when it is null.
     */
    public TokenBlockPanel currentEditedTBPanel;
    public TokenBlockPanel currentFindTBPanel;

    /**
     * Content pane laid out with a BorderLayout: toolbar north, scrolling item panel in the
     * center, info bar south.
     */
    Container container;

    /**
     * When concordanceItems is empty, the constructor reads and diffs the three named files;
     * otherwise it reuses the given items. Either way it then builds and shows the window. An
     * Error raised during this work ends the program with exit status 0 after a dialog.
     */
    public MainFrame(boolean compareSwitch, boolean embeddedSwitch, String ancestorFileName, String leftFileName,
            String rightFileName, String resultFileName, boolean resFileChosen, Vector concordanceItems) {
        this.concordanceItems = concordanceItems;

        container = getContentPane();
        container.setLayout(new BorderLayout(1, 2));
        findWindow = new FindWindow(this);
        ImageIcon imageicon = new ImageIcon(MRConstants.IMG_TINYLOGO);
        setIconImage(imageicon.getImage());

        this.compareSwitch = compareSwitch;
        this.embeddedSwitch = embeddedSwitch;
        this.ancestorFileName = ancestorFileName;
        this.leftFileName = leftFileName;
        this.rightFileName = rightFileName;
        this.resFileChosen = resFileChosen;
        if (resFileChosen)
            this.resultFileName = resultFileName;
        else
            this.resultFileName = null;

        // Taken after the resFileChosen check, so it is null when no result file was chosen, and
        // later Save As choices leave it unchanged.
        originalResultFileName = this.resultFileName;
        try {
            // An empty vector means a new merge whose files must be read. A non-empty one is used
            // as given and no file is read.
            if (this.concordanceItems.isEmpty()) {
                // try to read files
                MRFile ancestor = null, left, right;
                String fileExt = null;
                try {
                    // The reader class comes from the lower-cased name: .rtf gives RTFFile, .html
                    // or .htm gives HTMLFile, and anything else is read as plain text. For
                    // example, README.TXT and notes.md both become TextFile.
                    if (ancestorFileName != null) {
                        fileExt = ancestorFileName.toLowerCase();
                        if (fileExt.endsWith(".rtf")) {
                            ancestor = new RTFFile(ancestorFileName);
                            // Each read sets the shared content type again, so after all three
                            // reads it holds the type set for the right file. The View As menu is
                            // later enabled from that value.
                            MRContentType.setContentType("text/rtf");
                        } else if (fileExt.endsWith(".html") || fileExt.endsWith(".htm")) {
                            ancestor = new HTMLFile(ancestorFileName);
                            MRContentType.setContentType("text/html");
                        } else {
                            ancestor = new TextFile(ancestorFileName);
                            MRContentType.setContentType("text/txt");
                        }
                    }
                    else {
                        // With no ancestor the merge still goes on: a notice is shown and a null
                        // ancestor is passed to MRDiff.
                        new AlertDialog(this,"You selected \" No Ancestor \" mode");
                    }
                    // A null left or right name ends the constructor here, before the frame is
                    // built, shown or added to MergeRight's frame list.
                    if (leftFileName != null) {
                        fileExt = leftFileName.toLowerCase();
                        if (fileExt.endsWith(".rtf")) {
                            left = new RTFFile(leftFileName);
                            MRContentType.setContentType("text/rtf");
                        } else if (fileExt.endsWith(".html") || fileExt.endsWith(".htm")) {
                            left = new HTMLFile(leftFileName);
                            MRContentType.setContentType("text/html");
                        } else {
                            left = new TextFile(leftFileName);
                            MRContentType.setContentType("text/txt");
                        }
                    } else {
                        System.err.println(fileExt + "NULL  : File not found.");
                        return;
                    }
                    if (rightFileName != null) {
                        fileExt = rightFileName.toLowerCase();
                        if (fileExt.endsWith(".rtf")) {
                            right = new RTFFile(rightFileName);
                            MRContentType.setContentType("text/rtf");
                        } else if (fileExt.endsWith(".html") || fileExt.endsWith(".htm")) {
                            right = new HTMLFile(rightFileName);
                            MRContentType.setContentType("text/html");
                        } else {
                            right = new TextFile(rightFileName);
                            MRContentType.setContentType("text/txt");
                        }
                    } else {
                        System.err.println(fileExt + "NULL  : File not found.");
                        return;
                    }
                } catch (FileNotFoundException ex) {
                    // Read failures also return early. fileExt names the file being read when the
                    // failure came, because it is set just before each reader is constructed.
                    System.err.println(fileExt + ": File not found.");
                    return;
                } catch (IOException ioexception) {
                    System.err.println(ioexception + "   " + fileExt);
                    ioexception.printStackTrace();
                    return;
                }
                ancMRFile = ancestor;
                leftMRFile = left;
                rightMRFile = right;
                // MRDiff turns the three documents into the ordered item list that the panels
                // show. ancMRFile may be null here.
                this.concordanceItems = MRDiff.getConcordanceItems(ancMRFile, leftMRFile, rightMRFile);
            } else {
                // A reopened merge is not read again: its items carry the left file, which MRDiff
                // gave every item, and which writes the result.
                leftMRFile = ((ConcordanceItem) this.concordanceItems.elementAt(0)).getMRFile();
            }
            // The window-close button goes through WinCloser to closeMainFrame, so MergeRight
            // handles closing this frame.
            addWindowListener(new WinCloser(this));
            // The frame stays hidden while it is sized and filled, and is shown only after
            // initialize has built every part.
            setVisible(false);
            String mainName = "MergeRight -- Professional Edition";
            // License type 1 selects the personal title; any other value keeps the professional
            // one.
            if (MergeRight.getLicenseType() == 1)
                mainName = "MergeRight -- Personal Edition";
            setTitle(mainName);
            container.setForeground(MRConstants.MAINFGCOLOR);
            setBackground(MRConstants.MAINBGCOLOR);
            setBounds(MergeRight.getMainFrameBounds());
            // Must run before updateNumResolved, which writes into the info field that
            // initializeInfoBar creates.
            initialize(this.concordanceItems);
            setVisible(true);
            MergeRight.addToMainFrameList(this);

            // Replaces the "Reading files..." placeholder with the count of unresolved
            // differences.
            updateNumResolved();
        } catch (OutOfMemoryError e) {
            // Runs a collection to free memory for the dialog, then offers more heap and exits
            // with status 0.
            System.gc();
            new AddHeapMemoryDialog(this);
            System.err.print("OutOfMemoryError while creating concordanceItems(MainFrame.java): ");
            e.printStackTrace();
            System.exit(0);
        } catch (Error e) {
            System.gc();
            // Any other Error is shown in an alert, its trace is printed, and the program exits.
            AlertDialog fatalAlert = new AlertDialog(this,
                "A fatal error has occured: " + e.toString() +
                "\nThis program will be shut down.");
            fatalAlert.show();
            System.err.println("Error occured while creating concordanceItems(MainFrame.java): ");
            e.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * The order matters. The menu bar reads both mode switches and the content type set while
     * reading, and the info bar must exist before updateNumResolved runs.
     */
    private void initialize(Vector v) {
        initializeFileDialogs();
        initializeMenuBar();
        initializeToolBar();
        initializeConcordance(v);
        initializeInfoBar();
    }

    /**
     * Builds the shared chooser, tags mrg files with the small logo, and starts in the working
     * directory. When a result name is known, the chooser is titled Save and preselects that file;
     * otherwise it is titled Save As.
     */
    private void initializeFileDialogs() {
        MRFileView mrfileview = new MRFileView();
        mrfileview.putIcon("mrg", new ImageIcon(MRConstants.IMG_TINYLOGO));
        saveFileDialog = new JFileChooser();
        saveFileDialog.addChoosableFileFilter(MRGFilter);
        saveFileDialog.setFileView(mrfileview);
        saveFileDialog.setCurrentDirectory(new File(System.getProperty("user.dir")));
        if (resultFileName == null) {
            saveFileDialog.setDialogTitle("Save As");
        } else {
            saveFileDialog.setDialogTitle("Save");
            saveFileDialog.setSelectedFile(new File(resultFileName));
        }
    }

    /**
     * Creates every menu and item with one shared MenuAction listener, which tells items apart by
     * identity. A new item therefore needs both a field and a branch in MenuAction.
     */
    private void initializeMenuBar() {
        MenuAction menuaction = new MenuAction();
        menuBar = new JMenuBar();
        fileMenu = new JMenu("File");
        fileMenu.setMnemonic('f');
        newMergeMenuItem = new MRMenuItem("New Merge...");
        newMergeMenuItem.setMnemonic(KeyEvent.VK_N);
        newMergeMenuItem.addActionListener(menuaction);
        newMergeMenuItem.setEnabled(true);
        fileMenu.add(newMergeMenuItem);
        openMergeMenuItem = new MRMenuItem("Open Merge...");
        openMergeMenuItem.setMnemonic(KeyEvent.VK_O);
        openMergeMenuItem.addActionListener(menuaction);
        openMergeMenuItem.setEnabled(true);
        fileMenu.add(openMergeMenuItem);
        saveResultMenuItem = new MRMenuItem("Save");
        saveResultMenuItem.setMnemonic(KeyEvent.VK_S);
        saveResultMenuItem.addActionListener(menuaction);
        saveResultMenuItem.setEnabled(true);
        fileMenu.add(saveResultMenuItem);
        saveResultAsMenuItem = new MRMenuItem("Save As...");
        saveResultAsMenuItem.setMnemonic(KeyEvent.VK_A);
        saveResultAsMenuItem.addActionListener(menuaction);
        saveResultAsMenuItem.setEnabled(true);
        fileMenu.add(saveResultAsMenuItem);
        saveMergeMenuItem = new MRMenuItem("Save Merge State");
        saveMergeMenuItem.setMnemonic(KeyEvent.VK_M);
        saveMergeMenuItem.addActionListener(menuaction);
        saveMergeMenuItem.setEnabled(true);
        fileMenu.add(saveMergeMenuItem);
        saveMergeAsMenuItem = new MRMenuItem("Save Merge State As...");
        saveMergeAsMenuItem.setMnemonic(2, KeyEvent.VK_E);
        saveMergeAsMenuItem.addActionListener(menuaction);
        saveMergeAsMenuItem.setEnabled(true);
        fileMenu.add(saveMergeAsMenuItem);
        printMenuItem = new MRMenuItem("Print");
        printMenuItem.setMnemonic(KeyEvent.VK_P);
        printMenuItem.addActionListener(menuaction);
        // Print, Close and the edit items start disabled. setEditedTokenBlock turns the edit items
        // on, and cut, paste, undo and redo manage the undo and redo items.
        printMenuItem.setEnabled(false);
        fileMenu.add(printMenuItem);

        fileMenu.addSeparator();
        regKeyMenuItem = new MRMenuItem("License Key");
        regKeyMenuItem.setMnemonic(KeyEvent.VK_K);
        regKeyMenuItem.addActionListener(menuaction);
        regKeyMenuItem.setEnabled(true);
        fileMenu.add(regKeyMenuItem);

        fileMenu.addSeparator();
        closeMergeMenuItem = new MRMenuItem("Close");
        closeMergeMenuItem.setMnemonic(KeyEvent.VK_C);
        closeMergeMenuItem.addActionListener(menuaction);
        // Within this class, only setCloseMenuItemEnabled can turn this item on.
        closeMergeMenuItem.setEnabled(false);
        fileMenu.add(closeMergeMenuItem);
        exitMenuItem = new MRMenuItem("Exit");
        exitMenuItem.setMnemonic(120);
        exitMenuItem.addActionListener(menuaction);
        exitMenuItem.setEnabled(true);
        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);
        editMenu = new JMenu("Edit");
        editMenu.setMnemonic('E');
        undoMenuItem =
            new MRMenuItem("Undo", KeyEvent.VK_U);
        undoMenuItem.addActionListener(menuaction);
        undoMenuItem.setEnabled(false);
        editMenu.add(undoMenuItem);
        redoMenuItem = new MRMenuItem("Redo", KeyEvent.VK_R);
        redoMenuItem.addActionListener(menuaction);
        redoMenuItem.setEnabled(false);
        editMenu.add(redoMenuItem);

        editMenu.addSeparator();
        cutMenuItem = new MRMenuItem("Cut Text", KeyEvent.VK_T);
        cutMenuItem.addActionListener(menuaction);
        cutMenuItem.setEnabled(false);
        editMenu.add(cutMenuItem);
        copyMenuItem = new MRMenuItem("Copy Text", KeyEvent.VK_C);
        copyMenuItem.addActionListener(menuaction);
        copyMenuItem.setEnabled(false);
        editMenu.add(copyMenuItem);
        pasteMenuItem = new MRMenuItem("Paste Text", KeyEvent.VK_P);
        pasteMenuItem.addActionListener(menuaction);
        pasteMenuItem.setEnabled(false);
        editMenu.add(pasteMenuItem);
        editMenu.addSeparator();
        findRepMenuItem = new MRMenuItem("Find", KeyEvent.VK_F);
        findRepMenuItem.addActionListener(menuaction);
        findRepMenuItem.setEnabled(true);
        editMenu.add(findRepMenuItem);
        editMenu.addSeparator();
        revertMenuItem = new MRMenuItem("Revert", KeyEvent.VK_V);
        revertMenuItem.addActionListener(menuaction);
        revertMenuItem.setEnabled(false);
        editMenu.add(revertMenuItem);
        revertAllMenuItem = new MRMenuItem("Revert All", KeyEvent.VK_A);
        revertAllMenuItem.addActionListener(menuaction);
        revertAllMenuItem.setEnabled(false);
        editMenu.add(revertAllMenuItem);
        editMenu.addSeparator();
        toolBarPrefsMenuItem = new MRMenuItem("Preferences", KeyEvent.VK_N);
        toolBarPrefsMenuItem.addActionListener(menuaction);
        toolBarPrefsMenuItem.setEnabled(true);
        editMenu.add(toolBarPrefsMenuItem);
        menuBar.add(editMenu);

        viewMenu = new JMenu("View");
        viewMenu.setMnemonic('V');

        deselectAllMenuItem = new MRMenuItem("Deselect All", KeyEvent.VK_A);
        deselectAllMenuItem.addActionListener(menuaction);
        deselectAllMenuItem.setEnabled(true);
        viewMenu.add(deselectAllMenuItem);
        selectLeftDiffsMenuItem = new MRMenuItem("Select Left Diffs", KeyEvent.VK_L);
        selectLeftDiffsMenuItem.addActionListener(menuaction);
        selectLeftDiffsMenuItem.setEnabled(true);
        viewMenu.add(selectLeftDiffsMenuItem);
        selectRightDiffsMenuItem = new MRMenuItem("Select Right Diffs", KeyEvent.VK_R);
        selectRightDiffsMenuItem.addActionListener(menuaction);
        selectRightDiffsMenuItem.setEnabled(true);
        viewMenu.add(selectRightDiffsMenuItem);
        selectAllRecommendedMenuItem = new MRMenuItem("Select Recommendations", KeyEvent.VK_M);
        selectAllRecommendedMenuItem.addActionListener(menuaction);
        selectAllRecommendedMenuItem.setEnabled(true);
        viewMenu.add(selectAllRecommendedMenuItem);

        viewMenu.addSeparator();

        hideAllCommMenuItem = new MRMenuItem("Hide All Common", KeyEvent.VK_C);
        hideAllCommMenuItem.addActionListener(menuaction);
        hideAllCommMenuItem.setEnabled(true);
        viewMenu.add(hideAllCommMenuItem);
        hideAllDiffsMenuItem = new MRMenuItem("Hide All Diffs", KeyEvent.VK_D);
        hideAllDiffsMenuItem.addActionListener(menuaction);
        hideAllDiffsMenuItem.setEnabled(true);
        viewMenu.add(hideAllDiffsMenuItem);
        hideAllMenuItem = new MRMenuItem("Hide All", KeyEvent.VK_H);
        hideAllMenuItem.addActionListener(menuaction);
        hideAllMenuItem.setEnabled(true);
        viewMenu.add(hideAllMenuItem);

        viewMenu.addSeparator();

        expandAllCommMenuItem = new MRMenuItem("Expand All Common", KeyEvent.VK_X);
        expandAllCommMenuItem.addActionListener(menuaction);
        expandAllCommMenuItem.setEnabled(true);
        viewMenu.add(expandAllCommMenuItem);
        expandAllDiffsMenuItem = new MRMenuItem("Expand All Diffs", KeyEvent.VK_P);
        expandAllDiffsMenuItem.addActionListener(menuaction);
        expandAllDiffsMenuItem.setEnabled(true);
        viewMenu.add(expandAllDiffsMenuItem);
        expandAllMenuItem = new MRMenuItem("Expand All", KeyEvent.VK_E);
        expandAllMenuItem.addActionListener(menuaction);
        expandAllMenuItem.setEnabled(true);
        viewMenu.add(expandAllMenuItem);

        viewMenu.addSeparator();

        viewAsMenu = new JMenu("View As");
        showNormalMenuItem = new MRMenuItem("Normal Text", KeyEvent.VK_N);
        showNormalMenuItem.addActionListener(menuaction);
        // For rtf or html content, Normal starts disabled and Styled enabled. For plain text the
        // whole View As submenu is disabled below, so neither item can be picked.
        if (!(MRContentType.getContentType().equals("text/txt")))
            showNormalMenuItem.setEnabled(false);

        viewAsMenu.add(showNormalMenuItem);
        showStyledMenuItem = new MRMenuItem("Styled Text", KeyEvent.VK_S);
        showStyledMenuItem.addActionListener(menuaction);
        showStyledMenuItem.setEnabled(true);
        viewAsMenu.add(showStyledMenuItem);
        if (MRContentType.getContentType().equals("text/txt"))
            viewAsMenu.setEnabled(false);

        viewMenu.add(viewAsMenu);
        menuBar.add(viewMenu);

        gotoMenu = new JMenu("GoTo");
        gotoMenu.setMnemonic('G');
        gotoPrevDiffMenuItem = new MRMenuItem("Go To Previous Difference");
        gotoPrevDiffMenuItem.setMnemonic(2, KeyEvent.VK_I);
        gotoPrevDiffMenuItem.addActionListener(menuaction);
        gotoPrevDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevDiffMenuItem);
        gotoPrevUnresDiffMenuItem =
            new MRMenuItem("Go To Previous Unresolved Difference");
        gotoPrevUnresDiffMenuItem.setMnemonic(110);
        gotoPrevUnresDiffMenuItem.addActionListener(menuaction);
        gotoPrevUnresDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevUnresDiffMenuItem);
        gotoPrevHiddenDiffMenuItem =
            new MRMenuItem("Go To Previous Hidden Difference",
                           KeyEvent.VK_F);
        gotoPrevHiddenDiffMenuItem.addActionListener(menuaction);
        gotoPrevHiddenDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevHiddenDiffMenuItem);
        gotoPrevExpDiffMenuItem =
            new MRMenuItem("Go To Previous Expanded Difference",
                           KeyEvent.VK_X);
        gotoPrevExpDiffMenuItem.addActionListener(menuaction);
        gotoPrevExpDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevExpDiffMenuItem);

        gotoMenu.addSeparator();

        gotoNextDiffMenuItem =
            new MRMenuItem("Go To Next Difference", KeyEvent.VK_D);
        gotoNextDiffMenuItem.addActionListener(menuaction);
        gotoNextDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextDiffMenuItem);
        gotoNextUnresDiffMenuItem =
            new MRMenuItem("Go To Next Unresolved Difference", KeyEvent.VK_U);
        gotoNextUnresDiffMenuItem.addActionListener(menuaction);
        gotoNextUnresDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextUnresDiffMenuItem);
        gotoNextHiddenDiffMenuItem =
            new MRMenuItem("Go To Next Hidden Difference", KeyEvent.VK_H);
        gotoNextHiddenDiffMenuItem.addActionListener(menuaction);
        gotoNextHiddenDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextHiddenDiffMenuItem);
        gotoNextExpDiffMenuItem =
            new MRMenuItem("Go To Next Expanded Difference", KeyEvent.VK_E);
        gotoNextExpDiffMenuItem.addActionListener(menuaction);
        gotoNextExpDiffMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextExpDiffMenuItem);

        gotoMenu.addSeparator();

        gotoPrevCommMenuItem =
            new MRMenuItem("Go To Previous Common", KeyEvent.VK_P);
        gotoPrevCommMenuItem.addActionListener(menuaction);
        gotoPrevCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevCommMenuItem);
        gotoPrevHiddenCommMenuItem =
            new MRMenuItem("Go To Previous Hidden Common", KeyEvent.VK_R);
        gotoPrevHiddenCommMenuItem.addActionListener(menuaction);
        gotoPrevHiddenCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevHiddenCommMenuItem);
        gotoPrevExpCommMenuItem =
            new MRMenuItem("Go To Previous Expanded Common", KeyEvent.VK_V);
        gotoPrevExpCommMenuItem.addActionListener(menuaction);
        gotoPrevExpCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoPrevExpCommMenuItem);

        gotoMenu.addSeparator();

        gotoNextCommMenuItem =
            new MRMenuItem("Go To Next Common", KeyEvent.VK_C);
        gotoNextCommMenuItem.addActionListener(menuaction);
        gotoNextCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextCommMenuItem);
        gotoNextHiddenCommMenuItem =
            new MRMenuItem("Go To Next Hidden Common");
        gotoNextHiddenCommMenuItem.setMnemonic(3, KeyEvent.VK_O);
        gotoNextHiddenCommMenuItem.addActionListener(menuaction);
        gotoNextHiddenCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextHiddenCommMenuItem);
        gotoNextExpCommMenuItem =
            new MRMenuItem("Go To Next Expanded Common", KeyEvent.VK_M);
        gotoNextExpCommMenuItem.addActionListener(menuaction);
        gotoNextExpCommMenuItem.setEnabled(true);
        gotoMenu.add(gotoNextExpCommMenuItem);
        menuBar.add(gotoMenu);
        helpMenu = new JMenu("Help");
        helpMenu.setMnemonic('H');
        helpMenuItem = new MRMenuItem("Merge Right Help", KeyEvent.VK_M);
        helpMenuItem.addActionListener(menuaction);
        helpMenuItem.setEnabled(true);
        helpMenu.add(helpMenuItem);
        webPageMenuItem = new MRMenuItem("Merge Right Web Page", KeyEvent.VK_W);
        webPageMenuItem.addActionListener(menuaction);
        webPageMenuItem.setEnabled(false);
        helpMenu.add(webPageMenuItem);
        contactUsMenuItem = new MRMenuItem("Contact Example Corp.", KeyEvent.VK_C);
        contactUsMenuItem.addActionListener(menuaction);
        contactUsMenuItem.setEnabled(false);
        helpMenu.add(contactUsMenuItem);
        aboutMenuItem = new MRMenuItem("About Merge Right...", KeyEvent.VK_A);
        aboutMenuItem.addActionListener(menuaction);
        aboutMenuItem.setEnabled(true);
        helpMenu.add(aboutMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        // The mode changes run last because they disable items created above.
        if (compareSwitch)
            setCompareMode();
        if (embeddedSwitch)
            setEmbeddedMode();
    }

    /**
     * In compare mode all four save items are off, so neither the result nor the merge state can
     * be written from the menu.
     */
    private void setCompareMode() {
        saveResultMenuItem.setEnabled(false);
        saveResultAsMenuItem.setEnabled(false);
        saveMergeMenuItem.setEnabled(false);
        saveMergeAsMenuItem.setEnabled(false);
    }

    /**
     * Embedded mode leaves plain Save enabled and turns off the items that would pick another file
     * or write merge state.
     */
    private void setEmbeddedMode() {
        newMergeMenuItem.setEnabled(false);
        openMergeMenuItem.setEnabled(false);
        saveResultAsMenuItem.setEnabled(false);
        saveMergeMenuItem.setEnabled(false);
        saveMergeAsMenuItem.setEnabled(false);
    }

    private void initializeToolBar() {
        toolBar = new MRToolBar(this, leftFileName, rightFileName);
        // The toolbar is given the left and right names and sits above the item panel.
        container.add("North", toolBar);
    }

    /**
     * Wraps the item panel in a scroll pane. Each item is also given a reference back to this
     * frame, after the panel has been built from the same vector.
     */
    private void initializeConcordance(Vector v) {
        concPanel = new ConcordancePanel(this, v);
        scrollPane =
            new JScrollPane(concPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBackground(MRConstants.MAINBGCOLOR);
        concPanel.setBackground(MRConstants.MAINBGCOLOR);
        container.add("Center", scrollPane);
        for (int i = 0; i < v.size(); i++)
            ((ConcordanceItem)v.elementAt(i)).setMainFrame(this);
    }

    private void initializeInfoBar() {
        infoBar = new JPanel();
        infoBar.setLayout(new BorderLayout(2, 2));
        infoTextField = new JTextField();
        infoTextField.setEditable(false);
        // Placeholder text shown until the constructor's call to updateNumResolved replaces it.
        infoTextField.setText("Reading files...");
        infoTextField.setForeground(MRConstants.MAINFGCOLOR);
        infoTextField.setBackground(MRConstants.MAINBGCOLOR);
        infoBar.add("Center", infoTextField);
        infoLogo = new MRLogoCanvas();
        // A click on the logo opens the About dialog through MAdapt.
        infoLogo.addMouseListener(new MAdapt(this));
        infoBar.add("East", infoLogo);

        container.add("South",infoBar);
    }

    public String getResultFile() {
        return resultFileName;
    }

    /**
     * Within this class, only openSaveAsDialog calls this; originalResultFileName is left as it
     * was.
     */
    public void setResultFile(String s) {
        resultFileName = s;
    }

    /**
     * Places the shared new-merge dialog 40 pixels right of and 20 below this frame's corner. For
     * example, a frame at (100, 50) puts the dialog at (140, 70).
     */
    private void newMerge() {
        NewMergeDialog newmergedialog = NewMergeDialog.getNewMergeDialog();
        Point point = getLocation();
        point.translate(40, 20);
        newmergedialog.setLocation(point);
        newmergedialog.show();
        repaint();
    }

    /**
     * The help window is created on first use and reused after that; the hide-then-show pair
     * re-shows the same window on each request.
     */
    public void openHelp() {
        if (mrHelp == null) {
            mrHelp = new MRHelpHTML();
        }
        mrHelp.setVisible(false);
        mrHelp.setVisible(true);
    }

    /**
     * The About dialog is created once and re-shown the same way as the help window.
     */
    public void openAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new AboutDialog();
        }
        aboutDialog.setVisible(false);
        aboutDialog.setVisible(true);
    }

    /**
     * Resolves undecided items to the left side. The cast assumes every child of concPanel is a
     * ConcordanceItemPanel.
     */
    public void selectAllLeft() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            // Only items with no side chosen yet are changed, so earlier choices are kept.
            if (concItemPanel.getResolved() == ConcordanceItem.NO_SIDE)
                concItemPanel.setResolved(ConcordanceItem.LEFT_SIDE);
        }
    }

    /**
     * Same as selectAllLeft, but undecided items take the right side.
     */
    public void selectAllRight() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            if (concItemPanel.getResolved() == ConcordanceItem.NO_SIDE)
                concItemPanel.setResolved(ConcordanceItem.RIGHT_SIDE);
        }
    }

    /**
     * Undecided items take whatever side their panel recommends.
     */
    private void selectRecommendations() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            if (concItemPanel.getResolved() == ConcordanceItem.NO_SIDE)
                concItemPanel.setResolved(concItemPanel.getRecommended());
        }
    }

    /**
     * Clears every choice, common items included, with no NO_SIDE check like the one the select
     * methods use.
     */
    private void deselectAll() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            concItemPanel.setResolved(ConcordanceItem.NO_SIDE);
        }
    }


    /**
     * Collapses the common items and leaves differences as they are.
     */
    private void hideAllCommon() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            // CIT_COMMON marks a common item; every other type is a difference.
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                concItemPanel.setExpanded(false);
            }
        }
    }


    /**
     * Collapses every difference and leaves common items as they are.
     */
    private void hideAllDiff() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                concItemPanel.setExpanded(false);
            }
        }
    }

    /**
     * Collapses every panel regardless of type.
     */
    private void hideAll() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            concItemPanel.setExpanded(false);
        }
    }


    /**
     * Expands only the common items.
     */
    private void expandAllCommon() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                concItemPanel.setExpanded(true);
            }
        }
    }

    /**
     * Expands only the differences.
     */
    private void expandAllDiff() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                concItemPanel.setExpanded(true);
            }
        }
    }

    /**
     * Expands every panel regardless of type.
     */
    private void expandAll() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            concItemPanel.setExpanded(true);
        }
    }

    /**
     * Switches every block to unstyled, read-only text. A difference has both of its blocks
     * changed, reaching the second through getNextTB, while a common item is also collapsed. Only
     * the first block of each panel is repainted here.
     */
    private void showNormalText() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                concItemPanel.getFirstTokenBlock().setEditable(false);
                concItemPanel.getFirstTokenBlock().setStyled(false);
                getNextTB(concItemPanel.getFirstTokenBlock()).setEditable(false);
                getNextTB(concItemPanel.getFirstTokenBlock()).setStyled(false);
                concItemPanel.getFirstTokenBlock().repaint();
            } else
            {
                concItemPanel.setExpanded(false);
                concItemPanel.getFirstTokenBlock().setEditable(false);
                concItemPanel.getFirstTokenBlock().setStyled(false);
                concItemPanel.getFirstTokenBlock().repaint();
            }
        }
    }

    /**
     * Turns styling on for every block without touching editability. Differences are expanded so
     * both styled blocks show, and common items keep their current expanded state.
     */
    private void showStyledText() {
        for (int i = 0;
             i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                concItemPanel.setExpanded(true);
                concItemPanel.getFirstTokenBlock().setStyled(true);
                getNextTB(concItemPanel.getFirstTokenBlock()).setStyled(true);
            } else
                concItemPanel.getFirstTokenBlock().setStyled(true);
        }
    }

    /**
     * Scans backwards from the item before the current one and returns the first block of the
     * nearest difference. For items [C, D, C, D] at 0 to 3, a current block in item 2 returns item
     * 1's first block, and one in item 1 returns null. With no current block there is no start
     * point, so it returns null.
     */
    private synchronized TokenBlockPanel getPrevDiff(TokenBlockPanel current) {
        ConcordanceItemPanel concItemPanel = null;

        if (current == null) {
            return null;
        }
        for (int i = current.getCIPanel().getConcordanceIndex() - 1;
             i >= 0; i--) {
            concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                return concItemPanel.getFirstTokenBlock();
            }
        }
        return null;
    }

    /**
     * Scans forward from the item after the current one, or from item 0 when there is no current
     * block. For [C, D, C, D], a current block in item 1 skips item 2 and returns item 3's first
     * block.
     */
    private synchronized TokenBlockPanel getNextDiff(TokenBlockPanel current) {
        ConcordanceItemPanel concItemPanel = null;
        int j;

        if (current == null) {
            j = 0;
        } else {
            j = current.getCIPanel().getConcordanceIndex() + 1;
        }
        for (int i = j; i < concPanel.getComponentCount(); i++) {
            concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() != ConcordanceItem.CIT_COMMON) {
                return concItemPanel.getFirstTokenBlock();
            }
        }
        return null;
    }

    /**
     * Mirror of getPrevDiff that stops at common items instead of differences.
     */
    private synchronized TokenBlockPanel getPrevComm(TokenBlockPanel current) {
        ConcordanceItemPanel concItemPanel = null;

        if (current == null) {
            return null;
        }
        for (int i = current.getCIPanel().getConcordanceIndex() - 1;
             i >= 0; i--) {
            concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                return concItemPanel.getFirstTokenBlock();
            }
        }
        return null;
    }

    /**
     * Mirror of getNextDiff that stops at common items; with no current block it starts at item 0.
     */
    private synchronized TokenBlockPanel getNextComm(TokenBlockPanel current) {
        ConcordanceItemPanel concItemPanel = null;
        int j;

        if (current == null) {
            j = 0;
        } else {
            j = current.getCIPanel().getConcordanceIndex() + 1;
        }
        for (int i = j; i < concPanel.getComponentCount(); i++) {
            concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            ConcordanceItem concItem = concItemPanel.getConcordanceItem();
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                return concItemPanel.getFirstTokenBlock();
            }
        }
        return null;
    }

    /**
     * Steps through every block in display order: a common panel has one block, and a difference
     * has its first block followed by its right block. For [C0, D1]: null gives C0, C0 gives D1's
     * first block, that gives D1's right block, and D1's right block gives null.
     */
    public synchronized TokenBlockPanel getNextTB(TokenBlockPanel current) {
        ConcordanceItemPanel concItemPanel = null;
        int compCount = concPanel.getComponentCount();
        int j;

        if (current == null) {
            // With no current block it returns the first panel's first block, which needs at least
            // one panel in concPanel.
            return ((ConcordanceItemPanel)concPanel.getComponent(0)).getFirstTokenBlock();
        } else {
            concItemPanel = current.getCIPanel();
            j = concItemPanel.getConcordanceIndex();
        }
        if (concItemPanel.getConcordanceItem().getType() == ConcordanceItem.CIT_COMMON) {
            if (j+1 >= compCount)
                return null;
            else
                return ((ConcordanceItemPanel)concPanel.getComponent(j + 1)).getFirstTokenBlock();

        }
        // Any non-common panel is cast to DiffPanel. Its right block moves on to the next panel,
        // and any other block moves to that right block.
        if (current == ((DiffPanel)concItemPanel).getRightTokenBlock())
            if (j+1 >= compCount)
                return null;
            else
                return ((ConcordanceItemPanel)concPanel.getComponent(j + 1)).getFirstTokenBlock();
        else
            return ((DiffPanel)concItemPanel).getRightTokenBlock();
    }

    /**
     * The do-while always steps at least once, so the current item never matches itself. It keeps
     * stepping back past resolved differences; for example, from item 5 with item 3 resolved and
     * item 1 open, it lands on item 1, and it beeps when none is left.
     */
    public void gotoPrevUnresDiff() {

        TokenBlockPanel current = currentTBPanel;
        do {
            current = getPrevDiff(current);
            if (current == null)
                break;
        } while (current.getCIPanel().getResolved() != ConcordanceItem.NO_SIDE);
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Moves one difference back, or beeps at the start or when there is no current block.
     */
    public void gotoPrevDiff() {

        TokenBlockPanel current = getPrevDiff(currentTBPanel);
        if (current != null)
            setEditedTokenBlock(current);
        else
            getToolkit().beep();
    }

    public void gotoPrevComm() {

        TokenBlockPanel current = getPrevComm(currentTBPanel);
        if (current != null)
            setEditedTokenBlock(current);
        else
            getToolkit().beep();
    }

    /**
     * Passes over differences whose panel is expanded and stops at the first one whose panel is
     * collapsed.
     */
    public void gotoPrevHiddenDiff() {
        // Like the other skip loops, it starts from currentTBPanel and stops when getPrevDiff
        // returns null.
        TokenBlockPanel current = currentTBPanel;
        do {
            current = getPrevDiff(current);
            if (current == null)
                break;
        } while (current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over expanded common items and stops at the first collapsed one before the current
     * block, or beeps.
     */
    public void gotoPrevHiddenComm() {

        TokenBlockPanel current = currentTBPanel;
        do {
            current = getPrevComm(current);
            if (current == null)
                break;
        } while (current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over collapsed differences and stops at the first expanded one.
     */
    public void gotoPrevExpandedDiff() {
        TokenBlockPanel current = currentTBPanel;
        do {
            current = getPrevDiff(current);
            if (current == null)
                break;
        } while (!current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over collapsed common items and stops at the first expanded one before the current
     * block, or beeps.
     */
    public void gotoPrevExpandedComm() {
        TokenBlockPanel current = currentTBPanel;
        do {
            current = getPrevComm(current);
            if (current == null)
                break;
        } while (!current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over resolved differences going forward. With no current block the search starts at
     * item 0, so the first unresolved difference is found.
     */
    public void gotoNextUnresDiff() {
        TokenBlockPanel current = currentTBPanel;
        do {
            current = getNextDiff(current);
            if (current == null)
                break;
        } while (current.getCIPanel().getResolved() != ConcordanceItem.NO_SIDE);
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Moves one difference forward. With no current block it lands on the first difference.
     */
    public void gotoNextDiff() {

        TokenBlockPanel current = getNextDiff(currentTBPanel);
        if (current != null)
            setEditedTokenBlock(current);
        else
            getToolkit().beep();
    }

    /**
     * Moves to the next common item, or to the first one when there is no current block.
     */
    public void gotoNextComm() {

        TokenBlockPanel current = getNextComm(currentTBPanel);
        if (current != null)
            setEditedTokenBlock(current);
        else
            getToolkit().beep();
    }

    /**
     * Passes over expanded differences going forward and stops at the first collapsed one. The
     * match is then expanded by setEditedTokenBlock.
     */
    public void gotoNextHiddenDiff() {
        TokenBlockPanel current = currentTBPanel;
        do {
            current = getNextDiff(current);
            if (current == null)
                break;
        } while (current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over expanded common items going forward and stops at the first collapsed one.
     */
    public void gotoNextHiddenComm() {

        TokenBlockPanel current = currentTBPanel;
        do {
            current = getNextComm(current);
            if (current == null)
                break;
        } while (current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over collapsed differences going forward and stops at the first expanded one.
     */
    public void gotoNextExpandedDiff() {

        TokenBlockPanel current = currentTBPanel;
        do {
            current = getNextDiff(current);
            if (current == null)
                break;
        } while (!current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    /**
     * Passes over collapsed common items going forward and stops at the first expanded one.
     */
    public void gotoNextExpandedComm() {

        TokenBlockPanel current = currentTBPanel;
        do {
            current = getNextComm(current);
            if (current == null)
                break;
        } while (!current.getCIPanel().isExpanded());
        if (current != null) {
            setEditedTokenBlock(current);
        } else
            getToolkit().beep();
    }

    public void scrollToCIPanel(ConcordanceItemPanel concItemPanel) {
        int viewportYPos = scrollPane.getViewport().getViewPosition().y;
        int totViewHeight =  scrollPane.getViewport().getHeight();
        int ciPos = concItemPanel.getLocation().y;
        // The lower trigger line is four fifths down the viewport; for a view scrolled to 0 and a
        // viewport 500 high it lies at 400, so a panel at 450 is scrolled to the top while one at
        // 300 stays put.
        int bottomBorderLine = viewportYPos + (totViewHeight * 4/5);

        // A panel above the visible area also moves to the top of the view. The horizontal
        // position is always reset to 0.
        if ((ciPos < viewportYPos) || (ciPos > bottomBorderLine)) {
            scrollPane.getViewport().setViewPosition(new Point(0, ciPos));
        }
    }

    /**
     * Makes p the block being edited, or ends editing when p is null. A null p keeps
     * currentTBPanel, so navigation after a save still starts from the last block visited. Passing
     * the block already being edited skips the disabling step.
     */
    public void setEditedTokenBlock(TokenBlockPanel p) {
        if (currentEditedTBPanel != null && currentEditedTBPanel != p) {

            // The block being left turns read-only and its edit items are disabled. Undo and redo
            // stay off until cut or paste in the new block.
            currentEditedTBPanel.setEditable(false);
            revertMenuItem.setEnabled(false);
            undoMenuItem.setEnabled(false);
            redoMenuItem.setEnabled(false);
            cutMenuItem.setEnabled(false);
            copyMenuItem.setEnabled(false);
            pasteMenuItem.setEnabled(false);
        }
        if (p != null) {
            p.setEditable(true);
            currentTBPanel = p;
            revertMenuItem.setEnabled(true);
            revertAllMenuItem.setEnabled(true);
            ConcordanceItemPanel concItemPanel = p.getCIPanel();
            // A collapsed panel is expanded before scrolling, so the block it reaches is shown.
            if (!concItemPanel.isExpanded()) {
                concItemPanel.setExpanded(true);
            }
            scrollToCIPanel(concItemPanel);
            cutMenuItem.setEnabled(true);
            copyMenuItem.setEnabled(true);
            pasteMenuItem.setEnabled(true);
        }
        currentEditedTBPanel = p;
    }

    /**
     * Asks for a result file name and returns true only when one was set. The chooser shows all
     * files and preselects the current result name, or an empty name when there is none.
     */
    private boolean openSaveAsDialog() {
        File file;

        if (getResultFile() != null) {
            file = new File(getResultFile());
        } else {
            file = new File("");
        }

        saveFileDialog.setFileFilter(saveFileDialog.getAcceptAllFileFilter());
        saveFileDialog.setSelectedFile(file);
        saveFileDialog.rescanCurrentDirectory();
        // The dialog reopens until the user cancels or picks a name the mrg filter does not
        // accept; a cancel leaves the result name unchanged and returns false.
        while (saveFileDialog.showSaveDialog(this) ==
                     JFileChooser.APPROVE_OPTION) {
            // A name the mrg filter rejects is taken as the result path, stored as an absolute
            // path.
            if (!MRGFilter.accept(saveFileDialog.getSelectedFile())) {
                setResultFile(saveFileDialog.getSelectedFile().
                              getAbsolutePath());
                return true;
            }
            (new AlertDialog(this,
                             "\"mrg\" file extension is used with merge state files.\n" +
                             "To save a merge state file, use \"Save Merge State As\".")).
                show();
                // After the alert, the earlier name is selected again before the dialog reopens.
                saveFileDialog.setSelectedFile(file);
        }
        return false;
    }

    /**
     * If creating the dialog throws IOException, the method returns without showing anything.
     */
    private void updateLicenseKey() {
        String title = "License Key";
        try {
            LicenseKeyUpdate dlg = new LicenseKeyUpdate(this, title, false);
            dlg.setVisible(true);
        } catch (IOException e) {
        }

    }


    /**
     * Asks for an mrg name, preselecting Untitled1.mrg or the current merge file, and writes the
     * merge state to it once. Names without the extension get an alert and the dialog reopens;
     * Cancel writes nothing.
     */
    private void saveMRGFileAs() {
        saveFileDialog.setFileFilter(MRGFilter);
        if (mrgFile == null) {
            saveFileDialog.setSelectedFile(new File("Untitled1.mrg"));
        } else {
            saveFileDialog.setSelectedFile(new File(mrgFile));
        }
        saveFileDialog.rescanCurrentDirectory();
        while (saveFileDialog.showSaveDialog(this) ==
                     JFileChooser.APPROVE_OPTION) {

            if (MRGFilter.accept(saveFileDialog.getSelectedFile())) {
                // The chosen path is stored before writing, so it stays set even if the write then
                // fails.
                mrgFile = saveFileDialog.getSelectedFile().getAbsolutePath();
                try {
                    if (mrgFile != null) {
                        // Ending the current edit first means the serialized items include what
                        // the user typed.
                        setEditedTokenBlock(null);
                        try (FileOutputStream fileoutputstream = new
                            FileOutputStream(mrgFile)) {
                        ObjectOutputStream objectoutputstream = new
                            ObjectOutputStream(fileoutputstream);
                        // Nine objects are written in a fixed order: compare switch, four file
                        // names, result-chosen flag, item vector, content type, embedded switch. A
                        // reader must take them back in this order, and saveMRGFile must write the
                        // same sequence.
                        objectoutputstream.writeObject(new Boolean(compareSwitch));
                        objectoutputstream.writeObject(ancestorFileName);
                        objectoutputstream.writeObject(leftFileName);
                        objectoutputstream.writeObject(rightFileName);
                        objectoutputstream.writeObject(resultFileName);
                        objectoutputstream.writeObject(new Boolean(resFileChosen));
                        // The whole item vector is serialized, so every item and all it refers to
                        // must be Serializable; otherwise the catch below shows the error alert.
                        objectoutputstream.writeObject(concordanceItems);
                        objectoutputstream.writeObject(MRContentType.getContentType());
                        objectoutputstream.writeObject(new Boolean(embeddedSwitch));

                        objectoutputstream.flush();
                        objectoutputstream.close();
                        }
                    }
                } catch (Exception ex) {
                    (new AlertDialog(this, "Error: Can't save" + mrgFile)).
                        show();
                    System.err.println("Exception during serialization: " +
                                       ex);
                }
                // The loop ends after one write attempt, whether it succeeded or not.
                break;
            } else
                (new AlertDialog(this,
                                 "Merge file must be saved with \"mrg\" extension")).
                    show();
        }
    }

    /**
     * Without a stored mrg name, or with a stored name the filter rejects, it behaves as Save
     * Merge State As. Otherwise it writes the same sequence as saveMRGFileAs to the stored path
     * without asking.
     */
    private void saveMRGFile() {
        if (mrgFile == null || !MRGFilter.accept(new File(mrgFile))) {
            saveMRGFileAs();
        } else
            try {
                setEditedTokenBlock(null);
                try (FileOutputStream fileoutputstream = new
                    FileOutputStream(mrgFile)) {
                ObjectOutputStream objectoutputstream = new
                    ObjectOutputStream(fileoutputstream);
                objectoutputstream.writeObject(new Boolean(compareSwitch));
                objectoutputstream.writeObject(ancestorFileName);
                objectoutputstream.writeObject(leftFileName);
                objectoutputstream.writeObject(rightFileName);
                objectoutputstream.writeObject(resultFileName);
                objectoutputstream.writeObject(new Boolean(resFileChosen));
                objectoutputstream.writeObject(concordanceItems);
                objectoutputstream.writeObject(MRContentType.getContentType());
                objectoutputstream.writeObject(new Boolean(embeddedSwitch));
                objectoutputstream.flush();
                objectoutputstream.close();
                }
            } catch (Exception ex) {
                (new AlertDialog(this, "Error: Can't save" + mrgFile)).
                    show();
                System.err.println("Exception during serialization: " +
                                   ex);
            }
    }

    /**
     * Picks an mrg file through the shared chooser and hands it to MergeRight to open. Cancel does
     * nothing.
     */
    private void openMRGFile() {
        saveFileDialog.setFileFilter(MRGFilter);
        if (mrgFile == null)
            saveFileDialog.setSelectedFile(new File(""));
        else
            saveFileDialog.setSelectedFile(new File(mrgFile));
        saveFileDialog.rescanCurrentDirectory();

        while (saveFileDialog.showOpenDialog(this) ==
                     JFileChooser.APPROVE_OPTION) {

            if (MRGFilter.accept(saveFileDialog.getSelectedFile())) {
                // The path is stored even when opening then fails.
                mrgFile = saveFileDialog.getSelectedFile().getAbsolutePath();
                // When MergeRight reports failure the loop continues and the dialog reopens.
                if (MergeRight.openMRGFile(mrgFile))
                    break; // file sucessfully opened
            }
            else
                (new AlertDialog(this,
                                 "Only file with \"mrg\" extension can be opened")).
                    show();
        }
    }

    /**
     * Save passes true; Save As passes false because it has already checked that every difference
     * is resolved.
     */
    private void saveResultFile(boolean checkResolved) {
        if (checkResolved && !isAllResolved()) {
            MRAlert unresolvedAlert = new MRAlert(this,
                                                  "You must resolve all diffs before saving.");
            unresolvedAlert.setVisible(true);
            return;
        }
        // Without a result name, the user is asked for one. If the user cancels, the name is still
        // empty and the check below returns without writing.
        if (getResultFile() == null || getResultFile().length() < 1)
            openSaveAsDialog();
        if (getResultFile() == null || getResultFile().length() < 1) {
            return;
        } else {
            // An open edit ends as No Edit ends it, so what was typed is in the tokens.
            setEditedTokenBlock(null);
            // Concatenates each panel's resolved tokens in display order into one vector.
            Vector tokenVector = new Vector();
            for (int i = 0; i < concPanel.getComponentCount(); i++) {
                ConcordanceItemPanel concItemPanel =
                    (ConcordanceItemPanel)concPanel.getComponent(i);
                Vector resolvedTokens = concItemPanel.getResolvedTokens();
                for (int j = 0; j < resolvedTokens.size(); j++)
                    tokenVector.addElement(resolvedTokens.elementAt(j));
            }

            try {
                // The left file writes the result, so the format follows the left document.
                leftMRFile.writeTokens(getResultFile(), tokenVector);
                // The exit status is 0 when the saved path ends with the result name given at
                // start, and 1 otherwise, including when none was given. For example, an original
                // out.txt saved as work/out.txt gives 0, while work/merged.txt gives 1.
                if (originalResultFileName != null && getResultFile().endsWith(originalResultFileName)) {
                    MergeRight.setExitStatus(0);
                }
                else  {
                    MergeRight.setExitStatus(1);
                }

                return;
            } catch (SecurityException ex) {
                new MRAlert(this,
                            "Permission denied opening result file " +
                            getResultFile()).setVisible(true);
                return;
            } catch (FileNotFoundException ex) {
                // FileNotFoundException has to be caught before the IOException handler below,
                // because Java rejects a subclass catch that follows its superclass.
                new MRAlert(this,
                            "Could not open result file " +
                            getResultFile() + ": File Not Found").
                    setVisible(true);
                return;
            } catch (IOException io) {
                // Two alerts follow: the I/O message, then a notice naming the result file.
                MRAlert ioalert = new MRAlert(this, io.getMessage());
                ioalert.setVisible(true);
                ioalert = new MRAlert(this,
                                      "Could not save all elements of result file "
                                      + getResultFile());
                ioalert.setVisible(true);
                return;
            }
        }
    }

    /**
     * Counts the panels in concPanel, one per item.
     */
    public int getCPCount() {
        return  concPanel.getComponentCount();
    }

    public ConcordancePanel getCP() {
        return  concPanel;
    }

    /**
     * Refuses to continue while any difference is unresolved, then asks for a name. It writes only
     * when a name was chosen, and the earlier name stays when the user cancels.
     */
    private void saveResultFileAs() {
        if (!isAllResolved()) {
            MRAlert unresolvedAlert = new MRAlert(this,
                                                  "You must resolve all diffs before saving.");
            unresolvedAlert.setVisible(true);
            return;
        }
        boolean chosen = openSaveAsDialog();
        String resultFile = getResultFile();
        if (!chosen || resultFile == null || resultFile.equals("")) {
            return;
        } else {
            saveResultFile(false);
            return;
        }
    }

    /**
     * Called from outside this class; the Close item starts disabled.
     */
    public void setCloseMenuItemEnabled(boolean enabled) {
        closeMergeMenuItem.setEnabled(enabled);
    }

    /**
     * Counts from the item vector, not the panels.
     */
    public void updateNumResolved() {
        int numUnresolved = 0;
        int numDiffs = 0;
        // Counts differences and those still unresolved; common items count as neither.
        // With 7 differences of which 3 are open the bar reads "3 out of 7 diffs left to resolve."
        for (int k = 0; k < concordanceItems.size(); k++) {
            ConcordanceItem concItem =
                (ConcordanceItem)concordanceItems.elementAt(k);
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                continue;
            } else
            {
                numDiffs++;
                if (concItem.getResolved() == ConcordanceItem.NO_SIDE) {
                    numUnresolved++;
                }
            }
        }
        if (numUnresolved > 0) {
            infoTextField.setText("" + numUnresolved + " out of " + numDiffs + " diffs left to resolve.");
        }
        else
            infoTextField.setText("All diffs are resolved.");
    }

    /**
     * Returns true when no difference is unresolved, which includes a merge with no differences at
     * all.
     */
    private boolean isAllResolved() {
        ConcordanceItem concItem;
        for (int i = 0; i < concordanceItems.size(); i++) {
            concItem = (ConcordanceItem)concordanceItems.elementAt(i);
            if (concItem.getType() == ConcordanceItem.CIT_COMMON) {
                continue;
            }
            if (concItem.getResolved() == ConcordanceItem.NO_SIDE) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only the block being edited is reverted. The panel is then invalidated and validated so its
     * layout is redone after the text changes.
     */
    private void revertCurrent() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.revert();
            concPanel.invalidate();
            concPanel.validate();
        }
    }

    /**
     * The revert runs only after the user confirms in the dialog.
     */
    private void confirmRevertCurrent() {
        String title = "Revert";
        String msg = "Revert the current text to the original?";
        String yesLabel = "Revert";
        String noLabel = "Cancel";

        ConfirmDialog dlg = new ConfirmDialog(this, title, msg, yesLabel, noLabel);
        dlg.setVisible(true);
        if (dlg.getConfirmed()) {
            revertCurrent();
        }
    }

    /**
     * Reverts every panel, then lays out the whole item panel again once.
     */
    private void revertAll() {

        for (int i = 0; i < concPanel.getComponentCount(); i++) {
            ConcordanceItemPanel concItemPanel =
                (ConcordanceItemPanel)concPanel.getComponent(i);
            concItemPanel.revertAll();
        }
        concPanel.invalidate();
        concPanel.validate();
    }

    /**
     * Asks before reverting everything, with Cancel leaving all text as it is.
     */
    private void confirmRevertAll() {
        String title = "Revert";
        String msg = "Revert ALL text to the original?";
        String yesLabel = "Revert";
        String noLabel = "Cancel";

        ConfirmDialog dlg = new ConfirmDialog(this, title, msg, yesLabel, noLabel);
        dlg.setVisible(true);
        if (dlg.getConfirmed()) {
            revertAll();
        }
    }

    /**
     * After a cut, Undo is enabled and both labels name the cut; Redo stays disabled until an
     * undo.
     */
    private void cut() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.cut();
            undoMenuItem.setEnabled(true);
            undoMenuItem.setText("Undo Cut");
            redoMenuItem.setText("Redo Cut");
        } else
            getToolkit().beep();
    }

    /**
     * Copy changes nothing, so the undo and redo items are left alone.
     */
    private void copy() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.copy();
        } else
            getToolkit().beep();
    }

    /**
     * Handles undo state the same way as cut, labelled for paste.
     */
    private void paste() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.paste();
            undoMenuItem.setEnabled(true);
            undoMenuItem.setText("Undo Paste");
            redoMenuItem.setText("Redo Paste");
        } else
            getToolkit().beep();
    }

    /**
     * The menu allows a single step: after an undo only Redo is enabled, and after a redo only
     * Undo is enabled.
     */
    private void undo() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.undo();
            redoMenuItem.setEnabled(true);
            undoMenuItem.setEnabled(false);
        } else
            getToolkit().beep();
    }

    private void redo() {
        if (currentEditedTBPanel != null) {
            currentEditedTBPanel.redo();
            undoMenuItem.setEnabled(true);
            redoMenuItem.setEnabled(false);
        } else
            getToolkit().beep();
    }

    public TokenBlockPanel getCurrentTBPanel() {
        return currentTBPanel;
    }

    /**
     * Shows the shared find window at a fixed screen position and binds it to this frame each time
     * it opens.
     */
    private void find() {
        findWindow.setLocation(200, 200);
        findWindow.setVisible(true);
        findWindow.setEnabled(true);
        findWindow.setParent (this);
    }

    /**
     * Opens a new colour settings frame on each request.
     */
    private void editPrefs() {
        ColorControlFrame ccf = new ColorControlFrame();

        ccf.setEnabled(true);
        ccf.setVisible(true);
    }


    /**
     * Walks the component tree depth first, pushing each container's background and then its
     * foreground before applying the print colours. Every child is cast to Container.
     */
    private void setPrintAttributes(Container c, Vector v) {
        v.addElement(c.getBackground());
        v.addElement(c.getForeground());
        c.setBackground(MRConstants.PRINTBACKGROUND);
        c.setForeground(MRConstants.PRINTFOREGROUND);
        int num = c.getComponentCount();
        for (int i = 0; i < num ; i++)
            setPrintAttributes((Container) c.getComponent(i),v);

    }

    /**
     * Must visit the tree in the same order as setPrintAttributes, taking background then
     * foreground from the enumeration, so each colour returns to the component it came from.
     */
    private void restorePrintAttributes(Container c, Enumeration e) {
        c.setBackground((Color) e.nextElement());
        c.setForeground((Color) e.nextElement());
        int num = c.getComponentCount();
        for (int i = 0; i < num; i++)
            restorePrintAttributes((Container) c.getComponent(i),e);

    }


    /**
     * The Print item is built disabled, and this method only validates the frame.
     */
    private void printConcordancePanel() {
        // Make sure the entire frame is validated
        validate();
    }

    /**
     * MergeRight handles the close for this frame.
     */
    private void closeMainFrame() {
        MergeRight.closeMainFrame(this);
    }

    /**
     * Ignores closing events from any window other than its own frame.
     */
    static class WinCloser extends WindowAdapter {

        private final MainFrame mf;

        WinCloser(MainFrame mainframe) {
            mf = mainframe;
        }

        public void windowClosing(WindowEvent windowevent) {
            if (windowevent.getSource() == mf) {
                mf.closeMainFrame();
            }
        }
    }

    /**
     * Opens the About dialog when the info bar's logo is clicked.
     */
    static class MAdapt extends MouseAdapter {
        private final MainFrame mf;

        MAdapt(MainFrame mainframe) {
            mf = mainframe;
        }

        public void mouseClicked(MouseEvent e) {
            if (e.getSource() == mf.infoLogo) {
                mf.openAboutDialog();
            }
        }
    }

    /**
     * One instance serves every menu item and picks the action by comparing the event source with
     * each item field. The web page and contact branches run no code, and both items are built
     * disabled.
     */
    class MenuAction implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            Object obj = actionevent.getSource();

            if (obj == newMergeMenuItem) {
                newMerge();
            } else if (obj == openMergeMenuItem) {
                openMRGFile();
            } else if (obj == saveResultMenuItem) {
                saveResultFile(true);
            } else if (obj == saveResultAsMenuItem) {
                saveResultFileAs();
            } else if (obj == saveMergeMenuItem) {
                saveMRGFile();
            } else if (obj == saveMergeAsMenuItem) {
                saveMRGFileAs();
            } else if (obj == printMenuItem) {
                printConcordancePanel();
            } else if (obj == regKeyMenuItem) {
                    updateLicenseKey();
            } else if (obj == closeMergeMenuItem) {
                closeMainFrame();
            } else if (obj == exitMenuItem) {
                MergeRight.exitMergeRight();
            } else if (obj == undoMenuItem) {
                undo();
            } else if (obj == redoMenuItem) {
                redo();
            } else if (obj == cutMenuItem) {
                cut();
            } else if (obj == copyMenuItem) {
                copy();
            } else if (obj == pasteMenuItem) {
                paste();
            } else if (obj == findRepMenuItem) {
                find();
            } else if (obj == revertMenuItem) {
                confirmRevertCurrent();
            } else if (obj == revertAllMenuItem) {
                confirmRevertAll();
            } else if (obj == toolBarPrefsMenuItem) {
                editPrefs();
            } else if (obj == deselectAllMenuItem) {
                deselectAll();
            } else if (obj == selectLeftDiffsMenuItem) {
                selectAllLeft();
            } else if (obj == selectRightDiffsMenuItem) {
                selectAllRight();
            } else if (obj == selectAllRecommendedMenuItem) {
                selectRecommendations();
            } else if (obj == hideAllCommMenuItem) {
                hideAllCommon();
            } else if (obj == hideAllDiffsMenuItem) {
                hideAllDiff();
            } else if (obj == hideAllMenuItem) {
                hideAll();
            } else if (obj == expandAllCommMenuItem) {
                expandAllCommon();
            } else if (obj == expandAllDiffsMenuItem) {
                expandAllDiff();
            } else if (obj == expandAllMenuItem) {
                expandAll();
            } else if (obj == showNormalMenuItem) {
                showNormalText();
                // The two View As items toggle, so whichever view is showing has its own item
                // disabled.
                showNormalMenuItem.setEnabled(false);
                showStyledMenuItem.setEnabled(true);
            } else if (obj == showStyledMenuItem) {
                showStyledText();
                showNormalMenuItem.setEnabled(true);
                showStyledMenuItem.setEnabled(false);
            } else if (obj == gotoPrevDiffMenuItem) {
                gotoPrevDiff();
            } else if (obj == gotoPrevUnresDiffMenuItem) {
                gotoPrevUnresDiff();
            } else if (obj == gotoPrevHiddenDiffMenuItem) {
                gotoPrevHiddenDiff();
            } else if (obj == gotoPrevExpDiffMenuItem) {
                gotoPrevExpandedDiff();
            } else if (obj == gotoNextDiffMenuItem) {
                gotoNextDiff();
            } else if (obj == gotoNextUnresDiffMenuItem) {
                gotoNextUnresDiff();
            } else if (obj == gotoNextHiddenDiffMenuItem) {
                gotoNextHiddenDiff();
            } else if (obj == gotoNextExpDiffMenuItem) {
                gotoNextExpandedDiff();
            } else if (obj == gotoPrevCommMenuItem) {
                gotoPrevComm();
            } else if (obj == gotoPrevHiddenCommMenuItem) {
                gotoPrevHiddenComm();
            } else if (obj == gotoPrevExpCommMenuItem) {
                gotoPrevExpandedComm();
            } else if (obj == gotoNextCommMenuItem) {
                gotoNextComm();
            } else if (obj == gotoNextHiddenCommMenuItem) {
                gotoNextHiddenComm();
            } else if (obj == gotoNextExpCommMenuItem) {
                gotoNextExpandedComm();

            } else if (obj == helpMenuItem) {
                openHelp();
            } else if (obj == webPageMenuItem) {

            } else if (obj == contactUsMenuItem) {

            } else if (obj == aboutMenuItem) {
                openAboutDialog();
            }

        }
    }
}
