/*
 * A focus traversal policy that moves through the components of order in its order, wrapping from
 * the last back to the first and from the first to the last. order must not be empty, since every
 * method reads from it.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/**
 * The focus goes round the components of order, in order.
 */
public class FocusOrder extends FocusTraversalPolicy {
    private Vector<Component> order;

    public FocusOrder(Vector<Component> order) {
        this.order = order;
    }

    public Component getComponentAfter(Container root, Component c) {
        // Wraps around: with 3 components, after index 2 comes (2+1)%3 = 0. A component not in
        // order gives index -1, so the first one follows it.
        return order.get((order.indexOf(c) + 1) % order.size());
    }

    public Component getComponentBefore(Container root, Component c) {
        // Before index 0, or before a component not in order, comes the last one.
        int i = order.indexOf(c) - 1;
        return order.get(i < 0 ? order.size() - 1 : i);
    }

    public Component getDefaultComponent(Container root) {
        return order.get(0);
    }

    public Component getFirstComponent(Container root) {
        return order.get(0);
    }

    public Component getLastComponent(Container root) {
        return order.lastElement();
    }
}
