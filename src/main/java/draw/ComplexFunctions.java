package draw;

/**
 * Built-in names of the formulas: functions of complex formulas only (conjugate, argument, real and imaginary parts).
 */
public class ComplexFunctions {
    public static final String[] names = {"conj", "arg", "re", "im"};
}
