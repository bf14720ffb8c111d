package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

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

	public void compute(boolean redraw, CalculContext context) {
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
