package draw;

/**
 * Built-in names of the formulas: the left or right operand of the argument.
 */
public class FunctionListE {
    public static final String[] names = {"left", "right"};
}
