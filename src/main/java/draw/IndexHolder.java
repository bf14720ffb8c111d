package draw;

/**
 * A mutable int passed to a method that leaves a position or a length in it.
 */
public class IndexHolder {
    private int value;

    public IndexHolder(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
