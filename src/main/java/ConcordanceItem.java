import java.io.Serializable;
import java.util.Vector;

/**
 * Represents one item in the Concordance.
 *
 * This class is abstract, because there should never be instances
 * of it.
 */

public abstract class ConcordanceItem implements Serializable
{
	// token block targets for addToken()
	public static final int ADD_TO_COMMON = 0;
	/**
	 * Values match the NO_SIDE, LEFT_SIDE and RIGHT_SIDE numbering, though each set is used on its
	 * own.
	 */
	public static final int ADD_TO_LEFT = 1;
	public static final int ADD_TO_RIGHT = 2;
	
	// ci types
	public static final int CIT_COMMON = 0;
	public static final int CIT_IN_LEFT = 1;
	public static final int CIT_IN_RIGHT = 2;
	public static final int CIT_CHANGED = 3;

	// sides
	public static final int NO_SIDE = 0;
	public static final int LEFT_SIDE = 1;
	public static final int RIGHT_SIDE = 2;
	
	/**
	 * One of the CIT_ values; typeString maps anything else to "Unknown".
	 */
	private int concordanceItemType;
	
	private MRFile mrFile;
	
	private int recommendedSide; // NO_SIDE, LEFT_SIDE or RIGHT_SIDE
	private int resolvedSide; // NO_SIDE, LEFT_SIDE or RIGHT_SIDE
	
	/**
	 * Transient, so after deserialization it is null until setMainFrame is called again and no
	 * counting happens.
	 */
	private transient MainFrame mainFrame; // only used for updating numResolved
		
	/**
	 * Creates an item of the given type for the given MRFile, with
	 * neither side recommended nor resolved.
	 */
	
	public ConcordanceItem(MRFile mrFile, int type)
	{
		// Called before mainFrame is set, so the setResolved below never updates the count during
		// construction.
		setType(type);
		
		this.mrFile = mrFile;
		
		setRecommended(NO_SIDE);
		
		setResolved(NO_SIDE);
	}
	
	/**
	 * Should only be called on objects of type ConcordanceItem which
	 * are instances of CommonItem, and not objects of type ConcordanceItem
	 * which are DiffItems.  (The type member variable indicates this, 
	 * but using that would defeat the whole purpose of a class hierarchy). 
	 * However, because the body of this method must appear in ConcordanceItem
	 * (which means the method has to still be declared in ConcordanceItem),
	 * we'll return null if called on an object from a subclass besides
	 * CommonItem.  Hopefully that won't cause too many problems.
	 */
	
	public Vector getCommonTokenBlock()
	{
		// Subclasses holding a block override this; callers must handle null.
		return null;
	}
	
	/**
	 * Should only be called on objects of type ConcordanceItem which
	 * are instances of Diff*Items, and not objects of type ConcordanceItem
	 * which are instances of CommonItems.  (The type member variable indicates 
		 * this, but using that would defeat the whole purpose of a class 
		 * hierarchy). 
	 * However, because the body of this method must appear in ConcordanceItem
	 * (which means the method has to still be declared in ConcordanceItem),
	 * we'll return null if called on an object from a subclass besides
	 * Dif*fItems.  Hopefully that won't cause too many problems.
	 */
	
	public Vector getLeftTokenBlock()
	{
		return null;
	}

	/**
	 * Should only be called on objects of type ConcordanceItem which
	 * are instances of Diff*Items, and not objects of type ConcordanceItem
	 * which are instances of CommonItems.  (The type member variable indicates 
		 * this, but using that would defeat the whole purpose of a class 
		 * hierarchy). 
	 * However, because the body of this method must appear in ConcordanceItem
	 * (which means the method has to still be declared in ConcordanceItem),
	 * we'll return null if called on an object from a subclass besides
	 * Dif*fItems.  Hopefully that won't cause too many problems.
	 */
	
	public Vector getRightTokenBlock()
	{
		return null;
	}
	
