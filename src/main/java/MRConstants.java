/*
 * Holds program-wide constants: edition codes, colors, geometry, fonts and file paths, nearly all
 * fixed when the class is first initialized. Paths under the install directory are built from
 * getMRInstalledDir, which takes the lax.root.install.dir system property, or else the working
 * directory, and always appends the file separator. Base colors come from ColorControlFrame, and
 * the other diff, tool and common colors reuse them or derive from them with darker or brighter.
 * The registration URL can be replaced through the mergeright.register.url system property.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.util.GregorianCalendar;

public class MRConstants {
	/** Version for UI */
	public static final String VERSION_STRING = "Version 2.0.2 (build 102798001)";

	/** Extension for a merge file */
 	public static final String MRG_EXT = "mrg";
 	
	/**
	 * Three distinct integer codes; unknown is 0, which is also the default value of an int field.
	 */
	public static final int unknown = 0;
	public static final int personal = 1;
	public static final int professional = 2;
	
  	public static final int personalLinesLimit = 200;

	/**
	  * File separator
	  */
	public static final String fileSeparator = System.getProperty("file.separator");

	/**
	  * Color preferences file
	  */
	public static final String PREF_COLOR_FILE = getMRInstalledDir() + "Prefs" + fileSeparator + "colors.sjo";

	/**
	  * Colors
	  */
  	public static final Color MAINBGCOLOR = ColorControlFrame.getbaseColor();
	/**
	 * These are read from ColorControlFrame once, during class initialization; Color objects are
	 * immutable, so later preference changes do not reach these constants during the run.
	 */
	public static final Color MAINFGCOLOR = ColorControlFrame.getFGbaseColor();
	public static final Color COMMONBGCOLOR = MAINBGCOLOR.darker();
	public static final Color COMMONFGCOLOR = ColorControlFrame.getuneditedLightColor();
	public static final Color TOOLBGCOLOR = MAINBGCOLOR.darker();
	public static final Color TOOLFGCOLOR = ColorControlFrame.getuneditedLightColor();
	
	/* color functions */
	public static final Color RESOLVEDDIFFBGCOLOR = COMMONBGCOLOR;
	/**
	 * Resolved differences share the common-text background, which is the main background
	 * darkened.
	 */
	public static final Color RESOLVEDDIFFFGCOLOR = MAINFGCOLOR;
	public static final Color NOTRECDDIFFBGCOLOR = Color.gray;
	public static final Color NOTRECDDIFFFGCOLOR = ColorControlFrame.getuneditedLightColor();
	/**
	 * RECDDIFFBGCOLOR brightens the main background, while the common and tool backgrounds darken
	 * it.
	 */
	public static final Color RECDDIFFBGCOLOR = MAINBGCOLOR.brighter();
	public static final Color RECDDIFFFGCOLOR = MAINFGCOLOR;
	public static final Color EDITTEDCOMMONFGCOLOR = ColorControlFrame.getuneditedLightColor();
	public static final Color EDITTEDDIFFFGCOLOR = ColorControlFrame.getuneditedLightColor();
	public static final Color PROGBARCOLOR = new Color(65535);
	
	/** preview canvas colors */
	public static Color PRINTBACKGROUND = Color.white;
	/**
	 * Unlike the other colors, these two are not final, so code may reassign them at run time.
	 */
	public static Color PRINTFOREGROUND = Color.black;

	/**
	  * geometrical constraints
	  */
	public static final int BUTTONAREAWIDTH = 76;
	public static final int TOPINSET = 4;
	public static final int BOTTOMINSET = 4;
	public static final int LEFTINSET = 4;
	public static final int RIGHTINSET = 4;

	/** Filename separator for UI */
	public static final char PATHSEP = File.separatorChar;

	/** 
	  * Tiny logo image
	  */
	public static final String IMG_TINYLOGO = getMRInstalledDir() + "images" + fileSeparator +
			 "tinyLogo.gif"; 
	/**
	 * These sizes sit beside the image path but are not read from the image file, so they must be
	 * updated by hand if the image changes.
	 */
	public static final int TINYLOGO_WIDTH = 24;
	public static final int TINYLOGO_HEIGHT = 24;

	/** 
	  * About image
	  */
	public static final String IMG_ABOUT = getMRInstalledDir() + "images" + File.separator +
			 "aboutmrje.jpg"; 
	public static final int ABOUT_WIDTH = 540;
	public static final int ABOUT_HEIGHT = 405;

	/** 
	  * Fonts
	  */
	public static final Font FONT_PLAIND12 = new Font("Dialog", Font.PLAIN, 12);
	public static final Font FONT_BOLDD12 = new Font("Dialog", Font.BOLD, 12);
	public static final Font FONT_PLAINH12 = new Font("Helvetica", Font.PLAIN, 12);
	public static final Font FONT_BOLDH12 = new Font("Helvetica", Font.BOLD, 12);
	public static final Font FONT_BOLDH16 = new Font("Helvetica", Font.BOLD, 16);
	public static final Font FONT_BOLDH18 = new Font("Helvetica", Font.BOLD, 18);
	/**
	 * These are aliases for the Dialog 12-point fonts; MRArrowButton, for one, uses FONT_BOLD, so
	 * repointing an alias restyles every user of it.
	 */
	public static final Font FONT_PLAIN = FONT_PLAIND12;
	public static final Font FONT_BOLD = FONT_BOLDD12;

	/** 
	  * Help information
	  */
	public static final int HELP_WIDTH=660; 
	public static final int HELP_HEIGHT=700;
	/**
	 * HELP_BASE has no trailing separator, so HELP_START_DOC adds one; with an install directory
	 * of /opt/app, the start document lies under /opt/app/help/.
	 */
	public static final String HELP_BASE = getMRInstalledDir() + "help";
	public static final String HELP_START_DOC = HELP_BASE + fileSeparator + "MergeRight3Help.html";

	/** 
	  * Registration information; the mergeright.register.url property points it elsewhere.
	  */
	public static final String REGISTER_URL = System.getProperty("mergeright.register.url",
			"http://www.vendor.example/register.html");

	/**
	  *  Images Files
	  */
 	public static final String IMG_NEXT = getMRInstalledDir() + "images" + fileSeparator + 
			"next.gif";

	/**
	 * Like the other image paths, this is resolved under the images folder of the install
	 * directory when the class loads.
	 */
	public static final String IMG_PREV = getMRInstalledDir() + "images" + fileSeparator + 
			"prev.gif";

	public static final String IMG_TBPREV = getMRInstalledDir() + "images" + fileSeparator +
			"tbprev.gif";
	
	public static final String IMG_TBNEXT = getMRInstalledDir() + "images" + fileSeparator +
			"tbnext.gif";

	public static final String IMG_TBDNEXT = getMRInstalledDir() + "images" + fileSeparator +
			"tbdnext.gif";

	public static final String IMG_TBDPREV = getMRInstalledDir() + "images" + fileSeparator +
			"tbdprev.gif";

	public static final String IMG_NOEDIT = getMRInstalledDir() + "images" + fileSeparator + 
			"noedit.gif";

	/**
	  * .lax file
	  */
	public static final String LAXFILE = getMRInstalledDir() + "MergeRight.lax";

	/**
	  * license file
	  */
	public static final String LICENSE = getMRInstalledDir() + "Prefs" + fileSeparator + "license.mr";

	/**
	  * rtf file
	  */
	public static final String RTFFILE = getMRInstalledDir() + "Prefs" + fileSeparator + "k.rtf";

	/**
	  * bounding rectangles
	  */
	public static final Rectangle MAIN_FRAME_BOUNDS = new Rectangle(20, 20, 620, 420);
	
	/**
	  * Returns the install directory (which contains the fonts, images, etc).
	  */
	public static String getMRInstalledDir() {
	// The property is read on every call, but the path constants above keep the value seen at
	// class initialization.
	String dir = System.getProperty("lax.root.install.dir");
	    
	    // Falls back to the working directory; getAbsolutePath keeps the trailing dot, so
	    // /home/u/. becomes /home/u/./, which still names the same folder.
	    if (dir == null)
			dir = new File(".").getAbsolutePath();
	    
	    // fileSeparator must stay declared above every constant that calls this method, because
	    // static fields initialize in textual order and an uninitialized fileSeparator would
	    // append "null".
	    return dir + fileSeparator;
	}  	


	// expiration dates
	public static final GregorianCalendar EXPIRE_DATE = new GregorianCalendar(1998, 10, 1);
	/**
	 * GregorianCalendar months count from zero, so each month argument is one below the calendar
	 * month it means.
	 */
	public static final GregorianCalendar EXPIRE_DATE_WARN = new GregorianCalendar(1998, 9, 1);
}
