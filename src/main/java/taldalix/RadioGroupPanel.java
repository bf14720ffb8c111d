/*
 * Lays out four ChoiceButtons with codes 0 to 3, two per row, in two non-floating toolbars stacked
 * vertically inside an etched border. The buttons share one group, so one is selected at a time,
 * and the first starts selected.
 */
package taldalix;

import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class RadioGroupPanel
   extends JPanel
   implements MouseListener {
  
  private MainFrame owner;
  
  /**
   * Static, so one zero margin is shared by every instance.
   */
  private static Insets margin = new Insets(0,0,0,0);
    
  public RadioGroupPanel(MainFrame owner) {
    super();
    this.owner = owner;
    JToolBar toolbar1 = new JToolBar(JToolBar.HORIZONTAL);
    JToolBar toolbar2 = new JToolBar(JToolBar.HORIZONTAL);
    // The buttons are not kept in fields; only the group and the toolbars hold them after
    // construction.
    ChoiceButton
      radioButton1 = new ChoiceButton(this.owner,0),
      radioButton2 = new ChoiceButton(this.owner,1),
      radioButton3 = new ChoiceButton(this.owner,2),
      radioButton4 = new ChoiceButton(this.owner,3);
    // Selecting any grouped button deselects the one selected before.
    ButtonGroup group = new ButtonGroup();
    toolbar1.setMargin(margin);
    toolbar2.setMargin(margin);       
    toolbar1.setFloatable(false);
    toolbar2.setFloatable(false);
    group.add(radioButton1);
    group.add(radioButton2);
    group.add(radioButton3);
    group.add(radioButton4);
    radioButton1.setSelected(true);
    toolbar1.add(radioButton1);
    toolbar1.add(radioButton2);
    toolbar2.add(radioButton3); 
    toolbar2.add(radioButton4);
    // Two pixels of empty space on each side of both rows; the etched border then surrounds the
    // whole panel.
    toolbar1.setBorder(BorderFactory.createEmptyBorder(0,2,0,2));
    toolbar2.setBorder(BorderFactory.createEmptyBorder(0,2,0,2));
    setBorder(BorderFactory.createEtchedBorder());
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    add(toolbar1);
    add(toolbar2);
  }
   
  public void mouseClicked(MouseEvent evt) {
  }

  /**
   * Sets the cursor on the owning frame rather than on the panel, and only when the panel's own
   * cursor is not already the button cursor.
   */
  public void mouseEntered(MouseEvent evt) {
    if (getCursor() != MainFrame.buttonCursor)
      owner.setCursor(MainFrame.buttonCursor);
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent evt) {
  }

  public void mouseReleased(MouseEvent evt) {
  }

}
