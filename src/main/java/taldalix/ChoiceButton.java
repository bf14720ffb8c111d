/*
 * A toggle button whose icon is a square filled with the black-on-white hatch pattern of its code;
 * selecting it stores that code in the frame's hatch.
 */
package taldalix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import draw.PatternPaints;
import objets.CListeObjets;

/**
 * Button of RadioGroupPanel showing a hatch: selecting it makes its code (0 to 3) the hatch of
 * new polygons.
 */
public class ChoiceButton extends JToggleButton {
  public int code;

  public ChoiceButton(MainFrame frame, int code) {
    this.code = code;
    // Four pixels under the icon size, matching the 2-pixel margin set on each side.
    int size = MainFrame.iconSize - 4;
    BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setPaint(PatternPaints.createPattern(Color.black, code, new CListeObjets(), Color.white));
    g.fillRect(0, 0, size, size);
    g.dispose();
    setIcon(new ImageIcon(image));
    setMargin(new Insets(2, 2, 2, 2));
    addItemListener(e -> {
      if (isSelected()) frame.hatch = code;
    });
  }
}
