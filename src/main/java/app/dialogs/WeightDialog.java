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
        ActionButton okButton = new ActionButton(frame, translate("btnOK"));
        okButton.addActionListener(e -> confirm());
        ActionButton cancelButton = new ActionButton(frame, translate("btnCancel"));
        cancelButton.addActionListener(e -> dispose());
        JPanel contentPane = new JPanel();
        contentPane.add(new TextLabel(frame, point.getDisplayName() + ", " + translate("poidsDlg2")));
        contentPane.add(weightField);
        contentPane.add(okButton);
        contentPane.add(cancelButton);
        setContentPane(contentPane);
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    private void confirm() {
        if (!weightField.isValidEntry()) return;
        setConfirmed(true);
        dispose();
    }
}
