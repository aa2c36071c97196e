/*
 * Replacement for the filter library net.alhazmy13.imagefilter, which no registry here serves:
 * the two filters the app calls, computed by jhlabs' filters.
 */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

import com.jhlabs.image.BlockFilter;
import com.jhlabs.image.MotionBlurFilter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public class ImageFilter {

    public enum Filter {
        PIXELATE, MOTION_BLUR
    }

    /**
     * PIXELATE takes the block size in pixels (below 1, an unchanged copy); MOTION_BLUR takes the
     * streak length in pixels, then the angle and the rotation. Returns a new bitmap.
     */
    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... values) {
        if (filter == Filter.PIXELATE) {
            int blockSize = ((Number) values[0]).intValue();
            if (blockSize < 1) {
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            return apply(bitmap, new BlockFilter(blockSize));
        }
        return apply(bitmap, new MotionBlurFilter(((Number) values[0]).floatValue(),
                ((Number) values[1]).floatValue(), ((Number) values[2]).floatValue(), 0));
    }

    private static Bitmap apply(Bitmap bitmap, BufferedImageOp op) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        op.filter(image, null).getRGB(0, 0, w, h, pixels, 0, w);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
