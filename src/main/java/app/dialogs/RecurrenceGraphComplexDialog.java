/*
 * Modal dialog that creates or edits the graph of a complex recurrent sequence. The user picks the
 * sequence in a SuiteList and a frame in a NameList, and chooses whether terms are shown. Both
 * lists are built with n, the index just before the edited graph or the last index of the object
 * list for a new one. buildLayout sets up everything, and confirm writes the names, sequence and
 * showTerms flag into the graph with no further checks. Cancel leaves the graph as it was.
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
import javax.swing.SwingConstants;

import taldalix.MainFrame;
import objets.CGrapheSuiteRecComplexe;
import objets.CListeObjets;
import objets.CSuiteRecComplexe;

/**
 *
 * Boite de dialogue de création d'une représentation graphique d'une suite récurrente complexe
 **/
public class RecurrenceGraphComplexDialog extends BaseDialog {
    
    private CGrapheSuiteRecComplexe graph;
    private boolean editing;
    private SuiteList suiteList;
    private NameList nameList;
    /**
     * The lists are wrapped in these panes; the panes, not the lists, receive focus.
     */
    private JScrollPane suiteScroll, nameScroll;
    private TextLabel titleLabel, frameLabel;
    private CheckBox showTermsCheck;
    private ActionButton okButton, cancelButton;
    private FocusOrder focusOrder;
    
    public RecurrenceGraphComplexDialog(MainFrame frame, CGrapheSuiteRecComplexe graph, boolean editing) {
        super(translate("GrapheSuiteRecurrenteComplexeDlg1"), true, frame);
        this.graph = graph;
        this.editing = editing;
        buildLayout();
        getRootPane().setDefaultButton(okButton);        
    }

    private void buildLayout() {
       titleLabel = new TextLabel(frame, translate("GrapheSuiteRecurrenteReelleDlg3"), SwingConstants.RIGHT);
       titleLabel.setRequestFocusEnabled(false);                            
       frameLabel = new TextLabel(frame, translate("choixRepere"), SwingConstants.RIGHT);
       frameLabel.setRequestFocusEnabled(false); 
       CListeObjets listeObjets = frame.getDocument().listeObjets;
       // Examples: editing a graph at index 5 gives n = 4; a new graph in a list of 8 objects
       // gives n = 7.
       int n;
       if (editing) {
           n = listeObjets.indexOf(graph) -1;
           // Both branches pass the same arguments; the editing branch then preselects the graph's
           // current sequence and frame names.
           suiteList = new SuiteList(frame, listeObjets, n, 87960930222096L, false, 10);  
           suiteList.setSuite(graph.suite);
           nameList = new NameList(frame, listeObjets, n);
           nameList.setNames(graph.names);
       }
       else {
           n = listeObjets.size() - 1;
           suiteList = new SuiteList(frame, listeObjets, n, 87960930222096L, false, 10);  
           nameList = new NameList(frame, listeObjets, n);
      } 
      suiteScroll = new JScrollPane(suiteList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      nameScroll = new JScrollPane(nameList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER); 
      showTermsCheck = new CheckBox(frame, translate("GrapheSuiteRecurrenteComplexeDlg4"));
      if (editing) showTermsCheck.setSelected(graph.showTerms);
      else showTermsCheck.setSelected(true); 
      okButton = new ActionButton(frame, translate("btnOK"));
      okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              confirm();
          }} );   
      cancelButton = new ActionButton(frame, translate("btnCancel"));
      cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              cancel();
          }});
      // OK takes Cancel's preferred size so the two stacked buttons match.
      okButton.setPreferredSize(cancelButton.getPreferredSize());
      JPanel contentPane = new JPanel();
      JPanel rightPanel = new JPanel();
      contentPane.setLayout(new GridBagLayout());
      rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
      GridBagConstraints constraint = new GridBagConstraints();
      constraint.insets.bottom = 5;
      constraint.insets.top = 5;
      constraint.insets.left = 5;
      constraint.insets.right = 5;
      place(constraint, 0, 0, 1, 1, 40, 40, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
      contentPane.add(titleLabel, constraint);
      place(constraint, 1, 0, 1, 1, 40, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
      contentPane.add(suiteScroll, constraint);
      place(constraint, 0, 1, 1, 1, 0, 40, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
      contentPane.add(frameLabel, constraint);
      place(constraint, 1, 1, 1, 1, 40, 0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
      contentPane.add(nameScroll, constraint);  
       place(constraint, 0, 2, 2, 1, 40, 0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
       contentPane.add(showTermsCheck, constraint);
       rightPanel.add(okButton);
       rightPanel.add(Box.createRigidArea(new Dimension(0,5)));
       rightPanel.add(cancelButton);
       // The button column spans rows 0 and 1 and is anchored north, so the buttons stay at the
       // top as the dialog grows.
       place(constraint, 2, 0, 1, 2, 20, 0, GridBagConstraints.NONE, GridBagConstraints.NORTH);
       contentPane.add(rightPanel, constraint);  
       setContentPane(contentPane);
       // Tab goes sequence list, frame list, check box, OK, Cancel; the labels are skipped because
       // their request-focus flag is off.
       Vector<Component> order = new Vector<Component>(5); 
       order.add(suiteScroll);
       order.add(nameScroll); 
       order.add(showTermsCheck);
       order.add(okButton);
       order.add(cancelButton);
       focusOrder = new FocusOrder(order); 
       setFocusTraversalPolicy(focusOrder);
       pack();
    }
    
    /**
     * Closes without confirming; the graph keeps its previous values.
     */
    private void cancel() {
        dispose();      
    }
    
    /**
     * Names are applied before the sequence and the showTerms flag are read. With showTerms and
     * no frame chosen, the current frame is taken.
     */
    private void confirm() {
        // graph.names is then tested on the next lines, so the chosen frame must be applied before
        // that test.
        graph.setNames(nameList.getNames());
        // The cast needs SuiteList to return a CSuiteRecComplexe.
        graph.suite = (CSuiteRecComplexe) suiteList.getSuite();    
        graph.showTerms = showTermsCheck.isSelected();
        if (graph.showTerms && graph.names == null) graph.setNames(frame.getNames());     
        setConfirmed(true);
        dispose();
    }

}
