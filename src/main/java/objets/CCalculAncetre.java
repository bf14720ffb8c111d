package objets;

/**
 * Base of the named values of a figure: calculations, functions, variables, measures.
 */
public class CCalculAncetre extends CElementBase {
	public String name = "";

	public CCalculAncetre() {
	}

	public CCalculAncetre(CListeObjets list, String name) {
		super(list);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
