/*
 * Panel with two buttons that open picker dialogs bound to one text field. The values button opens
 * NumericValuesDialog when alternate is true and ValuesDialog otherwise, passing the field, n and
 * textField. The functions button opens FunctionsDialog with the field and alternate. Both buttons
 * are always built, and one constructor can leave either out of the panel. The listeners read the
 * stored fields only when clicked, so each new dialog sees the values given to the constructor.
 */
package app.dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTextField;

import taldalix.MainFrame;
import draw.FontUtil;

/**
 * Panneau contenant les boutons pour afficher les listes de valeurs et de fonctions
 */
public class ListButtonsPanel extends JPanel {
    
    private MainFrame frame;    
    private JTextField field;   
    /**
     * Picks which values dialog opens, and is also passed on to FunctionsDialog.
     */
    private boolean alternate;
    /**
     * Kept public so callers can reach the buttons; setEnabled below toggles both of them.
     */
    public ActionButton listeValuesButton, listeFunctionsButton;   
    /**
     * Handed unchanged to the values dialogs. SimilitudeDialog passes the index just before the
     * edited object, or the last index of the object list for a new one.
     */
    private int n;
    private boolean textField;
    
    /**
     * Shows both buttons with a 6-pixel gap. The font size is frame.fontSize / baseFontSize + fontScale.
     */
    public ListButtonsPanel(MainFrame frame, JTextField field, boolean alternate, int n, boolean textField) {
      this.frame = frame;
      this.field = field;
      // Only this constructor sets a font; the seven-argument one keeps the panel's default font.
      setFont(FontUtil.deriveFont(MainFrame.baseFontSize, Font.PLAIN, (double) this.frame.fontSize/MainFrame.baseFontSize+MainFrame.fontScale));
      this.alternate = alternate;
      this.n = n;
      this.textField = textField;
      listeValuesButton = new ActionButton(this.frame, MainFrame.getString("listeValeurs"));
      listeValuesButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
             showListeValues();
        }
      });
      listeFunctionsButton = new ActionButton(this.frame, MainFrame.getString("listeFonctions"));
      listeFunctionsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              showListeFunctions();
          }
      }); 
      add(listeValuesButton);
      add(Box.createRigidArea(new Dimension(6,0)));
      add(listeFunctionsButton);
      
    }
    
    /**
     * Same wiring as above, but each button is added only when its flag is true. The 6-pixel gap
     * follows the values button, so showing only that button leaves a trailing gap and showing
     * only the functions button leaves none.
     */
    public ListButtonsPanel(MainFrame frame, JTextField field, boolean alternate, int n, boolean textField, boolean listeValues, 
            boolean listeFunctions) {
      this.frame = frame;
      this.field = field;
      this.alternate = alternate;
      this.n = n;
      this.textField = textField;
     
      listeValuesButton = new ActionButton(this.frame, MainFrame.getString("listeValeurs"));
      listeValuesButton.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e) {
             showListeValues();
        }
      });
      listeFunctionsButton = new ActionButton(this.frame, MainFrame.getString("listeFonctions"));
      listeFunctionsButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
               showListeFunctions();
          }
      });
      
      if (listeValues) {
            add(listeValuesButton);
            add(Box.createRigidArea(new Dimension(6,0)));
      }
      if (listeFunctions) {
          add(listeFunctionsButton);
      }      
    }
    
    private void showListeValues() {
        // A new dialog is created on every click and centred on the frame.
        if (alternate) {                 
          NumericValuesDialog dialog = new NumericValuesDialog(frame, field, n, textField);
          dialog.setLocationRelativeTo(frame);
          dialog.setVisible(true);   
        }
        else {
          ValuesDialog dialog = new ValuesDialog(frame, field, n, textField);
          dialog.setLocationRelativeTo(frame);
          dialog.setVisible(true);                   
        }            
    }
    
    private void showListeFunctions() {
       FunctionsDialog dialog = new FunctionsDialog(frame, field, alternate);
       dialog.setLocationRelativeTo(frame);
       dialog.setVisible(true);  
    } 
    
    /**
     * Only the two buttons change state, including a button that was never added; super.setEnabled
     * is not called, so the panel's own enabled flag stays as it was.
     */
    @Override 
    public void setEnabled(boolean b) {    
      listeValuesButton.setEnabled(b);
      listeFunctionsButton.setEnabled(b);
    }
    
}
