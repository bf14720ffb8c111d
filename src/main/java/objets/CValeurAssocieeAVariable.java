package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.IndexHolder;
import draw.MathDomainException;

import java.io.IOException;

/**
 * A real value given by a formula, computed with the figure.
 */
public class CValeurAssocieeAVariable extends CObjetBase {
	public CCalculBase calculTree;
	public double value;
	protected boolean valid;

	public CValeurAssocieeAVariable() {
	}

	public CValeurAssocieeAVariable(CListeObjets list, CCalculBase calculTree) {
		super(list);
		this.calculTree = calculTree;
	}

	/**
	 * A copy of v, with the same tree.
	 */
	public CValeurAssocieeAVariable(CValeurAssocieeAVariable v) {
		super(v.list);
		calculTree = v.calculTree;
		value = v.value;
		valid = v.valid;
	}

	/**
	 * The same value for the objects of another list.
	 */
	public CValeurAssocieeAVariable copyFor(CListeObjets source, CListeObjets target) {
		return new CValeurAssocieeAVariable(target, calculTree.rebind(source, target));
	}

	/**
	 * Takes text as the formula when it is a real formula naming values of the list up to index;
	 * otherwise leaves the offset of its first fault in position and returns false.
	 */
	public boolean setFormula(String text, int index, IndexHolder position) {
		if (!CCalculBase.checkSyntax(list, text, position, index, null)) return false;
		calculTree = CCalculBase.buildTree(text, list, 0, text.length() - 1, null);
		return true;
	}

	/**
	 * The value of the formula; a domain error makes it invalid.
	 */
	public void compute(boolean redraw, CalculContext context) {
		try {
			value = calculTree.evaluate(redraw);
			valid = true;
		} catch (MathDomainException e) {
			valid = false;
		}
	}

	public boolean isValid() {
		return valid;
	}

	public void reset() {
		valid = false;
	}

	public boolean isDefinedIn(CListeObjets list) {
		return !calculTree.usesObjects(list);
	}

	public String getText() {
		return calculTree == null ? "" : calculTree.plainText(null);
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		calculTree = f.readExternalElement(list);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		calculTree = f.readExternalElement(list);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeElement(calculTree);
	}
}
