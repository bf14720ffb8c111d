/*
 * A point whose position is stored rather than computed. Its x, y are set at construction and
 * written after the base fields. Both loaders read them back in that same order, x then y, so both
 * file formats carry the position the same way.
 */
package objets;

import io.CalculReader;
import io.CalculWriter;

import java.awt.Color;
import java.io.IOException;

/**
 * A free point, placed by a click: x, y in pixels of the drawing surface.
 */
public class CPointLibre extends CPointAncetre {

	public CPointLibre() {
	}

	public CPointLibre(CListeObjets pListe, CImplementationProto pProto, Color c, String t, double x, double y) {
		super(pListe, pProto, c, t);
		// x and y are inherited from CPointAncetre, which draws and picks the point from them.
		this.x = x;
		this.y = y;
	}

	@Override
	public long getTypeCode() {
		return 1L << 5;
	}

	@Override
	public long getNature() {
		return 1L << 0;
	}

	@Override
	public String getDesignation() {
		return getString("designationPointLibre");
	}

	@Override
	public void load(CalculReader f, CListeObjets list) throws IOException {
		super.load(f, list);
		// x then y, as save writes them; loadBinary reads the same pair after its own base fields.
		x = f.readDouble();
		y = f.readDouble();
	}

	@Override
	public void loadBinary(CalculReader f, CListeObjets list) throws IOException {
		super.loadBinary(f, list);
		x = f.readDouble();
		y = f.readDouble();
	}

	@Override
	public void save(CalculWriter f, CListeObjets list) throws IOException {
		super.save(f, list);
		f.writeDouble(x);
		f.writeDouble(y);
	}
}
