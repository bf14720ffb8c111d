package taldalix;

import javax.swing.JLabel;

/**
 * The line under a figure that says what the current tool waits for.
 */
public class StatusBar extends JLabel {

  public void showMessage(String s) {
    setText(s);
  }
}
