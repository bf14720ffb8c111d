/*
 * A named calculation of the figure, whose value comes from evaluating its formula tree. The
 * result is a real number, or it goes into complexValue when complex is set. Other formulas read
 * it through getValue or getComplexValue, which convert between the two forms. Saving writes the
 * complex flag, the formula text and the tree after the inherited fields, and read takes them back
 * in that order.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A named calculation: the tree of its formula and the formula's text.
 */
public class CCalcul extends CCalculAncetre {
	public CCalculBase calculTree;
	public String formulaText = "";
	/**
	 * true for a complex calculation (or function).
	 */
	public boolean complex;
	public double value;
	public Complex complexValue = new Complex();

	public CCalcul() {
	}

	public CCalcul(CListeObjets list, String name, String formulaText, CCalculBase calculTree) {
		super(list, name);
		this.formulaText = formulaText;
		this.calculTree = calculTree;
	}

	@Override
	public long getTypeCode() {
		// The type code separates real calculations from complex ones, so type masks can select
		// either kind.
		return complex ? 1L << 21 : 1L << 1;
	}

	@Override
	public double getValue() {
		// A complex calculation read as a real number yields only its real part.
		return complex ? complexValue.re : value;
	}

	@Override
	public void getComplexValue(Complex result) {
		if (complex) result.copyFrom(complexValue);
		else result.set(value, 0.0);
	}

	@Override
	public boolean isComplex() {
		return complex;
	}

	@Override
	public void initialize() {
		super.initialize();
		calculTree.initialize();
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		lastDependencyTested = elt;
		return storeDependencyResult(elt == this || calculTree.dependsOn(elt));
	}

	/**
	 * The value of the formula; a domain error leaves the calculation not existing.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// A null context evaluates without drawing the random values anew.
		boolean redraw = gestionnairePileEnCours != null && gestionnairePileEnCours.redraw;
		try {
			if (complex) calculTree.evaluateComplex(redraw, complexValue);
			else value = calculTree.evaluate(redraw);
			exists = true;
		} catch (MathDomainException e) {
			exists = false;
		}
	}

	@Override
	protected void read(CalculReader f) throws IOException {
		super.read(f);
		complex = f.readBoolean();
		formulaText = f.readUTF();
		calculTree = f.readExternalElement(list);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeBoolean(complex);
		f.writeUTF(formulaText);
		f.writeElement(calculTree);
	}
}
