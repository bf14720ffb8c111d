/*
 * Drives calculations and functions through the program's menus and dialogs, then checks what the
 * object list holds. Each test starts with a bounded variable a = 5 at index 0; the helpers create
 * a calculation, attach a formula editor to it, reopen it through Edit > Modify, or type into the
 * editor's field with a chosen key. Values, caret positions, the field's background and the live
 * label show which entries commit, which are refused and what follows a change.
 */
package app.dialogs;

import static app.dialogs.DialogDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import objets.*;
import taldalix.FormulaField;
import taldalix.MainFrame;

/**
 * Calculations, functions and their formula editors, from the program's menus.
 */
public class FormulaEditorTest extends DialogDriver {
    private CListeObjets list;

    @Before
    public void start() throws Exception {
        list = doc.listeObjets;
        CVariableBornee a = new CVariableBornee(list);
        a.name = "a";
        a.max = 10;
        a.valeur = 5;
        list.add(a);
    }

    /** Create > Calculation or function... with the variables' index 0 (none), 1 (x) or 2 (x, y). */
    private CCalcul calcul(String name, String formula, int variables, boolean complex) throws Exception {
        click(frame.createMenu.getPopupMenu(), MainFrame.getString("menuCalcul"));
        CalculDialog d = window(CalculDialog.class);
        edt(() -> {
            d.nameField.setText(name);
            d.formulaField.setText(formula);
            d.variablesCombo.setSelectedIndex(variables);
            d.complexCheck.setSelected(complex);
        });
        click(d, "OK");
        // The new object is taken to be the last one in the list.
        return (CCalcul) list.get(list.size() - 1);
    }

