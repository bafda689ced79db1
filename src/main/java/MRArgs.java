/*
 * Parses the command-line array once, in the constructor, into switches and file names. It throws
 * MRBadArgsException with a message for the user when a combination is not allowed. Callers then
 * read the results through the getters, and usage() describes the accepted forms. One pass
 * collects flags and plain names, and a second step assigns the collected names to the ancestor,
 * left, right and result roles according to how many there are.
 */
import java.io.File;

/**
 * Collect command line arguments for MergeRight.
 * @see MRBadArgsException
 */

public class MRArgs {
	/**
	 * Each switch is set only when its flag is the very first argument; the same flag in any later
	 * position throws.
	 */
	private boolean registerSwitch = false,
				   compareSwitch = false,
				   embeddedSwitch = false;

	/**
	 * Each name stays null unless the constructor assigns it, so an empty argument array leaves
	 * every name null and every switch false.
	 */
	private String cmdFileName = null,
				   mergeFileName = null,
				   ancestorFileName = null,
				   leftFileName = null,
				   rightFileName = null,
				   resultFileName = null;

	private static final String REG_FLAG = "-register",
								CMP_FLAG = "-compare",
								EMBED_FLAG = "-embedded",
					  MULTI_FLAG = "-multi",
								RES_FLAG = "-result";

	/**
	 * Size of the buffer for plain names, so a fifth plain name throws "Too many filenames".
	 */
	private static final int MAX_FILES = 4;

	/**
	 * An argument this filter accepts is taken as a work-in-progress file rather than a plain file
	 * name.
	 */
	private final MRExtension MRGFilter = new MRExtension(new String[] { "mrg" }, "Merge files");

	
	/**
	 * @param args The command line arguments
	 * @exception MRBadArgsException the command line arguments are invalid
	 */

	public MRArgs(String[] args) throws MRBadArgsException {		
	int i = 0, numFileNames = 0;
				
		String[] fileNames = new String[MAX_FILES];

		boolean done = false;

		if (args.length == 0)
			return;
		
		// The scan stops early once done is set by -multi, a work-in-progress file or -result,
		// because each of these must end the argument list.
		for (i = 0; i < args.length && ! done; ++i) {
			if(args[i].equals(CMP_FLAG)) {
				if (i != 0)
					throw new MRBadArgsException(CMP_FLAG + " flag must be the only argument.");
				compareSwitch = true;
			} else if(args[i].equals(EMBED_FLAG)) {
				if (i != 0)
					throw new MRBadArgsException(EMBED_FLAG + " flag must be the only argument.");
				embeddedSwitch = true;
			} else if (args[i].equals(REG_FLAG)) {
				if (i != 0)
					throw new MRBadArgsException(REG_FLAG + " flag must be the only argument.");
				registerSwitch = true;
			} else if(args[i].equals(MULTI_FLAG)) {
				if (i != 0)
					throw new MRBadArgsException("Mult-file must be the only argument.");
				// Checked before args[++i] so that a trailing -multi gives a clear message instead
				// of an index exception.
				if (i + 1 == args.length)
					throw new MRBadArgsException(MULTI_FLAG + " flag needs a command file name.");
				cmdFileName = args[++i];
				done = true;
			} else if (MRGFilter.accept(new File(args[i]))) {
				// Only the first argument may be such a file, and it ends the scan, so anything
				// after it is reported as too many arguments.
				if (i != 0)
					throw new MRBadArgsException("MergeRight work-in-progress file must be the only argument.");
				mergeFileName = args[i];
				done = true;
			} else if (args[i].equals(RES_FLAG)) {
				// -result is valid only after exactly two or three names, as in "a b -result r" or
				// "anc a b -result r".
				if (numFileNames != 2 && numFileNames != 3)
					throw new MRBadArgsException(RES_FLAG + " argument is placed wrong.");
				if (i + 1 == args.length)
					throw new MRBadArgsException(RES_FLAG + " flag needs a result file name.");
				resultFileName = args[++i];
				done = true;
			} else {  // filename
				// Names are stored in the order they appear and are mapped to roles after the
				// loop.
				if (numFileNames >= fileNames.length)
					throw new MRBadArgsException("Too many filenames.");
				
				fileNames[numFileNames] = args[i];
				++numFileNames;
			}
		}
		// The loop ends with i below the length only when done was set and arguments remain; for
		// example, "-multi cmd extra" leaves "extra" unread.
		if (i < args.length)
			throw new MRBadArgsException("Too many arguments.");

		// A work-in-progress file, a command file or the register switch needs no further names;
		// every other form needs at least two.
		if (mergeFileName != null || cmdFileName != null) {  // .mrg file or -multi
		} else if (registerSwitch) {				// register only
		} else if (numFileNames < 2)
				throw new MRBadArgsException("Not enough filenames");
		else {
			if (numFileNames == 2) {
				leftFileName = fileNames[0];
				rightFileName = fileNames[1];
			} else if (numFileNames == 3) {
				// With three names, -embedded reads them as left, right and result, while the
				// default reading is ancestor, left and right.
				if (embeddedSwitch) {
					leftFileName = fileNames[0];
					rightFileName = fileNames[1];
					resultFileName = fileNames[2];
				} else {
					ancestorFileName = fileNames[0];
					leftFileName = fileNames[1];
					rightFileName = fileNames[2];
				}
			} else if (numFileNames == 4) {
				ancestorFileName = fileNames[0];
				leftFileName = fileNames[1];
				rightFileName = fileNames[2];
				resultFileName = fileNames[3];
			}
			// -embedded with only two names passes only if -result has already set the result
			// file.
			if (embeddedSwitch && resultFileName == null)
				throw new MRBadArgsException("A resultFile must be specified with " + EMBED_FLAG + " flag");
		}
	}
		
