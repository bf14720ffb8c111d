/*
 * A tool that collects points, asking for a weight for each new point through a dialog. When the
 * first point is clicked again after at least two points, it builds a barycentre from weighted
 * nodes. The weights list runs parallel to the inherited chosen list, so weight i belongs to point
 * i. The closing click is handled here before the base click; any other click first records a
 * weight and then goes to the base class, which adds the point.
 */
package taldalix;

import java.util.Vector;

import app.dialogs.WeightDialog;
import objets.CBarycentre;
import objets.CElementGraphique;
import objets.CNoeudPondere;
import objets.CPointAncetre;
import objets.CValeurAssocieeAVariable;

/**
 * The barycentre tool: the points clicked, each with a weight typed as a formula; the first point
 * clicked again builds their barycentre.
 */
public class BarycentreTool extends ToolDescriptor {
  private MainFrame frame;
  /**
   * The weights of the chosen points, in the same order.
   */
  private Vector<CValeurAssocieeAVariable> weights = new Vector<CValeurAssocieeAVariable>();

  public BarycentreTool(MainFrame frame) {
    super("outilBarycentre", MainFrame.POINTS, 0);
    this.frame = frame;
  }

  @Override
  public void click(Document doc, double x, double y) {
    CElementGraphique e = doc.objectNear(x, y, nature);
    // Cuts weights back to the number of chosen points, so weights left over after chosen was
    // cleared elsewhere, as selectTool does, don't shift the pairing.
    weights.setSize(chosen.size());
    if (e != null && chosen.size() > 1 && e == chosen.get(0)) {
      doc.listeObjets.add(create(doc, x, y));
      chosen.clear();
      doc.computeAll();
      frame.updateToolStates();
      doc.statusBar.showMessage(prompt());
      return;
    }
    if (e != null && !chosen.contains(e)) {
      WeightDialog dialog = new WeightDialog(frame, (CPointAncetre) e);
      dialog.setLocationRelativeTo(doc);
      dialog.setVisible(true);
      // A cancelled dialog drops the whole click, so neither the point nor a weight is added and
      // both lists keep the same length.
      if (!dialog.isConfirmed()) return;
      weights.add(dialog.valeur);
    }
    super.click(doc, x, y);
  }

  @Override
  protected CElementGraphique create(Document doc, double x, double y) {
    CNoeudPondere[] noeuds = new CNoeudPondere[chosen.size()];
    // Pairs point i with weight i; this relies on both lists having been filled in the same order.
    for (int i = 0; i < noeuds.length; i++) noeuds[i] = new CNoeudPondere(doc.listeObjets, point(i), weights.get(i));
    return new CBarycentre(doc.listeObjets, null, frame.lastColor, "", noeuds);
  }
}
