/*
 * Holds two formulas, an angle and a ratio, and computes both with the figure. It exists only when
 * both evaluate and the ratio is nonzero. Initialisation and dependency checks go through both
 * formula trees. The angle is written before the ratio, and both loaders read them back in that
 * order.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.io.IOException;

/**
 * A similitude given by its angle and its ratio, two formulas of the figure.
 */
public class CSimilitude extends CElementBase {
	public CValeurAngle angle;
	public CValeurAssocieeAVariable ratio;

	public CSimilitude() {
	}

	public CSimilitude(CListeObjets list) {
		super(list);
		angle = new CValeurAngle();
		// The angle's list is set directly, and the ratio starts with no tree, so a formula must
		// be given to both before calculate runs.
		angle.list = list;
		ratio = new CValeurAssocieeAVariable(list, null);
	}

	/**
	 * It exists when both formulas are defined and the ratio is not 0.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// Both values are recomputed before the test, so their valid flags reflect the current
		// figure.
		angle.compute(pourObtenir, gestionnairePileEnCours);
		ratio.compute(pourObtenir, gestionnairePileEnCours);
		// Only a ratio of exactly 0 is excluded; a tiny nonzero ratio still exists.
		exists = angle.isValid() && ratio.isValid() && ratio.value != 0;
	}

	@Override
	public void initialize() {
		super.initialize();
		angle.calculTree.initialize();
		ratio.calculTree.initialize();
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		lastDependencyTested = elt;
		return storeDependencyResult(elt == this || angle.calculTree.dependsOn(elt) || ratio.calculTree.dependsOn(elt));
	}

	@Override
	public String getDesignation() {
		return getString("similitude");
	}

	@Override
	public String getDisplayName() {
		// Reads as the designation followed by the angle text, then " ; ", then the ratio text.
		return getDesignation() + " " + angle.getText() + " ; " + ratio.getText();
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		angle = new CValeurAngle();
		angle.load(f, list);
		ratio = new CValeurAssocieeAVariable();
		ratio.load(f, list);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		angle = new CValeurAngle();
		angle.loadBinary(f, list);
		ratio = new CValeurAssocieeAVariable();
		ratio.loadBinary(f, list);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		angle.save(f, list);
		ratio.save(f, list);
	}
}
