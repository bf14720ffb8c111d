/*
 * Computes the y-intercept of a line in a frame's coordinates. It maps the line's points a and b
 * into the frame and extends the line to abscissa 0. It depends on the line and the frame, and
 * stores both as list indices.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Ordonnée à l'origine d'une droite dans un repère, non définie pour une droite parallèle au
 * second axe.
 */
public class COrdonneeOrigineRep extends CCalculAncetre {
	public CDroite droite;
	public CRepere repere;
	public double valeur;

	public COrdonneeOrigineRep() {
	}

	public COrdonneeOrigineRep(CListeObjets list) {
		super(list, "");
	}

	@Override
	public long getTypeCode() {
		return 1L << 10;
	}

	@Override
	public double getValue() {
		return valeur;
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		return storeDependencyResult(elt == this || droite.dependsOn(elt) || repere.dependsOn(elt));
	}

	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// Without the line or the frame there is nothing to map, so the old valeur is left
		// untouched.
		exists = droite.exists && repere.exists;
		if (!exists) return;
		Point2D.Double a = repere.toFrame(droite.a.x, droite.a.y), b = repere.toFrame(droite.b.x, droite.b.y);
		// Equal frame abscissas mean the line is parallel to the second axis and has no intercept.
		exists = a.x != b.x;
		// Example: frame points (1, 3) and (3, 7) give a slope of 2 and valeur 3 - 1 * 2 = 1.
		if (exists) valeur = a.y - a.x * (b.y - a.y) / (b.x - a.x);
	}

	@Override
	protected void read(CalculReader f) throws IOException {
		super.read(f);
		droite = (CDroite) list.getObject(f.readInt(), CDroite.class);
		repere = (CRepere) list.getObject(f.readInt(), CRepere.class);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(droite));
		f.writeInt(list.indexOf(repere));
	}
}
