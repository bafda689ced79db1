import java.util.Vector;

// MRDiff is used to build the diff tables so that MergeRight can show
// differences between the various files.
public class MRDiff {

	/**
	 * Compares leftTokens and rightTokens.
	 *
	 * @param 	leftTokens contains all tokens from left file
	 * @param 	rightTokens	contains all tokens from right file
	 * @return 	A Vector containing a ConcordanceItem (CommonItem or DiffItem).
	 */

	private static Vector diff2(MRFile contextFile, Vector leftTokens, Vector rightTokens) {
		// Greedy forward diff over diagonals, with index maxLines standing for diagonal zero, so k
		// - maxLines ranges from -maxLines to +maxLines.
		int i;
		Vector v = null;
		
		int leftTokens_sz = leftTokens.size(),
			rightTokens_sz = rightTokens.size();
		int maxLines = leftTokens_sz + rightTokens_sz;
		// One slot per diagonal, e.g. 3 left and 2 right tokens give maxLines 5 and 11 slots.
		int size = 2 * maxLines + 1;
		int[] fv = new int[size];
		EdObj[] sv = new EdObj[size];

		// Skips the common prefix; i ends at the first mismatch or at the shorter length.
		for (i = 0; i < leftTokens_sz; i++) {
			if (!(i < rightTokens_sz) || !contextFile.tokensAreEqual(leftTokens.elementAt(i), rightTokens.elementAt(i)))
				break;
		}
		
		fv[maxLines] = i;
		sv[maxLines] = null;

		int lowerDiag,
			upperDiag;
		
		if (i == leftTokens_sz)
			lowerDiag = maxLines + 1;
		else
			lowerDiag = maxLines - 1;
		
		if (i == rightTokens_sz)
			upperDiag = maxLines - 1;
		else
			upperDiag = maxLines + 1;
			
		// Both sequences were used up by the prefix, so they are equal and form a single common
		// item.
		if (lowerDiag > upperDiag) { // trivial...
			CommonItem ci = new CommonItem(contextFile);
		
			for (i = 0; i < leftTokens_sz; i++)
				ci.addToken(leftTokens.elementAt(i), ConcordanceItem.ADD_TO_COMMON);				// data is common to both files
		
			v = new Vector(1);
			v.addElement(ci);
			return v;
		}
		
		for (int d = 1; d <= size; d++) {
			int x, y;
			
			for (int k = lowerDiag; k <= upperDiag; k += 2) {
				EdObj s = null;
				
				// Either take a left token (OP_DELETE) from diagonal k+1, or a right token (OP_INSERT) from
				// diagonal k-1, whichever reaches further.
				if (k == maxLines - d || (k != maxLines + d && fv[k + 1] >= fv[k - 1])) {
					x = fv[k + 1] + 1;
					s = new EdObj();
					s.link = sv[k + 1];
				    s.op = EdObj.OP_DELETE;
 				} else {
					x = fv[k - 1];
					s = new EdObj();
					s.link = sv[k - 1];
				    s.op = EdObj.OP_INSERT;
				}
				
				// The column follows from the diagonal: y = x + (k - maxLines).
				y = x + k - maxLines;
				s.elemA = x;
				s.elemB = y;
				sv[k] = s;

				// Follows the snake of equal tokens along the diagonal.
				while (x < leftTokens_sz && y < rightTokens_sz && contextFile.tokensAreEqual(leftTokens.elementAt(x), rightTokens.elementAt(y))) {
					++x;
					++y;
				}
			
				fv[k] = x;
			
				// Diagonals that have exhausted one sequence are dropped from the next round's
				// range.
				if (x == leftTokens_sz)
					lowerDiag = k + 2;
				if (y == rightTokens_sz)
					upperDiag = k - 2;
				
				if (x == leftTokens_sz && y == rightTokens_sz) { // end of both sets?
					v = putScript(contextFile, sv[k], leftTokens, rightTokens);
					return v;
				}
			}
			
			// Each round widens the searched band by one diagonal on each side.
			--lowerDiag;
			++upperDiag;
		}

		// Unreachable for valid input, since the edit distance can never exceed the combined
		// length; the method then returns null.
		System.err.println("Error: editDistance exceeds maxLines!");

		return v;
	}

