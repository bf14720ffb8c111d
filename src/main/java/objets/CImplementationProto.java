package objets;

/**
 * The implementation of a construction in the figure. The objects it creates point at it.
 */
public class CImplementationProto extends CElementBase {

	public CImplementationProto() {
	}
}
