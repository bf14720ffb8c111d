package app.dialogs;

import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import draw.FontUtil;
import taldalix.MainFrame;

/**
 * Base of the dialogs: the main window, the texts, the layout helper and whether OK closed it.
 */
public class BaseDialog extends JDialog {
    public MainFrame frame;
    private boolean confirmed;

    public BaseDialog(String title, boolean modal, MainFrame frame) {
        super(frame, title, modal);
        this.frame = frame;
    }

    public static String translate(String key) {
        return MainFrame.getString(key);
    }

    /**
     * The font of the dialogs' widgets at the frame's font size.
     */
    static Font font(MainFrame frame) {
        return FontUtil.deriveFont(MainFrame.baseFontSize, Font.PLAIN, (double) frame.fontSize/MainFrame.baseFontSize+MainFrame.fontScale);
    }

    public void place(GridBagConstraints c, int x, int y, int w, int h, double wx, double wy, int fill, int anchor) {
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = wx;
        c.weighty = wy;
        c.fill = fill;
        c.anchor = anchor;
    }

    public void showMessage(String s) {
        JOptionPane.showMessageDialog(this, s);
    }

    public void setConfirmed(boolean b) {
        confirmed = b;
    }

    /**
     * true once OK closed the dialog with its entries accepted.
     */
    public boolean isConfirmed() {
        return confirmed;
    }
}
