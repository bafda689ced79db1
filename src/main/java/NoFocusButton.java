/*
 * A button that stays out of focus traversal and reports focus through its own flag, which
 * requestFocus sets and only releaseFocus clears.
 */
import javax.swing.JButton;

public class NoFocusButton extends JButton
{
  private boolean hasFocus=false;

  public NoFocusButton()
  {
  	this("");
  }

  public NoFocusButton(String s)
  {
    super(s);
  }

  public boolean hasFocus()
  {
    return hasFocus;
  }

  public boolean isFocusTraversable()
  {
    return false;
  }

  public void requestFocus()
  {
    hasFocus=true;
    super.requestFocus();
  }

  public void releaseFocus()
  {
    hasFocus=false;
  }
}
