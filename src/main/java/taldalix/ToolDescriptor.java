package taldalix;

import java.util.Vector;

import javax.swing.ImageIcon;

import objets.CElementGraphique;
import objets.CPointAncetre;

/**
 * A mouse tool: its name, its icon, the natures of the objects it waits for and the object it
 * builds once it has them. A tool waiting for no object builds at the position clicked.
 */
public abstract class ToolDescriptor {
  /**
   * Key of the tool's name; the keys name0, name1... say what it waits for at each step.
   */
  public String name;
  public ImageIcon icon;
  /**
   * Natures of the objects the tool takes, 0 for a position.
   */
  public long nature;
  /**
   * Number of objects the tool takes; 0 for a closed list, ended by its first object clicked again.
   */
  public int count;
  /**
   * The objects clicked so far.
   */
  public Vector<CElementGraphique> chosen = new Vector<CElementGraphique>();

  public ToolDescriptor(String name, long nature, int count) {
    this.name = name;
    this.nature = nature;
    this.count = count;
    icon = new ImageIcon(MainFrame.class.getResource("images/" + name + ".gif"));
  }

  /**
   * What the tool waits for now.
   */
  public String prompt() {
    return MainFrame.getString(name + Math.min(chosen.size(), Math.max(count - 1, 1)));
  }

  /**
   * Takes a click at x, y on doc's figure; adds the object built once the tool has what it needs.
   */
  public void click(Document doc, double x, double y) {
    if (nature != 0) {
      CElementGraphique e = doc.objectNear(x, y, nature);
      if (e == null) {
        doc.statusBar.showMessage(MainFrame.getString("aucunObjet"));
        return;
      }
      boolean closing = count == 0 && chosen.size() > 2 && e == chosen.get(0);
      if (!closing) {
        if (!chosen.contains(e)) chosen.add(e);
        if (count == 0 || chosen.size() < count) {
          doc.statusBar.showMessage(prompt());
          doc.redraw();
          return;
        }
      }
    }
    CElementGraphique created = create(doc, x, y);
    created.style.width = (int) doc.defaultThickness;
    chosen.clear();
    doc.listeObjets.add(created);
    doc.computeAll();
    doc.frame.updateToolStates();
    doc.statusBar.showMessage(prompt());
  }

  /**
   * The i-th point chosen.
   */
  protected CPointAncetre point(int i) {
    return (CPointAncetre) chosen.get(i);
  }

  /**
   * The object built from the chosen objects, or at x, y.
   */
  protected abstract CElementGraphique create(Document doc, double x, double y);
}
