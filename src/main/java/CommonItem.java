import java.util.Vector;

/**
 * A concordance item with a single shared token block, so the left and right counts are always
 * equal.
 */
public class CommonItem extends ConcordanceItem 
{
    // the common token block
  
    private Vector tokenBlock = new Vector();
    
    public CommonItem(MRFile file) {
	// Common items are always of type CIT_COMMON.
	super(file,CIT_COMMON);
    }
    
    public Vector getCommonTokenBlock() {
	return tokenBlock;
    }
    
    public void addToken(Object token, int block) {
	// Any other block index throws IllegalArgumentException.
	if (block == ADD_TO_COMMON)
	    tokenBlock.addElement(token);
	else
	    throw new IllegalArgumentException("Tokens can only be added to Common block.");
    }

    /** Accessor method for the number of tokens on the left side */
    public  int numLeftTokens()
    {
	return tokenBlock.size();
    }
    
    /** Accessor method for the number of tokens on the right side */
    public  int numRightTokens()
    {
	return tokenBlock.size();
    }
    
    /** returns string describing this item */
    public String paramString() {
	return
	    super.paramString() + " " + "Comm: " + tokenBlock + "\n" ;
    }
    
    /** debugging string of this ConcordanceItem */
    public String toString() {
	return "CommonItem: " + paramString();
    }
    
}
