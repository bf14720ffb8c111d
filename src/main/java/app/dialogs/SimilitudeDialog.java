/*
 * Modal dialog that sets the angle and ratio of a CSimilitude. The constructor builds a
 * CValeurAngle and a CValeurAssocieeAVariable from the similitude's current angle and ratio, and
 * hands them to the angle combo box and the ratio field. confirm validates both controls and only
 * then assigns those two objects to the similitude. A VariableList under the combo and a
 * ListButtonsPanel under the ratio field help fill the entries from objects up to index n. The
 * whole layout is built in the constructor.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import taldalix.MainFrame;
import objets.CSimilitude;
import objets.CValeurAngle;
import objets.CValeurAssocieeAVariable;

/**
 * Boite de dialogue permettant la création ou la modification d'une similitude
 */
public class SimilitudeDialog extends BaseDialog {
    
    private boolean editing;
    private CSimilitude similitude;
    /**
     * These objects are edited by the controls. They reach the similitude only in confirm, after
     * both entries are valid.
     */
    private CValeurAngle angleValue;
    private CValeurAssocieeAVariable ratioValue;
    private AngleComboBox angleContainer;
    private RatioField ratioField;
    private ActionButton okButton, cancelButton;
    private FocusOrder focusOrder;
    private ListButtonsPanel listButtonsPanel;
    private VariableList variablesList;
    
    public SimilitudeDialog(MainFrame frame, CSimilitude similitude, boolean editing) {
      super(translate("similitudeDlg1"), true, frame);
      this.editing = editing;
      setResizable(false);
      this.similitude = similitude;
      ratioValue = new CValeurAssocieeAVariable(this.similitude.ratio);
      angleValue = new CValeurAngle(this.similitude.angle);
      TextLabel angleLabel = new TextLabel(frame, translate("angle"));    
      angleContainer = new AngleComboBox(frame, angleValue, this.similitude, frame.getDocument().listeObjets.angleValues);   
      TextLabel ratioLabel = new TextLabel(frame, translate("rapportHomothetieDlg2"));
      ratioField = new RatioField(frame, ratioValue, this.similitude);
      if (this.editing) {
          // When editing, both controls show the current texts. A new similitude starts with no
          // angle selected (index -1) and an empty ratio field.
          angleContainer.setSelectedItem(this.similitude.angle.getText());
          ratioField.setText(this.similitude.ratio.getText());
      }
      else angleContainer.setSelectedIndex(-1);       
      okButton = new ActionButton(frame, translate("btnOK"));
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
             confirm(ev);
         }
      });
      cancelButton = new ActionButton(frame, translate("btnCancel"));
      cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
              cancel(ev);
          }
      });
      int n;
        // Limits the lists to objects before the similitude: the index just before it when
        // editing, or the last index of the object list for a new one.
        if (this.editing)
          n = frame.getDocument().listeObjets.indexOf(this.similitude) -1;
        else 
          n = frame.getDocument().listeObjets.size() - 1;    
        // alternate is true here, so the values button opens NumericValuesDialog for the ratio
        // field.
        listButtonsPanel = new ListButtonsPanel(frame, ratioField, true, n, false);
        variablesList = new VariableList(frame, angleContainer, true, n, false);  
        // OK takes Cancel's maximum size so both buttons in column 2 look alike.
        okButton.setPreferredSize(cancelButton.getMaximumSize());
        JPanel contentPane = new JPanel();    
        contentPane.setLayout(new GridBagLayout());
        GridBagConstraints constraint = new GridBagConstraints(); 
        constraint.insets.bottom = 5;
        constraint.insets.top = 5;
        constraint.insets.left = 5;
        constraint.insets.right = 5; 
        place(constraint, 0, 0, 1, 1, 30, 20, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(angleLabel, constraint);
        place(constraint, 1, 0, 1, 1, 50, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        // Bottom inset set to 0 so the helper list in the next row sits right under the control;
        // it is restored to 5 straight after. The same is done for the ratio field.
        constraint.insets.bottom = 0;    
        contentPane.add(angleContainer, constraint); 
        constraint.insets.bottom = 5;
        place(constraint, 1, 1, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(variablesList, constraint);  
        place(constraint, 0, 2, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(ratioLabel, constraint); 
        place(constraint, 1, 2, 1, 1, 0, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        constraint.insets.bottom = 0; 
        contentPane.add(ratioField, constraint);  
        constraint.insets.bottom = 5;
        place(constraint, 1, 3, 1, 1, 0, 20, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(listButtonsPanel, constraint);
        place(constraint, 2, 0, 1, 1, 50, 0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        contentPane.add(okButton, constraint);
        place(constraint, 2, 1, 1, 1, 50, 0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(cancelButton, constraint);  
        setContentPane(contentPane);
        getRootPane().setDefaultButton(okButton);
        Vector<Component> order = new Vector<Component>(4);            
        // Focus goes to the combo's editor component, so Tab lands on its text entry. The variable
        // list and list buttons are left out of the Tab order.
        order.add(angleContainer.getEditor().getEditorComponent()); 
        order.add(ratioField);
        order.add(okButton);
        order.add(cancelButton);
        focusOrder = new FocusOrder(order); 
        setFocusTraversalPolicy(focusOrder);
        pack();     
    }
    
    /**
     * Checks the angle first, then the ratio, and stops at the first invalid entry with focus on
     * it; nothing is assigned until both pass.
     */
    private void confirm(ActionEvent ev) {   
        boolean ok;
        ok = angleContainer.isValidEntry();
        if (!ok) {
            angleContainer.requestFocus();
            return;
        }
        ok = ratioField.isValidEntry();
        if (!ok) {
            ratioField.requestFocus();
            return;
        }
        similitude.angle = angleValue;
        similitude.ratio = ratioValue;
        setConfirmed(true);
        dispose();      
    }
    
    
    /**
     * Closes without assigning the edited values, so the similitude keeps its previous angle and
     * ratio.
     */
    private void cancel(ActionEvent ev) {
        dispose();
    }
    
}
