import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * An HTMLFile object represents the contents of a file of HTML lines.
 * An HTMLFile object stores the HTMLFiles's lines in a Vector of Strings.
 *
 * There is a line-termination character that is appended to
 * every line. This line-termination character is appended
 * when HTMLFiles are written to disk.
 *
 */

public class HTMLFile
              extends TextFile
 {
   /**
    * The average bytes per line only sizes the initial Vector: a 6000-byte file starts with room
    * for 100 lines.
    */
   private final static int    AVG_BYTES_PER_LINE = 60;
   private final static String LINE_TERM_PROP_NAME = "line.separator";
   private String fileName;

   private Vector     linesVector;
   private int        numLines, numBytes;

   /**
   * Create a new HTMLFile, from the file with the specified name.
   *
   * @param fname  The name of the file the HTMLFile is being created from
   */
    public HTMLFile(String fname)
                   throws FileNotFoundException, IOException, SecurityException
      {
        BufferedReader data;
        FileInputStream stream;
        String line;
        int numLines, totalbytes;
       
        fileName = fname;
        stream = new FileInputStream(fname);
        // available() is taken as the file size and reused for the buffer size and the byte count
        // in toString.
        totalbytes = stream.available();
        // the reader's buffer size must be positive, even for an empty file
        data = new BufferedReader(new InputStreamReader(stream), Math.max(totalbytes, 1));
        linesVector = new Vector(totalbytes / AVG_BYTES_PER_LINE);

        try {
        line = data.readLine();
        numLines = 0;
        // readLine drops the line terminators, so the stored lines hold no line ends and
        // writeTokens adds the system separator back.
        while(line != null)
          {
            linesVector.addElement(line);
            line = data.readLine();
            numLines++;
          }
        } finally {
          data.close();
        }

        // The local count and the vector size agree, since one is added per line read.
        this.numLines = linesVector.size();
        this.numBytes = totalbytes;

         // license type 1 is the Personal Edition
         if (numLines > 200 && MergeRight.getLicenseType()==1)
         {
                 System.err.println("Personal Edition License only.");
                 System.err.println("Personal Edition Licenses cannot process files of this size.");
                 System.err.println("Contact sales@vendor.example to upgrade to the Professional Edition");
                 MRPersonalEditionDialog errdialog = new MRPersonalEditionDialog();
                 MRAlert notification = new MRAlert(errdialog, "Personal Edition Licenses cannot process files of this size.\n Contact sales@vendor.example to upgrade to the Professional Edition", true);
                 notification.show();

         }
      }


   /**
    * Returns the stored Vector itself, so changes by the caller change this file's lines.
    */
   public Vector getTokenVector()
      { return linesVector; }

   public boolean tokensAreEqual( Object obj1, Object obj2 )
      { return ( ((String) obj1).equals( obj2 ) ); }

   /**
   * makeTokenBlockPanel: allocates a TextBlockPanel containing a vector of lines
   */
   public TokenBlockPanel makeTokenBlockPanel(Vector ofLines)
      { return new TextBlockPanel(ofLines); }

   /**
   * Write the HTMLFile's lines (with a line-termination character appended)
   * out to disk.
   */
    public void writeTokens(String fname, Vector v)
                   throws SecurityException, FileNotFoundException, IOException
            {
             BufferedWriter writer = new BufferedWriter(new FileWriter(fname));
             String lineterm = System.getProperty(LINE_TERM_PROP_NAME);
             int i;
        
             // Every element must be a String; each gets the system line separator, including the
             // last one.
             try {
             for(i = 0; i < v.size(); i++)
             {
              String tmp = (String) v.elementAt(i);
              writer.write(tmp, 0, tmp.length());
              writer.write(lineterm, 0, lineterm.length());
             }
             } finally {
            writer.close();
             }
            }

   //print the class name, file name, line count and byte count
   public String toString()
     {
       return new StringBuffer().append("HTMLFile:")
         .append(fileName).append(",lines:")
         .append(numLines).append(",bytes:")
         .append(numBytes)
         .toString();
     }

   
 }
