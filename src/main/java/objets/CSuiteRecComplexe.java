/*
 * Computes a complex sequence: firstTermTree gives the first term, and calculTree applied to each
 * term gives the next, up to the count from termCount. Computation stops early at the first
 * non-finite term or domain error, keeping the terms found so far in terms[0..count). The object
 * exists when at least one term was found.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.Complex;
import draw.MathDomainException;

import java.io.IOException;

/**
 * Suite récurrente complexe : un premier terme et le terme suivant en fonction du précédent z.
 */
public class CSuiteRecComplexe extends CCalculAncetre {
	/**
	 * Le nom de la variable de la formule du terme suivant.
	 */
	public static final String[] VARIABLES = {"z"};
	public CCalculBase calculTree;
	public String formulaText = "";
	public CCalculBase firstTermTree;
	public String firstTermText = "";
	/**
	 * Le nombre de termes, de 2 à 200.
	 */
	public CValeurAssocieeAVariable termCount;
	/**
	 * Les termes calculés : count d'entre eux, moins que demandé quand un terme n'est pas défini.
	 */
	public Complex[] terms = new Complex[0];
	public int count;

	public CSuiteRecComplexe() {
	}

	public CSuiteRecComplexe(CListeObjets list) {
		super(list, "");
	}

	@Override
	public long getTypeCode() {
		return 1L << 4;
	}

	@Override
	public String getDisplayName() {
		return getString("suiteRecComplexe") + " " + name;
	}

	@Override
	public void initialize() {
		super.initialize();
		calculTree.initialize();
		firstTermTree.initialize();
		termCount.calculTree.initialize();
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		return storeDependencyResult(elt == this || calculTree.dependsOn(elt) || firstTermTree.dependsOn(elt)
				|| termCount.calculTree.dependsOn(elt));
	}

	@Override
	public void calculate(boolean redraw, CalculContext context) {
		termCount.compute(redraw, context);
		double n = termCount.value;
		count = 0;
		// A non-integer count such as 5.7 passes this range check, and the cast below truncates it
		// to 5 terms.
		exists = termCount.isValid() && n >= 2 && n <= 200;
		if (!exists) return;
		terms = new Complex[(int) n];
		// A MathDomainException from either tree ends the loop quietly, keeping the terms stored
		// before it.
		try {
			Complex z = new Complex();
			firstTermTree.evaluateComplex(redraw, z);
			while (!z.isNonFinite()) {
				// Each term is a fresh Complex because terms keeps the references; reusing z would
				// make every entry the same object.
				terms[count++] = z;
				// With n = 3, the loop stores three terms and leaves without computing a fourth.
				if (count == terms.length) break;
				z = new Complex();
				// The previous term is passed as the value of the variable z.
				calculTree.evaluateComplexInto(redraw, terms[count - 1], z);
			}
		} catch (MathDomainException e) {
		}
		// exists becomes false only when even the first term is undefined.
		exists = count > 0;
	}

	@Override
	protected void read(CalculReader f) throws IOException {
		super.read(f);
		formulaText = f.readUTF();
		calculTree = f.readExternalElement(list);
		firstTermText = f.readUTF();
		firstTermTree = f.readExternalElement(list);
		// The term count is saved as its bare tree and wrapped again on read.
		termCount = new CValeurAssocieeAVariable(list, f.readExternalElement(list));
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeUTF(formulaText);
		f.writeElement(calculTree);
		f.writeUTF(firstTermText);
		f.writeElement(firstTermTree);
		f.writeElement(termCount.calculTree);
	}
}
