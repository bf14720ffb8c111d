package draw;

/**
 * Built-in names of the formulas: hyperbolic functions and their inverses.
 */
public class HyperbolicFunctions {
    public static final String[] names = {"ch", "sh", "th", "argch", "argsh", "argth"};
}
