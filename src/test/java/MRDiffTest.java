/*
 * Runs the comparison directly on text files written to a temp folder and flattens the resulting
 * items into one string. Each item gives its type name, then its left and right blocks and
 * recommended side for a difference, or its common block otherwise. Two texts give a two-way diff
 * with a null ancestor; three give ancestor, left and right.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * The comparison under every merge.
 */
public class MRDiffTest {

	private static String diff(String... texts) throws Exception {
		File d = Gui.dir();
		TextFile[] f = new TextFile[texts.length];
		for (int i = 0; i < texts.length; i++)
			f[i] = new TextFile(Gui.write(d, "f" + i, texts[i]));
		// Two texts pass null as the ancestor, so there is no base to recommend from.
		Vector items = texts.length == 2 ? MRDiff.getConcordanceItems(null, f[0], f[1])
				: MRDiff.getConcordanceItems(f[0], f[1], f[2]);
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			ConcordanceItem ci = (ConcordanceItem) items.elementAt(i);
			s.append(ci.typeString());
			if (ci instanceof DiffItem)
				s.append(ci.getLeftTokenBlock()).append(ci.getRightTokenBlock()).append(ci.getRecommended());
			else
				s.append(ci.getCommonTokenBlock());
			s.append(' ');
		}
		// trim drops the space after the last item.
		return s.toString().trim();
	}

	@Test
	public void twoWayDiffOfEmptyEqualAndDifferentFiles() throws Exception {
		// Two empty files still give one empty common item.
		assertEquals("Common[]", diff("", ""));
		assertEquals("Common[a, b]", diff("a\nb\n", "a\nb\n"));
		// Wholly different files make a single Changed item; every two-way case here recommends 0.
		assertEquals("Changed[a, b][c]0", diff("a\nb\n", "c\n"));
		assertEquals("InRight[][a]0", diff("", "a\n"));
		assertEquals("Common[a] InLeft[b][]0 Common[c]", diff("a\nb\nc\n", "a\nc\n"));
	}

	@Test
	public void aConflictRecommendsNoSide() throws Exception {
		assertEquals("Common[1] Changed[L][R]0 Common[3]", diff("1\n2\n3\n", "1\nL\n3\n", "1\nR\n3\n"));
		assertEquals("Common[1] Changed[2][R]2 Common[3]", diff("1\n2\n3\n", "1\n2\n3\n", "1\nR\n3\n"));
	}
}
