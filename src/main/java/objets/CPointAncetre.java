/*
 * Gives the shared drawing and hit test of points. A point is drawn as a 5 pixel disc centred on
 * x, y, with its label offset by posX, posY. It is picked by the distance from the mouse to the
 * centre.
 */
package objets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Base of the points of a figure: its position x, y once computed.
 */
public class CPointAncetre extends CElementGraphique {
	public double x, y;

	public CPointAncetre() {
	}

	public CPointAncetre(CListeObjets pListe, CImplementationProto pProto, Color c, String t) {
		super(pListe, pProto, true, c, true, 0, 0, false, t, 0);
	}

	@Override
	public void draw(Graphics2D g) {
		if (hidden || !exists) return;
		g.setColor(color);
		g.fill(new Ellipse2D.Double(x - 2.5, y - 2.5, 5, 5));
		// The label starts 5 pixels right of and above the centre, then moves further by posX,
		// posY.
		if (label != null && !label.isEmpty()) g.drawString(label, (float) (x + 5 + posX), (float) (y - 5 + posY));
	}

	@Override
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		// -1 marks a point that cannot be picked: it does not exist, or it is hidden while
		// enPermanence is set.
		if (!exists || (enPermanence && hidden)) return -1;
		return Math.hypot(x - xSouris, y - ySouris);
	}
}
