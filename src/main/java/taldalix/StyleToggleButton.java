package taldalix;

import java.awt.Insets;

import javax.swing.JToggleButton;

/**
 * Button of AngleStylePanel: selecting it makes its code (a power of two) the angle-mark style
 * kept on the frame.
 */
public class StyleToggleButton extends JToggleButton {
  public int code;

  public StyleToggleButton(MainFrame frame, int code) {
    super(String.valueOf(Integer.numberOfTrailingZeros(code) + 1));
    this.code = code;
    setMargin(new Insets(1, 4, 1, 4));
    addItemListener(e -> {
      if (isSelected()) frame.angleStyle = code;
    });
  }
}
