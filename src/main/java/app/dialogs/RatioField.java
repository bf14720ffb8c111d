/*
 * A number field whose formula's value may not be 0.
 */
package app.dialogs;

import objets.CElementBase;
import objets.CValeurAssocieeAVariable;
import taldalix.MainFrame;

/**
 * The field of a ratio, which may not be 0.
 */
public class RatioField extends NumberInputField {

    public RatioField(MainFrame frame, CValeurAssocieeAVariable valeur, CElementBase similitude) {
        super(frame, valeur, similitude);
    }

    @Override
    public boolean isValid(double x) {
        // Called by isValidEntry once the formula has been read; a value of exactly 0 shows a
        // message, takes back the focus and is refused.
        if (x == 0) {
            errorDisplay.show(MainFrame.getString("rapportNul"));
            requestFocus();
            return false;
        }
        return true;
    }
}
