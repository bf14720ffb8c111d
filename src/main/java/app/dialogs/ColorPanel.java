/*
 * A panel holding one square button that shows a colour; clicking it opens a colour chooser and
 * keeps the new colour. getColor and setColor read and change the kept colour, and setColor also
 * repaints the button.
 */
package app.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;

import taldalix.MainFrame;

/**
 * A colour button showing its colour; a click chooses another one.
 */
public class ColorPanel extends JPanel {
    public JButton colorButton = new JButton();
    private Color color;

    public ColorPanel(Color color) {
        this.color = color;
        colorButton.setBackground(color);
        colorButton.setPreferredSize(new Dimension(MainFrame.iconSize, MainFrame.iconSize));
        colorButton.setToolTipText(MainFrame.getString("couleur"));
        colorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser starts from the current colour and returns null on cancel, which
                // leaves the colour unchanged.
                Color c = JColorChooser.showDialog(ColorPanel.this, MainFrame.getString("couleur"), getColor());
                if (c != null) setColor(c);
            }
        });
        add(colorButton);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
        colorButton.setBackground(c);
    }
}
