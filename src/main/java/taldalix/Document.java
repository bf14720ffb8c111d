package taldalix;

import javax.swing.JInternalFrame;
import javax.swing.SpringLayout;

import objets.CListeObjets;
import objets.CMathGrafDoc;

/**
 * A figure window: its drawing surface paints the objects of listeObjets.
 */
public class Document extends JInternalFrame {
  public MainFrame frame;
  public CListeObjets listeObjets;
  public StatusBar statusBar = new StatusBar();
  public float defaultThickness = 1;
  public SpringLayout springLayout = new SpringLayout();

  public Document(MainFrame frame, String title) {
    super(title, true, true, true, true);
    this.frame = frame;
    listeObjets = new CListeObjets(new CMathGrafDoc(this));
  }

  /**
   * Rebuilds the panes of the figure's objects.
   */
  public void update() {
  }

  public void computeAll() {
    listeObjets.computeAll(false);
    redraw();
  }

  public void refreshDisplay() {
    redraw();
  }

  public void redraw() {
    repaint();
  }
}
