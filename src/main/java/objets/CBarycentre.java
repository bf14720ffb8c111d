/*
 * A point placed at the weighted mean of other points, each weight being the value of a formula
 * held in a weighted node. Each computation pass first updates every node's weight, then sums the
 * weights times the coordinates. Loading and saving handle the node count followed by each node's
 * own fields.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.awt.Color;
import java.io.IOException;

/**
 * The barycentre of weighted points, whose weights are formulas.
 */
public class CBarycentre extends CPointAncetre {
	/**
	 * Each node pairs a point (ancestor) with a weight (value) and a flag telling whether that
	 * weight is valid.
	 */
	public CNoeudPondere[] noeuds;

	public CBarycentre() {
	}

	public CBarycentre(CListeObjets pListe, CImplementationProto pProto, Color c, String t, CNoeudPondere[] noeuds) {
		super(pListe, pProto, c, t);
		this.noeuds = noeuds;
	}

	@Override
	public long getTypeCode() {
		return 1L << 6;
	}

	@Override
	public long getNature() {
		return 1L << 1;
	}

	@Override
	public String getDesignation() {
		return getString("designationBarycentre");
	}

	@Override
	public void initialize() {
		super.initialize();
		// The weight formulas keep memoized dependency results, which are cleared here along with
		// the point's own.
		for (CNoeudPondere n : noeuds) n.value.calculTree.initialize();
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		boolean r = super.dependsOn(elt);
		for (CNoeudPondere n : noeuds) r = r || n.ancestor.dependsOn(elt) || n.value.calculTree.dependsOn(elt);
		return storeDependencyResult(r);
	}

	/**
	 * The barycentre does not exist when a weight is invalid, a point does not exist or the
	 * weights sum to 0.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		double somme = 0, sx = 0, sy = 0;
		exists = true;
		for (CNoeudPondere n : noeuds) {
			n.set(gestionnairePileEnCours.redraw, gestionnairePileEnCours);
			exists = exists && n.valid && n.ancestor.exists;
			// The sums go on after a failing node, but the result is discarded below once exists
			// is false.
			somme += n.value.value;
			sx += n.value.value * n.ancestor.x;
			sy += n.value.value * n.ancestor.y;
		}
		// Weights 1 and 3 on points (0,0) and (4,0) give somme 4 and x = 12/4 = 3. Weights 2 and
		// −2 sum to 0, so the point does not exist.
		exists = exists && somme != 0;
		if (!exists) return;
		x = sx / somme;
		y = sy / somme;
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		noeuds = new CNoeudPondere[f.readInt()];
		for (int i = 0; i < noeuds.length; i++) {
			noeuds[i] = new CNoeudPondere();
			noeuds[i].load(f, list);
		}
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		noeuds = new CNoeudPondere[f.readInt()];
		for (int i = 0; i < noeuds.length; i++) {
			noeuds[i] = new CNoeudPondere();
			noeuds[i].loadBinary(f, list);
		}
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(noeuds.length);
		for (CNoeudPondere n : noeuds) n.save(f, list);
	}
}
