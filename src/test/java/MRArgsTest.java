/*
 * Feeds argument arrays straight to the MRArgs constructor. One test checks that each bad
 * combination throws MRBadArgsException with its exact message. The other checks what each
 * accepted form reports through the getters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MRArgsTest {

	/**
	 * Fails if the arguments are accepted; otherwise only the message is compared, so rewording a
	 * message breaks this test.
	 */
	private static void refused(String message, String... args) {
		try {
			new MRArgs(args);
			fail("accepted " + String.join(" ", args));
		} catch (MRBadArgsException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void wrongArgumentsAreRefused() {
		// Five bare names are one more than the four-name form accepted below.
		refused("Too many filenames.", "a", "b", "c", "d", "e");
		refused("-compare flag must be the only argument.", "a", "-compare", "b");
		refused("A resultFile must be specified with -embedded flag", "-embedded", "a", "b");
		refused("Not enough filenames", "a");
		// -result after a single name counts as misplaced, while after two names it is accepted.
		refused("-result argument is placed wrong.", "a", "-result", "out");
		refused("Too many arguments.", "a", "b", "-result", "out", "extra");
		refused("-multi flag needs a command file name.", "-multi");
		refused("-result flag needs a result file name.", "a", "b", "-result");
	}

	@Test
	public void eachFormNamesItsFiles() throws Exception {
		MRArgs a = new MRArgs(new String[] { "-compare", "l", "r", "-result", "out" });
		// The getter results are formatted through a List so five values compare as one string;
		// the switch prints true and the absent ancestor null.
		assertEquals("[true, null, l, r, out]", java.util.Arrays.asList(a.getCompareSwitch(),
				a.getAncestorFileName(), a.getLeftFileName(), a.getRightFileName(), a.getResultFileName()).toString());
		a = new MRArgs(new String[] { "-embedded", "l", "r", "out" });
		assertEquals("[true, null, l, r, out]", java.util.Arrays.asList(a.getEmbeddedSwitch(),
				a.getAncestorFileName(), a.getLeftFileName(), a.getRightFileName(), a.getResultFileName()).toString());
		// Four bare names read as ancestor, left, right and result, in that order.
		a = new MRArgs(new String[] { "anc", "l", "r", "out" });
		assertEquals("[anc, l, r, out]", java.util.Arrays.asList(a.getAncestorFileName(), a.getLeftFileName(),
				a.getRightFileName(), a.getResultFileName()).toString());
		assertEquals("cmds.txt", new MRArgs(new String[] { "-multi", "cmds.txt" }).getCmdFileName());
		// A single bare name is taken as a saved merge file.
		assertEquals("state.MRG", new MRArgs(new String[] { "state.MRG" }).getMergeFileName());
	}
}
