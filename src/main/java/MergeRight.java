import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Merge Resolver is the application class for the Merge Resolver system.
 * It processes the command line parameters and creates the appropriate
 * Merge Resolver instance.
 */

public class MergeRight {
  private static int untitledNum = 1;
  private static Vector openMainFrames = new Vector();
  private static Rectangle mainFrameBounds = MRConstants.MAIN_FRAME_BOUNDS;
  private static Enumeration cmdLines;

	// license type: 0 = not determined, 1 = personal, 2 = Professional
	public static int licenseType = 0;

	public static int getLicenseType() {
		return licenseType;
	}
	public static void setLicenseType(int lt) {
		licenseType = lt;
	}

/**
 * exitStatus is -1 normally.  Can be changed with setExitStatus.
 */
  private static int exitStatus = -1;
  public static void setExitStatus(int status){
    exitStatus = status;
  }

    /**
     * Get the next untitled string for identifying work in progress.
     * @return the next untitled string
     */
  public static String getNextUntitled() {
    String s = "untitled" + untitledNum;
    untitledNum++;
    return s;
  }

    /**
     * Get the next main frame bounds (location and size) to display
     * when spawning a new Merge Resolver main window.
     * @return the bounds
     */
  public static Rectangle getMainFrameBounds() {
    // The copy is returned before the shared bounds are shifted, so callers always get the
    // position in use before this call.
    Rectangle r = new Rectangle(mainFrameBounds);
    // Each call moves the next frame 25 pixels right and down, e.g. 100,100 then 125,125.
    mainFrameBounds.x += 25;	// offset next main frame to provide separate visibility of existing frames
    mainFrameBounds.y += 25;
    return r;
  }

    /** Parse a cmdFile if one was passed as a parameter
     *  Parses as if the commands were found on the command line.
     */
  private static void parseCmdFile(String cmdFile) {
    String aLine;
    Vector cmdInputLines = new Vector();
    //read the cmdFile into a vector
    try (FileInputStream fis = new FileInputStream(cmdFile)) {
	int available = fis.available();
	// The buffer is sized to the bytes available at open time; it must be positive, even for an
	// empty file.
	BufferedReader br = new BufferedReader(new InputStreamReader(fis),Math.max(available, 1));
	aLine = br.readLine();
	while ( aLine != null) {
            // Blank lines are dropped, so each stored line yields at least one token.
            if ( aLine.trim().length() > 0 )
		cmdInputLines.addElement( aLine) ;
	    aLine = br.readLine();
	}
    }
  catch ( FileNotFoundException e ) {
    new AlertDialog("-multi file \"" + cmdFile + "\" not found.").show();
  }
    catch ( IOException e ) {
    new AlertDialog("Error in reading \"" + cmdFile + "\".").show();
	}

    //put the elements of a single line in a string array
    //and pass the array to processArgument
    cmdLines = cmdInputLines.elements();
    while ( cmdLines.hasMoreElements() ) {
      StringTokenizer st = new StringTokenizer( (String)cmdLines.nextElement() );
      String[] s = new String[ st.countTokens() ];
      for (int i=0; i<s.length; i++)
          s[i] = st.nextToken();
      processArgument(s);
    }
    // exit if there are no more MainFrames after command line processing
    checkOpenMainFrames();
  }

