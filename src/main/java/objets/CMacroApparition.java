/*
 * Draws a multi-line text at posX, posY in the macro's colour and opacity, framed by a rectangle
 * in its stroke style. It stores its name, text, visibility, stroke width, dash and opacity after
 * the base class fields. Both loaders go through readFields, so that order must match save.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * Macro d'apparition : un texte montré dans la figure, dans sa couleur et son style, quand elle
 * est visible.
 */
public class CMacroApparition extends CElementGraphique {
	public String name = "";
	public String text = "";
	public boolean visible = true;
	public float epaisseur = 1;
	public int dash;
	public float opacity = 1;

	public CMacroApparition() {
	}

	public CMacroApparition(CListeObjets list, Color c) {
		super(list, null, true, c, true, 20, 20, false, "", 0);
	}

	@Override
	public String getDesignation() {
		return getString("macroApparition");
	}

	@Override
	public String getLabel() {
		return name;
	}

	/**
	 * Les lignes du texte, dans un cadre tracé dans le style de la macro.
	 */
	@Override
	public void draw(Graphics2D g) {
		// visible is the macro's own switch, separate from hidden and exists; any one of the three
		// stops drawing.
		if (!visible || hidden || !exists) return;
		Composite composite = g.getComposite();
		// opacity becomes the alpha of SRC_OVER, and AlphaComposite.getInstance rejects values
		// outside 0 to 1; the previous composite is restored at the end so objects drawn later are
		// not faded.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
		g.setColor(color);
		FontMetrics fm = g.getFontMetrics();
		String[] lines = text.split("\n");
		int width = 0;
		for (int i = 0; i < lines.length; i++) {
			// Each baseline is posY plus the ascent plus i line heights, so the top of the first
			// line sits at posY; width keeps the widest line for the frame.
			g.drawString(lines[i], (float) posX, (float) posY + fm.getAscent() + i * fm.getHeight());
			width = Math.max(width, fm.stringWidth(lines[i]));
		}
		setStroke(g);
		// Frame with a 3 pixel margin: two lines of height 15 with a widest line of 40 give a 46
		// by 36 rectangle starting at posX - 3, posY - 3.
		g.draw(new Rectangle2D.Double(posX - 3, posY - 3, width + 6, lines.length * fm.getHeight() + 6));
		g.setComposite(composite);
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		readFields(f);
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		readFields(f);
	}

	/**
	 * The read order must match save: name, text, visible, epaisseur, dash, opacity.
	 */
	private void readFields(CalculReader f) throws IOException {
		name = f.readUTF();
		text = f.readUTF();
		visible = f.readBoolean();
		epaisseur = f.readFloat();
		dash = f.readInt();
		opacity = f.readFloat();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeUTF(name);
		f.writeUTF(text);
		f.writeBoolean(visible);
		f.writeFloat(epaisseur);
		f.writeInt(dash);
		f.writeFloat(opacity);
	}
}
