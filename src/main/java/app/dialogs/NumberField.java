package app.dialogs;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import taldalix.MainFrame;

/**
 * A field for a number; isValidEntry reads it into value.
 */
public class NumberField extends JTextField {
    public double value;

    public NumberField(MainFrame frame) {
        super(8);
        setFont(BaseDialog.font(frame));
    }

    /**
     * true when the text is a number, kept in value; otherwise says so and returns false.
     */
    public boolean isValidEntry() {
        try {
            value = Double.parseDouble(getText().trim());
            return true;
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, MainFrame.getString("nombreIncorrect"));
            return false;
        }
    }
}
