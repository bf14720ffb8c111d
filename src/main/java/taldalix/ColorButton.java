/*
 * Shows one colour as a clickable swatch. paint draws the inherited icon button, then covers all
 * of it except a 2-pixel rim with the stored colour. A click passes that colour to the main
 * frame's colour chooser, which first selects it and then applies it. On hover the button takes
 * the shared button cursor.
 */
package taldalix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class ColorButton
     extends JButton
     implements ActionListener, MouseListener {
  
  private MainFrame frame;
  
  /**
   * Both margin and border are static, so every ColorButton shares them.
   */
  private static Insets margin = new Insets(2,2,2,2);
  
  /**
   * Public, and read again on every paint and click, so a new value shows on the next repaint and
   * is used on the next click.
   */
  public Color color;
  
  private static Border border = new EmptyBorder(1,1,1,1);

  
  public ColorButton(MainFrame frame,Color color) {
    super(new ButtonIcon(MainFrame.iconSize,
      MainFrame.class.getResource("images/BoutonCouleur.gif")));
    this.frame= frame;
    this.color = color;
    setMargin(margin);
    // Copies the tool panel's background, so the frame's toolPanel must exist before any
    // ColorButton is built.
    setBackground(this.frame.toolPanel.getBackground());
    addActionListener(this);
    addMouseListener(this);
    setToolTipText(MainFrame.getString("choixCouleurDlg1"));
    setBorder(new CompoundBorder(BorderFactory.createRaisedBevelBorder(),
      border));
  }
    
  public void actionPerformed(ActionEvent evt) {
    // The colour is selected in the chooser before it is applied.
    frame.colorChooser.selectColor(color);
    frame.colorChooser.applyColor(color);
  }  
  
  public void paint(Graphics g) {
    // Transparency is turned off again at every paint before the inherited painting runs. The fill
    // then starts at (2,2) and is width-4 by height-4; a 24x24 button, for example, gets a 20x20
    // swatch over its icon.
    setOpaque(false);
    super.paint(g);
    Dimension size = getSize();
    g.setColor(color);
    g.fillRect(2,2,size.width-4,size.height-4);
  }

  public void mouseClicked(MouseEvent evt) {
  }

  public void mouseEntered(MouseEvent evt) {
    if (getCursor() != MainFrame.buttonCursor)
      setCursor(MainFrame.buttonCursor);
  }

  public void mouseExited(MouseEvent evt) {
  }

  public void mousePressed(MouseEvent evt) {
  }

  public void mouseReleased(MouseEvent evt) {
  }

}
