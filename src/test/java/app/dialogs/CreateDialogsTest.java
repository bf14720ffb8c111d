/*
 * GUI tests that drive the Create menu's dialogs and the barycentre tool through the DialogDriver
 * helpers click, fill, window, edt and message. They then check the objects appended to the
 * figure's list and, in two tests, pixels painted on its surface. last() returns the newest
 * object, so each assertion follows the order in which dialogs add their objects. Refusals are
 * checked through the message text taken from the resource bundle.
 */
package app.dialogs;

import static app.dialogs.DialogDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import draw.CalculContext;
import draw.StrokeStyle;
import objets.*;
import taldalix.MainFrame;
import taldalix.ToggleItem;

public class CreateDialogsTest extends DialogDriver {
    private CListeObjets list;

    @Before
    public void start() throws Exception {
        // Every confirmed dialog appends its object to this list of the driver's document.
        list = doc.listeObjets;
    }

    /**
     * Opens the dialog by clicking the Create menu item with that text, then waits for a window of
     * class c.
     */
    private <T extends BaseDialog> T create(String key, Class<T> c) throws Exception {
        click(frame.createMenu.getPopupMenu(), MainFrame.getString(key));
        return window(c);
    }

    private static void chooseFirst(BaseDialog d) throws Exception {
        // Selects the first entry of every list in the dialog, on the event thread.
        edt(() -> all(d.getContentPane(), JList.class).forEach(l -> l.setSelectedIndex(0)));
    }

    private CPointAncetre point(double x, double y) {
        CPointAncetre p = new CPointLibre(list, null, Color.black, "", x, y);
        list.add(p);
        return p;
    }

    private CElementBase last() {
        return list.get(list.size() - 1);
    }

