/*
 * Loads a text file into a vector of lines, one element per line with line terminators removed,
 * and records the line count and an approximate byte count. That vector is the token list: tokens
 * compare by string equality, and their block panels are TextBlockPanel instances. writeTokens
 * writes any vector of strings back out, ending each one with the platform line separator. Only
 * the file-name constructor fills the fields; the no-argument constructor leaves getTokenVector
 * returning null.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Vector;

public class TextFile implements MRFile, Serializable {
  private static final int AVG_BYTES_PER_LINE = 60;
  private static final String LINE_TERM_PROP_NAME = "line.separator";

  private Vector linesVector;
  private String fileName;
  private int numLines;
  private int numBytes;

  public TextFile() {
  }

  

  /**
   * Constructor
   * 
   * @param fileNameP
   * @throws FileNotFoundException
   * @throws IOException
   * @throws SecurityException
   */
  public TextFile(String fileNameP) throws FileNotFoundException, IOException,
      SecurityException {
    fileName = fileNameP;
    FileInputStream fis = new FileInputStream(fileName);
    int bytes = fis.available();
    // buffer size must be positive, even for an empty file
    BufferedReader br = new BufferedReader(new InputStreamReader(fis), Math.max(bytes, 1));
    // The initial capacity is a guess based on 60 bytes per line: a 6000-byte file starts with
    // room for 100 lines, and the vector grows as needed.
    linesVector = new Vector(bytes / AVG_BYTES_PER_LINE); // 1st approximation
    String line;

    try {
    line = br.readLine();
    while (line != null) {
      linesVector.addElement(line);
      line = br.readLine();
    }
    } finally {
      // Closing the reader also closes the file stream, even when readLine throws.
      br.close();
    }
    // Every line read is added once.
    numLines = linesVector.size();
    numBytes = bytes; // approximation
  
    
    // personal edition licenses are limited to small files
    if(this.numLines>200)
    {
    	// The check only runs for more than 200 lines. It just prints messages and shows an alert,
    	// so the object is still fully built and returned.
    	if(MergeRight.getLicenseType() == 1) 
    	{
        System.err.println("Personal Edition License only.");
        System.err.println("Personal Edition Licenses cannot process files of this size.");
        System.err .println("Contact sales@vendor.example to upgrade to the Professional Edition");
        MRPersonalEditionDialog mrpeo = new MRPersonalEditionDialog();
        new MRAlert(mrpeo,"Personal Edition Licenses cannot process files of this size.\n Contact sales@vendor.example to upgrade to the Professional Edition",true).show();
    	}
    }
  }

  public Vector getTokenVector() {
    return linesVector;
  }

  /**
   * Both arguments must be Strings: a null o1 throws NullPointerException, and any other type
   * throws ClassCastException.
   */
  public boolean tokensAreEqual(Object o1, Object o2) {
    String s1 = (String) o1, s2 = (String) o2;
    return s1.equals(s2);
  }

  public TokenBlockPanel makeTokenBlockPanel(Vector blockLinesVec) {
    return new TextBlockPanel(blockLinesVec);
  }

  public void writeTokens(String filename, Vector lines)
      throws SecurityException, FileNotFoundException, IOException {
    String line, eOL;
    BufferedWriter bw = new BufferedWriter(new FileWriter(filename));
    eOL = System.getProperty(LINE_TERM_PROP_NAME);
    try {
    // Every line, including the last, gets a separator, so the written file always ends with a
    // line terminator.
    for (int i = 0; i < lines.size(); i++) {
      line = (String) lines.elementAt(i);
      bw.write(line, 0, line.length());
      bw.write(eOL, 0, eOL.length());
    }
    } finally {
      // Closing flushes the buffered output, so skipping it could lose the last lines written.
      bw.close();
    }
  }

  public String toString() {
    String toString = "TextFile:" + fileName + ",lines:" + numLines + ",bytes:"
        + numBytes;
    return toString;
  }
}
