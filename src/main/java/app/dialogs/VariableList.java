package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import taldalix.MainFrame;

/**
 * A list of the figure's named values (real ones when alternate) defined up to index n; the one
 * chosen goes into the text of combo at its caret.
 */
public class VariableList extends JComboBox<String> {

    public VariableList(MainFrame frame, final AngleComboBox combo, boolean alternate, int n, boolean textField) {
        super(ValuesDialog.names(frame.getDocument().listeObjets, n, alternate));
        setFont(BaseDialog.font(frame));
        setPrototypeDisplayValue("XXXXXXXX");
        setSelectedIndex(-1);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedIndex() < 0) return;
                combo.getTextField().replaceSelection((String) getSelectedItem());
                setSelectedIndex(-1);
                combo.getTextField().requestFocus();
            }
        });
    }
}
