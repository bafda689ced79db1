/*
 * Shows a registration page in a read-only HTML pane, sending user, host name, computer type and
 * OS as escaped query parameters on a fixed URL. Moving over a link switches to a hand cursor, and
 * activating it loads the target in the same pane. Closing the window is left to a WinDisposer.
 */
import java.awt.Cursor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class RegHTML extends JFrame
                         implements HyperlinkListener
{
    JEditorPane regPane;

	public RegHTML(String user, String hostName, String computerType, String computerOS )
	{
        super("MergeRight Registration");

		ImageIcon icon = new ImageIcon(MRConstants.IMG_TINYLOGO);
		setIconImage(icon.getImage());

		regPane = new JEditorPane();
		regPane.setEditable(false);
		regPane.setEditorKit(new HTMLEditorKit());

		try
		{
  			// Builds, for example, "?user=ann&hostname=box1&computerType=...&computerOS=..." with
  			// each value passed through escapeURL.
  			regPane.setPage(MRConstants.REGISTER_URL + "?user=" + escapeURL(user) +
				 "&hostname=" + escapeURL(hostName) +
				 "&computerType=" + escapeURL(computerType) +
				 "&computerOS=" + escapeURL(computerOS));
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		JScrollPane scroller = new JScrollPane(regPane);

		regPane.setBackground(MRConstants.MAINBGCOLOR);
		regPane.setForeground(MRConstants.MAINFGCOLOR);

        getContentPane().add(scroller);

        setBounds(100, 50, 600, 700);
		WinDisposer ed = new WinDisposer(RegHTML.this);
	    addWindowListener(ed);
        setTitle("MergeRight Registration");

		regPane.addHyperlinkListener(this);
	}

    // Escapes every character that is not an ASCII letter or digit
    // as the '%XX' escapes of its UTF-8 bytes
    private String escapeURL(String original)
    {
		StringBuffer after = new StringBuffer();
		byte[] bytes = original.getBytes(StandardCharsets.UTF_8);

		// Go through the String to be escaped
		// byte by byte
		for(int i = 0; i < bytes.length; i++)
		{
			// Masking maps the signed byte to 0 to 255; without it a byte above 127 would become a
			// char near 0xFFFF.
			char ch = (char) (bytes[i] & 0xff);

			// The ch < 128 test is needed because isLetterOrDigit accepts some chars from 128 to
			// 255; so "é", UTF-8 bytes C3 A9, becomes "%C3%A9".
			if(ch < 128 && Character.isLetterOrDigit(ch))
			{
				after.append(ch);
			}
			else
			{
				// "%%" emits a literal percent and "%02X" two uppercase hex digits, so a space
				// (32) becomes "%20".
				after.append(String.format("%%%02X", (int) ch));
			}
		}

		return after.toString();
	}

	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		// ENTERED and EXITED only change the cursor; any other type, such as ACTIVATED, follows
		// the link.
		HyperlinkEvent.EventType type = e.getEventType();

		// Link hits
		if (type == HyperlinkEvent.EventType.ENTERED)
		{
			regPane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else if(type == HyperlinkEvent.EventType.EXITED)
		{
			regPane.setCursor(Cursor.getDefaultCursor());
		}
		// Follow the link
		else
		{
			try
			{
				// A link event with no URL is ignored rather than loaded.
				if (e.getURL()==null)
				{
					return;
				}
				regPane.setPage(e.getURL());
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
    }
}
