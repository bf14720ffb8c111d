package draw;

/**
 * Built-in names of the formulas: absolute value, square root, whole part, logarithm, exponential, random number, factorial.
 */
public class BasicFunctions {
    public static final String[] names = {"abs", "sqrt", "intgr", "ln", "exp", "rand", "fact"};
}
