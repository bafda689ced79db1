/*
 * Loads an RTF file as a list of per-line styled documents, each keeping the character attributes
 * of its source text, so lines can be compared as tokens. The whole file is parsed once, split on
 * newlines, and each line is rebuilt character by character with its original attributes and
 * closed with a newline. Two tokens match only when their text and every character's attributes
 * match. writeTokens joins token documents back in order and saves them as RTF.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;
import javax.swing.text.rtf.RTFEditorKit;

/**
Methods for tokenizing, comparing, and writing an RTF file.
*/

public class RTFFile extends TextFile
{
  /**
   * Used only to presize the line vector: 6000 bytes of text gives an initial capacity of 100.
   */
  private static final int AVG_BYTES_PER_LINE=60;

  private static final String LINE_TERM_PROP_NAME = "line.separator";

  /**
   * One DefaultStyledDocument per non-blank line, in file order; getTokenVector hands out this
   * same vector.
   */
  private Vector linesVector;
  private String fileName;
  private int numLines, numBytes;

  /**
  *Constructor
  * @param fName file to process
  */
  public RTFFile(String fName)
    throws FileNotFoundException, IOException, SecurityException
  {
    this.fileName = fName;
    FileInputStream fis = new FileInputStream(fName);
    RTFEditorKit fek=new RTFEditorKit();
    StyleContext sc=new StyleContext();
    DefaultStyledDocument fdoc=new DefaultStyledDocument(sc);
	try
	{
  	  // Parses the whole file into fdoc so its plain text and each character's attributes can be
  	  // read by offset.
  	  fek.read(fis,fdoc,0);
	  String line="";
	  String ftext=fdoc.getText(0,fdoc.getLength());
  	  // charIndex below must stay in step with this tokenizer, pointing at the source offset of
  	  // each line's next character.
  	  StringTokenizer lineST=new StringTokenizer(ftext, "\n");
	  int numBytes=ftext.getBytes().length;
	  linesVector=new Vector(ftext.getBytes().length/AVG_BYTES_PER_LINE);

	  //Document object that is used to attach the token (a single char)and its format to each token
	  AbstractDocument tempDoc=null;

	  RTFEditorKit temprek=new RTFEditorKit();
    	  // This one template stream is opened once and read at the start of every line's
    	  // document.
    	  FileInputStream fistemp=new FileInputStream(MRConstants.RTFFILE);
          StyleContext tempsc=new StyleContext();
	  String tok="";
	  int charIndex=0;
	  AttributeSet attributes=null;
	  attributes=fdoc.getCharacterElement(charIndex).getAttributes();

	  while (lineST.hasMoreTokens())
	  {
			tempDoc=new DefaultStyledDocument(tempsc);
			temprek.read(fistemp,tempDoc,0);
		  	line=lineST.nextToken();
		  	// Blank lines give no token, so their newlines are passed over to reach this line.
		  	while(ftext.charAt(charIndex)=='\n')
		  		charIndex++;
		  	int i;
		  	for(i=0; i<line.length(); i++)
			{
				// Attributes are taken per character, so formatting changes inside a line survive
				// in the token.
				attributes=fdoc.getCharacterElement(charIndex).getAttributes();
				tempDoc.insertString(i, String.valueOf(line.charAt(i)), attributes);
				charIndex++;
			}
			// The added newline takes the attributes of the line's last character; it is skipped
			// if the text already ends in one.
			if(!tempDoc.getText(0, tempDoc.getLength()).endsWith("\n"))
			{
				tempDoc.insertString(i, "\n", attributes);
			}
		  	linesVector.addElement(tempDoc);
			// Steps over the newline that ended this line; for "ab\ncd", after 'a' and 'b'
			// charIndex is 2, and this makes it 3, the start of "cd".
			charIndex++;
			line="";
	   }
	   fistemp.close();

	   	// Reached only after the whole loop; a BadLocationException leaves the field at its
	   	// default.
	   	this.numBytes=numBytes;
	}
	 catch (BadLocationException ble) {}
	 finally {
		fis.close();
	 }


	/* Limit number of processed lines to 200 for Personal Edition */
	if(numLines > 200 && MergeRight.getLicenseType() == 1)
	{
		System.err.println("Personal Edition License only.");
		System.err.println("Personal Edition Licenses cannot process files of this size.");
		System.err.println("Contact sales@vendor.example to upgrade to the Professional Edition");

		MRPersonalEditionDialog mrpe = new MRPersonalEditionDialog();
		MRAlert ged =
				new MRAlert(mrpe,
				"Personal Edition Licenses cannot process files of this size.\n "
				+ "Contact sales@vendor.example to upgrade to the Professional Edition",
				true);

		ged.show();
	}
  }

