package objets;

/**
 * A variable whose value lies between min and max and moves by steps of pas.
 */
public class CVariableBornee extends CCalculAncetre {
	public double min, max, pas, valeur;
	public String minText = "", maxText = "", stepText = "";
	/**
	 * true when the variable has no pane in the figure.
	 */
	public boolean masque;

	public CVariableBornee() {
	}

	public CVariableBornee(CListeObjets list) {
		super(list, "");
	}
}
