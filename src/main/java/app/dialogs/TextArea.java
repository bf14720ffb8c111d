package app.dialogs;

import javax.swing.JTextArea;

import taldalix.MainFrame;

/**
 * A text area of the dialogs.
 */
public class TextArea extends JTextArea {

    public TextArea(MainFrame frame) {
        setFont(BaseDialog.font(frame));
    }
}
