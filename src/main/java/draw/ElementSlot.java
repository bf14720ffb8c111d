package draw;

import objets.CElementGraphique;

/**
 * The objects of one nature found near a position: how many, the first and the last.
 */
public class ElementSlot {
    public int count;
    public CElementGraphique first;
    public CElementGraphique last;
    public boolean empty = true;
}
