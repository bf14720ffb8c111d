package objets;

/**
 * A named function of one variable.
 */
public class CFonc extends CCalcul {
	public String variableName = "x";

	public CFonc() {
	}

	@Override
	public long getTypeCode() {
		return 1L << 22;
	}
}
