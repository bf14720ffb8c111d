/*
 * Builds and shows the main window on the event thread before each test, keeping its document, and
 * disposes of it after each test. The static helpers run on the test thread: they poll for windows
 * to show, gather the components of a class from a tree, fill text fields and press buttons
 * without blocking on the modal dialogs those buttons open.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import taldalix.Document;
import taldalix.MainFrame;

/**
 * Starts the program's main window for each test, and drives its modal dialogs from the test
 * thread.
 */
public abstract class DialogDriver {
    protected MainFrame frame;
    protected Document doc;

    @Before
    public void openMainFrame() throws Exception {
        // invokeAndWait returns only after the window is built, so frame is already set when doc
        // is read below.
        edt(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
        });
        doc = frame.getDocument();
    }

    @After
    public void closeMainFrame() throws Exception {
        edt(() -> frame.dispose());
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** The shown window of class c, waited for. */
    static <T extends Window> T window(Class<T> c) throws Exception {
        // 100 polls, 50 ms apart: a window has about five seconds to show before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (c.isInstance(w) && w.isShowing()) return c.cast(w);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    /** The text of the message shown, closed. */
    static String message() throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = all((Container) w, JOptionPane.class);
                // Disposing of the dialog ends its modal loop; the message is then read from the
                // pane already found inside it.
                if (w instanceof JDialog && w.isShowing() && !panes.isEmpty()) {
                    edt(() -> w.dispose());
                    return String.valueOf(panes.get(0).getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message");
    }

    public static <T extends Component> List<T> all(Container root, Class<T> c) {
        List<T> found = new ArrayList<T>();
        // Depth first with the root itself left out; a match that is also a container is searched
        // too, so nested matches follow their parent.
        for (Component child : root.getComponents()) {
            if (c.isInstance(child)) found.add(c.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, c));
        }
        return found;
    }

    /** Types texts into the text fields of d, in order. */
    static void fill(JDialog d, String... texts) throws Exception {
        List<JTextField> fields = all(d.getContentPane(), JTextField.class);
        edt(() -> {
            // Texts go to the fields in tree order; more texts than fields throws
            // IndexOutOfBoundsException, and extra fields keep their text.
            for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
        });
    }

    /** Clicks, later, the button of root whose text is text. */
    static void click(Container root, String text) throws Exception {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                // Queued rather than run with invokeAndWait, which would block here while a modal
                // dialog opened by the button is showing; the empty task returns once the click is
                // done or that dialog's loop pumps events.
                SwingUtilities.invokeLater(() -> b.doClick());
                edt(() -> {});
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
