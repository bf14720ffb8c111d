/*
 * Builds a small figure (a bounded variable a, three free points, a line, a frame, a hatched
 * triangle, a weighted barycentre and a duplicate of the triangle), computes it, and checks the
 * computed values, the pixels drawn and a save and read-back through CalculWriter and
 * CalculReader. Each test calls figure() first, which also refills the shared fields a, p, q, r,
 * poly and bary, so a test can change those objects and recompute the list. Other tests cover the
 * cross hatch tile, nearest-object lookup through ElementSlots, the rules under which objects stop
 * existing, and reading an older file layout.
 */
package objets;

import static org.junit.Assert.*;

import draw.ElementSlots;
import draw.IndexHolder;
import draw.PatternPaints;
import io.CalculReader;
import io.CalculWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

public class FigureTest {
	private CVariableBornee a;
	private CPointLibre p, q, r;
	private CPolygone poly;
	private CBarycentre bary;

	/**
	 * Wraps a weight formula for a barycentre node; setFormula must accept it, and it is given the
	 * list's current size.
	 */
	private CValeurAssocieeAVariable weight(CListeObjets l, String formula) {
		CValeurAssocieeAVariable v = new CValeurAssocieeAVariable(l, null);
		assertTrue(v.setFormula(formula, l.size(), new IndexHolder(0)));
		return v;
	}

	/** Points A(20,20), B(100,20), C(60,100), line AB, frame (A, B, C), triangle ABC hatched 2,
	 * barycentre of (A, 1), (B, a) with a = 3, a duplicate of the triangle. */
	private CListeObjets figure() {
		CListeObjets l = new CListeObjets();
		a = new CVariableBornee(l);
		a.name = "a";
		a.min = -5;
		a.max = 5;
		a.pas = 1;
		a.valeur = 3;
		l.add(a);
		l.add(p = new CPointLibre(l, null, Color.black, "A", 20, 20));
		l.add(q = new CPointLibre(l, null, Color.black, "B", 100, 20));
		l.add(r = new CPointLibre(l, null, Color.black, "C", 60, 100));
		l.add(new CDroite(l, null, Color.blue, "", p, q));
		l.add(new CRepere(l, null, Color.gray, "", p, q, r));
		l.add(poly = new CPolygone(l, null, Color.red, "", new CNoeudPointeurSurPoint[] {
				new CNoeudPointeurSurPoint(l, p), new CNoeudPointeurSurPoint(l, q), new CNoeudPointeurSurPoint(l, r) }, 2));
		l.add(bary = new CBarycentre(l, null, Color.green, "G", new CNoeudPondere[] {
				new CNoeudPondere(l, p, weight(l, "1")), new CNoeudPondere(l, q, weight(l, "a")) }));
		// Duplicates poly, the triangle, and is stored at index 8 after the variable, three
		// points, line, frame, triangle and barycentre.
		l.add(new CObjetDuplique(l, null, true, Color.red, true, 0, 0, false, "", 0, poly));
		// Positions and existence flags are derived values, so nothing can be checked or drawn
		// until the list is computed.
		l.computeAll(false);
		return l;
	}

