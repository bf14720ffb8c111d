package objets;

import io.CalculReader;
import io.CalculWriter;

import java.io.IOException;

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

	@Override
	public long getTypeCode() {
		return 1L << 0;
	}

	@Override
	public double getValue() {
		return valeur;
	}

	@Override
	protected void read(CalculReader f) throws IOException {
		super.read(f);
		min = f.readDouble();
		max = f.readDouble();
		pas = f.readDouble();
		valeur = f.readDouble();
		minText = f.readUTF();
		maxText = f.readUTF();
		stepText = f.readUTF();
		masque = f.readBoolean();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeDouble(min);
		f.writeDouble(max);
		f.writeDouble(pas);
		f.writeDouble(valeur);
		f.writeUTF(minText);
		f.writeUTF(maxText);
		f.writeUTF(stepText);
		f.writeBoolean(masque);
	}
}
