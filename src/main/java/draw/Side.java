/*
 * Byte codes for the four sides, numbered clockwise from TOP (0).
 */
package draw;

public class Side {

    public static final byte TOP = 0;
    public static final byte RIGHT = 1;

    public static final byte BOTTOM = 2;
    public static final byte LEFT = 3;
}