	/**
	 * Compares left, ancestor, right; runs a 2-way diff on
	 * left and right, then both left and right against ancestor.
	 * The set of differences is consolidated, and a recommendation
	 * is made about what sections to include in the result file.
	 * 
	 * @return A Vector of <code>ConcordanceItem</code>'s.
	 */

	private static Vector diff3(MRFile contextFile, Vector ancestorTokens, Vector leftTokens, Vector rightTokens) {
		Vector cL = null,
			   cA = null, 
			   cR = null;
		
		int baseLIndex = 0, 
			baseRIndex = 0;
		
		int i;
		// lower*: first token position (1-based) of the current item,
		// upper*: tokens counted up to and including the current item
		int lowerLCommon = 0,
		    upperLCommon = 0,
		    lowerRCommon = 0,
		    upperRCommon = 0;
		
		// The left/right diff gives the items shown; the two diffs against the ancestor only
		// decide recommendations.
		cL = diff2(contextFile, leftTokens, rightTokens);	// diff between Left and Right
												// uses the same context file that was used when calculation showing differences

		cA = diff2(contextFile, leftTokens, ancestorTokens);
		cR = diff2(contextFile, rightTokens, ancestorTokens);
		
		int copy_L = 0;
		int copy_R = 0;
		
		// Both ancestor diffs put the edited side first, so their left token counts are positions
		// in the left or right file.
		ConcordanceItem ca = (ConcordanceItem)cA.elementAt(baseLIndex),				// item of the left/ancestor diff
						cr = (ConcordanceItem)cR.elementAt(baseRIndex);				// item of the right/ancestor diff

		int ca_count = ca.numLeftTokens(),
		    cr_count = cr.numLeftTokens();

		for (i = 0; i < cL.size(); i++) {
			ConcordanceItem l = (ConcordanceItem)cL.elementAt(i);	// current item of the left/right diff

			// CIT_IN_RIGHT items carry no left tokens, so the left lower bound moves only for other
			// types; the same holds for CIT_IN_LEFT and the right side.
			if (l.getType() != ConcordanceItem.CIT_IN_RIGHT) {
				lowerLCommon = upperLCommon + 1;
			}
					
			if (l.getType() != ConcordanceItem.CIT_IN_LEFT) {
				lowerRCommon = upperRCommon + 1;
			}
					
			upperLCommon += l.numLeftTokens();
			upperRCommon += l.numRightTokens();

			// Advances each ancestor diff until its cumulative count reaches the current item's
			// first token.
			while (ca_count < lowerLCommon) {
				baseLIndex++;
				ca = (ConcordanceItem)cA.elementAt(baseLIndex);
				ca_count += ca.numLeftTokens();
			}

			while (cr_count < lowerRCommon) {
				baseRIndex++;
				cr = (ConcordanceItem)cR.elementAt(baseRIndex);
				cr_count += cr.numLeftTokens();
			}

			switch(l.getType()) {
				case ConcordanceItem.CIT_COMMON:
					break;

				case ConcordanceItem.CIT_IN_LEFT:
						// A left-only change over ancestor-common text means the right side
						// changed it, so right is recommended, and the reverse otherwise.
						if (ca.getType() == ConcordanceItem.CIT_COMMON)
							l.setRecommended(ConcordanceItem.RIGHT_SIDE);				
						else
							l.setRecommended(ConcordanceItem.LEFT_SIDE);					
						break;

				case ConcordanceItem.CIT_IN_RIGHT:
						if (cr.getType() == ConcordanceItem.CIT_COMMON)
							l.setRecommended(ConcordanceItem.LEFT_SIDE);				
						else
							l.setRecommended(ConcordanceItem.RIGHT_SIDE);				
						break;
						
				case ConcordanceItem.CIT_CHANGED:
						boolean enableL;
						boolean enableR;
						
						// A side counts as changed if its ancestor item is not common or the
						// current item runs past that common item.
						enableL = ca.getType() != ConcordanceItem.CIT_COMMON
							|| upperLCommon > ca_count;
						enableR = cr.getType() != ConcordanceItem.CIT_COMMON
							|| upperRCommon > cr_count;
						
						if (!enableL) {
							l.setRecommended(ConcordanceItem.RIGHT_SIDE);
							break;
						}
						if (!enableR) {
							l.setRecommended(ConcordanceItem.LEFT_SIDE);
							break;
						}

						// Both sides changed against the ancestor, so no side is recommended.
						l.setRecommended(ConcordanceItem.NO_SIDE);
						break;
						
				default:
						System.err.println("Illegal type for ConcordanceItem");
						return null;
			}
		}

		return cL;
	}
	

