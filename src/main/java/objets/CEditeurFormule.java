package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.FontUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.SpringLayout;

import numbers.DecimalText;
import taldalix.Document;
import taldalix.FormulaField;

/**
 * Éditeur de formule posé dans la figure : le nom d'un calcul ou d'une fonction, suivi d'un
 * FormulaField qui édite sa formule et, pour un calcul, de sa valeur.
 */
public class CEditeurFormule extends CElementBase {
	public CCalcul calcul;
	public int columnCount = 20;
	public int fontSize = 14;
	/**
	 * Position du nom dans la figure ; le champ le suit de offsetX.
	 */
	public double positionX, positionY;
	public double offsetX, offsetY;
	public Dimension labelSize = new Dimension();
	/**
	 * 0 sans cadre.
	 */
	public int frameType;
	public boolean modified;
	/**
	 * Texte de la dernière formule acceptée, null quand la saisie est refusée.
	 */
	public String validFormula;
	public boolean liveEvaluation = true;
	public boolean implicitMultiplication = true;
	public FormulaField formulaField;
	private JLabel label = new JLabel();
	private JLabel valueLabel = new JLabel();

	public CEditeurFormule() {
	}

	public CEditeurFormule(CListeObjets list, CCalcul calcul, double x, double y) {
		super(list);
		this.calcul = calcul;
		positionX = x;
		positionY = y;
		formulaField = new FormulaField(this);
	}

	@Override
	public long getTypeCode() {
		return 1L << 37;
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		lastDependencyTested = elt;
		return storeDependencyResult(elt == this || calcul.dependsOn(elt));
	}

	/**
	 * Montre dans le champ la formule du calcul, et sa valeur.
	 */
	public void applyFormula() {
		validFormula = calcul.formulaText;
		formulaField.setText(calcul.formulaText);
		calculate(false, null);
	}

	/**
	 * Montre la valeur du calcul, qui a été calculé avant l'éditeur.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		if (!calcul.exists) valueLabel.setText(" = ?");
		else if (calcul.complex) valueLabel.setText(" = " + calcul.complexValue.format(6));
		else showValue(calcul.value);
	}

	public void showValue(double v) {
		valueLabel.setText(" = " + DecimalText.format(v, 6));
	}

	@Override
	public String getDesignation() {
		return getString("editeurDlg1") + " " + calcul.getName();
	}

	/**
	 * Pose le nom, le champ qui montre la formule et, pour un calcul, la valeur sur la figure.
	 */
	public void attachToPane() {
		Document doc = list.doc.window;
		applyFormula();
		String s = calcul.getName();
		if (calcul instanceof CFonc) s += "(" + ((CFonc) calcul).variableName + ")";
		else if (calcul instanceof CFoncNVar) s += "(" + String.join(",", ((CFoncNVar) calcul).variableNames) + ")";
		label.setText(s + " = ");
		Font f = FontUtil.deriveFont(fontSize, Font.PLAIN, -1.0);
		label.setFont(f);
		valueLabel.setFont(f);
		labelSize = label.getPreferredSize();
		offsetX = labelSize.width;
		formulaField.updateLayout();
		doc.remove(label);
		doc.add(label, Integer.valueOf(399));
		doc.springLayout.putConstraint(SpringLayout.WEST, label, (int) positionX, SpringLayout.WEST, doc);
		doc.springLayout.putConstraint(SpringLayout.NORTH, label, (int) (positionY + offsetY), SpringLayout.NORTH, doc);
		if (calcul.isOfType(2097154L)) {
			doc.remove(valueLabel);
			doc.add(valueLabel, Integer.valueOf(399));
			doc.springLayout.putConstraint(SpringLayout.WEST, valueLabel, 0, SpringLayout.EAST, formulaField);
			doc.springLayout.putConstraint(SpringLayout.NORTH, valueLabel, (int) (positionY + offsetY), SpringLayout.NORTH, doc);
		}
		formulaField.attachToPane();
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		calcul = (CCalcul) list.get(f.readInt());
		positionX = f.readDouble();
		positionY = f.readDouble();
		formulaField = new FormulaField(this);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(calcul));
		f.writeDouble(positionX);
		f.writeDouble(positionY);
	}
}
