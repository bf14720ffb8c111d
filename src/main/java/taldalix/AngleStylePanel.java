/*
 * Builds a vertical stack of four non-floating toolbars holding ten style toggle buttons, one of
 * which is selected at a time, with the first starting selected. Each button gets its own
 * power-of-two code, from 1 to 512. The first three rows hold three buttons each and the fourth
 * row holds the tenth alone. The panel reacts to the mouse only when it enters, switching the main
 * frame's cursor to the shared button cursor.
 */
package taldalix;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class AngleStylePanel
  extends JPanel
  implements MouseListener {
  
  private MainFrame owner;
  
  /**
   * These are fields, but only the constructor uses them; all of them join styleGroup.
   */
  private StyleToggleButton
    styleButton1,styleButton2,styleButton3,styleButton4,
    styleButton5,styleButton6,styleButton7,styleButton8,
    styleButton9,styleButton10;
  
  /**
   * Selecting any grouped button deselects the one selected before.
   */
  private ButtonGroup styleGroup = new ButtonGroup();
  
  /**
   * Unlike the other rows, this one is public, and getTallPreferredSize takes its height as the
   * row height.
   */
  public JToolBar
    toolBar1 = new JToolBar(JToolBar.HORIZONTAL);
  
  private JToolBar
    toolBar2 = new JToolBar(JToolBar.HORIZONTAL),
    toolBar3 = new JToolBar(JToolBar.HORIZONTAL),
    toolBar4 = new JToolBar(JToolBar.HORIZONTAL);
    
  
  public AngleStylePanel(MainFrame frame) {
    owner= frame;
    setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    // The code doubles from button to button (1, 2, 4 … 512), so each button has its own bit and
    // no two codes overlap.
    styleButton1 = new StyleToggleButton(owner,1);     
    styleButton2 = new StyleToggleButton(owner,2);     
    styleButton3 = new StyleToggleButton(owner,4);
    styleButton4 = new StyleToggleButton(owner,8);
    styleButton5 = new StyleToggleButton(owner,16);
    styleButton6 = new StyleToggleButton(owner,32);
    styleButton7 = new StyleToggleButton(owner,64);
    styleButton8 = new StyleToggleButton(owner,128);
    styleButton9 = new StyleToggleButton(owner,256);
    styleButton10 = new StyleToggleButton(owner,512);

    // All four toolbars share this one zero Insets object.
    Insets insets = new Insets(0,0,0,0);
    toolBar1.setMargin(insets);
    toolBar2.setMargin(insets);
    toolBar3.setMargin(insets);
    toolBar4.setMargin(insets);   
    styleGroup.add(styleButton1);
    styleGroup.add(styleButton2);
    styleGroup.add(styleButton3);
    styleGroup.add(styleButton4);
    styleGroup.add(styleButton5);
    styleGroup.add(styleButton6);
    styleGroup.add(styleButton7);
    styleGroup.add(styleButton8);
    styleGroup.add(styleButton9);
    styleGroup.add(styleButton10);    
    // The button is already in the group, so selecting it here also makes it the group's current
    // choice.
    styleButton1.setSelected(true);
    toolBar1.add(styleButton1);
    toolBar1.add(styleButton2);
    toolBar1.add(styleButton3);  
    toolBar2.add(styleButton4);
    toolBar2.add(styleButton5);
    toolBar2.add(styleButton6);
    toolBar3.add(styleButton7);
    toolBar3.add(styleButton8);
    toolBar3.add(styleButton9);    
    toolBar4.add(styleButton10);
    toolBar1.setBorder(BorderFactory.createEmptyBorder(2,1,2,1));
    toolBar2.setBorder(BorderFactory.createEmptyBorder(2,1,2,1));
    toolBar3.setBorder(BorderFactory.createEmptyBorder(2,1,2,1));
    toolBar4.setBorder(BorderFactory.createEmptyBorder(2,1,2,1));
    toolBar1.setFloatable(false);
    toolBar2.setFloatable(false);
    toolBar3.setFloatable(false);
    toolBar4.setFloatable(false);
    add(toolBar1);
    add(toolBar2);
    add(toolBar3);
    add(toolBar4);
    setToolTipText(MainFrame.getString("tipChoixStyleMarqueAngle"));
    addMouseListener(this);
  }
  
  /**
   * Gives the first row's width and three times its height. For example, a 90x28 row gives 90x84.
   */
  public Dimension getTallPreferredSize() {
    Dimension dim = toolBar1.getPreferredSize();
    return new Dimension(dim.width,3*dim.height);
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