    /** Create > Formula editor..., c chosen, placed by a click at (20, y). */
    private FormulaField editor(CCalcul c, int y) throws Exception {
        click(frame.createMenu.getPopupMenu(), MainFrame.getString("menuEditeurFormule"));
        // The formula editor is asked for through a plain dialog; its first combo box picks the
        // calculation by name.
        JOptionPane pane = all(window(javax.swing.JDialog.class).getContentPane(), JOptionPane.class).get(0);
        edt(() -> all(pane, JComboBox.class).get(0).setSelectedItem(c.getName()));
        click(pane, "OK");
        Component s = doc.getContentPane();
        // A press on the document's content pane places the editor, which then is the list's last
        // object.
        edt(() -> s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, 0, 20, y, 1, false, MouseEvent.BUTTON1)));
        return ((CEditeurFormule) list.get(list.size() - 1)).formulaField;
    }

    /** Edit > Modify..., c chosen: its dialog. */
    private CalculDialog modify(CCalcul c) throws Exception {
        click(frame.editMenu.getPopupMenu(), MainFrame.getString("menuModifier"));
        ModifyDialog m = window(ModifyDialog.class);
        edt(() -> m.list.setSelectedIndex(list.indexOf(c)));
        click(m, "OK");
        return window(CalculDialog.class);
    }

    private void type(FormulaField f, String text, int key) throws Exception {
        edt(() -> {
            f.setText(text);
            // Enter is sent as a key press, which commits; any other key is sent as a release,
            // which the live-evaluation test shows only updates the shown value.
            f.dispatchEvent(new KeyEvent(f, key == KeyEvent.VK_ENTER ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        });
    }

    private String shownValue() {
        // The live label is the first one whose text starts with " = "; null when no such label is
        // in the content pane.
        for (JLabel l : all(doc.getContentPane(), JLabel.class)) if (l.getText().startsWith(" = ")) return l.getText();
        return null;
    }

    @Test
    public void editorCommitsAFormulaAndRefusesAFault() throws Exception {
        // With a = 5, 2*a+1 gives 11; d depends on c.
        CCalcul c = calcul("c", "2*a+1", 0, false);
        CCalcul d = calcul("d", "c+1", 0, false);
        assertEquals(11, c.value, 1e-12);
        FormulaField f = editor(c, 50);
        // 3a(a+1) = 3*5*6 = 90, and d follows to 91 without being edited.
        type(f, "3a(a+1)", KeyEvent.VK_ENTER);
        assertEquals(90, c.value, 1e-12);
        assertEquals(91, d.value, 1e-12);
        assertEquals(c.formulaText, f.getText());
        String text = c.formulaText;
        // typed "2*(a+": the field closed the parenthesis
        type(f, "2*(a+)", KeyEvent.VK_ENTER);
        // Refused: the background takes the tested color, the caret sits on the stray parenthesis
        // at offset 5, and c keeps both formula and value.
        assertEquals(0xFF9999, f.getBackground().getRGB() & 0xFFFFFF);
        assertEquals(5, f.getCaretPosition());
        assertEquals(text, c.formulaText);
        assertEquals(90, c.value, 1e-12);
        // A domain error refuses a calculation's formula, caret at the end.
        type(f, "sqrt(-a)", KeyEvent.VK_ENTER);
        assertEquals(8, f.getCaretPosition());
        assertEquals(90, c.value, 1e-12);
    }

    @Test
    public void calculationThroughABuiltInFunctionFollowsASourceItCameToDependOn() throws Exception {
        CCalcul c = calcul("c", "a*a", 0, false);
        CCalcul m = calcul("m", "1", 0, false);
        CCalcul n = calcul("n", "abs(m)", 0, false);
        FormulaField f = editor(c, 50);
        type(f, "a*a", KeyEvent.VK_ENTER);
        // m is rewritten to c+1 after n = abs(m) exists, so n reaches c only through m: 25+1 = 26.
        CalculDialog e = modify(m);
        edt(() -> e.formulaField.setText("c+1"));
        click(e, "OK");
        assertEquals(26, n.value, 1e-12);
        // c becomes 25+20 = 45, so m is 46, and n must be recomputed too, through the dependency m
        // gained after n was made.
        type(f, "a*a+20", KeyEvent.VK_ENTER);
        assertEquals(46, m.value, 1e-12);
        assertEquals(46, n.value, 1e-12);
    }

    @Test
    public void functionsOfOneAndTwoVariablesAreEdited() throws Exception {
        CFonc fx = (CFonc) calcul("f", "x^2", 1, false);
        assertEquals(9, fx.calculTree.evaluateAt(false, 3), 1e-12);
        type(editor(fx, 50), "sin(x)+2pi", KeyEvent.VK_ENTER);
        // The expected value uses sin of 30 degrees, so this figure evaluates angles in degrees.
        assertEquals(2 * Math.PI + Math.sin(Math.toRadians(30)), fx.calculTree.evaluateAt(false, 30), 1e-12);
        CFoncNVar g = (CFoncNVar) calcul("g", "x+y", 2, false);
        assertEquals(1L << 30, g.getTypeCode());
        type(editor(g, 100), "x*y", KeyEvent.VK_ENTER);
        // The new formula at (2, 3): 2*3 = 6.
        assertEquals(6, g.calculTree.evaluateArray(false, new double[] {2, 3}), 1e-12);
        CCalcul z = calcul("z", "(1+2*i)*(1-2*i)", 0, true);
        assertEquals(1L << 21, z.getTypeCode());
        // (1+2i)(1-2i) = 1+4 = 5.
        assertEquals(5, z.complexValue.re, 1e-12);
    }

    @Test
    public void liveEvaluationFollowsTheTypingAndExpertModeInsertsAName() throws Exception {
        CCalcul c = calcul("c", "2*a+1", 0, false);
        FormulaField f = editor(c, 50);
        assertEquals(" = 11", shownValue());
        type(f, "a+", KeyEvent.VK_A);
        // "a+" is incomplete, so the label keeps the last good value.
        assertEquals(" = 11", shownValue());
        type(f, "a+1", KeyEvent.VK_1);
        // a+1 = 6 shows live, yet c.value stays 11 until Enter commits.
        assertEquals(" = 6", shownValue());
        assertEquals(11, c.value, 1e-12);

        edt(() -> frame.expertItem.doClick());
        assertTrue(list.doc.expertMode);
        // Lets the focus events of the closed dialogs arrive before the field's.
        Thread.sleep(500);
        edt(() -> {
            f.setText("2*");
            // After this focus gain in expert mode a panel of list buttons is found in the content
            // pane, with its function list button not showing.
            f.dispatchEvent(new java.awt.event.FocusEvent(f, java.awt.event.FocusEvent.FOCUS_GAINED));
        });
        ListButtonsPanel popup = all(doc.getContentPane(), ListButtonsPanel.class).get(0);
        assertFalse(popup.listeFunctionsButton.isShowing());
        click(popup, MainFrame.getString("listeValeurs"));
        NumericValuesDialog v = window(NumericValuesDialog.class);
        edt(() -> v.list.setSelectedValue("a", false));
        click(v, "OK");
        // Flushes the event queue so the inserted name is in the field before it is read.
        edt(() -> {});
        assertEquals("2*a", f.getText());
    }

    @Test
    public void parenthesisClosesItselfAndTheDialogRefusesAFaultOrModifies() throws Exception {
        CCalcul c = calcul("c", "a", 0, false);
        FormulaField f = editor(c, 50);
        edt(() -> {
            f.setText("2*");
            f.setCaretPosition(2);
            // A typed '(' at caret 2 adds its pair and leaves the caret between them, at 3.
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '('));
        });
        assertEquals("2*()", f.getText());
        assertEquals(3, f.getCaretPosition());

        click(frame.createMenu.getPopupMenu(), MainFrame.getString("menuCalcul"));
        CalculDialog d = window(CalculDialog.class);
        edt(() -> {
            d.nameField.setText("e");
            d.formulaField.setText("2*b");
        });
        click(d, "OK");
        // b names no object, so the dialog shows the message, stays open and puts the caret at b's
        // offset 2.
        assertEquals(MainFrame.getString("formuleIncorrecte"), message());
        assertTrue(d.isShowing());
        assertEquals(2, d.formulaField.getCaretPosition());
        click(d, MainFrame.getString("btnCancel"));

        CalculDialog e = modify(c);
        // A calculation's name cannot be changed through Modify.
        assertFalse(e.nameField.isEditable());
        edt(() -> e.formulaField.setText("a*a"));
        click(e, "OK");
        assertEquals(25, c.value, 1e-12);
        // The open editor's field and live label follow a change made in the dialog: 5*5 = 25.
        assertEquals(c.formulaText, f.getText());
        assertEquals(" = 25", shownValue());
    }
}
