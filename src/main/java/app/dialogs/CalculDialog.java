/*
 * Builds a modal dialog for a calculation or function and, on OK, checks its name and formula,
 * builds the formula's tree and either updates the edited object or creates and adds a new one.
 * The constructor fills and locks every field but the formula when editing. confirm is the only
 * path that changes the figure: it returns early, keeping the dialog open, at the first bad entry.
 * placeEditor is separate: it picks an existing calculation and defers the editor's creation to
 * the next click on the figure.
 */
package app.dialogs;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import draw.IndexHolder;
import objets.CCalcul;
import objets.CCalculBase;
import objets.CEditeurFormule;
import objets.CElementBase;
import objets.CFonc;
import objets.CFoncNVar;
import objets.CListeObjets;
import taldalix.Document;
import taldalix.MainFrame;

/**
 * Boite de dialogue de création ou de modification d'un calcul ou d'une fonction : son nom, ses
 * variables (aucune, x, ou x et y), réel ou complexe, et sa formule.
 */
public class CalculDialog extends BaseDialog {
    private CCalcul calcul;
    private boolean editing;
    public ValueField nameField;
    public JComboBox<String> variablesCombo;
    public CheckBox complexCheck;
    public TextField formulaField;

    /**
     * calcul is null when creating: OK then makes a CCalcul, a CFonc or a CFoncNVar and adds it.
     */
    public CalculDialog(MainFrame frame, CCalcul calcul, boolean editing) {
        super(translate("calculDlg1"), true, frame);
        this.calcul = calcul;
        this.editing = editing;
        nameField = new ValueField(frame);
        nameField.setColumns(8);
        // Entry 0 means no variable, 1 one variable x, 2 two variables x and y; confirm reads the
        // selected index with this meaning.
        variablesCombo = new JComboBox<String>(new String[] {translate("calculDlg4"), "x", "x, y"});
        variablesCombo.setFont(font(frame));
        complexCheck = new CheckBox(frame, translate("calculDlgComplexe"));
        formulaField = new TextField(this, frame, 25);
        // When editing, only the formula may change.
        if (editing) {
            nameField.setText(calcul.getName());
            nameField.setEditable(false);
            // Maps the edited object's class onto the combo's entries, so the locked combo shows
            // how many variables it has.
            variablesCombo.setSelectedIndex(calcul instanceof CFoncNVar ? 2 : calcul instanceof CFonc ? 1 : 0);
            variablesCombo.setEnabled(false);
            complexCheck.setSelected(calcul.complex);
            complexCheck.setEnabled(false);
            formulaField.setText(calcul.formulaText);
        }
        JPanel contentPane = new JPanel(new FlowLayout());
        JPanel panneauParametres = new JPanel(new GridBagLayout());
        // The OK/Cancel row is relaid as one column, so OK sits above Cancel with a 5-pixel gap.
        JPanel panneauBoutons = okCancelButtons(this::confirm);
        panneauBoutons.setLayout(new GridLayout(0, 1, 0, 5));
        GridBagConstraints placeur = new GridBagConstraints();
        placeur.insets.set(5, 5, 5, 5);
        String[] keys = {"calculDlg2", "calculDlg3", "calculDlg5"};
        java.awt.Component[] fields = {nameField, variablesCombo, formulaField};
        // Row i holds keys[i]'s label, right-aligned in column 0, and fields[i] in column 1, so
        // labels and fields must keep the same order.
        for (int i = 0; i < 3; i++) {
            place(placeur, 0, i, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
            panneauParametres.add(new TextLabel(frame, translate(keys[i]), SwingConstants.RIGHT), placeur);
            place(placeur, 1, i, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
            panneauParametres.add(fields[i], placeur);
        }
        // The complex check box goes in column 2 of row 1, beside the variables combo.
        place(placeur, 2, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        panneauParametres.add(complexCheck, placeur);
        contentPane.add(panneauParametres);
        contentPane.add(panneauBoutons);
        setContentPane(contentPane);
        pack();
        setLocationRelativeTo(frame);
    }

    /**
     * Names checked first (creating only), then the formula, over the values defined before the
     * calculation; a fault puts the caret on it and keeps the dialog open.
     */
    private void confirm() {
        Document doc = frame.getDocument();
        CListeObjets liste = doc.listeObjets;
        String name = nameField.getText();
        // An edited object keeps its name, so the name is checked only when creating.
        if (!editing && !liste.isValidName(frame, name)) {
            nameField.requestFocus();
            return;
        }
        int n = variablesCombo.getSelectedIndex();
        // null means the formula may use no variable.
        String[] variables = n == 0 ? null : n == 1 ? new String[] {"x"} : new String[] {"x", "y"};
        // When editing, the object's own variable names replace the combo's x or x, y, so a
        // function of t is checked and rebuilt with t.
        if (editing) {
            if (calcul instanceof CFonc) variables = new String[] {((CFonc) calcul).variableName};
            else if (calcul instanceof CFoncNVar) variables = ((CFoncNVar) calcul).variableNames;
        }
        boolean complex = complexCheck.isSelected();
        String s = formulaField.getText();
        // Last index the formula may refer to: objects before the edited one, or the whole list
        // when creating; with calcul at index 3, index is 2.
        int index = editing ? liste.indexOf(calcul) - 1 : liste.size() - 1;
        IndexHolder position = new IndexHolder(0);
        // On failure the check leaves in position where the fault is, which becomes the caret
        // position.
        if (!(complex ? CCalculBase.checkComplexSyntax(liste, s, position, index, variables)
                : CCalculBase.checkSyntax(liste, s, position, index, variables))) {
            formulaField.setCaretPosition(position.get());
            showMessage(translate("formuleIncorrecte"));
            formulaField.requestFocus();
            return;
        }
        // The tree is built from the whole text, characters 0 to length-1, only after the syntax
        // check has passed.
        CCalculBase tree = complex ? CCalculBase.buildComplexTree(s, liste, 0, s.length() - 1, variables)
                : CCalculBase.buildTree(s, liste, 0, s.length() - 1, variables);
        if (!editing) {
            // The new object is made only once the formula is accepted, with an empty formula that
            // the next lines replace.
            calcul = n == 0 ? new CCalcul(liste, name, "", null) : n == 1 ? new CFonc(liste, name, "x", "", null)
                    : new CFoncNVar(liste, name, variables, "", null);
            calcul.complex = complex;
        }
        calcul.calculTree = tree;
        // The stored text is rewritten from the tree, so it may differ from what was typed.
        calcul.formulaText = tree.plainText(variables);
        setConfirmed(true);
        // When editing, the caller recomputes the figure; when creating, the object is added here
        // and everything is recomputed.
        dispose();
        if (editing) doc.statusBar.showMessage(translate("chaineOutil48"));
        else {
            liste.addObject(calcul);
            doc.update();
            doc.computeAll();
            frame.updateToolStates();
        }
    }

    /**
     * Create > Formula editor: the calculation or function chosen is edited by an editor placed
     * where the figure is clicked next.
     */
    public static void placeEditor(MainFrame frame) {
        Document doc = frame.getDocument();
        // calculs and names are filled together, so an index in names is also the object's index
        // in calculs.
        Vector<CCalcul> calculs = new Vector<CCalcul>();
        Vector<String> names = new Vector<String>();
        for (CElementBase e : doc.listeObjets) {
            if (e instanceof CCalcul) {
                calculs.add((CCalcul) e);
                names.add(((CCalcul) e).getName());
            }
        }
        // With no calculation in the figure there is nothing to edit, so no dialog is shown.
        if (names.isEmpty()) return;
        Object choice = JOptionPane.showInputDialog(frame, translate("editeurDlg2"), translate("editeurDlg1"),
                JOptionPane.QUESTION_MESSAGE, null, names.toArray(), names.get(0));
        // null when the user cancels the choice.
        if (choice == null) return;
        CCalcul c = calculs.get(names.indexOf(choice));
        doc.statusBar.showMessage(translate("editeurDlg3"));
        // The editor is created only on the next click, at the clicked point, and the status
        // message is cleared afterwards.
        doc.nextClick = p -> {
            doc.listeObjets.addObject(new CEditeurFormule(doc.listeObjets, c, p.x, p.y));
            doc.update();
            doc.statusBar.showMessage("");
        };
    }
}
