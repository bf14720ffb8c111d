/*
 * Builds a modal dialog for a complex recurrent sequence and, on OK, writes into suite the name
 * (when creating), the next-term formula, the first term and the term count. The constructor lays
 * out four labelled fields, filled from suite when editing. confirm checks each entry in turn
 * through complexTree and countField and stops at the first fault, leaving the dialog open. Only
 * when every entry is valid does it change suite.
 */
package app.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import draw.IndexHolder;
import objets.CCalculBase;
import objets.CListeObjets;
import objets.CSuiteRecComplexe;
import objets.CValeurAssocieeAVariable;
import taldalix.MainFrame;

/**
 * Dialog of a complex recurrent sequence: its name, its next term as a formula of the previous
 * one z, its first term and its number of terms.
 */
public class ComplexRecurrenceDialog extends BaseDialog {
    private CSuiteRecComplexe suite;
    private boolean editing;
    private CListeObjets liste;
    private int n;
    private ValueField nameField;
    private TextField formulaField, firstTermField;
    private CValeurAssocieeAVariable countValue;
    private IntegerRangeField countField;

    public ComplexRecurrenceDialog(MainFrame frame, CSuiteRecComplexe suite, boolean editing) {
        super(translate("suiteRecComplexeDlg1"), true, frame);
        this.suite = suite;
        this.editing = editing;
        liste = frame.getDocument().listeObjets;
        // Formulas may refer only to objects before the sequence, or to the whole list when
        // creating; n is that last index.
        n = editing ? liste.indexOf(suite) - 1 : liste.size() - 1;
        nameField = new ValueField(frame);
        nameField.setColumns(8);
        formulaField = new TextField(this, frame, 20);
        firstTermField = new TextField(this, frame, 20);
        // The count is read into this fresh value, and only given to suite once all checks pass,
        // so a cancelled dialog leaves termCount unchanged.
        countValue = new CValeurAssocieeAVariable(liste, null);
        countField = new IntegerRangeField(frame, countValue, suite);
        if (editing) {
            nameField.setText(suite.getName());
            nameField.setEditable(false);
            formulaField.setText(suite.formulaText);
            firstTermField.setText(suite.firstTermText);
            countField.setText(suite.termCount.getText());
        }
        JPanel contentPane = new JPanel(new GridBagLayout());
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.insets.set(5, 5, 5, 5);
        String[] labels = {"suiteRecComplexeDlg2", "suiteRecComplexeDlg3", "suiteRecComplexeDlg4", "suiteRecComplexeDlg5"};
        // Same order as labels: row i shows labels[i] beside fields[i].
        JTextField[] fields = {nameField, formulaField, firstTermField, countField};
        for (int i = 0; i < 4; i++) {
            place(constraint, 0, i, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
            contentPane.add(new TextLabel(frame, translate(labels[i]), SwingConstants.RIGHT), constraint);
            // Column 1 takes all the extra width.
            place(constraint, 1, i, 1, 1, 1, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
            contentPane.add(fields[i], constraint);
        }
        place(constraint, 0, 4, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        contentPane.add(okCancelButtons(this::confirm), constraint);
        setContentPane(contentPane);
        pack();
    }

    /**
     * The tree of the complex formula of field, or null after saying where its fault is.
     */
    private CCalculBase complexTree(TextField field, String[] variables) {
        String s = field.getText();
        IndexHolder position = new IndexHolder(0);
        // The formula may use only the given variables and the objects up to index n; on failure
        // position holds where the fault is.
        if (CCalculBase.checkComplexSyntax(liste, s, position, n, variables))
            return CCalculBase.buildComplexTree(s, liste, 0, s.length() - 1, variables);
        showMessage(translate("formuleIncorrecte"));
        field.requestFocus();
        // Clamped to the text's length, since setCaretPosition rejects a position past the end.
        field.setCaretPosition(Math.min(position.get(), s.length()));
        return null;
    }

    /**
     * The name (when creating), the two formulas and the number of terms are checked in order.
     */
    private void confirm() {
        String name = nameField.getText();
        if (!editing && !liste.isValidName(frame, name)) {
            nameField.requestFocus();
            return;
        }
        // The next term is a formula of the sequence's variables, the previous term z.
        CCalculBase tree = complexTree(formulaField, CSuiteRecComplexe.VARIABLES);
        if (tree == null) return;
        // The first term gets no variable, so it may use only the figure's values.
        CCalculBase firstTerm = complexTree(firstTermField, null);
        // isValidEntry reads the count formula into countValue, which the assignment below relies
        // on.
        if (firstTerm == null || !countField.isValidEntry()) return;
        // An edited sequence keeps its name.
        if (!editing) suite.name = name;
        suite.calculTree = tree;
        suite.formulaText = formulaField.getText();
        suite.firstTermTree = firstTerm;
        suite.firstTermText = firstTermField.getText();
        suite.termCount = countValue;
        setConfirmed(true);
        dispose();
    }
}
