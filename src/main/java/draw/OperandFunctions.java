package draw;

/**
 * Built-in names of the formulas: the left or right operand of the argument.
 */
public class OperandFunctions {
    public static final String[] names = {"left", "right"};
}
