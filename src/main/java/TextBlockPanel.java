import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleContext;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Swing panel for one block of text tokens. When not editable it paints the tokens itself; when
 * editable it shows them in a scroll pane holding a JTextArea (text/txt) or a JTextPane (rtf,
 * html). The content type is read once in the constructor and picks the branch in nearly every
 * method.
 */
public class TextBlockPanel extends TokenBlockPanel implements MouseListener, TextListener {
    private static final String LINE_SEP = "\n";
    private static final int LINE_SEP_CHAR = '\n';

    /**
     * Undo and redo state is static, so all panels share it. undoBlock records which panel the
     * last cut or paste ran in, and undo or redo in any other panel only beeps.
     */
    private static int undostart = 0;
    private static int undoend = 0;
    private static int redoend = 0;
    private static String undoString = "";
    /**
     * Holds the replaced characters together with their attributes for the rtf undo path. Plain
     * text and html keep the replaced text in undoString instead.
     */
    private static DefaultStyledDocument undoDoc = null;
    private static String redoString = "";
    private static TextBlockPanel undoBlock = null;
    private String contentType = "";
    public Clipboard clipboard = getToolkit().getSystemClipboard();
    private JTextArea editableText;                //content text JTextArea
    private JTextPane editableTextPane;             // JTextPane (for Styled Text)
    private JScrollPane scrollPane;                        //to allow for scrolling
    /**
     * The same Vector passed to the constructor, kept so revert() can restore the tokens loaded
     * from the model.
     */
    private Vector originalLines;  //to store what is loaded from model
    /**
     * Built lazily on first paint, because it needs font metrics and those are only reliable once
     * the panel has a font.
     */
    private String tabString = null;
    /**
     * The html editor's markup before anything is typed into it.
     */
    private String shownText;

    public TextBlockPanel(Vector lines) {
        super(lines);
        contentType = MRContentType.getContentType();
        // This stores the reference, not a copy; if the caller changes the Vector, revert()
        // restores the changed lines.
        originalLines = lines;
        setFont(MRConstants.FONT_PLAIN);
        editableTextPane = null;
        this.addMouseListener(this);
        setLayout(new BorderLayout());
    }

    // Tab Expansion and other control character processing.
    private void setTabString() {
        FontMetrics fm = getFontMetrics(getFont());
        int charWidth = fm.charWidth(' ');

        int tabSize = 8;
        // A tab is as wide as eight 'n' glyphs, measured in spaces. For example, if 'n' is 7 px
        // and a space is 3 px, 8 * 7 / 3 = 18 spaces. A font whose space has zero width would
        // divide by zero here.
        int charsPerTab = tabSize * fm.charWidth('n') / charWidth;

        StringBuffer tabBuf = new StringBuffer(charsPerTab);
        for (int i = 1; i <= charsPerTab; i++)
            tabBuf.append(' ');

        tabString = tabBuf.toString();
    }

