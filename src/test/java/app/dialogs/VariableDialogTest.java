/*
 * Creates, steps, hides and refuses bounded variables through their dialog and the panes the
 * document shows for them. The dialog's text fields take, in order, name, lower bound, upper
 * bound, step and value, as the entries and results show.
 */
package app.dialogs;

import static app.dialogs.DialogDriver.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;

import objets.CVariableBornee;
import taldalix.MainFrame;
import taldalix.VariablePane;

public class VariableDialogTest extends DialogDriver {
    private VariableDialog openCreate() throws Exception {
        click(frame.createMenu.getPopupMenu(), MainFrame.getString("menuVariable"));
        return window(VariableDialog.class);
    }

    private List<VariablePane> panes() {
        return all(doc.getContentPane(), VariablePane.class);
    }

    @Test
    public void createStepAndHideVariable() throws Exception {
        VariableDialog d = openCreate();
        fill(d, "a", "0", "10", "1", "5");
        click(d, "OK");
        assertFalse(d.isShowing());
        CVariableBornee a = (CVariableBornee) doc.listeObjets.get(0);
        assertEquals("a = 5", panes().get(0).label.getText());
        // A step of 1 takes 5 to 6.
        click(panes().get(0), "+");
        assertEquals("a = 6", panes().get(0).label.getText());
        assertEquals(6, a.valeur, 0);

        click(frame.editMenu.getPopupMenu(), MainFrame.getString("menuModifier"));
        ModifyDialog m = window(ModifyDialog.class);
        edt(() -> m.list.setSelectedIndex(0));
        click(m, "OK");
        VariableDialog e = window(VariableDialog.class);
        // The first check box of the modify dialog hides the variable, whose pane then goes away.
        edt(() -> all(e.getContentPane(), JCheckBox.class).get(0).setSelected(true));
        click(e, "OK");
        assertTrue(a.masque);
        assertTrue(panes().isEmpty());
    }

    @Test
    public void refusedEntriesKeepTheDialogOpen() throws Exception {
        CVariableBornee a = new CVariableBornee(doc.listeObjets);
        a.name = "a";
        doc.listeObjets.add(a);
        VariableDialog d = openCreate();
        // Each entry breaks one rule: bounds reversed, zero step, value above the upper bound, a
        // name already used; each is paired with the message key at the same index.
        String[][] entries = {{"b", "10", "0", "1", "5"}, {"b", "0", "10", "0", "5"}, {"b", "0", "10", "1", "12"},
                {"a", "0", "10", "1", "5"}};
        String[] keys = {"variableDlg8", "variableDlg9", "variableDlg10", "ch116"};
        for (int i = 0; i < keys.length; i++) {
            fill(d, entries[i]);
            click(d, "OK");
            assertEquals(MainFrame.getString(keys[i]), message());
            assertTrue(d.isShowing());
        }
        assertEquals(1, doc.listeObjets.size());
        click(d, MainFrame.getString("btnCancel"));
    }

    @Test
    public void stepsStayWithinTheBounds() throws Exception {
        CVariableBornee a = new CVariableBornee(doc.listeObjets);
        a.max = 10;
        a.pas = 3;
        a.valeur = 8;
        doc.listeObjets.add(a);
        // a was added to the list directly, so the document is updated on the event thread to show
        // its pane.
        edt(() -> doc.update());
        click(panes().get(0), "+");
        // 8+3 would pass the upper bound 10, so the value stops at 10.
        assertEquals(10, a.valeur, 0);
        for (int i = 0; i < 4; i++) click(panes().get(0), "-");
        // 10, 7, 4, 1, then 0 where a further step would go below the lower bound.
        assertEquals(0, a.valeur, 0);
    }
}
