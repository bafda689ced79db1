/*
 * Persists the last chosen ancestor, left, right and result paths and the ancestor-hidden flag in
 * Prefs/prefs.sjo under the installed directory. setPrefs stores the values and writes them at
 * once, and getPrefs reads them back in the same order and reports whether that worked. Every
 * IOException is swallowed, so a missing Prefs folder or file gives no error.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Preferences implements Serializable
{

	/**
	 * These start empty; a null given to setPrefs stays in the field until writePrefs replaces it
	 * with an empty string.
	 */
	String ancFile = "";
	String leftFile = "";
	String rightFile = "";
	String resFile = "";
	boolean isAncestorHidden = false;

	public Preferences()
	{
		this.ancFile = "";
		this.leftFile = "";
		this.rightFile = "";
		this.resFile = "";
		this.isAncestorHidden = false;
	}

	public Preferences(String af, String lf, String rf, String resf)
	{
		this.ancFile = af;
		this.leftFile = lf;
		this.rightFile = rf;
		this.resFile = resf;
		this.isAncestorHidden = false;
	}

	public String getAncestorFile()
	{
		return this.ancFile;
	}

	public String getLeftFile()
	{
		return this.leftFile;
	}

	public String getRightFile()
	{
		return this.rightFile;
	}

	public String getResultFile()
	{
		return this.resFile;
	}
	public boolean getIsAncestorHidden()
	{
		return this.isAncestorHidden;
	}
	public void setPrefs(String af, String lf, String rf, String resf, boolean isah)
	{
		this.ancFile = af;
		this.leftFile = lf;
		this.rightFile = rf;
		this.resFile = resf;
		this.isAncestorHidden = isah;
		writePrefs();
	}	

	public void writePrefs()
	{
		try
		{

			String prefs = "Prefs" + File.separator +"prefs.sjo";
			File f = new File(MRConstants.getMRInstalledDir(), prefs);

			try (FileOutputStream fost = new FileOutputStream(f)) {

			// ObjectOutputStream writes a stream header that the ObjectInputStream in getPrefs
			// expects, so both sides must keep these wrappers.
			ObjectOutputStream p = new ObjectOutputStream(fost);

			// Write empty strings in place of null values
			if(this.ancFile == null)
			{
				this.ancFile = "";
			}
			// writeUTF throws on null, hence the substitution above, which also changes the field
			// itself.
			p.writeUTF(this.ancFile);

			if(this.leftFile == null)
			{
				this.leftFile = "";
			}
			p.writeUTF(this.leftFile);

			if(this.rightFile == null)
			{
				this.rightFile = "";
			}
			p.writeUTF(this.rightFile);

			if(this.resFile == null)
			{
				this.resFile = "";
			}
			p.writeUTF(this.resFile);
			
			p.writeBoolean(isAncestorHidden); 
			// Needed because ObjectOutputStream buffers its data, and try-with-resources closes
			// only fost, not p.
			p.flush();
			}
		}
		catch(IOException e)
		{}

	}

	public boolean getPrefs()
	{
		boolean ret = false;

		try
		{
			String prefs = "Prefs" + File.separator +"prefs.sjo";
			File f = new File(MRConstants.getMRInstalledDir(), prefs);

			try (FileInputStream fist = new FileInputStream(f)) {
			ObjectInputStream istream = new ObjectInputStream(fist);
			
			// Read order must match the write order in writePrefs: ancestor, left, right, result,
			// then the flag.
			this.ancFile = istream.readUTF();
			this.leftFile = istream.readUTF();
			this.rightFile = istream.readUTF();
			this.resFile = istream.readUTF();
			this.isAncestorHidden = istream.readBoolean();

			// Set only after all five reads succeed; on a short or corrupt file it returns false,
			// but fields already read keep their new values.
			ret = true;
			}
		}
		catch(IOException e)
		{}

		return ret;
	}
}
