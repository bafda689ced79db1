/**
 * One edit step (no-op, delete or insert) between element elemA of the
 * first sequence and element elemB of the second, linked to the next step.
 */

class EdObj
{
	public static final int NOOP = 0;
	public static final int OP_DELETE = 1;
	public static final int OP_INSERT = 2;
	
	/**
	 * Null marks the last step of the chain.
	 */
	public EdObj link; // EdObj or NULL
	public int op; // NOOP or OP_DELETE, OP_INSERT
	public int elemA;
	public int elemB;
	
	public EdObj(EdObj link, int op, int elemA, int elemB)
	{
		this.link = link;
		this.op = op;
		this.elemA = elemA;
		this.elemB = elemB;
	}
	
	public EdObj()
	{
		link = null;
		op = NOOP;
		// -1 marks that no element is referred to yet.
		elemA = -1;
		elemB = -1;
	}
	
	public String toString()
	{
		String s;
		
		switch (op)
		{
			case NOOP:
				s = "NOOP";
				break;
				
			case OP_DELETE:
				s = "DELETE";
				break;
	
			case OP_INSERT:
				s = "INSERT";
				break;
				
			default:
				s = "Unknown";
		}
	
		return "EdObj: A: " + elemA + " B: " + elemB + " op: " + s;
	}
}
