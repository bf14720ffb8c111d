/*
 * A modal list of texts: OK or a double click inserts the selected text, followed by suffix, into
 * field, then closes and gives field back the focus.
 */
package app.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTextField;

import taldalix.MainFrame;

/**
 * A list of texts; OK or a double click inserts the chosen one, followed by suffix, at the
 * caret of field.
 */
public class InsertionDialog extends BaseDialog {
    public JList<String> list;
    private JTextField field;
    private String suffix;

    public InsertionDialog(MainFrame frame, String title, JTextField field, Vector<String> items, String suffix) {
        super(title, true, frame);
        this.field = field;
        this.suffix = suffix;
        list = new JList<String>(items);
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click confirms the item just selected by its first click.
                if (e.getClickCount() == 2) confirm();
            }
        });
        layoutList(list, this::confirm);
    }

    private void confirm() {
        String s = list.getSelectedValue();
        // With nothing selected the dialog stays open.
        if (s == null) return;
        // Replaces any selected text in field, or inserts at the caret.
        field.replaceSelection(s + suffix);
        setConfirmed(true);
        dispose();
        // Focus returns to field once the dialog is closed.
        field.requestFocus();
    }
}
