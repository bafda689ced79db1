/*
 * Warns the user about an out-of-memory error and lets them set a new maximum Java heap size,
 * which is stored in the settings file MRConstants.LAXFILE. The constructor reads the current
 * value through getHeapSize, shows it in megabytes and offers twice that amount as the new value.
 * The dialog is modal, so construction blocks until the dialog closes. Pressing Ok makes
 * actionPerformed rewrite the file line by line with the entered value converted to bytes; Cancel
 * only disposes the dialog. If the file cannot be opened, an alert is shown in place of the
 * dialog.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class AddHeapMemoryDialog extends JDialog implements ActionListener
{
    JFrame parentFrame;
    String message = "OutOfMemory Error: The Java VM does not have enough allocated memory. MergeRight will double the maximum heap memory of the Java VM the next time you restart MergeRight. You can also specify this value based on the memory available to the system. Please restart the application when you are done.";
    String message1 = "Current heap size = ";
    String message2 = "New heap size = ";
    JButton okButton,cancelButton;
    JTextField newHeapText;
    /**
     * Current maximum heap in megabytes, filled in by getHeapSize; it stays 0 if the setting is
     * missing or is not a number.
     */
    long currentHeap;

    public AddHeapMemoryDialog()
    {
	this(new JFrame());
    }

    public AddHeapMemoryDialog(JFrame parent)
    {
	// Passing true makes the dialog modal, so setVisible(true) below blocks until the dialog is
	// disposed, and the beep after it sounds only then.
	super(parent,"Warning! Out of memory error.",true);

	this.parentFrame = parent;
	setSize(400,300);

	try
	{
	    JTextArea messageArea = new JTextArea(message);
	    messageArea.setBackground(MRConstants.MAINBGCOLOR);
	    messageArea.setForeground(MRConstants.MAINFGCOLOR);
	    messageArea.setLineWrap(true);
	    messageArea.setWrapStyleWord(true);
	    messageArea.setEditable(false);
	    
	    // getHeapSize must run before the text field is built, because it both returns the value
	    // for this label and sets currentHeap, which the field below doubles; e.g. a stored
	    // 268435456 shows 256 here and proposes 512.
	    JLabel messageLabel1 = new JLabel(message1 + getHeapSize()+" Mb");
	    messageLabel1.setBackground(MRConstants.MAINBGCOLOR);         
	    messageLabel1.setForeground(MRConstants.MAINFGCOLOR);
	    
	    JPanel panel1 =  new JPanel();
	    panel1.setBackground(MRConstants.MAINBGCOLOR);         
	    panel1.setForeground(MRConstants.MAINFGCOLOR);
	    panel1.add(messageLabel1);
	    
	    JLabel messageLabel2 = new JLabel(message2);
	    messageLabel2.setBackground(MRConstants.MAINBGCOLOR);
	    messageLabel2.setForeground(MRConstants.MAINFGCOLOR);
	    
	    newHeapText = new JTextField(""+(currentHeap*2),4);
	    
	    JLabel messageLabel3 = new JLabel("Mb");
	    messageLabel3.setBackground(MRConstants.MAINBGCOLOR);
	    messageLabel3.setForeground(MRConstants.MAINFGCOLOR);
	    
	    JPanel panel2 =  new JPanel();
	    panel2.setBackground(MRConstants.MAINBGCOLOR);         
	    panel2.setForeground(MRConstants.MAINFGCOLOR);
	    panel2.add(messageLabel2);
	    panel2.add(newHeapText);
	    panel2.add(messageLabel3);
	    
	    JPanel panel =  new JPanel();
	    panel.setBackground(MRConstants.MAINBGCOLOR);
	    panel.setForeground(MRConstants.MAINFGCOLOR);
	    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
	    
	    panel.add(Box.createGlue());
	    panel.add(panel1);
	    panel.add(panel2);
	    panel.add(Box.createGlue());

	    
	    okButton = new JButton("Ok");
	    okButton.setBackground(MRConstants.MAINBGCOLOR);
	    okButton.setForeground(MRConstants.MAINFGCOLOR);
	    okButton.addActionListener(this);
	    
	    cancelButton = new JButton("Cancel");
	    cancelButton.setBackground(MRConstants.MAINBGCOLOR);
	    cancelButton.setForeground(MRConstants.MAINFGCOLOR);
	    cancelButton.addActionListener(this);
	    
	    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    buttonPanel.setBackground(MRConstants.MAINBGCOLOR);
	    buttonPanel.setForeground(MRConstants.MAINFGCOLOR);
	    buttonPanel.add(cancelButton);
	    buttonPanel.add(okButton);
	    
	    Container cPane = getContentPane();
	    cPane.setBackground(MRConstants.MAINBGCOLOR);
	    cPane.setForeground(MRConstants.MAINFGCOLOR);
	    cPane.add(messageArea,BorderLayout.NORTH);
	    cPane.add(panel,BorderLayout.CENTER);
	    cPane.add(buttonPanel,BorderLayout.SOUTH);
	    
	    setVisible(true);
	    
	    getToolkit().beep();
	}catch(IOException e)
	{
	    // Reached when the settings file cannot be opened or read; in that case the dialog itself
	    // is never made visible and only the alert appears.
	    System.err.println("Error reading file MergeRight.lax");
	    new AlertDialog(this.parentFrame,"OutOfMemory Error: The Java VM does not have enough allocated memory. \nTry increasing the Java VM maximum heap size when running MergeRight. \nThis program will be shut down").show();
	}
    }

	
    /**
     * Both buttons share this listener and are told apart by the event source.
     */
    public void actionPerformed(ActionEvent ae)
    {
	if(ae.getSource() == cancelButton)
	{
	    dispose();
	}

	if(ae.getSource() == okButton)
	{
	    StringBuffer textInFile = new StringBuffer();
	    String newHeap = newHeapText.getText();
	    
	    try{
		// Integer.parseInt rejects non-digits, empty text and values beyond the int range with a
		// NumberFormatException, which is handled below; widening to long before the
		// multiplication keeps the byte count from overflowing.
		long newHeapValue = Integer.parseInt(newHeap);
                // The user types megabytes but the file stores bytes, e.g. 512 becomes 536870912.
                newHeapValue = newHeapValue*1024*1024;
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(MRConstants.LAXFILE)));
		String line = br.readLine();
		while(line!=null)
		{
		    // Only lines that start with the heap-size key are replaced: the key and its '=' are
		    // kept and the new byte value is put after them. Every other line is copied as is, and
		    // each line gets a trailing newline.
		    if(line.startsWith("lax.nl.java.option.java.heap.size.max"))
		    {
			int index = line.indexOf('=');
			String add = line.substring(0,index+1);
			textInFile.append(add+newHeapValue);
		    }else
			textInFile.append(line);
		    
		    textInFile.append("\n");
		    line = br.readLine();
		}
		br.close();
		// The whole file is rebuilt in memory first, so it is overwritten only after reading has
		// finished.
		FileWriter fw = new FileWriter(MRConstants.LAXFILE);
		fw.write(textInFile.toString());
		fw.close();
		// The dialog closes only on success; on either error below it stays open so the user can
		// try again.
		dispose();
	    }catch(NumberFormatException nfe)
	    {
		System.err.println("NumberFormatException in AddheapMemoryDialog.java: actionPerformed(ActionEvent ae)");
		new AlertDialog(parentFrame,"Please enter only numerical value of the memory in MegaByte").show();
	    }catch(IOException ioe)
	    {
		System.err.println("IOException in AddheapMemoryDialog.java: actionPerformed(ActionEvent ae) : Error reading/writing MergeRight.lax file");
		new AlertDialog(parentFrame,"The new heap size could not be saved in MergeRight.lax").show();
	    }
	}
    }

    /**
     * Scans the settings file for the first line that starts with the heap-size key and parses the
     * text after its '='. An empty or non-numeric value throws NumberFormatException, which is
     * caught and leaves currentHeap unchanged; an IOException from opening or reading passes to
     * the constructor.
     */
    private long getHeapSize() throws IOException
    {
	String heapValue = "";
	try{
	    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(MRConstants.LAXFILE)));

	    String line = br.readLine();
	    
	    while(line!=null)
	    {
		if(line.startsWith("lax.nl.java.option.java.heap.size.max"))
		{
		    int index = line.indexOf('=');
		    heapValue = line.substring(index+1);
		    break;
		}
		
		line = br.readLine();
	    }
	    
	    br.close();
	    
	    currentHeap = Long.parseLong(heapValue);
	    
	    // The file holds bytes; divides once by 1024*1024 for megabytes, e.g. 268435456 becomes
	    // 256 and 2147483648 becomes 2048.
	    currentHeap = currentHeap/(1024*1024);
	}catch(NumberFormatException nfe)
	{
	    System.err.println("NumberFormatException in AddheapMemoryDialog.java: getHeapSize()");		
	}

	return currentHeap;
    }

}
