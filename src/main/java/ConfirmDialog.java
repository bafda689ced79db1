/*
 * Asks the user to confirm something in a modal dialog. The constructor builds the confirm and
 * cancel buttons and the message label, then sizes and places the dialog but does not show it. The
 * caller shows it, which blocks while it is modal, and afterwards reads getConfirmed().
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog showing a message with a confirm and a cancel button.
 */

public class ConfirmDialog extends JDialog implements ActionListener
{
	private JButton ok;
	private JButton cancel; 
	
	/**
	 * Stays false unless the ok button fires.
	 */
	private boolean confirmed;
	
	public ConfirmDialog(JFrame parent, String title, String text, String okStr, String canStr)
	{
		// The true argument makes the dialog modal.
		super(parent, title, true);

		getContentPane().setBackground(MRConstants.MAINBGCOLOR);
		getContentPane().setForeground(MRConstants.MAINFGCOLOR);

		addWindowListener(new WinDisposer(this));

		Container top = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		
		ok = new JButton(okStr);
		ok.addActionListener(this);
		
		cancel = new JButton(canStr);
		cancel.addActionListener(this);
		
		top.add(ok);
		top.add(cancel);

		getContentPane().add("South", top);

		Container center = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		
		center.add(new JLabel(text));

		getContentPane().add("Center", center);
		
		pack();
	
		Point p = parent.getLocation();
		
		Dimension dim = getPreferredSize();
		// Packing first gives a preferred size that fits the contents. The dialog is offset 50
		// pixels from the parent's corner, so a parent at (100,200) puts it at (150,250).
		setBounds(p.x+50, p.y+50, dim.width, dim.height);
		
		confirmed = false;
	}

	
	public ConfirmDialog(JFrame parent, String title, String text)
	{
		this(parent, title, text, "Ok", "Cancel");
	}

	public boolean getConfirmed()
	{
		return confirmed;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source;
		
		source = e.getSource();
		
		if (source == ok)
			confirmed = true;
		else if (source == cancel)
			confirmed = false;
		else
			confirmed = false;

		// Disposing after either button ends the modal wait.
		dispose();
	}
}
