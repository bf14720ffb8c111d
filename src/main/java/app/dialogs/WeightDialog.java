/*
 * A dialog asking for the weight of one point of a barycentre as a formula. The label names the
 * point, and the field reads the typed formula into valeur. The OK button confirms and closes the
 * dialog only when that entry is valid.
 */
package app.dialogs;

import javax.swing.JPanel;

import objets.CPointAncetre;
import objets.CValeurAssocieeAVariable;
import taldalix.MainFrame;

/**
 * The weight of a point of a barycentre, typed as a formula.
 */
public class WeightDialog extends BaseDialog {
    public CValeurAssocieeAVariable valeur;
    private NumberInputField weightField;

    public WeightDialog(MainFrame frame, CPointAncetre point) {
        super(translate("poidsDlg1"), true, frame);
        valeur = new CValeurAssocieeAVariable(frame.getDocument().listeObjets, null);
        weightField = new NumberInputField(frame, valeur, null);
        JPanel contentPane = new JPanel();
        contentPane.add(new TextLabel(frame, point.getDisplayName() + ", " + translate("poidsDlg2")));
        contentPane.add(weightField);
        contentPane.add(okCancelButtons(this::confirm));
        setContentPane(contentPane);
        pack();
    }

    private void confirm() {
        // An invalid entry leaves the dialog open and unconfirmed.
        if (!weightField.isValidEntry()) return;
        setConfirmed(true);
        dispose();
    }
}
