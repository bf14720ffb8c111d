package objets;

/**
 * An angle given by a formula, in the figure's angle unit.
 */
public class CValeurAngle extends CValeurAssocieeAVariable {

	public CValeurAngle() {
	}

	public CValeurAngle(CValeurAngle v) {
		super(v);
	}
}
