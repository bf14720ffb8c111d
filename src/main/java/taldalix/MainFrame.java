package taldalix;

import java.awt.Color;
import java.awt.Cursor;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import objets.CRepere;

/**
 * The main window: menus, the tool panel on its left and a desktop of figure windows.
 */
public class MainFrame extends JFrame {
  private static final ResourceBundle texts = ResourceBundle.getBundle("taldalix.textes");

  public static int baseFontSize = 12;
  /**
   * Scale of the fonts; 0 or less leaves them at their size.
   */
  public static double fontScale = 0;
  /**
   * Scale of the dialogs' sizes.
   */
  public static double unit = 1.0;
  public static Cursor buttonCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
  public static int iconSize = 24;

  public int fontSize = baseFontSize;
  /**
   * Colour of new objects.
   */
  public Color lastColor = Color.black;
  public JPanel toolPanel = new JPanel();

  public static String getString(String key) {
    try {
      return texts.getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }

  /**
   * The active figure window.
   */
  public Document getDocument() {
    return null;
  }

  /**
   * The current frame of the active figure.
   */
  public CRepere getNames() {
    return null;
  }

  public void activateWindow(Document doc) {
  }

  /**
   * Refreshes what depends on the objects of the active figure.
   */
  public void updateToolStates() {
  }

  public static void main(String[] args) {
  }
}