	/**
	 * Paints the list on a white 200 by 150 image and returns its pixels row by row, so index y *
	 * 200 + x is pixel (x, y).
	 */
	private static int[] draw(CListeObjets l) {
		BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 150);
		l.drawAll(g);
		g.dispose();
		return image.getRGB(0, 0, 200, 150, null, 0, 200);
	}

	@Test
	public void figureIsComputedDrawnSavedAndReadBack() throws IOException {
		CListeObjets l = figure();
		assertTrue(bary.exists);
		// Weights 1 and a = 3 give x = (1 * 20 + 3 * 100) / 4 = 80 and y = (1 * 20 + 3 * 20) / 4 =
		// 20.
		assertEquals(80, bary.x, 1e-9);
		assertEquals(20, bary.y, 1e-9);
		int[] pixels = draw(l);
		int red = 0, white = 0;
		// The 10 by 10 window at x 55 to 64 and y 40 to 49 lies inside the triangle, whose edges
		// at y = 40 run from x = 30 to x = 90.
		for (int y = 40; y < 50; y++) {
			for (int x = 55; x < 65; x++) {
				if (pixels[y * 200 + x] == Color.red.getRGB()) red++;
				if (pixels[y * 200 + x] == Color.white.getRGB()) white++;
			}
		}
		// Hatching leaves most of the fill white, with only some red lines crossing the window.
		assertTrue(red > 5 && white > 50);

		File file = File.createTempFile("figure", ".fig");
		file.deleteOnExit();
		try (CalculWriter w = new CalculWriter(new FileOutputStream(file))) {
			l.save(w);
		}
		CListeObjets read = new CListeObjets();
		try (CalculReader f = new CalculReader(new FileInputStream(file))) {
			read.open(f);
		}
		// The read list holds only stored data until it is computed, and it must be computed
		// before its pixels can match.
		read.computeAll(false);
		assertEquals(l.size(), read.size());
		assertEquals(2, ((CPolygone) read.get(6)).hachures);
		// The duplicate must point to the read polygon object itself, not to a separate copy.
		assertSame(read.get(6), ((CObjetDuplique) read.get(8)).original);
		assertArrayEquals(pixels, draw(read));

		// With a = -1 the weights 1 and -1 add up to zero, so no barycentre can exist.
		a.valeur = -1;
		l.computeAll(false);
		assertFalse(bary.exists);
	}

	@Test
	public void crossHatchAtTheListScaleHasBothDiagonals() {
		CListeObjets l = new CListeObjets();
		l.fixedScale = false;
		BufferedImage tile = PatternPaints.createPattern(Color.black, PatternPaints.HATCH_CROSS, l, Color.white).getImage();
		for (int k = 1; k < 7; k++) {
			// The alpha byte must be nonzero on both diagonals of the tile, (k, k) and (k, 8 - k).
			assertNotEquals(0, tile.getRGB(k, k) >>> 24);
			assertNotEquals(0, tile.getRGB(k, 8 - k) >>> 24);
		}
	}

	@Test
	public void nearestObjectIsFoundThroughSlots() {
		CListeObjets l = figure();
		ElementSlots slots = new ElementSlots();
		// (22, 21) is about 2 pixels from A, 1 from line AB and inside the triangle, so several
		// objects are found and the point comes first.
		assertTrue(l.findNear(slots, 22, 21, -1L) > 1);
		assertSame(p, slots.firstActive());
		l.findNear(slots, 60, 40, -1L);
		assertSame(poly, slots.firstActive());
		assertEquals(0, l.findNear(slots, 190, 140, -1L));
		assertNull(slots.firstActive());
		// With the last argument 0xFF rather than -1, nothing is found at the same spot where the
		// triangle was found.
		assertEquals(0, l.findNear(slots, 60, 40, 0xFFL));
	}

	@Test
	public void existenceRules() {
		CListeObjets l = figure();
		// With a = 3 the weight becomes sqrt(-1), which has no value, so the barycentre stops
		// existing.
		assertTrue(bary.noeuds[1].value.setFormula("sqrt(a-4)", 1, new IndexHolder(0)));
		l.computeAll(false);
		assertFalse(bary.exists);
		CRepere frame = (CRepere) l.get(5);
		// Origin A with axes AB = (80, 0) and AC = (40, 80): (80, 60) - A = (60, 40) = 0.5 * (80,
		// 0) + 0.5 * (40, 80).
		Point2D.Double c = frame.toFrame(80, 60);
		assertEquals(0.5, c.x, 1e-9);
		assertEquals(0.5, c.y, 1e-9);
		assertEquals(new Point2D.Double(80, 60), frame.fromFrame(0.5, 0.5));
		// B moves onto A and C onto line y = 20, so the line has no direction and the frame's axes
		// are degenerate.
		r.y = 20;
		q.x = 20;
		l.computeAll(false);
		assertFalse(frame.exists);
		assertFalse(l.get(4).exists);
		assertEquals(-1, ((CDroite) l.get(4)).distance(20, 20, true), 0);
	}

	@Test
	public void oldFileIsReadByLoadAndBadFileRefused() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CalculWriter w = new CalculWriter(bytes);
		// Writes a version 3 file by hand with one free point M whose stored width is 2 and whose
		// coordinates are 7 and 8.
		w.writeInt(3);
		w.writeInt(1);
		w.writeUTF(CPointLibre.class.getName());
		w.writeInt(-1);
		w.writeInt(Color.red.getRGB());
		w.writeBoolean(true);
		w.writeBoolean(true);
		w.writeDouble(0);
		w.writeDouble(0);
		w.writeBoolean(false);
		w.writeUTF("M");
		w.writeInt(0);
		w.writeByte(2);
		w.writeDouble(7);
		w.writeDouble(8);
		CListeObjets l = new CListeObjets();
		l.open(new CalculReader(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(3, l.version);
		CPointLibre m = (CPointLibre) l.get(0);
		assertEquals("M", m.label);
		assertEquals(8, m.y, 0);
		assertEquals(2, m.style.width);

		// The writer still writes into bytes, so after reset the stream holds only a version 4
		// header followed by an unknown class name.
		bytes.reset();
		w.writeInt(4);
		w.writeInt(1);
		w.writeUTF("objets.Nothing");
		try {
			l.open(new CalculReader(new ByteArrayInputStream(bytes.toByteArray())));
			fail();
		} catch (IOException e) {
			// A failed open leaves the list empty, even though it held M before.
			assertTrue(l.isEmpty());
		}
	}
}
