package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.StrokeFactory;
import draw.StrokeStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;

/**
 * Base of the elements that the figure draws.
 */
public class CElementGraphique extends CElementBase {
	/**
	 * La construction qui a créé l'objet, ou null.
	 */
	public CImplementationProto proto;
	public boolean shown = true;
	public Color color = Color.black;
	public boolean hidingAllowed = true;
	/**
	 * Position du libellé.
	 */
	public double posX, posY;
	public boolean hidden;
	public String label = "";
	public int labelSize;
	public StrokeStyle style = new StrokeStyle(StrokeStyle.DASH_NONE, 1);

	public CElementGraphique() {
	}

	public CElementGraphique(CListeObjets pListe, CImplementationProto pProto, boolean montrerCetObjet, Color c,
			boolean masquageAutorise, double px, double py, boolean masque, String t, int ta) {
		super(pListe);
		proto = pProto;
		shown = montrerCetObjet;
		color = c;
		hidingAllowed = masquageAutorise;
		posX = px;
		posY = py;
		hidden = masque;
		label = t;
		labelSize = ta;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String getDisplayName() {
		String l = getLabel();
		return (l == null || l.isEmpty()) ? getDesignation() : getDesignation() + " " + l;
	}

	public void show() {
		hidden = false;
	}

	public void hide() {
		hidden = true;
	}

	/**
	 * The stroke of the object's style at the list's scale and zoom.
	 */
	protected void setStroke(Graphics2D g) {
		g.setStroke(StrokeFactory.createStroke(style, list));
	}

	public void draw(Graphics2D g) {
	}

	/**
	 * Dessine l'objet en surbrillance dans la couleur c.
	 */
	public void drawHighlighted(Graphics2D g, boolean effacementFond, Color c, float couleurFondR) {
		drawColored(g, c, couleurFondR);
	}

	/**
	 * Dessine l'objet dans la couleur c au lieu de la sienne.
	 */
	public void drawColored(Graphics2D g, Color c, float couleurFondR) {
		if (hidden || !exists) return;
		Color own = color;
		color = c;
		draw(g);
		color = own;
	}

	/**
	 * Distance from the mouse to the object, or -1 when it does not exist or, enPermanence being
	 * true, is hidden.
	 */
	public double distance(double xSouris, double ySouris, boolean enPermanence) {
		return -1;
	}

	public double distanceConsideringHidden(double xSouris, double ySouris, boolean autoriseFinDuTempsCalcul) {
		return distance(xSouris, ySouris, autoriseFinDuTempsCalcul);
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		readFields(f, list);
		style.readCompact(f, true);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		readFields(f, list);
		style.readFrom(f);
	}

	private void readFields(CalculReader f, CListeObjets list) throws IOException {
		proto = (CImplementationProto) list.getObject(f.readInt(), CImplementationProto.class);
		color = new Color(f.readInt(), true);
		shown = f.readBoolean();
		hidingAllowed = f.readBoolean();
		posX = f.readDouble();
		posY = f.readDouble();
		hidden = f.readBoolean();
		label = f.readUTF();
		labelSize = f.readInt();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeInt(list.indexOf(proto));
		f.writeInt(color.getRGB());
		f.writeBoolean(shown);
		f.writeBoolean(hidingAllowed);
		f.writeDouble(posX);
		f.writeDouble(posY);
		f.writeBoolean(hidden);
		f.writeUTF(label == null ? "" : label);
		f.writeInt(labelSize);
		style.writeTo(f);
	}
}
