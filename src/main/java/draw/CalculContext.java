package draw;

/**
 * State of one computation pass of the figure, handed to each object's calculate.
 */
public class CalculContext {
    /**
     * True while the pass draws the random values anew.
     */
    public boolean redraw;

    public CalculContext(boolean redraw) {
        this.redraw = redraw;
    }
}
