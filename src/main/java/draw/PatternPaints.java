/*
 * Builds a TexturePaint of hatch lines in the given colour over a transparent background. In
 * fixed-scale mode it sets single pixels in a 6×6 or 8×8 tile. Otherwise it draws Java2D lines on
 * an image three tiles wide and high and keeps only the middle tile, so strokes centred on tile
 * edges leave half their width on each side and adjacent tiles join into full lines. The scaled
 * lines use StrokeFactory's stroke for StrokeStyle.SOLID, so their width follows the list's scale
 * and zoom. The sparse and grid patterns have no case in either branch and yield null.
 */
package draw;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

import objets.CListeObjets;

public abstract class PatternPaints {
    public static final int HATCH_VERTICAL = 0;

    public static final int HATCH_HORIZONTAL = 1;
    public static final int HATCH_DIAGONAL_UP = 2;
    public static final int HATCH_DIAGONAL_DOWN = 3;
    public static final int HATCH_CROSS_SPARSE = 4;
    public static final int HATCH_GRID_SPARSE = 5;
    public static final int HATCH_CROSS = 6;
    public static final int HATCH_GRID = 7;

    public static final TexturePaint createPattern(Color color, int pattern, CListeObjets liste, Color background) {
        TexturePaint paint = null;
        int TILE_SIZE;
        int DOUBLED;
        Rectangle2D.Double rect = null;
        BufferedImage image = null;
        Graphics2D g2 = null;
        WritableRaster raster = null;
        int[] pixels = null;
        int[] backgroundPixel = null;
        // In this branch the tile size is a fixed number of pixels and does not depend on
        // liste.scale or the zoom.
        if(liste.fixedScale) {
            // fixed-size pixel patterns
            pixels = new int[4];
            // setPixel on a TYPE_4BYTE_ABGR raster takes samples in R, G, B, A band order, so this
            // array is the colour at full opacity.
            pixels[0] = color.getRed();
            pixels[1] = color.getGreen();
            pixels[2] = color.getBlue();
            pixels[3] = 255;
            // Its alpha sample is left unset here and is set inside each case.
            backgroundPixel = new int[4];
            backgroundPixel[0] = background.getRed();
            backgroundPixel[1] = background.getGreen();
            backgroundPixel[2] = background.getBlue();
            int k, i;
            switch(pattern) {
            case HATCH_VERTICAL:
                image = new BufferedImage(6, 6, BufferedImage.TYPE_4BYTE_ABGR);
                raster = image.getRaster();
                rect = new Rectangle2D.Double(0.0D, 0.0D, 6.0D, 6.0D);
                // The background pixel has the background's RGB with alpha 0, so only line pixels are
                // visible.
                backgroundPixel[3] = 0;
                // Fills every pixel of the tile, x by k and y by i, with the transparent
                // background pixel.
                for(k = 0; k < 6; k++) {
                    for(i = 0; i < 6; i++) {
                        raster.setPixel(k, i, backgroundPixel);
                    }
                }
                raster.setPixel(0, 0, pixels);
                raster.setPixel(0, 1, pixels);
                raster.setPixel(0, 2, pixels);
                raster.setPixel(0, 3, pixels);
                raster.setPixel(0, 4, pixels);
                raster.setPixel(0, 5, pixels);
                paint = new TexturePaint(image, rect);
                break;

            case HATCH_HORIZONTAL:
                image = new BufferedImage(6, 6, BufferedImage.TYPE_4BYTE_ABGR);
                raster = image.getRaster();
                rect = new Rectangle2D.Double(0.0D, 0.0D, 6.0D, 6.0D);
                backgroundPixel[3] = 0;
                for(k = 0; k < 6; k++) {
                    for(i = 0; i < 6; i++) {
                        raster.setPixel(k, i, backgroundPixel);
                    }
                }
                // Row y = 0 is the line, giving horizontal lines every 6 pixels.
                raster.setPixel(0, 0, pixels);
                raster.setPixel(1, 0, pixels);
                raster.setPixel(2, 0, pixels);
                raster.setPixel(3, 0, pixels);
                raster.setPixel(4, 0, pixels);
                raster.setPixel(5, 0, pixels);
                paint = new TexturePaint(image, rect);
                break;

            case HATCH_DIAGONAL_UP:
                image = new BufferedImage(8, 8, BufferedImage.TYPE_4BYTE_ABGR);
                raster = image.getRaster();
                rect = new Rectangle2D.Double(0.0D, 0.0D, 8.0D, 8.0D);
                backgroundPixel[3] = 0;
                for(k = 0; k < 8; k++) {
                    for(i = 0; i < 8; i++) {
                        raster.setPixel(k, i, backgroundPixel);
                    }
                }
                raster.setPixel(7, 0, pixels);
                raster.setPixel(6, 1, pixels);
                raster.setPixel(5, 2, pixels);
                raster.setPixel(4, 3, pixels);
                raster.setPixel(3, 4, pixels);
                raster.setPixel(2, 5, pixels);
                raster.setPixel(1, 6, pixels);
                raster.setPixel(0, 7, pixels);
                paint = new TexturePaint(image, rect);
                break;

            case HATCH_DIAGONAL_DOWN:
                image = new BufferedImage(8, 8, BufferedImage.TYPE_4BYTE_ABGR);
                raster = image.getRaster();
                rect = new Rectangle2D.Double(0.0D, 0.0D, 8.0D, 8.0D);
                backgroundPixel[3] = 0;
                for(k = 0; k < 8; k++) {
                    for(i = 0; i < 8; i++) {
                        raster.setPixel(k, i, backgroundPixel);
                    }
                }
                // Pixels with x = y form falling lines that continue into the tile below and to
                // the right.
                raster.setPixel(0, 0, pixels);
                raster.setPixel(1, 1, pixels);
                raster.setPixel(2, 2, pixels);
                raster.setPixel(3, 3, pixels);
                raster.setPixel(4, 4, pixels);
                raster.setPixel(5, 5, pixels);
                raster.setPixel(6, 6, pixels);
                raster.setPixel(7, 7, pixels);
                paint = new TexturePaint(image, rect);
                break;

            case HATCH_CROSS:
                image = new BufferedImage(8, 8, BufferedImage.TYPE_4BYTE_ABGR);
                raster = image.getRaster();
                rect = new Rectangle2D.Double(0.0D, 0.0D, 8.0D, 8.0D);
                backgroundPixel[3] = 0;
                for(k = 0; k < 8; k++) {
                    for(i = 0; i < 8; i++) {
                        raster.setPixel(k, i, backgroundPixel);
                    }
                }
                // Both diagonals are drawn. No pixel is set twice, since x = y and x + y = 7 have
                // no common integer point, so the two lines cross between pixels.
                raster.setPixel(0, 0, pixels);
                raster.setPixel(1, 1, pixels);
                raster.setPixel(2, 2, pixels);
                raster.setPixel(3, 3, pixels);
                raster.setPixel(4, 4, pixels);
                raster.setPixel(5, 5, pixels);
                raster.setPixel(6, 6, pixels);
                raster.setPixel(7, 7, pixels);

                raster.setPixel(7, 0, pixels);
                raster.setPixel(6, 1, pixels);
                raster.setPixel(5, 2, pixels);
                raster.setPixel(4, 3, pixels);
                raster.setPixel(3, 4, pixels);
                raster.setPixel(2, 5, pixels);
                raster.setPixel(1, 6, pixels);
                raster.setPixel(0, 7, pixels);
                paint = new TexturePaint(image, rect);
                break;
            }
            // Returns null for the patterns that have no case above.
            return paint;
        }
        // patterns drawn at the list's scale
        int TRIPLED;
        switch(pattern) {
        case HATCH_VERTICAL:
            // The tile edge is the scale times 6, truncated, so scale 1.5 gives 9. A scale below
            // 1/6 gives 0, and BufferedImage throws IllegalArgumentException for a zero size.
            TILE_SIZE = (int) (liste.scale * 6);
            TRIPLED = TILE_SIZE * 3;
            DOUBLED = TILE_SIZE * 2;
            image = new BufferedImage(TRIPLED, TRIPLED, BufferedImage.TYPE_4BYTE_ABGR);
            // The anchor rectangle is one tile, so the texture repeats every TILE_SIZE pixels from
            // the origin.
            rect = new Rectangle2D.Double(0.0D, 0.0D, TILE_SIZE, TILE_SIZE);
            g2 = image.createGraphics();
            // Filling under an extra alpha of 0 adds nothing, so the new image keeps its zeroed,
            // fully transparent pixels. Full alpha is restored before the lines are drawn.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0F));
            g2.setColor(background);
            g2.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            g2.setBackground(background);
            g2.setColor(color);
            // liste is not null here, so the stroke is liste.scale × zoom wide (adjusted by
            // thinLines), which matches the tile's scaled size.
            g2.setStroke(StrokeFactory.createStroke(StrokeStyle.SOLID, liste));
            // The lines x = TILE_SIZE and x = 2 × TILE_SIZE are the left and right edges of the
            // middle tile, which receives the inner half of each stroke.
            g2.drawLine(TILE_SIZE, 0, TILE_SIZE, TRIPLED);
            g2.drawLine(DOUBLED, 0, DOUBLED, TRIPLED);
            // Only the middle tile becomes the texture; the outer ring just absorbs the outer
            // halves of the edge strokes.
            paint = new TexturePaint(image.getSubimage(TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE), rect);
            break;

        case HATCH_HORIZONTAL:
            TILE_SIZE = (int) (liste.scale * 6);
            TRIPLED = TILE_SIZE * 3;
            DOUBLED = TILE_SIZE * 2;
            image = new BufferedImage(TRIPLED, TRIPLED, BufferedImage.TYPE_4BYTE_ABGR);
            rect = new Rectangle2D.Double(0.0D, 0.0D, TILE_SIZE, TILE_SIZE);
            g2 = image.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0F));
            g2.setColor(background);
            g2.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            g2.setBackground(background);
            g2.setColor(color);
            g2.setStroke(StrokeFactory.createStroke(StrokeStyle.SOLID, liste));
            // The same edge lines as in the vertical case, turned horizontal at y = TILE_SIZE and
            // y = 2 × TILE_SIZE.
            g2.drawLine(0, TILE_SIZE, TRIPLED, TILE_SIZE);
            g2.drawLine(0, DOUBLED, TRIPLED, DOUBLED);
            paint = new TexturePaint(image.getSubimage(TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE), rect);
            break;

