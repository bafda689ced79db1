import java.util.Vector;

/**
 * Encapsulates data about how two tokens from MRTokenized files vary
 * from each other.
 */

public class DiffItem extends ConcordanceItem
{
	// private class variables ************************************************

	private Vector leftBlock = new Vector();
	private Vector rightBlock = new Vector();

	/**
	 * The solo constructor, which only takes one argument -- mrfile.
	 * Tokens are added later with addToken().
	 */

	public DiffItem(MRFile mrfile)
	{
		// Every DiffItem is typed CIT_CHANGED; the type is never set from tokens.
		super(mrfile, ConcordanceItem.CIT_CHANGED);
	}
	
	/**
	 * Should only be called on objects of type ConcordanceItem which
	 * are instances of DiffItems, and not objects of type ConcordanceItem
	 * which are instances of CommonItems.  (The type member variable indicates 
		 * this, but using that would defeat the whole purpose of a class 
		 * hierarchy). 
	 */
	
	public Vector getLeftTokenBlock()
	{
		return leftBlock;
	}

	public Vector getRightTokenBlock()
	{
		return rightBlock;
	}
	
	/**
	 * ADD_TO_COMMON and any other value are rejected with IllegalArgumentException.
	 */
	public void addToken(Object tok, int which)
	{
		if (which == ConcordanceItem.ADD_TO_LEFT)
			leftBlock.addElement(tok);
		else if (which ==	ConcordanceItem.ADD_TO_RIGHT)
			rightBlock.addElement(tok);
		else
			throw new IllegalArgumentException("Tokens can only be added to " +
				"Left or Right block.");
	}
	
	public int numLeftTokens()
	{
		return leftBlock.size();
	}

	public int numRightTokens()
	{
		return rightBlock.size();
	}
		
	public String paramString()
	{
		// Ends in a newline so several items print one per line.
		return super.paramString() + " " + 	"Left: " + leftBlock +
			"Right: " + rightBlock + '\n';
	}
	
	public String toString()
	{
		return 	"DiffItem: " + paramString();
	}
}
