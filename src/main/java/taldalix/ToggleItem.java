package taldalix;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * Button of a tool on the tool panel, mirrored by menuItem in the Tools menu.
 */
public class ToggleItem extends JToggleButton implements ItemListener {
  public ToolDescriptor descriptor;
  public IconCheckBoxMenuItem menuItem;
  private MainFrame frame;

  public ToggleItem(MainFrame frame, ToolDescriptor d) {
    super(MainFrame.getString(d.name), d.icon);
    this.frame = frame;
    descriptor = d;
    setHorizontalAlignment(LEFT);
    addItemListener(this);
  }

  public void itemStateChanged(ItemEvent e) {
    if (menuItem != null) menuItem.setSelected(isSelected());
    if (isSelected()) frame.selectTool(descriptor);
  }
}
