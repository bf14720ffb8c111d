/*
 * Names a function of several variables whose formula other formulas call, and calculate does
 * nothing for it. The variable count is saved as one byte followed by each name. read rebuilds the
 * array to that size.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.io.IOException;

/**
 * A named function of two or three variables.
 */
public class CFoncNVar extends CCalcul {
	public int variableCount = 2;
	public String[] variableNames = {"x", "y"};

	public CFoncNVar() {
	}

	public CFoncNVar(CListeObjets list, String name, String[] variableNames, String formulaText, CCalculBase calculTree) {
		super(list, name, formulaText, calculTree);
		this.variableNames = variableNames;
		variableCount = variableNames.length;
	}

	@Override
	public long getTypeCode() {
		// Bit 30 for two real variables; each extra variable adds one, and complex adds two, so
		// three complex variables give 1L << 33.
		return 1L << (30 + variableCount - 2 + (complex ? 2 : 0));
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
		variableCount = f.readByte();
		variableNames = new String[variableCount];
		for (int i = 0; i < variableCount; i++) variableNames[i] = f.readUTF();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeByte(variableCount);
		for (int i = 0; i < variableCount; i++) f.writeUTF(variableNames[i]);
	}
}