  /**
   * Process the command line parameters to determine the
   * appropriate action.
   */
  public static void processArgument(String[] arg) {

    MRArgs mra = null;
    try {
      mra = new MRArgs(arg);
    }
    catch (MRBadArgsException e) {
      String msg = e.getMessage() + "\n" + MRArgs.usage();
      System.err.println(msg);
      return;
    }

    // check for register
    if ( mra.getRegisterSwitch() ) {
      JFrame rootFrame = new JFrame();
      try {
	LicenseKeyUpdate k = new LicenseKeyUpdate(rootFrame, "License Key",
												  false);
	k.setVisible(true);
      }
      catch (java.io.IOException ioe) {}
    }
    // check for cmdFile
    else if ( mra.getCmdFileName() != null ) {
      parseCmdFile( mra.getCmdFileName() );
      // command line processing
    }
    else if ( mra.getMergeFileName() != null ) {
      // open a merge file
      openWorkInProgress( mra.getMergeFileName() );
    }
    else if ( mra.getLeftFileName() == null ) {
      // If no other supplementary filenames were specified, pop up the New Merge dialog box.
      popupNewMergeDialog();
    }
    else {
      /*	A left file was specified; check that all the named
	files exist before starting the merge.
	*/
      String ancFile = "";
      String leftFile = "";
      String rightFile = "";
      boolean havePath = false;
      // With an ancestor, all three files must exist; the paths are then taken from GetFile, not
      // from the arguments.
      if (mra.getAncestorFileName() != null) {
	if (GetFile.exists(mra.getAncestorFileName(),"anc")
	    && GetFile.exists(mra.getLeftFileName(),"left")
	    && GetFile.exists(mra.getRightFileName(),"right")) {
	  ancFile = GetFile.getAncFile();
	  leftFile = GetFile.getLeftFile();
	  rightFile = GetFile.getRightFile();
	  havePath = true;
	}
      }
      else if (GetFile.exists(mra.getLeftFileName(),"left")
	       && GetFile.exists(mra.getRightFileName(),"right")) {
	// No ancfile for two way compare
	ancFile = mra.getAncestorFileName();
	leftFile = GetFile.getLeftFile();
	rightFile = GetFile.getRightFile();
	havePath = true;
      }
      if (!havePath) {
	// In embedded mode the dialog is never shown; with no command file the program exits when no
	// frame is open.
	if(mra.getEmbeddedSwitch() == true) {
	  if (cmdLines==null){
	    checkOpenMainFrames(); // see if there is an open MainFrame running already
	  }
	} else {
	  popupNewMergeDialog();
	}
      }
      else  {// our file was not bad,
	// an empty item list is passed to the new MainFrame, which reads and compares the files
	Vector concordanceItems = new Vector();
	//now create the new main frame
	boolean nameSpecified = true;
	String result = mra.getResultFileName();
	// Without a result name an untitled name is generated and nameSpecified is false.
	if ( result == null ) {
	  nameSpecified = false;
	  result = MergeRight.getNextUntitled();
	}
	spawnNewMainFrame( mra.getCompareSwitch(), mra.getEmbeddedSwitch(),
			   ancFile, leftFile, rightFile, result,
			   nameSpecified, concordanceItems );
      }
    }
  }

  public static boolean openMRGFile(String filename) {
    //   get the work in progress (mrg) file
    try {
      if ( filename != null ) {
        try (FileInputStream fis = new FileInputStream( filename );
             ObjectInputStream ois = new ObjectInputStream(fis)) {
        // The filter must be installed before the first readObject, or classes outside the allowed
        // set could be read.
        ois.setObjectInputFilter(MergeRight::checkMRGClass);

	//read in all the saved state data from the file, get the parameters
        Boolean compareSwitch = (Boolean) ois.readObject();
        String ancFileName = (String) ois.readObject();
        String leftFileName = (String) ois.readObject();
        String rightFileName = (String) ois.readObject();
        String resultFileName = (String) ois.readObject();
        Boolean resFileChosen = (Boolean) ois.readObject();
        Vector concordanceItems = (Vector) ois.readObject();
	String contentType = (String) ois.readObject();
	Boolean embedded = (Boolean) ois.readObject();
	ois.close();

	// The content type is set globally before the frame is built from these values.
	MRContentType.setContentType( contentType );
	boolean compare = compareSwitch.booleanValue();
	boolean nameSpecified = resFileChosen.booleanValue();
	boolean embeddedSwitch = embedded.booleanValue();
	//spawn a new main frame containing the mrt
	MergeRight.spawnNewMainFrame( compare, embeddedSwitch, ancFileName, leftFileName,
				      rightFileName, resultFileName,
				      nameSpecified, concordanceItems );	
        }
      }
      // A null filename opens nothing but still reports success.
      return true;
    }
    catch ( FileNotFoundException e ) {
      AlertDialog ad = new AlertDialog( filename + " file not found.");
      ad.show();
      System.err.println( filename + " file not found: " + e );
      return false;
    }
    catch ( Exception e ) {
      AlertDialog ad = new AlertDialog( "Can't open " + filename + "." );
      ad.show();
      System.err.println("Exception during deserialization: " + e );
      return false;
    }
  }

  /**
   * Limit the classes read from a work in progress file to the
   * core java.lang and java.util classes and the application's own classes.
   */
  private static ObjectInputFilter.Status checkMRGClass(ObjectInputFilter.FilterInfo info) {
    // A null class means the filter is checking limits rather than a class, so the decision is
    // left to other filters.
    Class<?> c = info.serialClass();
    if ( c == null )
      return ObjectInputFilter.Status.UNDECIDED;
    // Arrays are judged by their element type, so a String[] is allowed and an array of a rejected
    // class is rejected.
    while ( c.isArray() )
      c = c.getComponentType();
    if ( c.isPrimitive() )
      return ObjectInputFilter.Status.ALLOWED;
    String name = c.getName();
    int dot = name.lastIndexOf('.');
    // Classes in the default package get an empty package name and are allowed, which is how the
    // application's own classes pass.
    String pkg = (dot < 0) ? "" : name.substring(0, dot);
    if ( pkg.length() == 0 || pkg.equals("java.lang") || pkg.equals("java.util") )
      return ObjectInputFilter.Status.ALLOWED;
    return ObjectInputFilter.Status.REJECTED;
  }

