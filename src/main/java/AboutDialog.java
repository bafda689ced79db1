import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * A simple About box
 */
public class AboutDialog extends JFrame
{
    /**
     * Loaded through the toolkit, so it may still be arriving when first painted; passing the
     * frame as observer to drawImage repaints it as pixels come in.
     */
    private Image aboutImg;

       public AboutDialog()
	   {
		  super("About MergeRight");
          getContentPane().setLayout(null);

		  //Hide the frame when it is closed or clicked.
		  addWindowListener(new WinHide(this));
		  addMouseListener(new MouseHide(this));

		  Image img = new ImageIcon(MRConstants.IMG_TINYLOGO).getImage();
		  setIconImage(img);


		  // Show description
		  aboutImg = getToolkit().getImage(MRConstants.IMG_ABOUT);
		  Insets ins = getInsets();

		  getContentPane().setLayout(null);

		  // The content is ABOUT_WIDTH by ABOUT_HEIGHT pixels; the insets are added so the frame
		  // border does not cover the image.
		  int HEIGHT = MRConstants.ABOUT_HEIGHT+ins.bottom+ins.top;
		  int WIDTH = MRConstants.ABOUT_WIDTH+ins.left+ins.right;

		  setSize(WIDTH,HEIGHT);
		  setTitle("About MergeRight");
    }

    /**
     * Calls paint directly without clearing first; the image covers the whole area, so nothing
     * visible is left behind.
     */
    public void update(Graphics g)
	{
		paint(g);
    }

       public void paint(Graphics g)
	   {
		  Insets insets = getInsets();

		  //draw image inside the insets
		  g.drawImage(aboutImg, insets.left,  insets.top, this);
    }

    static class WinHide extends WindowAdapter {
		private final AboutDialog owner;

		WinHide(AboutDialog owner)
		{
			this.owner = owner;
		}

		public void windowClosing(WindowEvent event)
		{
			// Only hides the frame, so the same instance can be shown again without rebuilding it.
			owner.setVisible(false);
		}

	}

	static class MouseHide extends MouseAdapter {
		private final AboutDialog owner;

		MouseHide(AboutDialog owner)
		{
			this.owner = owner;
		}

		public void mouseClicked(MouseEvent event)
		{
			owner.setVisible(false);
		}
	}
}
