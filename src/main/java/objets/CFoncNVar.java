package objets;

/**
 * A named function of two or three variables.
 */
public class CFoncNVar extends CCalcul {
	public int variableCount = 2;
	public String[] variableNames = {"x", "y"};

	public CFoncNVar() {
	}

	@Override
	public long getTypeCode() {
		return variableCount == 2 ? 1L << 30 : 1L << 31;
	}
}
