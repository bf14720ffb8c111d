/*
 * Converts a StrokeStyle into a BasicStroke with butt caps and miter joins, choosing a dash array
 * by the style's pattern. Dash lengths are multiples of a unit. Without a list, or in fixed-scale
 * mode, the line keeps the style's integer width and the unit is the view zoom. Otherwise both the
 * width and the unit are liste.scale × zoom, optionally thinned. Patterns outside 0 to 5 get null.
 */
package draw;

import java.awt.BasicStroke;

import objets.CListeObjets;

public class StrokeFactory {

    public static final BasicStroke createStroke(StrokeStyle style, CListeObjets liste) {
        int basic = style.width;
        float width;
        // Without a list the zoom is 1, so the dashes keep their base lengths.
        float zoom = liste == null ? 1F : (float) liste.view.zoom;
        // Here the line width is style.width unchanged and only the dash lengths follow the zoom.
        // For example, zoom 2 with DASH_SHORT gives a width of 1 with 6-on, 6-off dashes. A zoom
        // of 0 makes every dash entry 0, which BasicStroke rejects.
        if(liste == null || liste.fixedScale) {
            // integer line width, dash lengths follow the zoom
            switch(style.pattern) {
            // A plain solid line with no dash array.
            case StrokeStyle.DASH_NONE:
                return new BasicStroke(basic, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

            case StrokeStyle.DASH_SHORT:
                // In this branch width holds the dash unit, not the line width, which stays basic.
                width = zoom;
                return new BasicStroke(basic, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           3 * width, 3 * width
                                       }, 0.0F);

            case StrokeStyle.DASH_LONG:
                width = zoom;
                return new BasicStroke(basic, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 10 * width
                                       }, 0.0F);

            // 10 on and 3 off, then two 3-unit dots each followed by a 3-unit gap: one dash and
            // two dots in a 25-unit period.
            case StrokeStyle.DASH_DOUBLE_DOT:
                width = zoom;
                return new BasicStroke(basic, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width
                                       }, 0.0F);

            // As in the double-dot pattern but with three dots, giving a 31-unit period.
            case StrokeStyle.DASH_TRIPLE_DOT:
                width = zoom;
                return new BasicStroke(basic, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width
                                       }, 0.0F);

            // 10 on, 3 off, 5 on, 3 off: long and medium dashes alternating over 21 units.
            case StrokeStyle.DASH_DOT:
                width = zoom;
                return new BasicStroke(basic, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 5 * width, 3 * width
                                       }, 0.0F);
            }
        } else {
            // width scaled by the list's factor and the zoom
            width = (float) liste.scale * zoom;
            // With scale 1 and zoom 3 the width is 3. With thinLines, any width under 2 becomes
            // exactly 1 and any larger width is halved, so 3 becomes 1.5 and 0.5 becomes 1; thin
            // lines never drop below 1.
            if(liste.thinLines) {
                if(width < 2.0F)
                    width = 1.0F;
                else
                    width /= 2.0F;
            }
            switch(style.pattern) {
            case StrokeStyle.DASH_NONE:
                return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

            // The dash unit here equals the scaled line width, so dashes lengthen as lines
            // thicken: width 1.5 gives 4.5 on and 4.5 off.
            case StrokeStyle.DASH_SHORT:
                return new BasicStroke(width, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           3 * width, 3 * width
                                       }, 0.0F);

            case StrokeStyle.DASH_LONG:
                return new BasicStroke(width, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 10 * width
                                       }, 0.0F);

            case StrokeStyle.DASH_DOUBLE_DOT:
                return new BasicStroke(width, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width
                                       }, 0.0F);

            case StrokeStyle.DASH_TRIPLE_DOT:
                return new BasicStroke(width, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width, 3 * width
                                       }, 0.0F);

            case StrokeStyle.DASH_DOT:
                return new BasicStroke(width, BasicStroke.CAP_BUTT,
                                       BasicStroke.JOIN_MITER, 1.0F,
                                       new float[] {
                                           10 * width, 3 * width, 5 * width, 3 * width
                                       }, 0.0F);
            }
        }
        // Reached only when the pattern matches no case in its branch, for example PATTERN_SPARSE
        // (6).
        return null;
    }
}
