/*
 * Models a line through two points a and b of the figure. calculate marks it defined only when
 * both points exist and differ. draw strokes a long segment through them that spans the clip, and
 * distance gives the mouse's perpendicular distance to the infinite line. The points are stored as
 * their indexes in the object list, and both load paths read them back through readPoints.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.IOException;

/**
 * A line through two points, drawn across the visible area.
 */
public class CDroite extends CElementGraphique {
	public CPointAncetre a, b;

	public CDroite() {
	}

	public CDroite(CListeObjets pListe, CImplementationProto pProto, Color c, String t, CPointAncetre a, CPointAncetre b) {
		super(pListe, pProto, true, c, true, 0, 0, false, t, 0);
		this.a = a;
		this.b = b;
	}

	/**
	 * The part of the line through p and q that crosses the visible area of g (a long segment when
	 * g has no clip).
	 */
	static Line2D.Double longLine(Graphics2D g, CPointAncetre p, CPointAncetre q) {
		Rectangle r = g.getClipBounds();
		double dx = q.x - p.x, dy = q.y - p.y;
		// k scales the direction vector so each end lies beyond the clip: the clip's diagonal plus
		// p's distance from its centre, over |pq|. Example: a 300×400 clip centred on p with |pq|
		// = 50 gives k = (500 + 0) / 50 = 10, so the segment reaches 500 from p each way.
		double k = (r == null ? 10000 : Math.hypot(r.width, r.height) + Math.hypot(p.x - r.getCenterX(), p.y - r.getCenterY()))
				/ Math.hypot(dx, dy);
		return new Line2D.Double(p.x - k * dx, p.y - k * dy, p.x + k * dx, p.y + k * dy);
	}

	@Override
	public long getTypeCode() {
		return 1L << 7;
	}

	@Override
	public long getNature() {
		return 1L << 8;
	}

	@Override
	public String getDesignation() {
		return getString("designationDroite");
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		return storeDependencyResult(super.dependsOn(elt) || a.dependsOn(elt) || b.dependsOn(elt));
	}

	/**
	 * The line exists when its two points do and are distinct.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// Coinciding points give no direction, and longLine divides by their distance; draw and
		// distance both return early when exists is false.
		exists = a.exists && b.exists && (a.x != b.x || a.y != b.y);
	}

	@Override
	public void draw(Graphics2D g) {
		if (hidden || !exists) return;
		g.setColor(color);
		setStroke(g);
		g.draw(longLine(g, a, b));
	}

	@Override
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		if (!exists || (enPermanence && hidden)) return -1;
		return Line2D.ptLineDist(a.x, a.y, b.x, b.y, xSouris, ySouris);
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		readPoints(f, list);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		readPoints(f, list);
	}

	private void readPoints(CalculReader f, CListeObjets list) throws IOException {
		// An index out of range, or one naming an object that is not a point, gives null.
		a = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
		b = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(a));
		f.writeInt(list.indexOf(b));
	}
}
