package app.dialogs;

import javax.swing.JTextField;

import taldalix.MainFrame;

/**
 * The field of a value's name.
 */
public class ValueField extends JTextField {

    public ValueField(MainFrame frame) {
        setFont(BaseDialog.font(frame));
    }
}