        case HATCH_DIAGONAL_UP:
            // Diagonal tiles measure 8 units per scale step, as in the fixed branch.
            TILE_SIZE = (int) (liste.scale * 8);
            DOUBLED = TILE_SIZE * 2;
            TRIPLED = TILE_SIZE * 3;
            image = new BufferedImage(TRIPLED, TRIPLED, BufferedImage.TYPE_4BYTE_ABGR);
            rect = new Rectangle2D.Double(0.0D, 0.0D, TILE_SIZE, TILE_SIZE);
            g2 = image.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0F));
            g2.setColor(background);
            g2.fillRect(0, 0, TRIPLED, TRIPLED);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            g2.setBackground(background);
            g2.setColor(color);

            g2.setStroke(StrokeFactory.createStroke(StrokeStyle.SOLID, liste));
            // With T = TILE_SIZE, the three lines are x + y = 3T, 4T and 2T. The first is the
            // middle tile's own diagonal, from (T, 2T) to (2T, T). The other two pass its
            // bottom-right and top-left corners and add the stroke pieces that neighbouring tiles'
            // diagonals overlap into this tile.
            g2.drawLine(0, TRIPLED, TRIPLED, 0);
            g2.drawLine(TRIPLED, TILE_SIZE, TILE_SIZE, TRIPLED);
            g2.drawLine(DOUBLED, 0, 0, DOUBLED);
            paint = new TexturePaint(image.getSubimage(TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE), rect);
            break;

        case HATCH_DIAGONAL_DOWN:
            TILE_SIZE = (int) (liste.scale * 8);
            TRIPLED = TILE_SIZE * 3;
            DOUBLED = TILE_SIZE * 2;
            image = new BufferedImage(TRIPLED, TRIPLED, BufferedImage.TYPE_4BYTE_ABGR);
            rect = new Rectangle2D.Double(0.0D, 0.0D, TILE_SIZE, TILE_SIZE);
            g2 = image.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0F));
            g2.setColor(background);
            g2.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            g2.setBackground(background);
            g2.setColor(color);
            g2.setStroke(StrokeFactory.createStroke(StrokeStyle.SOLID, liste));
            // The three lines are y = x, y = x + T and y = x - T. The first crosses the middle
            // tile from (T, T) to (2T, 2T), and the other two clip its bottom-left and top-right
            // corners to fill the seams, as in the rising case.
            g2.drawLine(0, 0, TRIPLED, TRIPLED);
            g2.drawLine(0, TILE_SIZE, DOUBLED, TRIPLED);
            g2.drawLine(TILE_SIZE, 0, TRIPLED, DOUBLED);
            paint = new TexturePaint(image.getSubimage(TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE), rect);
            break;


        case HATCH_CROSS:
            TILE_SIZE = (int) (liste.scale * 8);
            TRIPLED = TILE_SIZE * 3;
            DOUBLED = TILE_SIZE * 2;
            image = new BufferedImage(TRIPLED, TRIPLED, BufferedImage.TYPE_4BYTE_ABGR);
            rect = new Rectangle2D.Double(0.0D, 0.0D, TILE_SIZE, TILE_SIZE);
            g2 = image.createGraphics();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0F));
            g2.setColor(background);
            g2.fillRect(0, 0, TILE_SIZE, TILE_SIZE);
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1F));
            g2.setBackground(background);
            g2.setColor(color);
            g2.setStroke(StrokeFactory.createStroke(StrokeStyle.SOLID, liste));
            // The first three lines are the DIAGONAL_DOWN family and the last three the
            // DIAGONAL_UP family.
            g2.drawLine(0, 0, TRIPLED, TRIPLED);
            g2.drawLine(0, TILE_SIZE, DOUBLED, TRIPLED);
            g2.drawLine(TILE_SIZE, 0, TRIPLED, DOUBLED);


            g2.drawLine(0, TRIPLED, TRIPLED, 0);
            g2.drawLine(TRIPLED, TILE_SIZE, TILE_SIZE, TRIPLED);
            g2.drawLine(DOUBLED, 0, 0, DOUBLED);
            // The middle tile holds both diagonals plus the corner pieces from its neighbours in
            // both directions.
            paint = new TexturePaint(image.getSubimage(TILE_SIZE, TILE_SIZE, TILE_SIZE, TILE_SIZE), rect);
            break;
        }
        // g2 is still null when the pattern had no case, so there is nothing to dispose.
        if (g2 != null) g2.dispose();
        return paint;
    }
}
