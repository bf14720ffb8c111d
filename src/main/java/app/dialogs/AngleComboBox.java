package app.dialogs;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import objets.CElementBase;
import objets.CValeurAngle;

import taldalix.MainFrame;

/**
 * An editable combo for an angle's formula, offering the angles angleValues of the figure.
 */
public class AngleComboBox extends JComboBox<String> {
    private CValeurAngle angleValue;
    private CElementBase objet;
    private Vector<String> angleValues;
    private NumberInputField.ErrorDisplay errorDisplay;

    public AngleComboBox(MainFrame frame, CValeurAngle angleValue, CElementBase objet, Vector<String> angleValues) {
        super(new Vector<String>(angleValues));
        setEditable(true);
        setFont(BaseDialog.font(frame));
        this.angleValue = angleValue;
        this.objet = objet;
        this.angleValues = angleValues;
        errorDisplay = new NumberInputField.ErrorDisplay(this);
    }

    public JTextField getTextField() {
        return (JTextField) getEditor().getEditorComponent();
    }

    /**
     * true when the typed text is a formula with a defined value, then angleValue's and offered
     * again by the figure's combos.
     */
    public boolean isValidEntry() {
        JTextField field = getTextField();
        if (!NumberInputField.readFormula(field, angleValue, objet, errorDisplay)) return false;
        if (!angleValues.contains(field.getText())) angleValues.add(field.getText());
        return true;
    }
}
