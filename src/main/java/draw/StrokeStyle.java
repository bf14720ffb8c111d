/*
 * Mutable pair of a dash pattern (0 to 5, as read by StrokeFactory) and an integer width, with
 * shared preset instances. readFrom and writeTo store the pair as two bytes, pattern first.
 * readCompact instead maps a single code, read as a byte or an int, to a preset pair.
 */
package draw;

import java.io.IOException;

import io.CalculReader;
import io.CalculWriter;

public class StrokeStyle {

    public int pattern;
    public int width;

    public static final int DASH_NONE = 0;
    public static final int DASH_SHORT = 1;
    public static final int DASH_LONG = 2;
    public static final int DASH_DOUBLE_DOT = 3;
    public static final int DASH_TRIPLE_DOT = 4;
    public static final int DASH_DOT = 5;

    public static final StrokeStyle SOLID = new StrokeStyle(DASH_NONE, 1);

    /**
     * pattern 1 is DASH_SHORT, so this is a dashed style of width 1.
     */
    public static final StrokeStyle DASHED = new StrokeStyle(DASH_SHORT, 1);

    public static final StrokeStyle SOLID_DOUBLE = new StrokeStyle(DASH_NONE, 2);

    public static final int PATTERN_SPARSE = 6;

    public static final int WIDTH_THIN = 0;
    public static final int WIDTH_THICK = 5;

    public StrokeStyle() {
    }

    public StrokeStyle(int pattern, int width) {
        this.pattern = pattern;
        this.width = width;
    }

    /**
     * Two styles are equal when both fields match; other must not be null.
     */
    public boolean isSameAs(StrokeStyle other) {
        return pattern == other.pattern && width == other.width;
    }

    /**
     * Must read in the order writeTo writes: the pattern byte, then the width byte.
     */
    public void readFrom(CalculReader reader) throws IOException {
        pattern = reader.readByte();
        width = reader.readByte();
    }

    public void writeTo(CalculWriter writer) throws IOException {
        writer.writeByte(pattern);
        writer.writeByte(width);
    }

    /**
     * Each code picks a fixed pair: for example, 6 gives short dashes of width 2 and 5 gives a
     * solid line of width 3. Code 0 and any unknown code both give a solid line of width 1.
     */
    public void readCompact(CalculReader reader, boolean isByte) throws IOException {
        int code = isByte ? reader.readByte() : reader.readInt();
        switch(code) {

        case 6:
            pattern = DASH_SHORT;
            width = 2;
            break;

        case 4:
            pattern = DASH_DOUBLE_DOT;
            width = 1;
            break;

        case 2:
            pattern = DASH_NONE;
            width = 2;
            break;

        case 1:
            pattern = DASH_SHORT;
            width = 1;
            break;

        case 3:
            pattern = DASH_LONG;
            width = 1;
            break;

        case 5:
            pattern = DASH_NONE;
            width = 3;
            break;

        case 0:
            pattern = DASH_NONE;
            width = 1;
            break;

        default:
            pattern = DASH_NONE;
            width = 1;
            break;
        }
    }
}
