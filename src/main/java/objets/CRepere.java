/*
 * Represents an affine frame by three points and converts between pixel positions and frame
 * coordinates. It uses the 2x2 matrix whose columns are the vectors from origine to pointI and to
 * pointJ, and det is that matrix's determinant. The frame exists only while its points exist and
 * det is nonzero, which toFrame needs for its division. It draws its two axes as long lines and is
 * picked by the distance to the nearer axis.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * A frame of the figure: an origin and two unit points, giving coordinates in that frame.
 */
public class CRepere extends CElementGraphique {
	public CPointAncetre origine, pointI, pointJ;

	public CRepere() {
	}

	public CRepere(CListeObjets pListe, CImplementationProto pProto, Color c, String t, CPointAncetre o,
			CPointAncetre i, CPointAncetre j) {
		super(pListe, pProto, true, c, true, 0, 0, false, t, 0);
		origine = o;
		pointI = i;
		pointJ = j;
	}

	private double det() {
		// The determinant is 0 when the three points are aligned or coincide.
		return (pointI.x - origine.x) * (pointJ.y - origine.y) - (pointI.y - origine.y) * (pointJ.x - origine.x);
	}

	/**
	 * Coordinates in the frame of the point of pixels (px, py).
	 */
	public Point2D.Double toFrame(double px, double py) {
		// Solves dx, dy = a * (I - O) + b * (J - O) by Cramer's rule. For example, O = (0, 0), I =
		// (2, 0) and J = (0, 2) give d = 4, and pixel (4, 2) maps to (2, 1).
		double d = det(), dx = px - origine.x, dy = py - origine.y;
		return new Point2D.Double((dx * (pointJ.y - origine.y) - dy * (pointJ.x - origine.x)) / d,
				(dy * (pointI.x - origine.x) - dx * (pointI.y - origine.y)) / d);
	}

	/**
	 * Pixels of the point of coordinates (a, b) in the frame.
	 */
	public Point2D.Double fromFrame(double a, double b) {
		// This is the inverse of toFrame: with the frame above, (2, 1) gives back pixel (4, 2).
		return new Point2D.Double(origine.x + a * (pointI.x - origine.x) + b * (pointJ.x - origine.x),
				origine.y + a * (pointI.y - origine.y) + b * (pointJ.y - origine.y));
	}

	@Override
	public long getTypeCode() {
		return 1L << 8;
	}

	@Override
	public long getNature() {
		return 1L << 11;
	}

	@Override
	public String getDesignation() {
		return getString("designationRepere");
	}

	@Override
	public boolean dependsOn(CElementBase elt) {
		return storeDependencyResult(super.dependsOn(elt) || origine.dependsOn(elt) || pointI.dependsOn(elt)
				|| pointJ.dependsOn(elt));
	}

	/**
	 * The frame exists when its three points do and are not aligned.
	 */
	@Override
	public void calculate(boolean pourObtenir, CalculContext gestionnairePileEnCours) {
		// det is recomputed from the current points on each call, so moving one point into line
		// with the others makes the frame stop existing.
		exists = origine.exists && pointI.exists && pointJ.exists && det() != 0;
	}

	/**
	 * Draws the two axes.
	 */
	@Override
	public void draw(Graphics2D g) {
		if (hidden || !exists) return;
		g.setColor(color);
		setStroke(g);
		// Each axis is the whole line through origine and a unit point, not just the segment
		// between them.
		g.draw(CDroite.longLine(g, origine, pointI));
		g.draw(CDroite.longLine(g, origine, pointJ));
	}

	@Override
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		if (!exists || (enPermanence && hidden)) return -1;
		// Distances are measured to the infinite lines, to match the axes as drawn.
		return Math.min(Line2D.ptLineDist(origine.x, origine.y, pointI.x, pointI.y, xSouris, ySouris),
				Line2D.ptLineDist(origine.x, origine.y, pointJ.x, pointJ.y, xSouris, ySouris));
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
		// The three points are read as list indices in the order origine, pointI, pointJ, matching
		// save.
		origine = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
		pointI = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
		pointJ = (CPointAncetre) list.getObject(f.readInt(), CPointAncetre.class);
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(origine));
		f.writeInt(list.indexOf(pointI));
		f.writeInt(list.indexOf(pointJ));
	}
}
