package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.Complex;

import java.io.IOException;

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

	/**
	 * The value that formulas naming this object read, once calculated.
	 */
	public double getValue() {
		return 0.0;
	}

	public void getComplexValue(Complex result) {
		result.set(getValue(), 0.0);
	}

	public boolean isComplex() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		read(f);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		read(f);
	}

	/**
	 * Reads the fields that save wrote after those of CElementBase.
	 */
	protected void read(CalculReader f) throws IOException {
		name = f.readUTF();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeUTF(name);
	}
}
