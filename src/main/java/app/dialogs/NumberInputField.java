package app.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import draw.CalculContext;
import draw.IndexHolder;
import objets.CElementBase;
import objets.CListeObjets;
import objets.CValeurAssocieeAVariable;
import taldalix.MainFrame;

/**
 * A field for a real formula that gives the value valeur of the object objet.
 */
public class NumberInputField extends JTextField {
    public CValeurAssocieeAVariable valeur;
    public CElementBase objet;
    public final ErrorDisplay errorDisplay = new ErrorDisplay(this);

    /**
     * Shows the messages of a field.
     */
    public static class ErrorDisplay {
        private Component field;

        public ErrorDisplay(Component field) {
            this.field = field;
        }

        public void show(String s) {
            JOptionPane.showMessageDialog(field, s);
        }
    }

    public NumberInputField(MainFrame frame, CValeurAssocieeAVariable valeur, CElementBase objet) {
        super(12);
        setFont(BaseDialog.font(frame));
        this.valeur = valeur;
        this.objet = objet;
    }

    /**
     * Whether the formula's value x is allowed; subclasses say why not.
     */
    public boolean isValid(double x) {
        return true;
    }

    /**
     * true when the text is a formula whose value is defined and allowed; it is then valeur's.
     */
    public boolean isValidEntry() {
        return readFormula(this, valeur, objet, errorDisplay) && isValid(valeur.value);
    }

    /**
     * Gives valeur the formula of field, whose names are those defined before objet (or all the
     * figure's for a new object); on a fault says so and puts the caret at it.
     */
    static boolean readFormula(JTextComponent field, CValeurAssocieeAVariable valeur, CElementBase objet, ErrorDisplay errors) {
        String s = field.getText();
        CListeObjets list = valeur.list;
        int i = list.indexOf(objet);
        int n = (i < 0 ? list.size() : i) - 1;
        IndexHolder position = new IndexHolder(0);
        if (!valeur.setFormula(s, n, position)) {
            errors.show(MainFrame.getString("formuleIncorrecte"));
            field.requestFocus();
            field.setCaretPosition(Math.min(position.get(), s.length()));
            return false;
        }
        valeur.compute(false, new CalculContext(false));
        if (!valeur.isValid()) {
            errors.show(MainFrame.getString("valeurNonDefinie"));
            field.requestFocus();
            return false;
        }
        return true;
    }
}
