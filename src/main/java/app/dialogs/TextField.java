/*
 * A one-line text field in the dialog font that keeps a public reference to the dialog holding it.
 */
package app.dialogs;

import javax.swing.JTextField;

import taldalix.MainFrame;

/**
 * A text field of a dialog.
 */
public class TextField extends JTextField {
    public BaseDialog dialog;

    public TextField(BaseDialog dialog, MainFrame frame, int cols) {
        super(cols);
        this.dialog = dialog;
        setFont(BaseDialog.font(frame));
    }
}