    /**
     * Paints the figure surface into a 300 by 300 image on the event thread, so that single pixels
     * can be checked.
     */
    private BufferedImage image() throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        edt(() -> doc.getContentPane().paint(image.getGraphics()));
        return image;
    }

    @Test
    public void macroShowsItsTextAndRefusesAnEmptyOrTakenName() throws Exception {
        MacroAppearanceDialog d = create("menuMacroApparition", MacroAppearanceDialog.class);
        fill(d, "m");
        edt(() -> {
            all(d.getContentPane(), JTextArea.class).get(0).setText("ligne 1\nligne 2");
            all(d.getContentPane(), JCheckBox.class).get(0).setSelected(true);
            all(d.getContentPane(), ColorPanel.class).get(0).setColor(Color.blue);
            all(d.getContentPane(), StyleChooser.class).get(0).styleCombo.setSelectedIndex(StrokeStyle.DASH_SHORT);
        });
        click(d, "OK");
        CMacroApparition m = (CMacroApparition) last();
        assertEquals(StrokeStyle.DASH_SHORT, m.dash);
        BufferedImage image = image();
        int blue = 0;
        // Counts blue pixels in the region x 20 to 79, y 20 to 49; more than 20 shows that the
        // macro was painted in its colour.
        for (int x = 20; x < 80; x++)
            for (int y = 20; y < 50; y++) if (image.getRGB(x, y) == Color.blue.getRGB()) blue++;
        assertTrue(blue > 20);

        MacroAppearanceDialog e = create("menuMacroApparition", MacroAppearanceDialog.class);
        click(e, "OK");
        // With no name, the dialog refuses with ch115; the name m, already used by the first
        // macro, gives ch116 and the dialog stays open.
        assertEquals(MainFrame.getString("ch115"), message());
        fill(e, "m");
        click(e, "OK");
        assertEquals(MainFrame.getString("ch116"), message());
        assertTrue(e.isShowing());
        click(e, MainFrame.getString("btnCancel"));
        // Only the first macro exists, because cancelling adds nothing.
        assertEquals(1, list.size());
    }

    @Test
    public void ordinateAtOriginIsANamedValueUndefinedForALineParallelToTheSecondAxis() throws Exception {
        // a (0,1) and b (2,5) lie on y = 2x + 1 in the frame with origin (0,0) and unit points
        // (1,0) and (0,1), so the ordinate at origin is 1.
        CPointAncetre o = point(0, 0), i = point(1, 0), j = point(0, 1), a = point(0, 1), b = point(2, 5);
        list.add(new CDroite(list, null, Color.black, "", a, b));
        list.add(new CRepere(list, null, Color.black, "", o, i, j));
        OrdinateOriginBase d = create("menuOrdonneeOrigine", OrdinateOriginBase.class);
        fill(d, "k");
        chooseFirst(d);
        click(d, "OK");
        COrdonneeOrigineRep k = (COrdonneeOrigineRep) last();
        assertEquals(1, k.getValue(), 1e-12);
        // 3*k evaluates to 3, showing that the new value can be used by its name in a formula.
        CCalcul c = new CCalcul(list, "c", "3*k", CCalculBase.buildTree("3*k", list, 0, 2, null));
        c.calculate(false, new CalculContext(false));
        assertEquals(3, c.value, 1e-12);

        // With b at (0,5), line ab becomes x = 0, parallel to the second axis.
        b.x = 0;
        k.calculate(false, new CalculContext(false));
        assertFalse(k.exists);
    }

    @Test
    public void sequenceOfTwoToTwoHundredTermsAndItsGraph() throws Exception {
        CRepere first = new CRepere(list, null, Color.black, "", point(100, 200), point(150, 200), point(100, 150));
        list.add(first);
        list.add(new CRepere(list, null, Color.black, "", point(250, 280), point(260, 280), point(250, 270)));
        ComplexRecurrenceDialog d = create("menuSuiteRecComplexe", ComplexRecurrenceDialog.class);
        // Counts 1 and 201 are both refused with ch71.
        for (String count : new String[] {"1", "201"}) {
            fill(d, "u", "z^2+0.3*i", "0", count);
            click(d, "OK");
            assertEquals(MainFrame.getString("ch71"), message());
        }
        fill(d, "u", "z^2+0.3*i", "0", "10");
        click(d, "OK");
        CSuiteRecComplexe u = (CSuiteRecComplexe) last();
        assertEquals(10, u.count);
        // From u0 = 0 with z^2+0.3*i: u1 = 0.3i, and u2 = (0.3i)^2 + 0.3i = -0.09 + 0.3i.
        assertEquals(-0.09, u.terms[2].re, 1e-12);
        assertEquals(0.3, u.terms[2].im, 1e-12);

        frame.lastColor = Color.red;
        RecurrenceGraphComplexDialog g = create("menuGrapheSuiteRecComplexe", RecurrenceGraphComplexDialog.class);
        chooseFirst(g);
        click(g, "OK");
        CGrapheSuiteRecComplexe graph = (CGrapheSuiteRecComplexe) last();
        assertSame(u, graph.suite);
        assertSame(first, graph.names);
        assertTrue(graph.showTerms);
        // The graph is drawn in red, the colour of new objects when it was created.
        assertEquals(Color.red.getRGB(), image().getRGB(96, 185));

        click(frame.editMenu.getPopupMenu(), MainFrame.getString("menuModifier"));
        ModifyDialog m = window(ModifyDialog.class);
        // Reopens the graph's own dialog through Edit > Modify; unchecking its first check box
        // turns showTerms off while the graph still exists.
        edt(() -> m.list.setSelectedIndex(list.indexOf(graph)));
        click(m, "OK");
        RecurrenceGraphComplexDialog e = window(RecurrenceGraphComplexDialog.class);
        edt(() -> all(e.getContentPane(), JCheckBox.class).get(0).setSelected(false));
        click(e, "OK");
        assertFalse(graph.showTerms);
        assertTrue(graph.exists);
    }

    private void clickFigure(int x, int y, String weight) throws Exception {
        Component c = doc.getContentPane();
        // Posted without waiting, because the press may open a modal weight dialog that would
        // block a waiting call.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
        // With no dialog expected, an empty edt call waits until the posted press has been
        // handled.
        if (weight == null) edt(() -> {});
        else {
            WeightDialog w = window(WeightDialog.class);
            fill(w, weight);
            click(w, "OK");
        }
    }

    @Test
    public void barycentreOfWeightsOneAndThree() throws Exception {
        point(100, 100);
        point(300, 100);
        edt(() -> all(frame.toolPanel, ToggleItem.class).stream().filter(t -> t.descriptor.name.equals("outilBarycentre"))
                .forEach(t -> t.doClick()));
        clickFigure(100, 100, "1");
        clickFigure(300, 100, "3");
        // Clicking the first point again closes the list and builds the barycentre.
        clickFigure(100, 100, null);
        CBarycentre g = (CBarycentre) last();
        // (1×100 + 3×300) / (1 + 3) = 1000 / 4 = 250; both points have y = 100.
        assertEquals(250, g.x, 1e-9);
        assertEquals(100, g.y, 1e-9);
    }
}
