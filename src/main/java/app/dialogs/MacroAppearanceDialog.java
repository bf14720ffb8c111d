/*
 * Modal dialog that creates or edits a CMacroApparition: its name, visibility, text, colour and
 * line style. The constructor stores the object and the editing flag, then buildLayout creates the
 * controls, fills them from the object when editing, lays them out and sets the Tab order. OK runs
 * confirm, which checks the name and only then copies every control value back into the object.
 * Cancel disposes without writing anything.
 */
package app.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import taldalix.MainFrame;
import objets.CListeObjets;
import objets.CMacroApparition;

/**
 * Boite de dialogue de création ou de modification d'une macro d'apparition
 */
public class MacroAppearanceDialog extends BaseDialog { 
    
    /**
     * When true, the name, visibility and text are filled from the object; the colour panel and
     * style chooser are seeded from it in both modes.
     */
    private boolean editing;
    private CMacroApparition apparition;
    private TextLabel nameLabel, textLabel;
    private CheckBox visibleCheck;
    private TextField nameField;
    private TextArea textArea;
    private ColorPanel colorPanel;
    private StyleChooser styleChooser;
    private ActionButton okButton,cancelButton;
    private FocusOrder focusOrder;
    
    
    public MacroAppearanceDialog(MainFrame frame, CMacroApparition apparition, boolean editing) {     
        super(translate("macroApparitionDlg1"), true, frame);
        this.apparition = apparition;
        this.editing = editing;
        // Must run before setDefaultButton, because okButton is only created inside buildLayout.
        buildLayout();
        getRootPane().setDefaultButton(okButton);
    }
    
    public void buildLayout() {

        nameLabel = new TextLabel(frame, translate("macroApparitionDlg2"));        
        textLabel = new TextLabel(frame, translate("macroApparitionDlg3"));        
        visibleCheck = new CheckBox(frame, translate("macroApparitionDlg4"));       
        nameField = new TextField(this, frame, 7);
        nameField.setColumns(30);
        textArea = new TextArea(frame);
        textArea.setColumns(20);
        textArea.setLineWrap(false);
        textArea.setRows(4);
        JScrollPane textScrollPane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Sized in MainFrame.unit steps, 300 by 90 units, so the text area scales with that
        // factor.
        textScrollPane.setPreferredSize(new Dimension((int)(300*MainFrame.unit), (int)(90*MainFrame.unit)));
        if (editing) {
            visibleCheck.setSelected(apparition.visible);
            nameField.setText(this.apparition.name);
            textArea.setText(apparition.text);
            // Puts the caret back at the start so the top of a long text is what shows first.
            textArea.setCaretPosition(0);
        }  
        okButton = new ActionButton(frame, translate("btnOK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
               confirm();
            }
        });
        cancelButton = new ActionButton(frame, translate("btnCancel"));
        cancelButton.addActionListener(new ActionListener() {                                                                           
            public void actionPerformed(ActionEvent ev) {
                cancel();
            }
        }); 
        // OK's maximum is capped at Cancel's preferred size so the two stacked buttons keep the
        // same width in the vertical box.
        okButton.setMaximumSize(cancelButton.getPreferredSize());
        // Both controls start from the object's current colour and style even for a new macro;
        // confirm reads them back.
        colorPanel = new ColorPanel(apparition.color);
        styleChooser = new StyleChooser(frame, apparition);       
        JPanel contentPane = new JPanel();
        JPanel panel = new JPanel();
        JPanel panelH = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(okButton);
        panel.add(Box.createRigidArea(new Dimension(0,5)));
        panel.add(cancelButton);
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.insets.bottom = 5;
        constraint.insets.top = 5;
        constraint.insets.left = 5;
        constraint.insets.right = 5;
        // Name label and field share row 0. The check box, text label, text area and colour/style
        // row each span two columns beneath them. The OK/Cancel box sits in column 2.
        place(constraint, 0, 0, 1, 1, 20, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(nameLabel, constraint);
        place(constraint, 1, 0, 1, 1, 60, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        contentPane.add(nameField, constraint);
        place(constraint, 0, 1, 2, 1, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(visibleCheck, constraint); 
        place(constraint, 0, 2, 2, 1, 0, 10, GridBagConstraints.NONE, GridBagConstraints.WEST);
        contentPane.add(textLabel, constraint);
        place(constraint, 0, 3, 2, 1, 0, 40, GridBagConstraints.BOTH, GridBagConstraints.WEST);
        contentPane.add(textScrollPane, constraint);
        panelH.add(colorPanel);
        panelH.add(styleChooser);
        place(constraint, 0, 4, 2, 1, 0, 40, GridBagConstraints.BOTH, GridBagConstraints.WEST);
        contentPane.add(panelH, constraint); 
        place(constraint, 2, 0, 1, 2, 20, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
        contentPane.add(panel, constraint);                        
        setContentPane(contentPane);
        // Fixes the Tab order to name, visibility, text, colour button, style combo, OK, Cancel. A
        // control added to the layout must also be added here or Tab will skip it.
        final Vector<Component> order = new Vector<Component>(7);
        order.add(nameField);
        order.add(visibleCheck);
        order.add(textArea);
        order.add(colorPanel.colorButton);
        order.add(styleChooser.styleCombo);
        order.add(okButton);
        order.add(cancelButton);
        focusOrder = new FocusOrder(order);
        setFocusTraversalPolicy(focusOrder);
        pack();
    }
    
    /**
     * An empty name shows message ch115. A name refused by isValidMacroName shows ch116. Either
     * way focus goes back to the name field and the object is left untouched.
     */
    private void confirm() {
        String str = nameField.getText();
        if (str.length()==0) {
            showMessage(translate("ch115"));
            nameField.requestFocus();
            return;
        }
        CListeObjets liste = frame.getDocument().listeObjets;
        // The macro being edited is passed along with the candidate name.
        boolean ok = liste.isValidMacroName(str, apparition);
        if (!ok) {
            showMessage(translate("ch116"));
            nameField.requestFocus();
            return;
        }
        // Reached only after both checks pass, so every field is written together or none at all.
        apparition.name = str;
        apparition.text = textArea.getText();
        apparition.visible = visibleCheck.isSelected();
        apparition.color = colorPanel.getColor();   
        apparition.style = styleChooser.getStyle();
        apparition.epaisseur = styleChooser.getThickness();
        apparition.dash = styleChooser.getDash(); 
        apparition.opacity = styleChooser.getOpacity();
        // Stores the chosen colour on the frame and the thickness as the document's default
        // thickness.
        frame.lastColor = apparition.color;
        frame.getDocument().defaultThickness = apparition.epaisseur;
        // Set before dispose so the caller can tell OK from Cancel once the modal dialog returns.
        setConfirmed(true);
        dispose();
    }
    
    private void cancel() {
        dispose();
    }

}
