package objets;

import io.CalculReader;
import io.CalculWriter;

import draw.CalculContext;
import draw.ElementSlot;
import draw.ElementSlots;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

import taldalix.MainFrame;

/**
 * The objects of a figure, in the order of their construction: an object is computed from
 * objects before it.
 */
public class CListeObjets extends ArrayList<CElementBase> {
	/**
	 * Version of the figure files this program writes.
	 */
	public static final int CURRENT_VERSION = 4;

	public CMathGrafDoc doc;
	/**
	 * With a fixed scale, lines keep their own width whatever the scale and zoom.
	 */
	public boolean fixedScale = true;
	public double scale = 1.0;
	public boolean thinLines;
	public final View view = new View();
	/**
	 * 0 for radians, 1 for degrees.
	 */
	public int angleUnit = 1;
	/**
	 * Version of the file the figure was read from, or CURRENT_VERSION.
	 */
	public int version = CURRENT_VERSION;
	/**
	 * The angles offered by the angle combo of the dialogs.
	 */
	public Vector<String> angleValues = new Vector<String>();

	/**
	 * Zoom of the figure's view.
	 */
	public static class View {
		public double zoom = 1.0;
	}

	public CListeObjets() {
	}

	public CListeObjets(CMathGrafDoc doc) {
		this.doc = doc;
	}

	/**
	 * The object at index if it is of class c, null otherwise (and for -1).
	 */
	public CElementBase getObject(int index, Class<?> c) {
		if (index < 0 || index >= size()) return null;
		CElementBase e = get(index);
		return c.isInstance(e) ? e : null;
	}

	/**
	 * Adds e unless the list already holds it.
	 */
	public void addObject(CElementBase e) {
		if (!contains(e)) add(e);
	}

	/**
	 * Computes every object again, in order.
	 */
	public void computeAll(boolean redraw) {
		CalculContext context = new CalculContext(redraw);
		for (CElementBase e : this) {
			e.calculate(false, context);
		}
	}

	/**
	 * Computes again the objects that depend on e, after it.
	 */
	public void updateDependents(CElementBase e) {
		CalculContext context = new CalculContext(false);
		for (CElementBase el : this) el.initialize();
		for (int i = indexOf(e); i >= 0 && i < size(); i++) {
			CElementBase el = get(i);
			if (el.dependsOn(e)) el.calculate(false, context);
		}
	}

	/**
	 * false when a macro of the figure other than macro is named name.
	 */
	public boolean isValidMacroName(String name, CMacroApparition macro) {
		for (CElementBase e : this) {
			if (e instanceof CMacroApparition && e != macro && name.equals(((CMacroApparition) e).name)) return false;
		}
		return true;
	}

	/**
	 * true when name may name a new value of the figure; otherwise shows why not and returns
	 * false.
	 */
	public boolean isValidName(MainFrame frame, String name) {
		String key = null;
		if (name.isEmpty()) {
			key = "ch115";
		} else if (!draw.FontUtil.isLetter(name.charAt(0)) || !name.chars().allMatch(Character::isLetterOrDigit)) {
			key = "nomIncorrect";
		} else {
			for (CElementBase e : this) {
				if (e instanceof CCalculAncetre && name.equals(((CCalculAncetre) e).getName())) key = "ch116";
			}
		}
		if (key == null) return true;
		JOptionPane.showMessageDialog(frame, MainFrame.getString(key));
		return false;
	}

	/**
	 * Distance in pixels under which an object is near the mouse.
	 */
	public static final double NEAR_DISTANCE = 5;

	public void drawAll(Graphics2D g) {
		for (CElementBase e : this) {
			if (e instanceof CElementGraphique) ((CElementGraphique) e).draw(g);
		}
	}

	/**
	 * Fills slots with the objects of a nature of natureMask near (x, y), each in the slot of its
	 * nature's bit, in the list's order; returns how many.
	 */
	public int findNear(ElementSlots slots, double x, double y, long natureMask) {
		slots.reset();
		slots.mask = natureMask;
		for (CElementBase e : this) {
			if (!(e instanceof CElementGraphique) || !e.isOfNature(natureMask)) continue;
			double d = ((CElementGraphique) e).distance(x, y, true);
			if (d < 0 || d > NEAR_DISTANCE) continue;
			ElementSlot slot = slots.slots[Long.numberOfTrailingZeros(e.getNature())];
			if (slot.empty) slot.first = (CElementGraphique) e;
			slot.last = (CElementGraphique) e;
			slot.empty = false;
			slot.count++;
			slots.count++;
		}
		return slots.count;
	}

	/**
	 * Writes the figure: the version, the element count, then each element's class name and
	 * fields.
	 */
	public void save(CalculWriter f) throws IOException {
		f.writeInt(CURRENT_VERSION);
		f.writeInt(size());
		for (CElementBase e : this) {
			f.writeUTF(e.getClass().getName());
			e.save(f, this);
		}
		f.flush();
	}

	/**
	 * Replaces the list's objects by those of a figure written by save (by load when the file's
	 * version is 3 or less).
	 */
	public void open(CalculReader f) throws IOException {
		clear();
		version = f.readInt();
		for (int i = f.readInt(); i > 0; i--) {
			CElementBase e = (CElementBase) f.newInstance();
			if (version <= 3) e.load(f, this); else e.loadBinary(f, this);
			add(e);
		}
	}
}