	public boolean getRegisterSwitch() {
		return registerSwitch;
	}

	public boolean getCompareSwitch() {
		return compareSwitch;
	}

	public boolean getEmbeddedSwitch() {
		return embeddedSwitch;
	}

	public String getCmdFileName() {
		return cmdFileName;
	}

	public String getMergeFileName() {
		return mergeFileName;
	}

	public String getAncestorFileName() {
		return ancestorFileName;
	}

	public String getLeftFileName() {
		return leftFileName;
	}
	
	public String getRightFileName() {
		return rightFileName;
	}

	public String getResultFileName() {
		return resultFileName;
	}

	/**
	 * Builds the text from the flag constants, so renaming a flag also updates this message.
	 */
	public static String usage() {
		return 
			"Usage: MergeRight [arguments]\n" +
			"where the optional arguments can be:\n" +
			"\t" + MULTI_FLAG + " <cmdFileName>\n" + 
			"\t<workInProgressFile.MRG>\n" +
			"\t" + EMBED_FLAG + " [<AncestorFile>] <LeftFile> <RightFile> <resultFile>\n" + 
			"\t[" + CMP_FLAG + "] <LeftFile> <RightFile> [" + RES_FLAG + " <resultFile>]\n" + 
			"\t[" + CMP_FLAG + "] <AncestorFile> <LeftFile> <RightFile> [" + RES_FLAG + " <resultFile>]\n" + 
			"\t[" + CMP_FLAG + "] <AncestorFile> <LeftFile> <RightFile> <resultFile>";
	}

	public String toString() {
		return getClass().getName() +
	       " registerSwitch: " + registerSwitch + " compareSwitch: " + compareSwitch +
	       " cmdFile: " + cmdFileName +
	       " mergeFile: " + mergeFileName +
	       " ancFile: " + ancestorFileName +
		   " leftFile: " + leftFileName + " rightFile: " + rightFileName +
		   " resFile: " + resultFileName;		
	}
	
}
