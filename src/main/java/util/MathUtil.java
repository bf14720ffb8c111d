package util;

import draw.Complex;

/**
 * Complex division and number formatting.
 */
public class MathUtil {

    /**
     * result = a / b.
     */
    public static void divide(Complex a, Complex b, Complex result) {
        double d = b.re * b.re + b.im * b.im;
        double re = (a.re * b.re + a.im * b.im) / d;
        double im = (a.im * b.re - a.re * b.im) / d;
        result.re = re;
        result.im = im;
    }

    /**
     * x with at most mode decimals, without trailing zeros.
     */
    public static String format(double x, int mode) {
        return numbers.DecimalText.format(x, mode);
    }
}
