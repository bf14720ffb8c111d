package taldalix;

import javax.swing.JMenuItem;

/**
 * Entry of the Window menu.
 */
public class WindowMenuItemBase extends JMenuItem {
  public MainFrame frame;

  public WindowMenuItemBase(MainFrame frame) {
    this.frame = frame;
  }
}