  /**
   * If a MergeResolver work in progess was passed as a parameter.
   * @param filename
   */
  private static void openWorkInProgress(String filename) {
    if ( !openMRGFile(filename) ) {
      // With a single work file, a failed open leaves no frame, so the check exits; during command
      // file processing exiting is deferred.
      if (cmdLines==null){ //only do this check if there are no more lines (i.e. we were given a single work file)
		checkOpenMainFrames(); // see if there is an open MainFrame running already
				//if not it would be a bad filename, exit
	  }
    }   
  }

    /**
     * If no main frame is open or if one is open, enable/disable its close menu item,
     * depending on how many main frames are open.
     */

  public synchronized static void checkOpenMainFrames() {
    // With no frames the program exits; with one its Close item is disabled so the last window
    // cannot be closed that way; with more all are enabled.
    int osize = openMainFrames.size();
    switch ( osize ) {
    case 0:
      MergeRight.exitMergeRight();
      break;
    case 1: {
      // if there is only one, disable it
      for (int i = 0; i<osize; i++)
        ( (MainFrame)(openMainFrames.elementAt(i)) ).setCloseMenuItemEnabled(false);
      break;
    }
    default: {
      for (int i = 0; i<osize; i++)
        ( (MainFrame)(openMainFrames.elementAt(i)) ).setCloseMenuItemEnabled(true);
      break;
    }
    }
  }

  /** Create a new main frame based on supplied parameters
   */
  public static void spawnNewMainFrame(boolean compareSwitch,
				       boolean embeddedSwitch,
				       String ancFileName,
				       String leftFileName,
				       String rightFileName,
				       String resultFileName,
				       boolean nameSpecified,
				       Vector concordanceItems) {

    new MainFrame(compareSwitch, embeddedSwitch, ancFileName,
				 leftFileName, rightFileName, resultFileName, nameSpecified, concordanceItems);
    // see if there is an open MainFrame running already
    checkOpenMainFrames(); //may exit if no main frames !!!
  }

  /**
   * display a new merge dialog box (used when there is no
   * command line information about initial merge)
   */
  public static void popupNewMergeDialog() {
    NewMergeDialog nmd = NewMergeDialog.getNewMergeDialog();
    Rectangle r = getMainFrameBounds();
    nmd.setLocation(r.x, r.y);
    nmd.show();
  }

  /**
   * register a new main frame.
   */
  public static void addToMainFrameList(MainFrame m) {
	  openMainFrames.addElement(m);
  }

  /**
   * close a main frame and exit if no main frames remain.
   */
  public static void closeMainFrame(MainFrame m) {
    // A frame not in the list is only reported; it is still hidden and disposed.
    boolean b = openMainFrames.removeElement(m);
    if ( !b )
      System.err.println("MainFrame " + m + " was not in openMainFrames Vector.");
    m.setVisible(false);
    m.dispose();
    checkOpenMainFrames();
  }

  /**
   * close the application
   */
  public static void exitMergeRight() {
    // Uses -1 unless setExitStatus was called.
    System.exit(exitStatus);
  }

