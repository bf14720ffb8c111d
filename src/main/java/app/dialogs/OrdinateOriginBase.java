/*
 * Builds a modal dialog for an ordinate at origin, with its name, a list of lines and a list of
 * frames, each limited to objects before it. When editing, the constructor fills these from
 * ordonneeOrigine and locks the name. confirm checks the name when creating and that both a line
 * and a frame are chosen. Only then does it write the choices into ordonneeOrigine and close,
 * leaving isConfirmed true.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import objets.CDroite;
import objets.CListeObjets;
import objets.COrdonneeOrigineRep;
import taldalix.MainFrame;

/**
 * Dialog of an ordinate at origin: the measure's name, a line and a frame of the figure.
 */
public class OrdinateOriginBase extends BaseDialog {
    private COrdonneeOrigineRep ordonneeOrigine;
    private boolean editing;
    private ValueField nameField;
    private SuiteList lineList;
    private NameList frameList;

    public OrdinateOriginBase(MainFrame frame, String title, COrdonneeOrigineRep ordonneeOrigine, boolean editing) {
        super(title, true, frame);
        this.ordonneeOrigine = ordonneeOrigine;
        this.editing = editing;
        CListeObjets liste = frame.getDocument().listeObjets;
        // Last index of the objects offered: those before the edited object, or the whole list
        // when creating.
        int n = editing ? liste.indexOf(ordonneeOrigine) - 1 : liste.size() - 1;
        nameField = new ValueField(frame);
        nameField.setColumns(8);
        lineList = new SuiteList(frame, liste, n, 1L << 7, false, 4);
        frameList = new NameList(frame, liste, n);
        if (editing) {
            nameField.setText(ordonneeOrigine.getName());
            nameField.setEditable(false);
            // Preselects the current line and frame when editing.
            lineList.setSuite(ordonneeOrigine.droite);
            frameList.setNames(ordonneeOrigine.repere);
        }
        JPanel contentPane = new JPanel(new GridBagLayout());
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.insets.set(5, 5, 5, 5);
        String[] labels = {"ordonneeOrigineDlg2", "ordonneeOrigineDlg3", "choixRepere"};
        Component[] fields = {nameField, new JScrollPane(lineList), new JScrollPane(frameList)};
        for (int i = 0; i < 3; i++) {
            // NORTHEAST keeps each label level with the top of its list.
            place(constraint, 0, i, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST);
            contentPane.add(new TextLabel(frame, translate(labels[i]), SwingConstants.RIGHT), constraint);
            // weighty is the row number, so the name row gets no extra height, the line list's row
            // one share and the frame list's row two.
            place(constraint, 1, i, 1, 1, 1, i, GridBagConstraints.BOTH, GridBagConstraints.WEST);
            contentPane.add(fields[i], constraint);
        }
        place(constraint, 0, 3, 2, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
        contentPane.add(okCancelButtons(this::confirm), constraint);
        setContentPane(contentPane);
        pack();
    }

    /**
     * The name is checked when creating, then a line and a frame must be chosen.
     */
    private void confirm() {
        String name = nameField.getText();
        // An edited object keeps its name, so only a new name is checked.
        if (!editing && !frame.getDocument().listeObjets.isValidName(frame, name)) {
            nameField.requestFocus();
            return;
        }
        // Both a line and a frame are required; otherwise a message is shown and the dialog stays
        // open.
        if (lineList.getSuite() == null || frameList.getNames() == null) {
            showMessage(translate("ordonneeOrigineDlg4"));
            return;
        }
        // Only a new object gets the typed name.
        if (!editing) ordonneeOrigine.name = name;
        ordonneeOrigine.droite = (CDroite) lineList.getSuite();
        ordonneeOrigine.repere = frameList.getNames();
        setConfirmed(true);
        dispose();
    }
}
