package taldalix;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Swatch of the tool panel showing the colour of new objects.
 */
public class ColorChooser extends JPanel {
  private MainFrame frame;

  public ColorChooser(MainFrame frame) {
    this.frame = frame;
    setPreferredSize(new Dimension(3 * MainFrame.iconSize, MainFrame.iconSize / 2));
    setMaximumSize(getPreferredSize());
    setBorder(BorderFactory.createLoweredBevelBorder());
    selectColor(frame.lastColor);
  }

  /**
   * Shows c as the chosen colour.
   */
  public void selectColor(Color c) {
    setBackground(c);
  }

  /**
   * Makes c the colour of new objects.
   */
  public void applyColor(Color c) {
    frame.lastColor = c;
  }
}