	/**
	 * This seems redundant, because for both CommonItems and DiffItem,
	 * the object's type is shown by which class it is an instance of.
	 * However, this gives us a way to determine if we're an intance of 
	 * CommonItem of Diff*Item.
	 */
	
	public void setType(int t)
	{
		concordanceItemType = t;
	}

	/**
	 * This seems redundant, because for both CommonItems and DiffItem,
	 * the object's type is shown by which class it is an instance of.
	 * However, this gives us a way to determine if we're an intance of 
	 * CommonItem of Diff*Item.
	 */
	
	public int getType()
	{
		return concordanceItemType;
	}	
	
	/**
	 * recommended to end user for viewing/editing in left/right token block
	 * (for colorization only)
	 */
	
	public void setRecommended(int rec)
	{
		recommendedSide = rec;
	}

	/**
	 * recommended to end user for viewing/editing in left/right token block
	 * (for colorization only)
	 */
	
	public int getRecommended()
	{
		return recommendedSide;
	}
	
	/**
	 * sets the side (LEFT_SIDE or RIGHT_SIDE) as being the side that
	 * should be used (and conversely side as being the side that should
	 * not be used)
	 */
	
	public void setResolved(int side)
	{
		// The count is refreshed on every call, even when the side does not change.
		resolvedSide = side;
		
		// Null when no frame is attached or after deserialization; then the call is skipped.
		if (mainFrame != null)
			mainFrame.updateNumResolved();
	}
	
	/**
	 * gets the side (LEFT_SIDE or RIGHT_SIDE) as being the side that
	 * should be used (and conversely side as being the side that should
	 * not be used)
	 */
	
	public int getResolved()
	{
		return resolvedSide;
	}
		
	/**
	 * Returns the MRFile in which this ConcordanceItem's file is located.
	 */
	
	public MRFile getMRFile()
	{
		return mrFile;
	}
	
	/**
	 * Only used for bookkeeping of the number of resolved items in
	 * MainFrame. Without a MainFrame associated, no bookkeeping is done.
	 */

	public void setMainFrame(MainFrame mf)
	{
		mainFrame = mf;
	}
		
	/**
	 * Returns the text implementation of the type of this ConcordanceItem,
	 * as one of "Unknown", "Common", "InLeft", "InRight", or "Changed".
	 */

	public String typeString()
	{
		String s;
		
		switch (concordanceItemType)
		{
			case CIT_COMMON:
				s = "Common";
				break;
				
			case CIT_IN_LEFT:
				s = "InLeft";
				break;
				
			case CIT_IN_RIGHT:
				s = "InRight";
				break;
				
			case CIT_CHANGED:
				s = "Changed";
				break;
				
			default:
				s = "Unknown";
		}
		
		return s;
	}

	/**
	 * Returns the parameters of this item as a String.  Used in toString().
	 */

	public String paramString()
	{
		// Subclasses extend this string; toString relies on it.
		return typeString();
	}
	
	/**
	 * The various paramStrings concatenated together into a form which
	 * might be useful for debugging.
	 */

	public String toString()
	{
		return "ConcordanceItem: " + paramString();
	}
	
	/**
	 * Appends tok to the token block(s) designated by which.  If it's
	 * a CommonItem, which can only be CI.ADD_TO_COMMON.  If it's a
	 * DiffItem, it can be CI.ADD_TO_LEFT or CI.ADD_TO_RIGHT.  In
	 * general, this seems preferable to having separate 
	 * addLeft/RightToken() methods for each object, since we are never 
	 * sure what the object we were called on was created from.
	 */

	public abstract void addToken(Object tok, int which);
		
	/**
	 * How many MRTokens are in the left token block?
	 */
	
	public abstract int numLeftTokens();
	
	/**
	 * How many MRTokens are in the right token block?
	 */
	
	public abstract int numRightTokens();
}
