/*
 * A check-box menu item mirroring a ToggleItem. It takes its text, selection and icon from the
 * item when built, using a blank icon when the item has none, and passes every later selection
 * change back to it. When checked, it paints a translucent blue rectangle over itself.
 */
package taldalix;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

import draw.FontUtil;

public class IconCheckBoxMenuItem
    extends JCheckBoxMenuItem {
  public ToggleItem source;
  /**
   * Loaded once and shared by every item that has no icon of its own.
   */
  public static ImageIcon blankIcon = new ImageIcon(MainFrame.class.getResource("images/BlankIcon24.gif"));
  
  public IconCheckBoxMenuItem(ToggleItem s) {
    super(s.getText(),null,s.isSelected());
    source = s;
    setBackground(Color.white);
    ImageIcon ic = s.descriptor.icon;
    if (ic == null) {
      setIcon(blankIcon);
    }
      else setIcon(ic);
      setFont(FontUtil.deriveFont(MainFrame.baseFontSize,Font.PLAIN,MainFrame.fontScale));
    }
    
    public void setSelected(boolean b) {
      super.setSelected(b);
        // source is still null while the superclass constructor applies the initial selection, so
        // that first call is not passed back.
        if (source != null) source.setSelected(b);
    }

    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (isSelected()) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(Color.blue);
        Composite save = g2.getComposite();
        // Blue at 20% opacity over the normal painting; the old composite is restored so later
        // drawing is unaffected.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.2F));
        g2.fillRect(2,2,getWidth()-2,getHeight()-2);
        g2.setComposite(save);
      }
    }
}
