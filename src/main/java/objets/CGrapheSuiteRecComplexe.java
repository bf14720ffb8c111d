/*
 * Draws the terms of a complex recurrent sequence in a frame. Each term z becomes the point
 * names.fromFrame(z.re, z.im), the points are joined by a path in index order, and each gets a
 * filled 4-pixel disc when showTerms is set. The sequence and frame are stored as list indexes, so
 * each is null when unset or when its index names the wrong class, and calculate then leaves the
 * graph undefined.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.Complex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Graphe d'une suite récurrente complexe : ses termes dans un repère, joints dans l'ordre et
 * marqués quand showTerms.
 */
public class CGrapheSuiteRecComplexe extends CElementGraphique {
	public CSuiteRecComplexe suite;
	/**
	 * Le repère du graphe.
	 */
	public CRepere names;
	public boolean showTerms = true;

	public CGrapheSuiteRecComplexe() {
	}

	public CGrapheSuiteRecComplexe(CListeObjets list, Color c) {
		super(list, null, true, c, true, 0, 0, false, "", 0);
	}

	public void setNames(CRepere names) {
		this.names = names;
	}

	@Override
	public String getDesignation() {
		return getString("grapheSuiteRecComplexe");
	}

	@Override
	public String getLabel() {
		// The label follows the sequence's name each time it is asked for, so renaming the
		// sequence renames the graph.
		return suite == null ? "" : suite.getName();
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		return storeDependencyResult(elt == this || suite != null && suite.dependsOn(elt) || names != null && names.dependsOn(elt));
	}

	/**
	 * Le graphe n'existe pas sans suite ou sans repère choisis.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// The null checks come first; draw dereferences both and only runs when exists is true.
		exists = suite != null && names != null && suite.exists && names.exists;
	}

	@Override
	public void draw(Graphics2D g) {
		if (hidden || !exists) return;
		g.setColor(color);
		setStroke(g);
		Path2D.Double path = new Path2D.Double();
		for (int i = 0; i < suite.count; i++) {
			Complex z = suite.terms[i];
			Point2D.Double p = names.fromFrame(z.re, z.im);
			// The first term starts the path; with a count of 0 the path stays empty and nothing
			// is stroked.
			if (i == 0) path.moveTo(p.x, p.y);
			else path.lineTo(p.x, p.y);
			// Subtracting 2 from each coordinate centres the 4-pixel disc on the term's point.
			if (showTerms) g.fill(new Ellipse2D.Double(p.x - 2, p.y - 2, 4, 4));
		}
		g.draw(path);
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		readFields(f, list);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		readFields(f, list);
	}

	private void readFields(CalculReader f, CListeObjets list) throws IOException {
		suite = (CSuiteRecComplexe) list.getObject(f.readInt(), CSuiteRecComplexe.class);
		names = (CRepere) list.getObject(f.readInt(), CRepere.class);
		showTerms = f.readBoolean();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(suite));
		f.writeInt(list.indexOf(names));
		f.writeBoolean(showTerms);
	}
}
