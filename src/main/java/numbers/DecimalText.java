package numbers;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal text of a number.
 */
public class DecimalText {

    /**
     * x rounded to at most digits decimals, without trailing zeros.
     */
    public static String format(double x, int digits) {
        if (Double.isNaN(x) || Double.isInfinite(x)) {
            return Double.toString(x);
        }
        String s = new BigDecimal(x).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }
}
