package app.dialogs;

import java.util.Vector;

import javax.swing.JList;

import objets.CElementBase;
import objets.CListeObjets;
import objets.CSimilitude;
import objets.CVariableBornee;
import taldalix.Document;
import taldalix.MainFrame;

/**
 * Edit > Modify: the objects of the figure; OK opens the dialog of the one chosen.
 */
public class ModifyDialog extends BaseDialog {
    public JList<String> list;
    private CListeObjets objets;

    public ModifyDialog(MainFrame frame) {
        super(translate("modifierDlg1"), true, frame);
        objets = frame.getDocument().listeObjets;
        Vector<String> names = new Vector<String>();
        for (CElementBase e : objets) names.add(e.getDisplayName());
        list = new JList<String>(names);
        layoutList(list, this::confirm);
        setLocationRelativeTo(frame);
    }

    private void confirm() {
        int i = list.getSelectedIndex();
        if (i < 0) return;
        setConfirmed(true);
        dispose();
        edit(frame, objets.get(i));
    }

    /**
     * The dialog of e, or null for an object that has none.
     */
    public static BaseDialog dialogFor(MainFrame frame, CElementBase e, boolean editing) {
        if (e instanceof CVariableBornee) return new VariableDialog(frame, (CVariableBornee) e, editing);
        if (e instanceof CSimilitude) return new SimilitudeDialog(frame, (CSimilitude) e, editing);
        if (e instanceof objets.CMacroApparition) return new MacroAppearanceDialog(frame, (objets.CMacroApparition) e, editing);
        if (e instanceof objets.COrdonneeOrigineRep) return new OrdinateOriginDialog(frame, (objets.COrdonneeOrigineRep) e, editing);
        if (e instanceof objets.CSuiteRecComplexe) return new ComplexRecurrenceDialog(frame, (objets.CSuiteRecComplexe) e, editing);
        if (e instanceof objets.CCalcul) return new CalculDialog(frame, (objets.CCalcul) e, editing);
        if (e instanceof objets.CGrapheSuiteRecComplexe) return new RecurrenceGraphComplexDialog(frame, (objets.CGrapheSuiteRecComplexe) e, editing);
        return null;
    }

    private static boolean open(MainFrame frame, CElementBase e, boolean editing) {
        BaseDialog dialog = dialogFor(frame, e, editing);
        if (dialog == null) return false;
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        return dialog.isConfirmed();
    }

    /**
     * Opens the dialog of e, an object of the figure; once confirmed, the figure is computed again.
     */
    public static boolean edit(MainFrame frame, CElementBase e) {
        if (!open(frame, e, true)) return false;
        Document doc = frame.getDocument();
        doc.update();
        doc.computeAll();
        return true;
    }

    /**
     * Opens the dialog of e, a new object; once confirmed, e joins the figure.
     */
    public static boolean create(MainFrame frame, CElementBase e) {
        if (!open(frame, e, false)) return false;
        Document doc = frame.getDocument();
        doc.listeObjets.addObject(e);
        doc.update();
        doc.computeAll();
        frame.updateToolStates();
        return true;
    }
}
