/*
 * Shows a modal warning dialog that beeps when created and lists each line of the message as a
 * centered label above a single Ok button, which disposes the dialog. When no parent is given, a
 * shared hidden frame carrying the application's small logo icon serves as the owner.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A simple Alert box
 */
public class AlertDialog extends JDialog implements ActionListener
{
    /**
     * Created once when the class loads and shared by every alert that has no parent; the static
     * block below sets its icon.
     */
    private static JFrame newFrame = new JFrame();

    public AlertDialog(String msg)
    {
	this(newFrame,msg);
    }

    public AlertDialog(JFrame parent,String msg)
    {
	super(parent,"Warning!",true);

	getToolkit().beep();

	getContentPane().setBackground(MRConstants.MAINBGCOLOR);
	getContentPane().setForeground(MRConstants.MAINFGCOLOR);

	addWindowListener(new WinDisposer(this));


	JPanel centerPanel = new JPanel(new GridLayout(0,1,0,0));				

	centerPanel.setBackground(MRConstants.MAINBGCOLOR);
	centerPanel.setForeground(MRConstants.MAINFGCOLOR);

	// Splits on carriage returns and line feeds without returning them, so runs of separators and
	// blank lines yield no empty labels; the grid with 0 rows grows one row per line.
	StringTokenizer st = new StringTokenizer(msg,"\r\n",false);
	while(st.hasMoreTokens())
	{
	    JLabel label = new JLabel(st.nextToken(),JLabel.CENTER);
	    label.setBackground(MRConstants.MAINBGCOLOR);
	    label.setForeground(MRConstants.MAINFGCOLOR);

	    centerPanel.add(label);
	}

	getContentPane().add("North",centerPanel);

	JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10,10));

	bPanel.setBackground(MRConstants.MAINBGCOLOR);
	bPanel.setForeground(MRConstants.MAINFGCOLOR);

	ok = new JButton("Ok");
	ok.setBackground(MRConstants.MAINBGCOLOR);
	ok.setForeground(MRConstants.MAINFGCOLOR);

	ok.addActionListener(this);
	ok.setToolTipText("OK");
	bPanel.add(ok);	
	getContentPane().add("South",bPanel);

	pack();
	Point loc = parent.getLocation();
	Dimension d = getPreferredSize();
	// pack fixes the preferred size first, and then the dialog is placed 50 pixels right of and
	// below the parent's top-left corner.
	setBounds(loc.x+50,loc.y+50,d.width,d.height);				
    }

    public void actionPerformed(ActionEvent actionevent)
    {
	dispose();
    }

    private JButton ok;	
	
    static
    {
	Image image = new ImageIcon(MRConstants.IMG_TINYLOGO).getImage();
	newFrame.setIconImage(image);
    }
}
