package objets;

/**
 * A frame of the figure: an origin and two unit points, giving coordinates in that frame.
 */
public class CRepere extends CElementGraphique {

	public CRepere() {
	}
}
