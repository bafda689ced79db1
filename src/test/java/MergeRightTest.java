/*
 * Opens two- and three-way merges the way the command line does and checks the items the main
 * window shows. It checks their count, kind, blocks and the info text. It also checks which side a
 * three-way merge recommends for each change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Merges opened as the command line opens them.
 */
public class MergeRightTest {

	@Test
	public void twoWayMergeShowsCommonAndDifferingBlocks() throws Exception {
		File d = Gui.dir();
		String a = Gui.write(d, "a.txt", "one\ntwo\nthree\nfour\n");
		MainFrame f = Gui.open(a, Gui.write(d, "b.txt", "one\nTWO\nthree\nfour\nfive\n"));
		// The left file is not held open once the merge is shown; the check reads /proc, so it
		// works only on Linux.
		assertFalse(Gui.isOpen(a));

		// one, then two against TWO, then three four, then the added five, which makes its own
		// item after the common run: four items.
		assertEquals(4, f.getCPCount());
		assertTrue(Gui.item(f, 0) instanceof CommonPanel);
		DiffPanel diff = (DiffPanel) Gui.item(f, 1);
		assertEquals("[two]", diff.getConcordanceItem().getLeftTokenBlock().toString());
		assertEquals("[TWO]", diff.getConcordanceItem().getRightTokenBlock().toString());
		assertEquals("[three, four]", Gui.item(f, 2).getConcordanceItem().getCommonTokenBlock().toString());
		assertEquals("[five]", Gui.item(f, 3).getConcordanceItem().getRightTokenBlock().toString());
		// Both the changed line and the added line count as diffs still to resolve.
		assertEquals("2 out of 2 diffs left to resolve.", Gui.info(f));
	}

	@Test
	public void threeWayMergeRecommendsTheChangedSide() throws Exception {
		File d = Gui.dir();
		MainFrame f = Gui.open(Gui.write(d, "anc.txt", "1\n2\n3\n4\n5\n"),
				Gui.write(d, "l.txt", "1\n2\n3\nFOUR\n5\n"),
				Gui.write(d, "r.txt", "1\nTWO\n3\n4\n5\n"));

		assertEquals(5, f.getCPCount());
		assertEquals(ConcordanceItem.RIGHT_SIDE, Gui.item(f, 1).getRecommended());
		assertEquals(ConcordanceItem.LEFT_SIDE, Gui.item(f, 3).getRecommended());
	}
}
