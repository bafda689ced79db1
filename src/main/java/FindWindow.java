import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * A small window with a text field and a Find button that searches token block panels of the
 * parent MainFrame.
 */
public class FindWindow extends JFrame 

{

   MainFrame MFparent = null;

  public FindWindow(JFrame parent)
  {

    getContentPane().setLayout(new BorderLayout(0,0));
    getContentPane().setBackground(MRConstants.MAINBGCOLOR);
    getContentPane().setForeground(MRConstants.MAINFGCOLOR);

    setIconImage((new ImageIcon(MRConstants.IMG_TINYLOGO)).getImage());
    setSize(240,105);
    setVisible(false);
    findTitle.setText("Find Text");
    getContentPane().add("North", findTitle);
    findTitle.setForeground(Color.white);

    // These bounds are overridden by the BorderLayout of the content pane once it lays out.
    findTitle.setBounds(0,0,240,23);
    findLabel.setText("Find: ");

    getContentPane().add("West", findLabel);
    findLabel.setForeground(Color.white);
    findLabel.setBounds(0,23,44,82);
    findTextField.setText("find string");

    getContentPane().add("Center", findTextField);
    findTextField.setForeground(Color.black);
    findTextField.setBounds(44,23,196,82);
    findButton.setText("Find");

    getContentPane().add("East", findButton);
    findButton.setBackground(new Color(64,128,128));
    findButton.setForeground(Color.white);
    findButton.setBounds(202,23,38,82);
    panel1.setLayout(new BorderLayout(0,0));

    getContentPane().add("South", panel1);
    panel1.setBounds(0,59,240,0);
    panel2.setLayout(null);

    panel1.add("East", panel2);
    panel2.setBounds(230,0,10,10);
    panel4.setLayout(null);

    panel1.add("West", panel4);
    panel4.setBounds(0,0,10,10);
    panel3.setLayout(new BorderLayout(0,0));

    panel1.add("Center", panel3);
    panel3.setBounds(10,0,220,10);
    findPrev = new JRadioButton("FindPrevious");
    panel3.add("North", findPrev);

    findPrev.setForeground(Color.white);
    findPrev.setBounds(0,0,220,23);
    findPrev.setVisible(false);


    findNext = new JRadioButton("Find Next", true);
    panel3.add("South", findNext);
    findNext.setForeground(Color.white);
    findNext.setBounds(0,23,220,23);
    findNext.setVisible(false);

    setTitle("MergeRight Find");

    SymAction lSymAction = new SymAction();
    findButton.addActionListener(lSymAction);

  }


   /**
    * The window size is read before the peer exists, then grown by the insets once, so the content
    * keeps its intended size inside the frame border.
    */
   public void addNotify()
    {
      // Record the size of the window prior to calling parents addNotify.
      Dimension d = getSize();

      super.addNotify();

      // The flag stops a second addNotify from growing the window and moving components again.
      if (!fComponentsAdjusted)
	{
	  // Adjust components according to the insets.
	  setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
	  Component components[] = getComponents();
	  for (int i = 0; i < components.length; i++)
	    {
	      Point p = components[i].getLocation();
	      p.translate(getInsets().left, getInsets().top);
	      components[i].setLocation(p);
	    }
	  fComponentsAdjusted = true;
        }
    }


  boolean fComponentsAdjusted = false;

   JLabel findTitle = new JLabel();
   JLabel findLabel = new JLabel();
   JTextField findTextField = new JTextField();
   JButton findButton = new JButton();
   JPanel panel1 = new JPanel();
   JPanel panel2 = new JPanel();
   JPanel panel4 = new JPanel();
   JPanel panel3 = new JPanel();
   JRadioButton findPrev;
   JRadioButton findNext;


   public MainFrame getMFParent()   {
      return MFparent;
   }

   public void setParent(MainFrame m_parent)  {
      MFparent = m_parent;
   }


  /*****************************************************************************/
  /*                         find one occurance of the dialog's String's       */
  /*                         TokenBlockPanel in editable form so that it can   */
  /*                         be edited in the concordance panel where it appears*/
  /*****************************************************************************/
    public void findNext() {
       // setParent must have been called first; a null MFparent makes findNext fail here.
       MainFrame mf = this.getMFParent();
       TokenBlockPanel tbp = mf.getCurrentTBPanel();

       String searchString = findTextField.getText(); /* text entered in find box */

       if (searchString.length() == 0) { //if no search string , beep
          (this.getToolkit()).beep();
          return;
       }
      // if no starting TBP, start searching with the first TBP in file
      if(tbp == null){
         tbp = mf.getNextTB(null);
      }
      boolean found = false;
      if(tbp != null){
            tbp.setEditable(true);
            found = tbp.find(searchString);
        }
      // while not found and not end of file keep searching through new TBP's
      while (tbp != null && found == false) {
        /* un-edit the current token block panel */
        tbp.setEditable(false);
        tbp = mf.getNextTB(tbp);
        // Reaching the end gives an alert and stops; the search does not wrap to the start.
        if(tbp == null){ /* end of file: didn't find anything else */
           MRAlert alert = new MRAlert(new JFrame(),"You reached End of File", false);
           alert.setSize(200,200);
           alert.setVisible(true);
           return;
        }

        // set the next token block panel in editable form
         tbp.setEditable(true);
         found = tbp.find(searchString);
      }
      // if still in search mode this means we found something
      // so go get the concordance panel and scroll to the match
      if(tbp != null && found == true){
         // Two beeps mean a match, one beep at the end means no match or an empty search string.
         this.getToolkit().beep();
         this.getToolkit().beep();
         ConcordanceItemPanel ci = tbp.getCIPanel();
         ci.reLayoutConcordance();
         mf.scrollToCIPanel(ci);
         return;
      }

      (this.getToolkit()).beep();
    }


   class SymAction implements ActionListener
   {
   public void actionPerformed(ActionEvent event)
   {
      Object object = event.getSource();
      if (object == findButton)
         findButton_ActionPerformed(event);
   }
   }

   void findButton_ActionPerformed(ActionEvent event)
   {
      findNext();
   }
}
