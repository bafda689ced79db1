import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
	MRAlert presents an alert message to the user.
	<pre>
	MRAlert c = new MRAlert(this, message);
	c.show();
	</pre>
*/
public class MRAlert extends JDialog implements ActionListener {
	private JButton ok;
	/**
	 * Read only when the Ok button is pressed; when true, closing the alert ends the process with
	 * exit status 1.
	 */
	public boolean fatal = false;

	/**
	  * 
	  * @param parent - JFrame calling this method.
	  * @param presentMsg - Message to be presented to the user.
	  * @param exit - If true, the program exits when the alert is closed.
	  */
	public MRAlert(JFrame parent, String presentMsg, boolean exit) {
		super(parent, "Warning!", true);
		
		setBackground(MRConstants.MAINBGCOLOR);
		setForeground(MRConstants.MAINFGCOLOR);
	
		Container NorthPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		JLabel message;
		String LabelText;

		// Each line of the message becomes its own centred label; CR and LF both split, and empty
		// lines are dropped.
		StringTokenizer st = new StringTokenizer(presentMsg, "\r\n", false);
		
		while (st.hasMoreTokens()){
			LabelText = st.nextToken();
			message = new JLabel(LabelText, JLabel.CENTER);
			NorthPanel.add(message);
		}
		// The one-column grid with zero rows grows by one row per label, so a three-line message
		// gives three stacked labels.
		getContentPane().add("North", NorthPanel);

		Container ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		ok = new JButton("Ok");
		ok.addActionListener(this);
		ButtonPanel.add(ok);

		getContentPane().add("South", ButtonPanel);

		// pack must run before getPreferredSize so the size reflects the labels and button just
		// added.
		pack();

		Point p = parent.getLocation();
		Dimension fs = getPreferredSize();
		// The dialog opens 50 pixels right of and below the parent's top-left corner, so parent
		// must not be null.
		setBounds(p.x+50, p.y+50, fs.width, fs.height);
		
		if (exit)
			fatal = true;
	}

	/**
	  * 
	  * @param parent - JFrame calling this method.
	  * @param presentMsg - Message to be presented to the user.
	  */
	public MRAlert(JFrame parent, String presentMsg) {
		super(parent, "Warning!", true);
		
		// This constructor colours the content pane, while the three-argument one colours the
		// dialog itself.
		getContentPane().setBackground(MRConstants.MAINBGCOLOR);
		getContentPane().setForeground(MRConstants.MAINFGCOLOR);
	
		Container NorthPanel = new JPanel(new GridLayout(0, 1, 0, 0));
		JLabel message;
		String LabelText;

		StringTokenizer st = new StringTokenizer(presentMsg, "\r\n", false);
		
		while (st.hasMoreTokens()){
			LabelText = st.nextToken();
			message = new JLabel(LabelText, JLabel.CENTER);
			NorthPanel.add(message);
		}
		getContentPane().add("North", NorthPanel);

		Container ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		ok = new JButton("Ok");
		ok.addActionListener(this);
		ButtonPanel.add(ok);

		getContentPane().add("South", ButtonPanel);

		pack();

		Point p = parent.getLocation();
		Dimension fs = getPreferredSize();
		setBounds(p.x+50, p.y+50, fs.width, fs.height);
	}

	public void actionPerformed(ActionEvent evt) {
		// dispose runs before exit so the modal dialog is closed even when the process then
		// terminates.
		dispose();
		if (fatal)
			System.exit(1);
	}

}
