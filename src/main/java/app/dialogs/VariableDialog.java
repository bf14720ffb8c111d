/*
 * Modal dialog that creates or edits a bounded variable: name, minimum, maximum, step, current
 * value and hidden flag. buildLayout creates the fields, fills them from the variable when editing
 * (the name then becomes read-only), and places the parameters in a grid next to a column of
 * buttons. confirm checks the name (new variables only), each number field, and then the relations
 * between the numbers. Only then does it write both the typed texts and the parsed values into the
 * variable. After an edit it refreshes the document as needed and recomputes.
 */
package app.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import taldalix.Document;
import taldalix.MainFrame;
import numbers.DecimalText;
import objets.CListeObjets;
import objets.CVariableBornee;

/**
 * Classe représentant la boite de dialogue de création ou de modification d'une variable
 */
public class VariableDialog extends BaseDialog {
    
    private CVariableBornee variable;
    private boolean editing;
    private ActionButton okButton, cancelButton;
    private TextLabel nameLabel, minLabel, maxLabel, stepLabel, valueLabel;
    private CheckBox hiddenCheck;
    private ValueField nameField;
    private NumberField minField, maxField, stepField;
    /**
     * Public, so code holding the dialog can reach the value field.
     */
    public NumberField valueField;
    
    public VariableDialog(MainFrame frame, CVariableBornee variable, boolean editing) {
        super(translate("variableDlg1"), true, frame);  
        this.variable = variable;
        this.editing = editing;
       // Must run before setDefaultButton, since okButton is created inside buildLayout.
       buildLayout();
        getRootPane().setDefaultButton(okButton);
    }

