package app.dialogs;

import java.util.Vector;

import javax.swing.JTextField;

import objets.CCalculAncetre;
import objets.CElementBase;
import objets.CFonc;
import objets.CFoncNVar;
import objets.CListeObjets;
import taldalix.MainFrame;

/**
 * The figure's named values, real and complex, defined up to index n, to insert into field.
 */
public class ValuesDialog extends InsertionDialog {

    public ValuesDialog(MainFrame frame, JTextField field, int n, boolean textField) {
        super(frame, translate("listeValeurs"), field, names(frame.getDocument().listeObjets, n, false), "");
    }

    /**
     * Names of the values of list up to index n, only the real ones when realOnly.
     */
    static Vector<String> names(CListeObjets list, int n, boolean realOnly) {
        Vector<String> names = new Vector<String>();
        for (int i = 0; i <= n && i < list.size(); i++) {
            CElementBase e = list.get(i);
            if (e instanceof CCalculAncetre && !(e instanceof CFonc || e instanceof CFoncNVar)
                    && !(realOnly && ((CCalculAncetre) e).isComplex()))
                names.add(((CCalculAncetre) e).getName());
        }
        return names;
    }
}
