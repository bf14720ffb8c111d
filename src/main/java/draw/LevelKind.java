/*
 * Three byte levels ordered from LOW (0) to HIGH (2).
 */
package draw;

public class LevelKind {

    public static final byte LOW = 0;
    public static final byte MEDIUM = 1;
    public static final byte HIGH = 2;
}
