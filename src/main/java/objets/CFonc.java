/*
 * Names a one-variable function whose formula other formulas call. It computes no value of its
 * own, so calculate leaves exists and the value untouched. Its type bit depends on complex. The
 * variable name is saved after the base fields and read back in that same order.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.io.IOException;

/**
 * A named function of one variable.
 */
public class CFonc extends CCalcul {
	public String variableName = "x";

	public CFonc() {
	}

	public CFonc(CListeObjets list, String name, String variableName, String formulaText, CCalculBase calculTree) {
		super(list, name, formulaText, calculTree);
		this.variableName = variableName;
	}

	@Override
	public long getTypeCode() {
		return complex ? 1L << 24 : 1L << 22;
	}

	/**
	 * A function has no value of its own; formulas call it.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
	}

	@Override
	protected void read(CalculReader f) throws IOException {
		super.read(f);
		variableName = f.readUTF();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeUTF(variableName);
	}
}
