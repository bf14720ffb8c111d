package objets;

import draw.CalculContext;

import taldalix.MainFrame;

/**
 * Base of the elements of a figure: their type and nature bits, their dependencies and their
 * computation.
 */
public class CElementBase extends CObjetBase {
	/**
	 * false when the last calculation found the object undefined.
	 */
	public boolean exists = true;
	/**
	 * Dernier objet testé par dependsOn et le résultat du test.
	 */
	protected CElementBase lastDependencyTested;
	protected boolean lastDependencyResult;
	/**
	 * Dernier objet testé par isLinkedTo et le résultat du test.
	 */
	protected CElementBase lastLinkTested;
	protected boolean lastLinkResult;

	public CElementBase() {
	}

	public CElementBase(CListeObjets list) {
		super(list);
	}

	public String getString(String key) {
		return MainFrame.getString(key);
	}

	/**
	 * One bit per class; see isOfType.
	 */
	public long getTypeCode() {
		return 0L;
	}

	public boolean isOfType(long mask) {
		return (getTypeCode() & mask) != 0L;
	}

	public long getNature() {
		return 0L;
	}

	public boolean isOfNature(long mask) {
		return (getNature() & mask) != 0L;
	}

	/**
	 * true for an object that a construction creates on its way and that the user does not choose.
	 */
	public boolean isIntermediate() {
		return false;
	}

	/**
	 * true when elt is this object or one it is computed from. The object asked about is kept
	 * with the answer, which subclasses store by storeDependencyResult.
	 */
	public boolean dependsOn(CElementBase elt) {
		lastDependencyTested = elt;
		return storeDependencyResult(elt == this);
	}

	protected boolean storeDependencyResult(boolean result) {
		lastDependencyResult = result;
		return result;
	}

	/**
	 * Forgets the objects last tested and the memos of the object's formulas, before a pass that
	 * tests the figure.
	 */
	public void initialize() {
		lastDependencyTested = null;
		lastLinkTested = null;
	}

	public boolean isLinkedTo(CElementBase elt) {
		lastLinkTested = elt;
		return storeLinkResult(dependsOn(elt));
	}

	protected boolean storeLinkResult(boolean result) {
		lastLinkResult = result;
		return result;
	}

	public boolean isDefinedBy(CElementBase elt) {
		return elt == this;
	}

	public boolean dependsOnList(CListeObjets list) {
		for (CElementBase e : list) {
			if (e != this && dependsOn(e)) return true;
		}
		return false;
	}

	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
	}

	public String formatValue(CalculContext gestionnairePileEnCours, boolean pourLegende, double pUniteAngle,
			boolean pourRemplacementVariablesValeur) {
		return "";
	}

	public CElementBase getCopy(CListeObjets listeSource, CListeObjets listeCible) {
		return null;
	}

	public boolean isIdentical(CElementBase elt) {
		return elt == this;
	}

	public String getDesignation() {
		return getClass().getSimpleName();
	}

	public String getDisplayName() {
		return getDesignation();
	}

	public String getInfo() {
		return getDisplayName();
	}

	public String getSummary() {
		return getDisplayName();
	}

	public void addRequiredObjects(MainFrame frame, CListeObjets listeReconstruction) {
	}

	public void replaceAncestorPoint(CPointAncetre ancienAncetre, CPointAncetre nouvelAncetre) {
	}
}