  /**
   * main method. Reads the license key file, determines the
   * license type for the current user and host, then passes the
   * arguments to processArgument().
   */
  public static void main(String[] arg) {
    // Read the license key
    BufferedReader br = null;
    String s = null;
	String hostname = null;
	String username = null;

	String anyName = "any";
	int kw = 0;
	int kd = 0;
	int kdate = 0;
	Vector lv = new Vector(10);
	int clIndex = 0;
	boolean licensed   = false;
	boolean deadLicnse = false;
	Calendar expDate = null;

	try {
	    String FL = "Prefs" + File.separator + "license.mr";
	    File licenseFile = new File(MRConstants.getMRInstalledDir(), FL);
	    br = new BufferedReader(new InputStreamReader(new FileInputStream(licenseFile)));

	    s = br.readLine();
	    while(s != null) {
		if(s.trim().length() > 0 ) {
		    lv.addElement(s);
		}
		s = br.readLine();
		clIndex++;
	    }
	} catch (Exception e) {
	    s = "Could not read license key file: " + e;
	    System.err.println(s);
		// Any failure to read the key file forces the Personal type, which skips all key checks
		// below.
		setLicenseType(1);
	}	    
	try {
	    username = System.getProperty("user.name").toLowerCase();
	    hostname = InetAddress.getLocalHost().getHostName().toLowerCase();
	} catch (UnknownHostException e) {
	    s = "Could not get the name of the local host.";
	    System.err.println(s);
		setLicenseType(1);
	} catch (SecurityException e) {
	    s = "Could not get hostname or username: " + e;
	    System.err.println(s);
		setLicenseType(1);
	}
	// Every line of the key file is tried until one grants the Professional type.
	if(getLicenseType() != 1) {
	for (clIndex = 0; clIndex < lv.size(); clIndex++) {
		String deed = (String)lv.elementAt(clIndex);

		// key layout: 8 hex digits hash, 2 hex digits seed, 6 hex digits encoded date
		try {
		    String keyword  = deed.substring(0, 8);
		    String keydate  = deed.substring(8, 10);
		    String keydaten = deed.substring(10, 16);
		    kw = (int)Long.parseLong(keyword,16);
		    kd = Integer.parseInt(keydate,16);
		    kdate = Integer.parseInt(keydaten,16);
		} catch (NumberFormatException e) {
		    s = "This license key is not valid: " + deed;
		    System.err.println(s);
		    setLicenseType(1);
		} catch (Exception e) {
		    s = "This license key is not valid: " + deed;
		    System.err.println(s);
		    setLicenseType(1);
		}

		// hashes of user@host, any@host, user@any and any@any
		int logname = (kd << 24) | (kd << 16) | (kd << 8) | kd;
		int elvis = logname;
		// Hashes use int overflow, so the results wrap and are compared as 32-bit values.
		for (int i=0; i < username.length() ; i++) {
		    logname = logname * 4447 + username.charAt(i);
		}
		for (int i=0; i < anyName.length() ; i++) {
		    elvis = elvis * 4447 + anyName.charAt(i);
		}
		int machname = logname;
		int elvis1 = elvis;
		for (int i=0; i< hostname.length() ; i++) {
		    logname = logname * 4441 + hostname.charAt(i);
		    elvis = elvis * 4441 + hostname.charAt(i);
		}
		for (int i=0; i < anyName.length() ; i++) {
		    machname = machname * 4441 + anyName.charAt(i);
		    elvis1 = elvis1 * 4441 + anyName.charAt(i);
		}
		// A key matches if its hash equals any of the four user and host combinations.
		if (logname != kw && machname != kw && elvis != kw && elvis1 != kw) {
		    licensed = false;
		} else {
		    licensed = true;
		    // The date field is taken as a decimal number MMDDYYYY; with Calendar months counted
		    // from zero.
		    kdate = (((kdate ^ kw) & 0xffffff) ^ kd) & 0xffffff;
		    int month = kdate / 1000000;
		    int day = kdate / 10000 % 100;
		    int year = kdate % 10000;
		    Calendar dcal = new GregorianCalendar(year, month, day, 23, 59, 59);
		    Calendar today = new GregorianCalendar();
		    if (month == 7 && day == 10 && (year == 1956 || year == 2056)
			&& getLicenseType() != 1) {
			System.out.println("permanent license");
			setLicenseType(2);
			break;
		    }
		    // A key valid until the end of its day grants Professional and stops the search.
		    if (!today.after(dcal)) {
			String msg = "Your license will expire on ";
			System.out.println(msg + DateFormat.getDateInstance(DateFormat.LONG).format(dcal.getTime()));
			setLicenseType(2);
			break;
		    }
		    // An expired match is remembered; a later line may still grant a license.
		    expDate = dcal;
		    deadLicnse = true;
		}
	}
	}
	    // licensed reflects only the last matching line, so an earlier expired match followed by
	    // no match still counts as licensed.
	    if(!licensed) {	    
		s = "No unexpired license is valid for user '" + username + "' " +
		    "on host '" + hostname + "'.";
		System.err.println(s);
		setLicenseType(1);
		System.err.println("Not licensed to run the Professional Edition, switching to Personal Edition");
	    }
	    if(deadLicnse) {
		s = "a license for this user expired on " +
		    DateFormat.getDateInstance(DateFormat.LONG).format(expDate.getTime());
		System.err.println(s);
		setLicenseType(1);
		System.err.println("Not licensed to run the Professional Edition, switching to Personal Edition");
		setLicenseType(1);
	    }
	    processArgument(arg);
	}

}