    private void buildLayout() {      
      okButton = new ActionButton(frame, translate("btnOK"));               
     okButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
           confirm(e);
       }
     });            
     cancelButton = new ActionButton(frame, translate("btnCancel"));       
     cancelButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
           cancel(e);
       }
     });          
     // OK's maximum is capped at Cancel's preferred size so the two stacked buttons keep the same
     // width.
     okButton.setMaximumSize(cancelButton.getPreferredSize());          
     nameLabel = new TextLabel(frame, translate("variableDlg2"), SwingConstants.RIGHT);
     nameLabel.setRequestFocusEnabled(false);            
      minLabel = new TextLabel(frame, translate("variableDlg3"), SwingConstants.RIGHT);
      minLabel.setRequestFocusEnabled(false);             
      maxLabel = new TextLabel(frame, translate("variableDlg4"), SwingConstants.RIGHT);
      maxLabel.setRequestFocusEnabled(false);             
     stepLabel = new TextLabel(frame, translate("variableDlg5"), SwingConstants.RIGHT);
     stepLabel.setRequestFocusEnabled(false);             
     valueLabel = new TextLabel(frame, translate("variableDlg6"), SwingConstants.RIGHT);
     valueLabel.setRequestFocusEnabled(false);            
     nameField = new ValueField(frame);
     nameField.setColumns(8);
     minField  = new NumberField(frame);
     maxField = new NumberField(frame);
     stepField = new NumberField(frame);
     valueField = new NumberField(frame);
     hiddenCheck = new CheckBox(frame, translate("variableDlgCheck"));
     if (editing) {
      nameField.setText(variable.getName());
      // An existing variable cannot be renamed; confirm skips the name check and keeps the old
      // name.
      nameField.setEditable(false);    
      // Bounds and step come back from their saved texts, as the user typed them. The current
      // value is formatted from the stored number.
      minField.setText(variable.minText); 
      maxField.setText(variable.maxText);
      stepField.setText(variable.stepText);
      valueField.setText(DecimalText.format(variable.valeur, 12));
      hiddenCheck.setSelected(variable.masque);    
     }
     JPanel contentPane = new JPanel();
     JPanel panneauParametres = new JPanel(); 
     JPanel panneauBoutons = new JPanel(); 
     // FlowLayout puts the parameter grid and the button column side by side.
     contentPane.setLayout(new FlowLayout());
     panneauParametres.setLayout(new GridBagLayout());
     panneauBoutons.setLayout(new BoxLayout(panneauBoutons, BoxLayout.Y_AXIS));
     GridBagConstraints placeur = new GridBagConstraints();
     placeur.insets.bottom = 5;
     placeur.insets.top = 5;
     placeur.insets.left = 5;
     placeur.insets.right = 5;       
     place(placeur, 0, 0, 1, 1, 30, 20, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(nameLabel, placeur);
     place(placeur, 1, 0, 1, 1, 70, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(nameField, placeur);
     place(placeur, 0, 1, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.EAST);
     panneauParametres.add(minLabel, placeur);
     place(placeur, 1, 1, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(minField, placeur);
     place(placeur, 0, 2, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.EAST);
     panneauParametres.add(maxLabel, placeur);
     place(placeur, 1, 2, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(maxField, placeur);
     place(placeur, 0, 3, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.EAST);
     panneauParametres.add(stepLabel, placeur);
     place(placeur, 1, 3, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(stepField, placeur);
     place(placeur, 0, 4, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.EAST);
     panneauParametres.add(valueLabel, placeur);
     place(placeur, 1, 4, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
     panneauParametres.add(valueField, placeur); 
     place(placeur, 0, 5, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.EAST);
     panneauParametres.add(hiddenCheck, placeur);        
     panneauBoutons.add(okButton);
     panneauBoutons.add(Box.createRigidArea(new Dimension(0,5)));
     panneauBoutons.add(cancelButton);
     contentPane.add(panneauParametres);
     contentPane.add(panneauBoutons);
     setContentPane(contentPane);
     pack();     
    } 

    
    private void cancel(ActionEvent e) {
        dispose();
    }
    
    private void confirm(ActionEvent e) {
        String str = nameField.getText();
        CListeObjets liste = frame.getDocument().listeObjets;
        // Only a new name is checked; an edited variable keeps its name.
        if (!editing) {
           boolean ok = liste.isValidName(frame, str);
           if (!ok) {
               nameField.requestFocus();
               return;
           }
        }
        // Fields are checked in screen order: min, max, step, value. The first invalid one gets
        // focus and confirm stops.
        boolean ok = minField.isValidEntry();    
        if (!ok) {
            minField.requestFocus();
            return;
        }
        ok = maxField.isValidEntry();
        if (!ok) {
            maxField.requestFocus();
            return;
        }
        ok = stepField.isValidEntry();
        if (!ok) {
            stepField.requestFocus();
            return;
        }
        ok = valueField.isValidEntry();
        if (!ok) {
            valueField.requestFocus();
            return;
        }
        // Read only after all four fields passed isValidEntry.
        double min = minField.value, max = maxField.value, step = stepField.value, value = valueField.value;
        // Example with min 0 and max 10: a step of 10 passes, a step of 0 or 11 fails; a value of
        // 10 passes and a value of -1 fails. min equal to max is refused here.
        if (min >= max) {
            showMessage(translate("variableDlg8"));
            minField.requestFocus();
            return;
        }
        if ((step > max-min)|| (step <= 0)) {
            showMessage(translate("variableDlg9"));
            stepField.requestFocus();
            return;
        }
        if ((value < min)|| (value > max)) {
            showMessage(translate("variableDlg10"));
            valueField.requestFocus();
            return;
        }
        // XOR is true only when the hidden state changes. It must be computed before masque is
        // overwritten below.
        boolean modif = variable.masque ^ hiddenCheck.isSelected();
        // Each text is stored next to its parsed number, so a later edit shows what the user
        // typed.
        if (!editing) variable.name = nameField.getText();
        variable.minText = minField.getText();
        variable.min = min;
        variable.maxText = maxField.getText();
        variable.max = max;
        variable.stepText = stepField.getText();
        variable.pas = step;
        variable.valeur = value;   
        variable.masque = hiddenCheck.isSelected();
        Document doc = frame.getDocument();
        // A new variable skips all of this refresh work. An edit shows a status message, calls
        // update only when visibility changed, and calls computeAll after the dialog has been
        // disposed.
        if (editing) doc.statusBar.showMessage(translate("chaineOutil48"));  
        if (editing && (modif)) doc.update();
        setConfirmed(true);
        dispose();
        if (editing) doc.computeAll();     
    }
}
