package draw;

/**
 * Built-in names of the formulas: circular functions and their inverses.
 */
public class CircularFunctions {
    public static final String[] names = {"sin", "cos", "tan", "arcsin", "arccos", "arctan"};
    /**
     * Other names of built-in functions: rac is the square root.
     */
    public static final String[] altNames = {"rac"};
}