	/**
	 * Compares the left, ancestor (if present) and
	 * right files.
	 * @param   ancestorFile The ancestor file the left and right
	 *                       are derived from.
 	 * @param   leftFile    The left file.
	 * @param   rightFile   The right file.
	 */
	 
	public static Vector getConcordanceItems(MRFile ancestorFile, MRFile leftFile, MRFile rightFile) {
		Vector cv;
		
		if (ancestorFile != null) {
			// The left file is the comparison context for all three diffs.
			cv = diff3(leftFile, ancestorFile.getTokenVector(), leftFile.getTokenVector(),
						rightFile.getTokenVector());
		} else {
			cv = diff2(leftFile, leftFile.getTokenVector(), rightFile.getTokenVector());
		}

		return cv;
	}


	// Turns an edit script into a Vector of ConcordanceItems.
	
	private static Vector putScript(MRFile contextFile, EdObj script, Vector leftTokens, Vector rightTokens) {
		EdObj next = script,
			  e = null;
		
	    // The script is built newest-first, so the links are reversed into file order.
	    while (next != null) {
			EdObj pre = e;
		    e = next;
			next = next.link;
			e.link = pre;
		}	// reverse sequence!
		
		Vector v = new Vector();
		ConcordanceItem ci = null;
		int ia = 0, ib = 0;

		while (e != null) {
			// first add non-changed data in ci
			if (ia != e.elemA && ib != e.elemB) {
				if (ia > 0 || ib > 0) {
					v.addElement(ci);	// if having something in ci, add that in vector
					ci = null;
				}

				while (ia != e.elemA && ib != e.elemB) {
					if (ci == null) {
						ci =  new CommonItem(contextFile);
					}
						
					ci.addToken(leftTokens.elementAt(ia), ConcordanceItem.ADD_TO_COMMON);
					
					ia++;
					ib++;
				}
				v.addElement(ci);	// add unchanged data
				ci = null;
			}

			// now check for left deleted data
			if (e != null && e.op == EdObj.OP_DELETE) {	// tokens left deleted
				if (ci == null) {			// nothing in container
 					ci = new DiffItem(contextFile);
				}

				ci.setType(ConcordanceItem.CIT_IN_LEFT);
				// A left-only token; it also marks or continues a DiffItem of type CIT_IN_LEFT.
				ci.addToken(leftTokens.elementAt(ia), ConcordanceItem.ADD_TO_LEFT);
				ia++;
			}
			else if (e != null && e.op == EdObj.OP_INSERT) {
				if (ci == null) {
 					ci = new DiffItem(contextFile);

					ci.setType(ConcordanceItem.CIT_IN_RIGHT);
					ci.addToken(rightTokens.elementAt(ib), ConcordanceItem.ADD_TO_RIGHT);
				} else {
					// Appending right tokens to a left-only item turns it into CIT_CHANGED, a change on
					// both sides.
					if (ci.getType() == ConcordanceItem.CIT_CHANGED)
						;
					else {
						if (ci.getType() == ConcordanceItem.CIT_IN_LEFT) {
							ci.setType(ConcordanceItem.CIT_CHANGED);
						} else {
							ci.setType(ConcordanceItem.CIT_IN_RIGHT);
						}
				   }
				
				ci.addToken(rightTokens.elementAt(ib), ConcordanceItem.ADD_TO_RIGHT);
 				}
			
				ib++;
			}
	
		    e = e.link;	// take next
		}

		if (ia > 0 || ib > 0) {
			v.addElement(ci);
			ci = null;
		}

		// now check if something is left in any of the sequence:
		if (ia < leftTokens.size()){	// something left
			ci = new CommonItem(contextFile);
			
			while (ia < leftTokens.size()) {
				ci.addToken(leftTokens.elementAt(ia), ConcordanceItem.ADD_TO_COMMON);
				ia++;
				ib++;
			}

			v.addElement(ci);
			ci = null;
		}

		return v;
	}

}
