package taldalix;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icon of a button: the image at url, scaled to size pixels square.
 */
public class ButtonIcon extends ImageIcon {

  public ButtonIcon(int size, URL url) {
    super(new ImageIcon(url).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH));
  }
}