  public Vector getTokenVector()
  {
    return linesVector;
  }

  public boolean tokensAreEqual(Object o1, Object o2)
  {
  	if (compareDocs((DefaultStyledDocument)o1, (DefaultStyledDocument)o2))
  	{
  	  return true;
  	}
  	return false;
  }

  /**
   * Text is compared first; only when equal are attributes compared offset by offset, so "x" bold
   * and "x" plain differ at offset 0. A BadLocationException counts as not equal.
   */
  public boolean compareDocs(DefaultStyledDocument d1, DefaultStyledDocument d2)
  {
    try
    {
    	String tdoc1=d1.getText(0,d1.getLength());
    	String tdoc2=d2.getText(0,d2.getLength());
    	if (tdoc1.equals(tdoc2))
    	{
    	  for(int i=0; i<tdoc1.length();i++)
    	  {
	    	if(!d1.getCharacterElement(i).getAttributes().isEqual(d2.getCharacterElement(i).getAttributes()))
	    	{
	    		return false;
	    	}
    	  }
	  return true;
    	}
	else
	{
	  return false;
	}

    }
    catch(BadLocationException ble)
    {
	return false;
    }
  }

  public TokenBlockPanel makeTokenBlockPanel(Vector tokens)
  {
    return new TextBlockPanel(tokens);
  }

  public void writeTokens(String fName, Vector tokens)
    throws SecurityException, FileNotFoundException, IOException
  {
    String line="";
    int vsize=tokens.size();
    RTFEditorKit rek=new RTFEditorKit();
    StyleContext sc=new StyleContext();
    AbstractDocument doc=new DefaultStyledDocument(sc);
    AttributeSet a=null;
    DefaultStyledDocument temprtfDoc=null;
    try
    {
	    for (int i=0; i<vsize; i++)
	    {
	      	temprtfDoc=(DefaultStyledDocument)tokens.elementAt(i); //get the DefaultStyledDocument from the vector
	      	// Captured before the inner loop, so each character lands after the previous tokens,
	      	// at docLen plus j.
	      	int docLen=doc.getLength();
	      	int tokenLen=temprtfDoc.getLength();
	      	line=temprtfDoc.getText(0,tokenLen);

		//for every position in the current DefaultStyledDocument,
		//copy the char with its attributes into the output document
		for(int j=0; j<tokenLen; j++)
		{
			a=temprtfDoc.getCharacterElement(j).getAttributes();
			doc.insertString(docLen+j,String.valueOf(line.charAt(j)),a);
		}
    	  }

    	  // The file is written only after all tokens are copied; a BadLocationException while
    	  // copying skips the write.
    	  try (FileOutputStream fos = new FileOutputStream(fName)) {
    	    rek.write(fos, doc, 0, doc.getLength());
    	  }
    }
    catch(BadLocationException ble)
	{}
  }

  /**
   * Gives the form "RTFFile:name,lines:n,bytes:n".
   */
  public String toString()
  {
    return "RTFFile"+":"+fileName
      +","+"lines:"+numLines
      +","+"bytes:"+numBytes;
  }
}
