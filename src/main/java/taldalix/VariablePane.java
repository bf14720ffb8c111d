package taldalix;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import numbers.DecimalText;
import objets.CElementBase;
import objets.CVariableBornee;

/**
 * The pane of a shown bounded variable in its figure: its name and value, and two buttons that
 * step the value by pas within its bounds.
 */
public class VariablePane extends JPanel {
  public CVariableBornee variable;
  private Document doc;
  public JLabel label = new JLabel();
  public JButton minusButton = new JButton("-"), plusButton = new JButton("+");

  VariablePane(Document doc, CVariableBornee variable) {
    this.doc = doc;
    this.variable = variable;
    setBorder(BorderFactory.createEtchedBorder());
    add(minusButton);
    add(label);
    add(plusButton);
    minusButton.addActionListener(e -> step(-variable.pas));
    plusButton.addActionListener(e -> step(variable.pas));
    label.setText(variable.getName() + " = " + DecimalText.format(variable.valeur, 12));
  }

  /**
   * Moves the value by d, kept between min and max, and computes the figure again.
   */
  void step(double d) {
    variable.valeur = Math.max(variable.min, Math.min(variable.max, variable.valeur + d));
    label.setText(variable.getName() + " = " + DecimalText.format(variable.valeur, 12));
    doc.computeAll();
  }

  /**
   * Puts back the panes of doc's shown variables, one under the other at its top left.
   */
  static void rebuild(Document doc) {
    Container surface = doc.getContentPane();
    for (Component c : surface.getComponents()) {
      if (c instanceof VariablePane) surface.remove(c);
    }
    int y = 5;
    for (CElementBase e : doc.listeObjets) {
      if (!(e instanceof CVariableBornee) || ((CVariableBornee) e).masque) continue;
      VariablePane pane = new VariablePane(doc, (CVariableBornee) e);
      doc.springLayout.putConstraint(SpringLayout.NORTH, pane, y, SpringLayout.NORTH, surface);
      doc.springLayout.putConstraint(SpringLayout.WEST, pane, 5, SpringLayout.WEST, surface);
      surface.add(pane, JLayeredPane.PALETTE_LAYER);
      y += pane.getPreferredSize().height + 5;
    }
    surface.validate();
    surface.repaint();
  }
}
