/*
 * A button showing text, set in the dialogs' font at the frame's size, with the frame's button
 * cursor.
 */
package app.dialogs;

import javax.swing.JButton;

import taldalix.MainFrame;

/**
 * A button of the dialogs.
 */
public class ActionButton extends JButton {

    public ActionButton(MainFrame frame, String text) {
        super(text);
        setFont(BaseDialog.font(frame));
        setCursor(MainFrame.buttonCursor);
    }
}
