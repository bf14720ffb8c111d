/*
 * Shows a combo of line styles, each drawn as a sample line by StyleRenderer, and an opacity
 * slider, both starting from the macro's style and opacity. The getters read the current choice:
 * the style, then its width and dash pattern, and the opacity as a fraction from 0 to 1.
 */
package app.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.ListCellRenderer;

import draw.StrokeFactory;
import draw.StrokeStyle;
import objets.CMacroApparition;
import taldalix.MainFrame;

/**
 * A combo of line styles, each drawn as a line, and the opacity; both start from the macro's.
 */
public class StyleChooser extends JPanel {
    public JComboBox<StrokeStyle> styleCombo = new JComboBox<StrokeStyle>();
    private JSlider opacitySlider;

    public StyleChooser(MainFrame frame, CMacroApparition macro) {
        // Offers every dash pattern from DASH_NONE to DASH_DOT for each width 1 to 3. Since each
        // style is a new object, the macro's style is matched with isSameAs, not by identity.
        for (int width = 1; width <= 3; width++) {
            for (int pattern = StrokeStyle.DASH_NONE; pattern <= StrokeStyle.DASH_DOT; pattern++) {
                StrokeStyle s = new StrokeStyle(pattern, width);
                styleCombo.addItem(s);
                if (s.isSameAs(macro.style)) styleCombo.setSelectedItem(s);
            }
        }
        styleCombo.setRenderer(new StyleRenderer());
        // Opacity runs from 0 to 1 and the slider from 0 to 100; for example 0.75 rounds to 75.
        opacitySlider = new JSlider(0, 100, Math.round(macro.opacity * 100));
        opacitySlider.setPreferredSize(new Dimension((int) (80 * MainFrame.unit), opacitySlider.getPreferredSize().height));
        add(styleCombo);
        add(new TextLabel(frame, BaseDialog.translate("opacite")));
        add(opacitySlider);
    }

    public StrokeStyle getStyle() {
        return (StrokeStyle) styleCombo.getSelectedItem();
    }

    public float getThickness() {
        return getStyle().width;
    }

    public int getDash() {
        return getStyle().pattern;
    }

    public float getOpacity() {
        // Turns the slider back into a fraction: 75 gives 0.75.
        return opacitySlider.getValue() / 100f;
    }

    /**
     * Draws a style as a line across the cell.
     */
    private static class StyleRenderer extends JComponent implements ListCellRenderer<StrokeStyle> {
        private StrokeStyle style;
        private boolean selected;

        StyleRenderer() {
            setPreferredSize(new Dimension((int) (60 * MainFrame.unit), 16));
        }

        public Component getListCellRendererComponent(JList<? extends StrokeStyle> list, StrokeStyle value, int index,
                boolean isSelected, boolean hasFocus) {
            // One component draws every cell: it keeps the value and selection state that
            // paintComponent uses next.
            style = value;
            selected = isSelected;
            return this;
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            // Light grey marks the selected cell.
            g2.setColor(selected ? Color.lightGray : Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.setColor(Color.black);
            g2.setStroke(StrokeFactory.createStroke(style, null));
            // A horizontal line at mid-height, 4 pixels in from each side, drawn with the cell's
            // stroke.
            g2.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
        }
    }
}
