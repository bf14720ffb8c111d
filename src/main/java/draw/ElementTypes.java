package draw;

/**
 * The nature masks, one per slot of ElementSlots: TYPE_MASKS[i] is 1L << i.
 */
public class ElementTypes {
    public static final long[] TYPE_MASKS = new long[39];

    static {
        for (int i = 0; i < 39; i++) {
            TYPE_MASKS[i] = 1L << i;
        }
    }
}
