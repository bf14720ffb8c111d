/*
 * A label in the dialog font; the two-argument constructor aligns its text to the leading edge.
 */
package app.dialogs;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import taldalix.MainFrame;

/**
 * A label of the dialogs.
 */
public class TextLabel extends JLabel {

    public TextLabel(MainFrame frame, String text) {
        this(frame, text, SwingConstants.LEADING);
    }

    public TextLabel(MainFrame frame, String text, int align) {
        super(text, align);
        setFont(BaseDialog.font(frame));
    }
}
