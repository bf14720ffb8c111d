/*
 * Creates and modifies similitudes through their dialog, with a = 5 at index 0 of the object list,
 * and checks that a zero ratio and a faulty formula are refused without adding an object. The last
 * test calls the list dialogs' name builders directly to show which objects and functions they
 * offer.
 */
package app.dialogs;

import static app.dialogs.DialogDriver.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import objets.CCalcul;
import objets.CFonc;
import objets.CSimilitude;
import objets.CVariableBornee;
import taldalix.MainFrame;

public class SimilitudeDialogTest extends DialogDriver {
    @Before
    public void start() throws Exception {
        CVariableBornee a = new CVariableBornee(doc.listeObjets);
        a.name = "a";
        a.valeur = 5;
        doc.listeObjets.add(a);
    }

    private SimilitudeDialog open(String angle, String ratio) throws Exception {
        click(frame.createMenu.getPopupMenu(), MainFrame.getString("menuSimilitude"));
        SimilitudeDialog d = window(SimilitudeDialog.class);
        edt(() -> {
            all(d.getContentPane(), AngleComboBox.class).get(0).getTextField().setText(angle);
            all(d.getContentPane(), RatioField.class).get(0).setText(ratio);
        });
        return d;
    }

    /**
     * Picks item in the insertion dialog of class c and closes it with OK.
     */
    private static void choose(Class<? extends InsertionDialog> c, String item) throws Exception {
        InsertionDialog list = window(c);
        edt(() -> list.list.setSelectedValue(item, false));
        click(list, "OK");
    }

    @Test
    public void createThroughTheListsThenModify() throws Exception {
        SimilitudeDialog d = open("30", "");
        RatioField ratio = all(d.getContentPane(), RatioField.class).get(0);
        click(d, MainFrame.getString("listeFonctions"));
        choose(FunctionsDialog.class, "abs");
        click(d, MainFrame.getString("listeValeurs"));
        choose(NumericValuesDialog.class, "a");
        // The function pick left "abs(" and the value pick "a", so this completes "abs(a)/2".
        edt(() -> ratio.replaceSelection(")/2"));
        click(d, "OK");
        // Index 1, since a holds index 0.
        CSimilitude s = (CSimilitude) doc.listeObjets.get(1);
        assertEquals("abs(a)/2", s.ratio.getText());
        // abs(5)/2 = 2.5.
        assertEquals(2.5, s.ratio.value, 1e-12);
        assertEquals(30, s.angle.value, 1e-12);

        click(frame.editMenu.getPopupMenu(), MainFrame.getString("menuModifier"));
        ModifyDialog m = window(ModifyDialog.class);
        edt(() -> m.list.setSelectedIndex(1));
        click(m, "OK");
        SimilitudeDialog e = window(SimilitudeDialog.class);
        AngleComboBox angle = all(e.getContentPane(), AngleComboBox.class).get(0);
        // Modify reloads the stored angle text; the ratio text survives the change of angle below.
        assertEquals("30", angle.getTextField().getText());
        edt(() -> angle.getTextField().setText("45"));
        click(e, "OK");
        assertEquals(45, s.angle.value, 1e-12);
        assertEquals("abs(a)/2", s.ratio.getText());
    }

    @Test
    public void zeroRatioAndFaultyFormulaAreRefused() throws Exception {
        SimilitudeDialog d = open("30", "a-5");
        click(d, "OK");
        // a-5 evaluates to 0 with a = 5.
        assertEquals(MainFrame.getString("rapportNul"), message());
        RatioField ratio = all(d.getContentPane(), RatioField.class).get(0);
        edt(() -> ratio.setText("2*(a+"));
        click(d, "OK");
        assertEquals(MainFrame.getString("formuleIncorrecte"), message());
        assertTrue(d.isShowing());
        // Neither refusal added an object: only a remains.
        assertEquals(1, doc.listeObjets.size());
        click(d, MainFrame.getString("btnCancel"));
    }

    @Test
    public void listsOfferValuesBeforeTheObjectAndRealOnesWhenAlternate() {
        CCalcul z = new CCalcul(doc.listeObjets, "z", "", null);
        z.complex = true;
        CFonc f = new CFonc();
        f.name = "f";
        doc.listeObjets.add(z);
        doc.listeObjets.add(f);
        doc.listeObjets.add(new CCalcul(doc.listeObjets, "c", "", null));
        // List is a, z, f, c: with false the complex z is offered; with true it is not while c is;
        // the function f appears in neither.
        assertEquals(Arrays.asList("a", "z"), ValuesDialog.names(doc.listeObjets, 2, false));
        assertEquals(Arrays.asList("a", "c"), ValuesDialog.names(doc.listeObjets, 3, true));
        // true drops conj, which false offers.
        assertFalse(FunctionsDialog.names(true).contains("conj"));
        assertTrue(FunctionsDialog.names(false).contains("conj"));
    }
}
