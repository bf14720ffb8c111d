package draw;

/**
 * Thrown when a value lies outside the domain of the function or operation applied to it.
 */
public class MathDomainException extends Exception {
    public MathDomainException() {
    }
}