    /**
     * Turns one line into drawable text: tabs expand to tabString, and the other ISO control
     * characters become caret notation, so nothing invisible reaches drawString.
     */
    private String getPaintableString(String line) {
        if (tabString == null) {
            setTabString();
        }

        StringBuffer newline = new StringBuffer(80);
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char c = line.charAt(i);
            // isISOControl is true for 0-31 and 127-159, so the default branch only sees 0-31
            // (minus the named cases) and 128-159.
            if (Character.isISOControl(c)) {
                switch (c) {
                    case '\t':
                        newline.append(tabString);
                        break;
                    case '\r':
                        newline.append("^M");
                        break;
                    case '\n':
                        newline.append("^J");
                        break;
                    case (char) 127:
                        newline.append("^?");
                        break;

                    default:
                        // Just handle Ctrl characters and control characters with the
                        // high-bit set. For control characters with the high-bit set,
                        // strip of the high-bit, display the character with ^, and set
                        // the high-bit (M-).
                        if (c < (char) 128) {
                            newline.append('^');
                            // Adding '@' maps a control code to its caret letter, for example 1
                            // becomes 'A', giving "^A".
                            newline.append((char) (c + '@'));
                        } else {
                            newline.append("M-");
                            // Clearing bit 7 maps 128-159 back to 0-31 before the caret mapping.
                            // For example, 129 gives 1 and is drawn as "M-^A".
                            char c2 = (char) (c & 127);
                            newline.append('^');
                            newline.append((char) (c2 + '@'));
                        }
                        break;
                } // end switch
            } else {
                newline.append(c);
            }  // end if
        } // end for
        return newline.toString();
    } // end getPaintableString

    // Paint directly, without clearing the background first
    public void update(Graphics g) {
        paintComponent(g);
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Once editable, the child scroll pane draws the text, so drawing here as well would paint
        // the text twice under it.
        if (isEditable())  return;             //if editable, the scroll pane shows the text

        // Unstyled text is drawn line by line
        if (!isStyled()) {
            g.setColor(this.getBackground());
            g.draw3DRect(0, 0, this.getSize().width - 1, this.getSize().height - 1, true);

            g.setColor(this.getForeground());
            FontMetrics fm = g.getFontMetrics(g.getFont());

            int leftMargin = MRConstants.LEFTINSET;
            int topMargin = MRConstants.TOPINSET;
            int posY = topMargin;

            Vector tokens = this.getTokens();
            // For rtf, each token is a styled document. Its plain text is split on newlines and
            // each line is trimmed and drawn at x=20, not at leftMargin. Any failure, such as a
            // token that is not a document, stops drawing silently.
            if (contentType.equals("text/rtf")) {
                try {
                    for (int i = 0; i < tokens.size(); i++) {
                        DefaultStyledDocument doc = (DefaultStyledDocument) tokens.elementAt(i);
                        String line = doc.getText(0, doc.getLength());
                        // StringTokenizer drops empty tokens, so blank lines inside an rtf
                        // document take no vertical space. getTextHeight counts lines the same
                        // way, so the two stay in step.
                        StringTokenizer st = new StringTokenizer(line, LINE_SEP);
                        while (st.hasMoreTokens()) {
                            String nextLine = st.nextToken();
                            g.drawString(getPaintableString(nextLine).trim(), 20,
                                    posY + fm.getAscent());
                            posY += fm.getHeight();
                        }//end while
                    } //end for
                } catch (Exception e) {
                }
            } else if (contentType.equals("text/html")) {
                // For html, the raw token strings are drawn, markup included, one per line.
                for (int i = 0; i < tokens.size(); i++) {
                    g.drawString(getPaintableString((String) tokens.elementAt(i)),
                            leftMargin,
                            posY + fm.getAscent());
                    posY += fm.getHeight();
                }
            } else { //means text/txt
                for (int i = 0; i < tokens.size(); i++) {
                    g.drawString(getPaintableString((String) tokens.elementAt(i)),
                            leftMargin,
                            posY + fm.getAscent());
                    posY += fm.getHeight();
                }
            }
        } else {

            // Styled rtf and html switch the panel into editable mode from inside paint. This adds
            // a JTextPane, through setEditable, that is set read-only and gray until it is clicked
            // (see mouseClicked). It can only happen once, because the next paint returns early at
            // the isEditable check.
            if (contentType.equals("text/rtf")) {
                setEditable(true);
                editableTextPane.setEditable(false);
                editableTextPane.setBackground(Color.lightGray);
                return;
            } else if (contentType.equals("text/html")) {
                setEditable(true);
                editableTextPane.setEditable(false);
                editableTextPane.setBackground(Color.lightGray);
                return;
            } else { // for text/txt content type
                g.setColor(this.getBackground());
                g.draw3DRect(0, 0, this.getSize().width - 1, this.getSize().height - 1, true);

                g.setColor(this.getForeground());
                FontMetrics fm = g.getFontMetrics(g.getFont());

                int leftMargin = MRConstants.LEFTINSET;
                int topMargin = MRConstants.TOPINSET;
                int posY = topMargin;

                Vector tokens = this.getTokens();
                for (int i = 0; i < tokens.size(); i++) {
                    g.drawString(getPaintableString((String) tokens.elementAt(i)),
                            leftMargin,
                            posY + fm.getAscent());
                    posY += fm.getHeight();
                }
            }
        } // end else
    }

    /**
     * Breaks a line into pieces about 170 px wide, extending each piece to the next space. This
     * method has no callers in this class.
     */
    private String[] splitLines(String line, FontMetrics fm) {
        if (line != null || line.length() > 0) {
            String word = "";
            String line1 = line;
            int start = 0, i = 0, curIndex = 0;
            int panelWidth = this.getSize().width;
            int width = panelWidth;
            int yPos = 0;
            boolean hadSplit = false;
            Vector splitLines = new Vector();
            for (i = 0; i < line.length(); i++) {
                // The 170 px limit is fixed and does not follow panelWidth.
                if (fm.stringWidth(word) < 170)
                {
                    word = word + line1.charAt(i);
                    hadSplit = false;
                } else {
                    String tempWord = word + line1.charAt(i);
                    //Get the end of the word (if any) and add to the split line
                    for (curIndex = i + 1; line.charAt(curIndex) != ' '; curIndex++) {
                        tempWord = tempWord + line1.charAt(curIndex);
                    }//end for
                    hadSplit = true;
                    splitLines.addElement(tempWord);
                    word = "";
                    yPos += fm.getHeight();
                } //end if
                if (hadSplit == true) {
                    i = curIndex;
                }//end if
            } //end for
            if (hadSplit == false) {
                splitLines.addElement(word);
            }
            //Convert the Vector into a String array for return
            String[] returnLines = new String[splitLines.size()];
            for (i = 0; i < splitLines.size(); i++) {
                returnLines[i] = (String) splitLines.elementAt(i);
            }//end for
            return returnLines;
        }//end if
        else {
            return null;
        }
    }//end splitLines

    /**
     * Returns a pixel height, not a line count. For rtf, each non-empty
     * line in each document adds one font height; for other types, it is the token count times the
     * font height.
     */
    private int getTextHeight() {
        FontMetrics fm = getFontMetrics(getFont());
        Vector tokens = this.getTokens();
        if (contentType.equals("text/rtf")) {
            int height = 0;
            try {
                for (int i = 0; i < tokens.size(); i++) {
                    DefaultStyledDocument doc = (DefaultStyledDocument) tokens.elementAt(i);
                    String line = doc.getText(0, doc.getLength());
                    StringTokenizer st = new StringTokenizer(line, LINE_SEP);
                    while (st.hasMoreTokens()) {
                        st.nextToken();
                        height += fm.getHeight();
                    }//end while
                } //end for
                return height;
            } catch (Exception e) {
            }
            return height;
        } else {
            return getTokens().size() * fm.getHeight();
        }
    }

    /**
     * Minimum, preferred and maximum sizes are all the same, so layouts give the block exactly its
     * content height. The fixed width of 100 only applies when not editable.
     */
    public Dimension getPreferredSize() {
        if (isEditable()) {
            // The JTextArea is only created for text/txt, so every other content type must use the
            // JTextPane here.
            if (!contentType.equals("text/txt")) {
                return editableTextPane.getPreferredSize();
            } else {
                return editableText.getPreferredSize();
            }
        } else {
            // If not editable, leave a 4 pixel margin above and below the text
            return new Dimension(100,
                    getTextHeight() + MRConstants.TOPINSET + MRConstants.BOTTOMINSET);
        }
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Joins the tokens with newlines and no trailing separator. It casts every token to String, so
     * it must not be used while the rtf tokens are documents.
     */
    private String getText() {
        Vector lines = getTokens();
        int size = lines.size();

        StringBuffer text = new StringBuffer("");

        for (int i = 0; i < size; i++) {
            String line = (String) lines.elementAt(i);
            text.append(line);
            if (i < size - 1) {
                text.append(LINE_SEP);
            }
        }

        return text.toString();
    }

    /**
     * The editor shown while editable: a JTextArea for text/txt, a JTextPane otherwise.
     */
    private JTextComponent getEditor() {
        if (contentType.equals("text/txt")) {
            return editableText;
        }
        return editableTextPane;
    }

    //show the JTextArea
    private void showTextArea() {
        String lines = "";
        Vector delines = getTokens();
        int size = delines.size();
        if (contentType.equals("text/rtf")) {
            editableTextPane = new JTextPane();
            editableTextPane.setContentType(contentType);
            editableTextPane.addMouseListener(this);
            RTFEditorKit kit = new RTFEditorKit();
            StyleContext context = new StyleContext();
            AbstractDocument doc = new DefaultStyledDocument(context);
            DefaultStyledDocument curDoc = null;
            MutableAttributeSet attr = null;
            int i = 0, j = 0;
            // The rtf tokens are concatenated into one document. Each character is inserted on its
            // own at the current end, so its character attributes survive the copy. A token that
            // fails is skipped and copying goes on with the next one.
            for (i = 0; i < size; i++) {
                try {
                    curDoc = (DefaultStyledDocument) delines.elementAt(i);
                    int index = doc.getLength();
                    int newlength = curDoc.getLength();
                    String tmpStr = curDoc.getText(0, newlength);
                    // copy the text character by character, keeping its attributes
                    for (j = 0; j < newlength; j++) {
                        Element el = curDoc.getCharacterElement(j);
                        AttributeSet aSet = el.getAttributes();
                        // doc.getLength() was read before this token's loop, so index + j is the
                        // end of the document so far.
                        doc.insertString(index + j, (tmpStr.charAt(j) + ""), aSet);
                    } //end for

                } //end try
                catch (Exception ex) {
                }
            } //end for
            editableTextPane.setDocument(doc);
            scrollPane = new JScrollPane(editableTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            add("Center", scrollPane);
        } else if (contentType.equals("text/html")) {
            int i = 0;

            editableTextPane = new JTextPane();
            editableTextPane.setContentType(contentType);
            editableTextPane.addMouseListener(this);

            // Html tokens are joined with newlines and handed to the pane, which parses them as
            // markup.
            for (i = 0; i < size; i++) {
                String temp = (String) delines.elementAt(i);
                lines = lines + temp;
                if (i < size - 1) {
                    lines = lines + LINE_SEP;
                }
            }
            try {
                if (lines != null) {
                    editableTextPane.setText(lines);
                } else {
                    editableTextPane.setText("");
                }
                shownText = editableTextPane.getText();
            }//end try
            catch (Exception ex) {
            }
            scrollPane = new JScrollPane(editableTextPane, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            add("Center", scrollPane);

        } //end else if
        else {  // content text is text/txt
            int i = 0;

            // The rows and columns (5, 5) are only the starting preferred size; the scroll pane
            // handles anything larger.
            editableText = new JTextArea(5, 5);

            for (i = 0; i < size; i++) {
                String temp = (String) delines.elementAt(i);
                lines = lines + temp;
                if (i < size - 1) {
                    lines = lines + LINE_SEP;
                }
            }
            if (lines != null) {
                editableText.setText(lines);
            } else {
                editableText.setText("");
            }
            scrollPane = new JScrollPane(editableText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            add("Center", scrollPane);
        }  //end else
        // Find searches from the caret, so a new editor starts at the top.
        getEditor().setCaretPosition(0);
    }

    //showNormalText()
    private void showNormalText() {
        Vector delines = new Vector(getTokens().size()); //delines (ala displayable lines)
        if (contentType.equals("text/rtf")) {
            try {
                // For rtf, the whole edited document becomes the single token, so after one edit
                // an rtf block always has exactly one token. Like the reader's tokens, it ends in
                // a newline.
                DefaultStyledDocument doc = (DefaultStyledDocument) editableTextPane.getDocument();
                if (!doc.getText(0, doc.getLength()).endsWith(LINE_SEP))
                    doc.insertString(doc.getLength(), LINE_SEP, null);
                delines.addElement(doc);
                setTokens(delines);
            } //end try
            catch (Exception ex) {
            }
            remove(editableTextPane);
            remove(scrollPane);
            editableTextPane = null;
            scrollPane = null;
        } //end if
        else if (contentType.equals("text/html")) {
            String text = "";
            try {
                text = editableTextPane.getText();
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            // The pane writes its own markup; unless something was typed, the lines read from the
            // file are kept.
            if (!text.equals(shownText)) {
                // Splitting on newlines drops empty lines from the html text.
                StringTokenizer sTokens = new StringTokenizer(text, LINE_SEP);
                while (sTokens.hasMoreTokens()) {
                    delines.addElement(sTokens.nextToken());
                }
                setTokens(delines);
            }
            remove(editableTextPane);
            remove(scrollPane);
            editableTextPane = null;
            scrollPane = null;
        } else {
            String text = editableText.getText();
            int start = 0;
            int next = 0;
            int size = text.length();
            // Empty text still yields one empty token, so the block keeps a line.
            if (start == size) {             // empty text
                delines.addElement("");
            } else {
                // Splits on every '\n' and keeps empty lines; a trailing newline ends in an empty
                // last token, as the tokens were joined with no separator after the last one.
                while (start >= 0 && start <= size) {
                    next = text.indexOf(LINE_SEP_CHAR, start);
                    if (next < 0) {
                        next = size;     // end of the text
                    }
                    delines.addElement(text.substring(start, next));

                    start = next + 1;
                }
            }
            setTokens(delines);
            remove(editableText);
            remove(scrollPane);
            editableText = null;
            scrollPane = null;
        }
    }

    /**
     * The tokens only round-trip through the editor on a real state change; calling this twice
     * with the same value does nothing. The concordance is laid out again because the block height
     * changes between modes.
     */
    public void setEditable(boolean editable) {
        //Check for a state change, and do nothing if necessary
        if (isEditable() == editable) {
            return;
        }

        // A real change, lets do it
        super.setEditable(editable);

        if (editable) {
            showTextArea();
            repaint();
            getCIPanel().reLayoutConcordance();
        } else {
            showNormalText();
            repaint();
            getCIPanel().reLayoutConcordance();
        }
    }// end setEditable()

    /**
     * After the tokens are reset, an open editor is replaced by one built from them.
     */
    public void revert() {
        // Just reset the text from the original, all done
        setTokens(originalLines);
        if (isEditable()) {
            remove(scrollPane);
            showTextArea();
        }

        this.invalidate();
        getCIPanel().invalidate();
    }

    /**
     * The selected characters of the rtf editor, each with its own attributes.
     */
    private DefaultStyledDocument getStyledSelection() {
        int orgStart = editableTextPane.getSelectionStart();
        String cutStr = editableTextPane.getSelectedText();
        StyleContext context = new StyleContext();
        DefaultStyledDocument styled = new DefaultStyledDocument(context);
        for (int j = 0; cutStr != null && j < cutStr.length(); j++) {
            try {
                DefaultStyledDocument curDoc = (DefaultStyledDocument) editableTextPane.getDocument();
                Element el = curDoc.getCharacterElement(orgStart + j);
                AttributeSet aSet = el.getAttributes();
                styled.insertString(j, (cutStr.charAt(j) + ""), aSet);
            }                //end try
            catch (BadLocationException ex) {
            }
        }//end for
        return styled;
    }

    /**
     * Keeps what undo and redo need before the selection is replaced by newText: undo puts the
     * replaced text (for rtf with its attributes) back over undostart..redoend, redo puts newText
     * back over undostart..undoend.
     */
    private void setUndo(JTextComponent editor, String newText) {
        undostart = editor.getSelectionStart();
        undoend = editor.getSelectionEnd();
        undoString = (editor.getSelectedText() == null) ? "" : editor.getSelectedText();
        if (contentType.equals("text/rtf")) {
            undoDoc = getStyledSelection();
        }
        redoend = undostart + newText.length();
        redoString = newText;
        undoBlock = this;
    }

    //cut() from the shown editor
    public void cut() {
        JTextComponent editor = getEditor();
        String cutStr = editor.getSelectedText();
        if (cutStr != null && cutStr.length() != 0) {
            StringSelection data = new StringSelection(cutStr);
            clipboard.setContents(data, null);
            setUndo(editor, "");
            editor.replaceSelection("");
        }//end if
        else {  // if nothing has been selected
            getToolkit().beep();
        }
    }

    public void copy() {
        String copyStr = getEditor().getSelectedText();
        if (copyStr != null && copyStr.length() != 0) {
            StringSelection data = new StringSelection(copyStr);
            clipboard.setContents(data, null);
        }//end if
        else {  // if nothing has been selected
            getToolkit().beep();
        }
    }

    /**
     * Replaces the selection with the clipboard text; for rtf the pasted text takes the
     * attributes at the caret.
     */
    public void paste() {
        JTextComponent editor = getEditor();
        Transferable clipData = clipboard.getContents(this);
        try {
            if (clipData != null) {
                if (clipData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String clipText = (String) (clipData.getTransferData(DataFlavor.stringFlavor));
                    setUndo(editor, clipText);
                    editor.replaceSelection(clipText);
                }
            }
        }//end try
        catch (UnsupportedFlavorException ufException) {
        } catch (IOException ieException) {
        }
    }

    /**
     * Only the panel that recorded the last cut or paste can undo it. The text it put in is
     * taken out and the text it replaced put back, for rtf one character at a time with its saved
     * attributes.
     */
    public void undo() {
        if (undoBlock == this) {
            JTextComponent editor = getEditor();
            if (contentType.equals("text/rtf")) {
                try {
                    DefaultStyledDocument doc = (DefaultStyledDocument) editableTextPane.getDocument();
                    doc.remove(undostart, redoend - undostart);
                    int docLength = undoDoc.getLength();
                    String s2 = undoDoc.getText(0, docLength);
                    // put the cut text back with its attributes
                    for (int i = 0; i < s2.length(); i++) {
                        Element el = undoDoc.getCharacterElement(i);
                        AttributeSet aSet = el.getAttributes();
                        doc.insertString(undostart + i, (s2.charAt(i) + ""), aSet);
                    }
                } catch (BadLocationException ex) {
                }
            } else {
                editor.select(undostart, redoend);
                editor.replaceSelection(undoString);
            }
            editor.select(undostart, undoend);
        }//end if
        else {
            getToolkit().beep();
        }//end else
    }

    public void redo() {
        if (undoBlock == this) {
            getEditor().select(undostart, undoend);
            getEditor().replaceSelection(redoString);
        }//end if
        else {
            getToolkit().beep();
        }//end else
    }

    /**
     * Searches the editor from its caret, which after a match stands at the match's end, so
     * calling it again moves on to the next match.
     */
    public boolean find(String str) {
        // Adjust the edited token block before doing the search
        setEditedTokenBlock();
        JTextComponent editor = getEditor();
        String mainStr = "";
        try {
            mainStr = editor.getDocument().getText(0, editor.getDocument().getLength());
        } catch (BadLocationException ex) {
        }
        int found = mainStr.indexOf(str, editor.getCaretPosition());
        if (found == -1) {
            return false;
        } else {
            // A hidden item is expanded first, so that its block can become the edited one.
            getCIPanel().setExpanded(true);
            setEditedTokenBlock();
            editor.select(found, found + str.length());
            // shown although the Find window keeps the focus
            editor.getCaret().setSelectionVisible(true);
            return true;
        }//end else
    }

    /**
     * Walks up the parents to the first MainFrame and marks this block as the one being edited.
     * Nothing happens when the panel is not inside a MainFrame.
     */
    public void setEditedTokenBlock() {
        // Search for the main frame
        Component parent = getParent();
        // Get the top window and adjust it's selected token block
        while (parent != null) {
            if (parent instanceof MainFrame) {
                break;
            } else {
                parent = parent.getParent();
            }
        } // end while
        if (parent != null) {
            ((MainFrame) parent).setEditedTokenBlock(this);
        }
    }

    public void setColors(boolean common, boolean resolved, int type) {
        if (common) {
            setBackground(MRConstants.COMMONBGCOLOR);
            setForeground(MRConstants.COMMONFGCOLOR);
            setToolTipText("Common");
        } else {
            setToolTipText("Differences");
            if (resolved) {  // There is a resolved diff here.
                setBackground(MRConstants.RESOLVEDDIFFBGCOLOR);
                setForeground(MRConstants.RESOLVEDDIFFFGCOLOR);
            } else {
                // The type only matters for unresolved differences: COLOR_RECOMMENDED and
                // COLOR_NOT_RECOMMENDED pick their own color pairs, and any other value falls back
                // to the main colors.
                switch (type) {
                    case COLOR_RECOMMENDED:
                        setBackground(MRConstants.RECDDIFFBGCOLOR);
                        setForeground(MRConstants.RECDDIFFFGCOLOR);
                        break;
                    case COLOR_NOT_RECOMMENDED:
                        setBackground(MRConstants.NOTRECDDIFFBGCOLOR);
                        setForeground(MRConstants.NOTRECDDIFFFGCOLOR);
                        break;
                    default:
                        // Any other type: set to defaults here
                        setBackground(MRConstants.MAINBGCOLOR);
                        setForeground(MRConstants.MAINFGCOLOR);
                        break;
                } // end switch
            } // end else
        }
    }

    public void mouseClicked(MouseEvent em) {
        // Clicking the read-only styled pane made in paintComponent turns it into a live editor:
        // it becomes editable, turns white and shows the caret. Any click, whether on the pane or
        // on the panel, also marks this block as the one being edited.
        if (em.getSource() == editableTextPane) {
            scrollPane.setEnabled(true);
            editableTextPane.setEditable(true);
            editableTextPane.setBackground(Color.white);
            editableTextPane.getCaret().setVisible(true);
            Component parent = getParent();
            // Get the top window and adjust it's selected token block
            while (parent != null) {
                if (parent instanceof MainFrame) {
                    break;
                } else {
                    parent = parent.getParent();
                }
            } // end while
            if (parent != null) {
                ((MainFrame) parent).setEditedTokenBlock(this);
            }
        } // end if editableTextPane
        else {
            Component parent = getParent();
            // Get the top window and adjust it's selected token block
            while (parent != null) {
                if (parent instanceof MainFrame) {
                    break;
                } else {
                    parent = parent.getParent();
                }
            } // end while

            if (parent != null) {
                ((MainFrame) parent).setEditedTokenBlock(this);
            }
        }
    }

    // MouseListener implementation methods
    public void mouseEntered(MouseEvent em) {
    }

    public void mouseExited(MouseEvent em) {
    }

    public void mousePressed(MouseEvent em) {
    }

    public void mouseReleased(MouseEvent em) {
    }

    // TextListener methods
    public void textValueChanged(TextEvent e) {
    }
}
