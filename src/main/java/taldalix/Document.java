package taldalix;

import draw.ElementSlots;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SpringLayout;

import objets.CElementGraphique;
import objets.CListeObjets;
import objets.CMathGrafDoc;

/**
 * A figure window: its drawing surface paints the objects of listeObjets.
 */
public class Document extends JInternalFrame {
  public static Color highlightColor = new Color(255, 128, 0);

  public MainFrame frame;
  public CListeObjets listeObjets;
  public StatusBar statusBar = new StatusBar();
  public float defaultThickness = 1;
  public SpringLayout springLayout = new SpringLayout();
  /**
   * The object under the mouse that the current tool would take, or null.
   */
  public CElementGraphique highlighted;
  /**
   * Called, then cleared, with the next click on the figure instead of the current tool.
   */
  public Consumer<Point> nextClick;
  /**
   * The file the figure was read from or saved to, or null.
   */
  public File file;

  public Document(MainFrame frame, String title) {
    super(title, true, true, true, true);
    this.frame = frame;
    listeObjets = new CListeObjets(new CMathGrafDoc(this));
    JLayeredPane surface = new JLayeredPane() {
      protected void paintComponent(Graphics g) {
        paintFigure((Graphics2D) g);
      }
    };
    surface.setOpaque(true);
    surface.setBackground(Color.white);
    surface.setLayout(springLayout);
    setContentPane(surface);
    statusBar.setOpaque(true);
    statusBar.setBorder(BorderFactory.createEtchedBorder());
    springLayout.putConstraint(SpringLayout.WEST, statusBar, 0, SpringLayout.WEST, surface);
    springLayout.putConstraint(SpringLayout.EAST, statusBar, 0, SpringLayout.EAST, surface);
    springLayout.putConstraint(SpringLayout.SOUTH, statusBar, 0, SpringLayout.SOUTH, surface);
    springLayout.putConstraint(SpringLayout.NORTH, statusBar, -20, SpringLayout.SOUTH, surface);
    surface.add(statusBar, JLayeredPane.PALETTE_LAYER);
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (nextClick != null) {
          Consumer<Point> c = nextClick;
          nextClick = null;
          c.accept(e.getPoint());
        }
        else if (frame.currentTool != null) frame.currentTool.click(Document.this, e.getX(), e.getY());
        highlighted = null;
        redraw();
      }

      public void mouseMoved(MouseEvent e) {
        ToolDescriptor tool = frame.currentTool;
        CElementGraphique h = tool == null || tool.nature == 0 ? null : objectNear(e.getX(), e.getY(), tool.nature);
        if (h != highlighted) {
          highlighted = h;
          redraw();
        }
      }
    };
    surface.addMouseListener(mouse);
    surface.addMouseMotionListener(mouse);
  }

  /**
   * Paints the figure, then the objects the current tool has taken or would take, highlighted.
   */
  void paintFigure(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    listeObjets.drawAll(g);
    if (frame.currentTool != null && frame.getDocument() == this)
      for (CElementGraphique e : frame.currentTool.chosen) e.drawHighlighted(g, false, highlightColor, 1);
    if (highlighted != null) highlighted.drawHighlighted(g, false, highlightColor, 1);
  }

  /**
   * The object of the given natures near x, y (a point before other natures), or null.
   */
  public CElementGraphique objectNear(double x, double y, long nature) {
    ElementSlots slots = new ElementSlots();
    listeObjets.findNear(slots, x, y, nature);
    return slots.firstActive();
  }

  /**
   * Rebuilds the panes of the figure's objects.
   */
  public void update() {
    VariablePane.rebuild(this);
    for (objets.CElementBase e : listeObjets) if (e instanceof objets.CEditeurFormule) ((objets.CEditeurFormule) e).attachToPane();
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
