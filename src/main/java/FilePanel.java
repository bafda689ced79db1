/*
 * Builds one labelled file-path row: a title, an editable path field and a Choose button that
 * opens the caller's JFileChooser and writes the chosen path into the field. With HIDE_BOX a "No
 * <title>" checkbox sits below the row; checking it removes the three row components and makes
 * getPath return null, and unchecking restores the text saved when it was hidden. Each add or
 * remove is followed by revalidating the parent. When the button gains focus it clicks itself, so
 * keyboard focus alone opens the chooser.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FilePanel
   extends JPanel
   implements ActionListener, FocusListener, ItemListener
 {
   private final static int HGAP = 5,VGAP=0;
   /**
    * Width handed to the fixed-size panel that holds the title label.
    */
   private final static int NAME_WIDTH = 100;
   private final static int PROG_HEIGHT = 15;
   /**
    * Values for the constructor's hideChoice; only HIDE_BOX puts the checkbox on screen, though
    * the box is created in both cases.
    */
   public static final int NO_HIDE_BOX = 0;
   public static final int HIDE_BOX = 1;
   private String title;
   private MRFixedSizePanel namePanel;
   private JTextField filePathField;
   private NoFocusButton chooseFileButton;
   private JPanel hideChoicePanel;
   private NoFocusCheckbox hideChoiceBox;
   /**
    * Field text saved while the row is hidden; itemStateChanged writes it back into the field on
    * unhide.
    */
   private String filePath = "";
   private JFileChooser fileDial;
   private int hideBox;
   private JLabel titleLabel;

   public FilePanel(String title, int hideChoice, JFileChooser fileDial)
     {
       super();
       this.setBackground(MRConstants.MAINBGCOLOR);
       this.setForeground(MRConstants.MAINFGCOLOR);
       setLayout(new BorderLayout(HGAP,VGAP));
       this.title = title;
       this.fileDial = fileDial;
       // getSize() is still 0 by 0 because the panel has not been laid out yet, so the height
       // passed here is 0.
       namePanel = new MRFixedSizePanel(NAME_WIDTH, getSize().height);
       namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

       namePanel.setBackground(MRConstants.MAINBGCOLOR);
       namePanel.setForeground(MRConstants.MAINFGCOLOR);

       titleLabel = new JLabel(title);
       titleLabel.setForeground(MRConstants.MAINFGCOLOR.brighter());
       namePanel.add(titleLabel);

       filePathField = new JTextField("");
       filePathField.setToolTipText(title + " Path");
       filePathField.setBackground(MRConstants.MAINBGCOLOR.brighter());
       filePathField.setForeground(MRConstants.MAINFGCOLOR.brighter());

       chooseFileButton = new NoFocusButton("Choose ");
       chooseFileButton.setToolTipText("Choose " + title);
       chooseFileButton.setBackground(MRConstants.MAINBGCOLOR);
       chooseFileButton.setForeground(MRConstants.MAINFGCOLOR);
       chooseFileButton.addActionListener(this);
       chooseFileButton.addFocusListener(this);
       // With setKeyShortcut, pressing the mnemonic moves focus to this button, which focusGained
       // turns into a click that opens the chooser.
       titleLabel.setLabelFor(chooseFileButton);

       hideChoiceBox = new NoFocusCheckbox();
       hideChoiceBox.setToolTipText("Check to hide/show " + title + " Panel");
       // 'N' matches the first letter of the "No " text set below.
       hideChoiceBox.setMnemonic('N');
       hideChoiceBox.addItemListener(this);
       hideChoiceBox.setText("No " + title);       
       hideChoiceBox.setBackground(MRConstants.MAINBGCOLOR);
       hideChoiceBox.setForeground(MRConstants.MAINFGCOLOR);

       hideChoicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
       hideChoicePanel.add(hideChoiceBox);
       hideChoicePanel.setBackground(MRConstants.MAINBGCOLOR);
       hideChoicePanel.setForeground(MRConstants.MAINFGCOLOR);

       hideBox = hideChoice;

       if (hideChoice == HIDE_BOX)
         add("South",hideChoicePanel);

       // The box starts unselected, so this adds the label, field and button to West, Center and
       // East.
       applyHideShowBox();
     }


   public void setKeyShortcut(char key)
     {
       titleLabel.setDisplayedMnemonic(key);
     }



   public boolean getHideBoxState()
     {
       return hideChoiceBox.isSelected();
     }


   /**
    * Returns null when the box is checked or the field is empty; otherwise the field text exactly
    * as typed, e.g. " " comes back as " ".
    */
   public  String  getPath()
     {
       // always check the hide box first
       if (hideChoiceBox != null)
        {
          if (hideChoiceBox.isSelected())
            return null;
        }
       if (filePathField.getText().length() > 0)
         return filePathField.getText();

       return null;
     }


   /**
    * A change of selection fires itemStateChanged, so the row is saved and hidden, or restored and
    * shown, as if the user clicked.
    */
   public void setHideBoxState(boolean hide)
     {
       hideChoiceBox.setSelected(hide);
     }


   /**
    * Also updates filePath, so a later unhide restores this value and not an older one.
    */
   public void setPath(String path)
     {
       filePathField.setText(path);
       filePath = path;
     }


   /**
    * Selecting everything before focusing lets the user's next keystrokes replace the whole path.
    */
   public void highlightText()
     {
       filePathField.selectAll();
       filePathField.requestFocus();
     }


   /**
    * Does nothing while the panel has no parent, as during construction; afterwards it forces the
    * container to lay out again.
    */
   private void validateParent()
     {
       Container parent  = this.getParent();
       if (parent != null)
        {
          parent.invalidate();
          parent.validate();
        }
     }


   private void applyHideShowBox()
     {
       if (hideChoiceBox.isSelected())
         {
           remove(namePanel);
           remove(filePathField);
           remove(chooseFileButton);
           validateParent();
         }
       else
         {
           add("West",namePanel);
           add("Center",filePathField);
           add("East",chooseFileButton);
           validateParent();
         }
     }



   /*
     ActionListener methods must be public
    */
   public void actionPerformed( ActionEvent evt)
 	{
        Object source = evt.getSource();
        if ( source == chooseFileButton)
          {
            showFileChooser();
          }
 	}

   /*
      ItemListener -> must be public
    */
   public void itemStateChanged( ItemEvent evt)
     {
       Object source = evt.getSource();
       if (source == hideChoiceBox)
        {
          // Save on hide, restore on show, before the components are removed or re-added.
          if (hideChoiceBox.isSelected())
            filePath = filePathField.getText();
          else
            filePathField.setText(filePath);

          applyHideShowBox();
        }
     }


   /*
      FocusListener -> must be public
    */
   public void focusGained(FocusEvent evt)
     {
       Object source = evt.getSource();
       if(source==chooseFileButton)
         {
           if(chooseFileButton.hasFocus())
             {
              // doClick runs actionPerformed at once, so the chooser dialog opens from inside this
              // focus event.
              chooseFileButton.doClick();
              chooseFileButton.releaseFocus();
             }
         }
     }


   public void focusLost(FocusEvent evt)
     {
       Object source = evt.getSource();
       if(source==chooseFileButton)
         {
         }
     }

   /**
    * The field is cleared first; approving puts the selected file's absolute path in it, while
    * cancelling leaves file as "", so the field ends empty and getPath returns null.
    */
   private void showFileChooser()
     {
       fileDial.setDialogTitle(title);

       fileDial.setCurrentDirectory(fileDial.getCurrentDirectory());

       fileDial.setVisible(true);

       filePathField.setText(null);

       String file = "";

       if(fileDial.showDialog(this,null) == JFileChooser.APPROVE_OPTION)
          { file = fileDial.getSelectedFile().getAbsolutePath(); }

       if (file != null)
         filePathField.setText(file);
     }

 }
