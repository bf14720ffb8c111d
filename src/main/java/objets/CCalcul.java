package objets;

/**
 * A named calculation: the tree of its formula and the formula's text.
 */
public class CCalcul extends CCalculAncetre {
	public CCalculBase calculTree;
	public String formulaText = "";

	public CCalcul() {
	}

	public CCalcul(CListeObjets list, String name, String formulaText, CCalculBase calculTree) {
		super(list, name);
		this.formulaText = formulaText;
		this.calculTree = calculTree;
	}

	@Override
	public long getTypeCode() {
		return 1L << 1;
	}
}
