package draw;

import java.awt.Font;

/**
 * Fonts and character classes of the formulas.
 */
public class FontUtil {

    /**
     * The dialog font at size times scale; a scale of 0 or less leaves the size as given.
     */
    public static Font deriveFont(double size, int style, double scale) {
        double s = scale > 0 ? size * scale : size;
        return new Font(Font.DIALOG, style, (int) Math.round(s));
    }

    public static boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
