/*
 * A menu item for one document window. It shows the window's title as it was when the item was
 * built, and choosing it selects that window and asks the main frame to activate it.
 */
package taldalix;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import draw.FontUtil;

public class WindowMenuItem
    extends WindowMenuItemBase
    implements ActionListener {

  public Document window;

  public WindowMenuItem(Document win) {
    super(win.frame);
    window = win;
    // The scale is the frame's font size divided by the base size, plus fontScale; for example, 14
    // over 12 plus 0 gives about 1.17.
    setFont(FontUtil.deriveFont(MainFrame.baseFontSize,Font.PLAIN,
      ((double)window.frame.fontSize)/MainFrame.baseFontSize+MainFrame.fontScale));
    setText(window.getTitle());
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent ev) {
    try {
      // A veto is ignored, and activateWindow is called either way.
      window.setSelected(true);
    }
    catch (PropertyVetoException ex) {}
    window.frame.activateWindow(window);
  }
}
