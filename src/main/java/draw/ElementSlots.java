/*
 * Keeps 39 slots of graphical elements, where slot i pairs with ElementTypes.TYPE_MASKS[i] and
 * holds a count plus a first and last element, alongside shared bookkeeping fields. reset empties
 * every slot and marks the set dirty. clearUnmasked empties only the slots whose type mask misses
 * a fixed bit set. The remaining methods scan the slots in index order for counts or end elements.
 */
package draw;

import objets.CElementGraphique;
import objets.CPointAncetre;

public class ElementSlots {

    public int count;
    public byte state;
    public ElementSlot slots[];
    public long mask;
    public boolean dirty;
    public CPointAncetre ancestor;
    public CPointAncetre lastAncestor;
    public int index;

    /**
     * Every slot is created here, so later code clears slot fields rather than replacing slots.
     */
    public ElementSlots() {
        slots = new ElementSlot[39];
        for(int i = 0; i < 39; i++) {
            slots[i] = new ElementSlot();
        }
    }

    public void reset() {
        count = 0;
        index = 0;
        mask = 0L;
        dirty = true;
        ancestor = null;
        lastAncestor = null;
        for(int i = 0; i < 39; i++) {
            slots[i].count = 0;
            slots[i].first = null;
            slots[i].last = null;
            slots[i].empty = true;
        }
    }

    /**
     * Slots whose type mask shares a bit with the constant are kept and the others are emptied.
     * Unlike reset, this leaves count, mask and the ancestors untouched.
     */
    public void clearUnmasked() {
        for(int i = 0; i < 39; i++) {
            long maskType = ElementTypes.TYPE_MASKS[i];
            if((maskType & 0x54000000ffL) != 0L) {
                continue;
            }
            slots[i].count = 0;
            slots[i].first = null;
            slots[i].last = null;
            slots[i].empty = true;
        }
    }

    /**
     * Counts the nonempty slots among types whose mask shares a bit with this constant; returns 0
     * when there are none.
     */
    public int countActive() {
        int c = 0;
        for(int i = 0; i < 39; i++) {
            long maskType = ElementTypes.TYPE_MASKS[i];
            if((maskType & 0x1400000025L) == 0L) {
                continue;
            }
            if(slots[i].count > 0) {
                c++;
            }
        }
        return c;
    }

    /**
     * Returns the first element of the lowest-indexed nonempty slot, or null when every slot is
     * empty.
     */
    public CElementGraphique firstActive() {
        CElementGraphique first = null;
        for(int i = 0; i < 39 && first == null; i++) {
            ElementSlot slot = slots[i];
            if(slot.count > 0) {
                first = slot.first;
            }
        }
        return first;
    }

    /**
     * Scans from slot 38 downward and uses the slot's first element when its last is null.
     */
    public CElementGraphique lastActive() {
        CElementGraphique last = null;
        for(int i = 38; i >= 0 && last == null; i--) {
            ElementSlot slot = slots[i];
            if(slot.count > 0) {
                if(slot.last == null) {
                    last = slot.first;
                } else {
                    last = slot.last;
                }
            }
        }
        return last;
    }
}
