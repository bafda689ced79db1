/*
 * Shows a dialog with the user, host name, architecture and OS above an editable text area loaded
 * from the license file. Save overwrites that file with the area's text and closes; Cancel and the
 * window close button just close; Register opens a RegHTML window built from the same host
 * details. If the license file is missing, one holding a single line separator is created and then
 * read. Every closing path then calls MergeRight.checkOpenMainFrames.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class LicenseKeyUpdate extends Dialog
                             implements ActionListener
  
{
     /**
      * Bytes reported by available() on the open stream, used only to size the reader's buffer.
      */
     int totalbytes;
     /**
      * Appended after every line read into ta and between the lines of userText.
      */
     String lineterm = System.getProperty("line.separator");

     /**
      * The same path is read by the constructor and overwritten by Save.
      */
     private String license = MRConstants.LICENSE;

     FileInputStream fis;
     BufferedReader reader;
     
     JButton saveButton, cancelButton, registerButton;
     JTextArea ta, userText;
     /**
      * Created on the first Register click and reused afterwards.
      */
     private  RegHTML regHtml;
     InetAddress Address;
     String hostName, user, hostType, hostOS;

     /**
      * Throws UnknownHostException when the local host name can't be resolved, before the license
      * file is touched.
      */
     public LicenseKeyUpdate(JFrame parent, String title, boolean modal)
       throws IOException, UnknownHostException
       {
            super(parent,title,modal); 
            
            Toolkit tk = Toolkit.getDefaultToolkit();
            setBounds(200,100,400,300);
            setBackground(MRConstants.MAINBGCOLOR);
            setForeground(MRConstants.MAINFGCOLOR);
            setResizable(true);

            ta=new JTextArea("",15,25);
            ta.setBackground(Color.white);
            ta.setForeground(Color.black);

            Address = InetAddress.getLocalHost();
            hostName = Address.getHostName();

            user = System.getProperty("user.name");
            hostType = System.getProperty("os.arch");
            hostOS = System.getProperty("os.name") + " version " + System.getProperty("os.version");

            userText=new JTextArea("CURRENT USER NAME: " + user); 
            userText.append(lineterm);
            userText.append("CURRENT HOST NAME: " + hostName);   
            userText.append(lineterm);
            userText.append("CURRENT HOST TYPE: " + hostType);   
            userText.append(lineterm);
            userText.append("CURRENT HOST OS: " + hostOS);   
            userText.append(lineterm);
            userText.append(lineterm);
            userText.append("Point your browser to");                 
            userText.append(lineterm);
            userText.append("    " + MRConstants.REGISTER_URL);       
            userText.append(lineterm);
            userText.append("to obtain a one-month demo license key.");            
            userText.append(lineterm);
            userText.append("Or click the Register button below.");            
            userText.append(lineterm);
            userText.setBackground(Color.white);
            userText.setForeground(Color.black);
            userText.setEditable(false);
            userText.setBorder(BorderFactory.createLineBorder (MRConstants.MAINBGCOLOR, 2));
      
            saveButton = new JButton("Save");
            cancelButton = new JButton("Cancel");
            registerButton = new JButton("Register");

            saveButton.setBackground(MRConstants.MAINBGCOLOR);
            saveButton.setForeground(MRConstants.MAINFGCOLOR);
            cancelButton.setBackground(MRConstants.MAINBGCOLOR);
            cancelButton.setForeground(MRConstants.MAINFGCOLOR);
            registerButton.setBackground(MRConstants.MAINBGCOLOR);
            registerButton.setForeground(MRConstants.MAINFGCOLOR);

 	    JPanel buttonPanel = new JPanel(new FlowLayout());
            buttonPanel.setBackground(MRConstants.MAINBGCOLOR);
            buttonPanel.setForeground(MRConstants.MAINFGCOLOR);
            buttonPanel.add(saveButton);
            buttonPanel.add(cancelButton);
            buttonPanel.add(registerButton);

            this.add(userText,BorderLayout.NORTH);
            this.add(ta,BorderLayout.CENTER);
            this.add(buttonPanel,BorderLayout.SOUTH);
            
            saveButton.addActionListener(this);
            cancelButton.addActionListener(this);
            registerButton.addActionListener(this);
            
            try
            {
              fis = openFile(license);
            }
            catch(FileNotFoundException e)
            {
                // Makes a file so the second open normally succeeds; if that open fails too, the
                // constructor returns leaving the text area empty.
                createDefaultLicenseFile(license);
                try
                {
                  fis = openFile(license);
                }
                catch(FileNotFoundException e2)
                { return; }
            }

            totalbytes = fis.available();
            // the reader's buffer size must be positive, even for an empty file
            reader = new BufferedReader(new InputStreamReader(fis), Math.max(totalbytes, 1));
            String tmp = reader.readLine(); //get the license file's first line
            int numlines = 0;
            // Each line is followed by lineterm, so a file holding "abc" shows as "abc" plus one
            // separator, and the default file shows only one separator.
            while(tmp != null)
            {
               ta.append(tmp);
               ta.append(lineterm);
               tmp = reader.readLine();
               numlines++;
            }

            fis.close();
            
            // Closing from the title bar acts like Cancel: nothing is written.
            addWindowListener(new WindowAdapter() 
	      {
            	   public void windowClosing(WindowEvent e) 
   		       { 
			  dispose(); 
			  MergeRight.checkOpenMainFrames();
		       }
	      } );

    }
  

 public void actionPerformed(ActionEvent ae)
 	{
         Object x = ae.getSource();

 	 // Save returns here so the later branches are skipped; a write error is only printed and the
 	 // dialog still closes.
 	 if (x == saveButton)
 	 	{
                    updateLicenseFile();
                    dispose();
		    MergeRight.checkOpenMainFrames();
		    return;
        	}

 	 if (x == cancelButton)
 	 	{ 
                  dispose();
		  MergeRight.checkOpenMainFrames(); 
		}

         if (x == registerButton)
 	 	{
                  // Built once from the host details gathered in the constructor.
                  if (regHtml == null)
  			{
                            regHtml = new RegHTML(user, hostName, hostType, hostOS);
                        }
        
                  // Hiding first and showing again makes an already open registration window
                  // appear again.
                  regHtml.setVisible(false);
                  regHtml.setVisible(true); 
  	  	}

        }

      /**
       * FileWriter with append false truncates the file, so the saved file matches the text area
       * exactly, trailing separators included.
       */
      private void updateLicenseFile()
       {

                String temp = ta.getText(); 

                try{

                         PrintWriter writer = new PrintWriter(new FileWriter (license, false), true); 
                 	 writer.write(temp); 
                  	 writer.close(); 
                    }
                    catch (IOException e) { System.out.println("IOException"); }

        }

      /**
       * Throws FileNotFoundException when the file is missing or cannot be opened for reading.
       */
      public FileInputStream openFile(String clock) throws FileNotFoundException
        {
            FileInputStream Fstream = new FileInputStream(clock );
            return Fstream;
        }

      /**
       * Also truncates an existing file to one empty line; write errors are printed, not thrown.
       */
      public void createDefaultLicenseFile(String license)
        {
                 
                 try{
                     PrintWriter writer = new PrintWriter(new FileWriter (license, false), true); 
                     writer.println();
                     writer.close(); 
                    }
                    catch (IOException e) { System.out.println("IOException"); }


        }
 
   
}
