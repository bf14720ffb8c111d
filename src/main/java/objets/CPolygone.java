/*
 * Keeps the vertices as nodes pointing at points and builds a closed path through their current
 * positions, used both for drawing and for hit testing. The polygon exists only while each of its
 * vertices exists. Drawing fills the path with a hatch paint and then strokes the outline.
 * Dependencies cover every vertex point, and loading rebuilds one node per vertex from a count
 * written before them.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.PatternPaints;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.io.IOException;

/**
 * A polygon whose surface is hatched with the hatch code hachures (PatternPaints, 0 to 3).
 */
public class CPolygone extends CElementGraphique {
	public CNoeudPointeurSurPoint[] sommets;
	public int hachures;

	public CPolygone() {
	}

	public CPolygone(CListeObjets pListe, CImplementationProto pProto, Color c, String t, CNoeudPointeurSurPoint[] sommets,
			int hachures) {
		super(pListe, pProto, true, c, true, 0, 0, false, t, 0);
		this.sommets = sommets;
		this.hachures = hachures;
	}

	private Path2D.Double contour() {
		Path2D.Double p = new Path2D.Double();
		// Needs at least one vertex, since the path starts at sommets[0].
		p.moveTo(sommets[0].pointerAncestor.x, sommets[0].pointerAncestor.y);
		for (int i = 1; i < sommets.length; i++) {
			p.lineTo(sommets[i].pointerAncestor.x, sommets[i].pointerAncestor.y);
		}
		// closePath adds the side from the last vertex back to the first.
		p.closePath();
		return p;
	}

	@Override
	public long getTypeCode() {
		return 1L << 9;
	}

	@Override
	public long getNature() {
		return 1L << 10;
	}

	@Override
	public String getDesignation() {
		return getString("designationPolygone");
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		boolean r = super.dependsOn(elt);
		// Once r is true, the or skips the remaining vertices.
		for (CNoeudPointeurSurPoint s : sommets) r = r || s.pointerAncestor.dependsOn(elt);
		return storeDependencyResult(r);
	}

	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		exists = true;
		for (CNoeudPointeurSurPoint s : sommets) exists = exists && s.pointerAncestor.exists;
	}

	@Override
	public void draw(Graphics2D g) {
		if (hidden || !exists) return;
		Path2D.Double p = contour();
		// The surface is filled first with the pattern for code hachures over white, then the
		// outline is drawn in the plain colour on top of it.
		g.setPaint(PatternPaints.createPattern(color, hachures, list, Color.white));
		g.fill(p);
		g.setColor(color);
		setStroke(g);
		g.draw(p);
	}

	/**
	 * 0 inside the polygon, else the distance to its nearest side.
	 */
	@Override
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		if (!exists || (enPermanence && hidden)) return -1;
		// The inside test uses the closed path, so a click anywhere in the surface picks it at
		// distance 0.
		if (contour().contains(xSouris, ySouris)) return 0;
		double d = Double.MAX_VALUE;
		for (int i = 0; i < sommets.length; i++) {
			// The modulo wraps to the first vertex to give the closing side; with three vertices,
			// i = 2 pairs vertex 2 with vertex 0.
			CPointAncetre p = sommets[i].pointerAncestor, q = sommets[(i + 1) % sommets.length].pointerAncestor;
			d = Math.min(d, Line2D.ptSegDist(p.x, p.y, q.x, q.y, xSouris, ySouris));
		}
		return d;
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		hachures = f.readInt();
		// hachures comes before the vertex count, matching save.
		sommets = new CNoeudPointeurSurPoint[f.readInt()];
		for (int i = 0; i < sommets.length; i++) {
			sommets[i] = new CNoeudPointeurSurPoint();
			sommets[i].load(f, list);
		}
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		hachures = f.readInt();
		sommets = new CNoeudPointeurSurPoint[f.readInt()];
		for (int i = 0; i < sommets.length; i++) {
			sommets[i] = new CNoeudPointeurSurPoint();
			sommets[i].loadBinary(f, list);
		}
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(hachures);
		f.writeInt(sommets.length);
		for (CNoeudPointeurSurPoint s : sommets) s.save(f, list);
	}
}
