package app.dialogs;

import javax.swing.JTextField;

import taldalix.MainFrame;

/**
 * The figure's named real values defined up to index n, to insert into field.
 */
public class NumericValuesDialog extends InsertionDialog {

    public NumericValuesDialog(MainFrame frame, JTextField field, int n, boolean textField) {
        super(frame, translate("listeValeurs"), field, ValuesDialog.names(frame.getDocument().listeObjets, n, true), "");
    }
}
