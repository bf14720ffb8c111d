package app.dialogs;

import javax.swing.JCheckBox;

import taldalix.MainFrame;

/**
 * A check box of the dialogs.
 */
public class CheckBox extends JCheckBox {

    public CheckBox(MainFrame frame, String text) {
        super(text);
        setFont(BaseDialog.font(frame));
    }
}
