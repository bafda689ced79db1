import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * A file read as a sequence of tokens: the diff compares its tokens, shows them in token block
 * panels and writes a result back in the file's own format.
 */
public interface MRFile {
	public Vector getTokenVector();

	/**
	 * Tokens are compared with this rather than equals, so each format decides what counts as the
	 * same.
	 */
	public boolean tokensAreEqual(Object o1, Object o2);

	public TokenBlockPanel makeTokenBlockPanel(Vector tokens);

	public void writeTokens(String filename, Vector tokens)
		throws SecurityException, FileNotFoundException, IOException;
}
