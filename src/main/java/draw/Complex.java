/*
 * Mutable complex number whose operations write into a caller-supplied result object instead of
 * returning a new one. The trigonometric and hyperbolic functions are built from exp, log from abs
 * and arg, and pow from log then exp. A caller's angle mode (0 for radians, anything else for
 * degrees) therefore reaches exp and arg unchanged. Division goes through MathUtil.divide.
 */
package draw;

import objets.CCalculBase;
import util.MathUtil;

public class Complex {
    public double re;
    public double im;

    public Complex() {
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public Complex(Complex c) {
        re = c.re;
        im = c.im;
    }

    public void set(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public void copyFrom(Complex c) {
        re = c.re;
        im = c.im;
    }

    public boolean isNonFinite() {
        return Double.isNaN(re) || Double.isInfinite(re) || Double.isNaN(im) || Double.isInfinite(im);
    }

    /**
     * When re is negative, π is added to or subtracted from atan(im/re) so the angle lies in (-π,
     * π]; for example (-1, 1) gives atan(-1) + π = 3π/4. Points on the imaginary axis get ±π/2
     * without dividing, and the origin gets -π/2. Mode 0 returns radians and any other mode
     * returns degrees.
     */
    public double arg(int mode) {
        double arg;

        if(re == 0.0D) {
            if(im > 0.0D) {
                arg = Math.PI / 2D;
            } else {
                arg = -Math.PI / 2D;
            }
        } else {
            double t = im / re;
            if(re > 0.0D) {
                arg = Math.atan(t);
            } else if(im >= 0.0D) {
                arg = Math.atan(t) + Math.PI;
            } else {
                arg = Math.atan(t) - Math.PI;
            }
        }
        if(mode == 0) {
            return arg;
        } else {
            return Math.toDegrees(arg);
        }
    }

    public double abs() {
        return Math.sqrt(re * re + im * im);
    }

    public void add(Complex a, Complex result) {
        result.re = re + a.re;
        result.im = im + a.im;
    }

    public void subtract(Complex a, Complex result) {
        result.re = re - a.re;
        result.im = im - a.im;
    }

    public void multiply(Complex a, Complex result) {
        result.re = re * a.re - im * a.im;
        result.im = re * a.im + a.re * im;
    }

    public double abs2() {
        return re * re + im * im;
    }

    /**
     * 1/z is the conjugate divided by |z|², so 3 + 4i gives 0.12 - 0.16i. Zero gives NaN parts,
     * from 0/0.
     */
    public void inverse(Complex result) {
        double norme2 = abs2();
        result.re = re / norme2;
        result.im = -im / norme2;
    }

    /**
     * e^z = e^re (cos im + i sin im). In degree mode im is converted to radians first.
     */
    public void exp(int mode, Complex result) {
        if(mode == 0) {
            result.re = Math.exp(re) * CCalculBase.cos(im);
            result.im = Math.exp(re) * CCalculBase.sin(im);
        } else {
            result.re = Math.exp(re) * CCalculBase.cos(Math.toRadians(im));
            result.im = Math.exp(re) * CCalculBase.sin(Math.toRadians(im));
        }
    }

    /**
     * With iz = (-im, re), sin z = (e^{iz} - e^{-iz}) / 2i, and dividing a difference d by 2i
     * gives (d.im/2, -d.re/2). In degree mode it is z's real part that exp reads as degrees.
     */
    public void sin(int mode, Complex result) {
        Complex iz = new Complex(-im, re);
        Complex minusIz = new Complex(im, -re);
        Complex expIz = new Complex();

        iz.exp(mode, expIz);
        Complex expMinusIz = new Complex();
        minusIz.exp(mode, expMinusIz);
        Complex difference = new Complex();
        expIz.subtract(expMinusIz, difference);
        result.re = 0.5D * difference.im;
        result.im = -0.5D * difference.re;
    }

    public void cos(int mode, Complex result) {
        Complex iz = new Complex(-im, re);
        Complex minusIz = new Complex(im, -re);
        Complex expIz = new Complex();

        iz.exp(mode, expIz);
        Complex expMinusIz = new Complex();
        minusIz.exp(mode, expMinusIz);
        Complex sum = new Complex();
        expIz.add(expMinusIz, sum);
        result.re = 0.5D * sum.re;
        result.im = 0.5D * sum.im;
    }

    /**
     * tan z = (e^{2iz} - 1) / (i(e^{2iz} + 1)). The quotient m/p is computed first, and dividing a
     * quotient q by i gives (q.im, -q.re).
     */
    public void tan(int mode, Complex result) {
        Complex twoIz = new Complex(-2D * im, 2D * re);
        Complex exp2Iz = new Complex();

        twoIz.exp(mode, exp2Iz);
        Complex p = new Complex(exp2Iz.re + 1D, exp2Iz.im);
        Complex m = new Complex(exp2Iz.re - 1D, exp2Iz.im);

        Complex quotient = new Complex();
        MathUtil.divide(m, p, quotient);
        result.set(quotient.im, -quotient.re);
    }

    /**
     * sinh z = (e^z - e^{-z}) / 2. This object is fully read before result is written, so result
     * may be this.
     */
    public void sinh(int mode, Complex result) {
        Complex minusZ = new Complex(-re, -im);
        Complex expZ = new Complex();

        exp(mode, expZ);
        Complex expMinusZ = new Complex();
        minusZ.exp(mode, expMinusZ);
        expZ.subtract(expMinusZ, result);
        result.re /= 2D;
        result.im /= 2D;
    }

    public void cosh(int mode, Complex result) {
        Complex minusZ = new Complex(-re, -im);
        Complex expZ = new Complex();

        exp(mode, expZ);
        Complex expMinusZ = new Complex();
        minusZ.exp(mode, expMinusZ);
        expZ.add(expMinusZ, result);
        result.re /= 2D;
        result.im /= 2D;
    }

    public void tanh(int mode, Complex result) {
        Complex p = new Complex();
        exp(mode, p);
        Complex minusZ = new Complex(-re, -im);
        Complex m = new Complex();
        minusZ.exp(mode, m);
        Complex u = new Complex();
        p.subtract(m, u);
        Complex v = new Complex();
        p.add(m, v);
        MathUtil.divide(u, v, result);
    }

    /**
     * Principal logarithm ln|z| + i arg z, with the imaginary part in the unit chosen by mode.
     * Zero gives -Infinity as the real part and -π/2 as the imaginary part.
     */
    public void log(int mode, Complex result) {
        result.re = Math.log(abs());
        result.im = arg(mode);
    }

    /**
     * z^n = exp(n log z), always computed in radians whatever mode the caller uses elsewhere.
     */
    public void pow(Complex n, Complex result) {
        Complex ln = new Complex();
        log(0, ln);
        Complex product = new Complex();
        n.multiply(ln, product);
        product.exp(0, result);
    }

    /**
     * Square-and-multiply. The while loop moves mask down from 128 to the highest set bit of n
     * among bits 0 to 7, and nFinal + 1 passes follow. Each pass multiplies result by z when n's
     * low bit is set, then shifts n and squares z. For n = 5 (101b), nFinal = 2: pass 0 sets
     * result to z and squares z to z², pass 1 only squares z to z⁴, and pass 2 makes result z·z⁴ =
     * z⁵.
     */
    public void powInt(int n, Complex result) {
        result.re = 1.0D;
        result.im = 0.0D;
        Complex z = new Complex(re, im);
        int nFinal = 7;
        int mask = 128;
        while((n & mask) == 0) {
            nFinal--;
            mask >>= 1;
        }
        for(int k = 0; k <= nFinal; k++) {
            if(n % 2 != 0) {
                double r = result.re * z.re - result.im * z.im;
                double i = result.re * z.im + result.im * z.re;
                result.re = r;
                result.im = i;
            }
            n >>= 1;
            double r = z.re * z.re - z.im * z.im;
            double i = 2D * z.re * z.im;
            z.re = r;
            z.im = i;
        }
    }

    public String format(int mode) {
        return MathUtil.format(re, mode) + " + " + MathUtil.format(im, mode) + "i";
    }
}
