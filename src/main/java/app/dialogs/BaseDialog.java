package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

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

    /**
     * A row of OK, which runs confirm, and Cancel, which closes the dialog; OK is the default
     * button.
     */
    protected JPanel okCancelButtons(Runnable confirm) {
        ActionButton okButton = new ActionButton(frame, translate("btnOK"));
        okButton.addActionListener(e -> confirm.run());
        ActionButton cancelButton = new ActionButton(frame, translate("btnCancel"));
        cancelButton.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        getRootPane().setDefaultButton(okButton);
        return buttons;
    }

    /**
     * Lays out list above the OK and Cancel buttons.
     */
    protected void layoutList(JList<String> list, Runnable confirm) {
        list.setFont(font(frame));
        list.setVisibleRowCount(12);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(okCancelButtons(confirm), BorderLayout.SOUTH);
        pack();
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
