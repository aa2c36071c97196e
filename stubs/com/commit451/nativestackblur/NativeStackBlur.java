/*
 * Replacement for the stack blur library com.commit451.nativestackblur, which no registry here
 * serves: the same call, blurring on the CPU with jhlabs' box blur.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

import com.jhlabs.image.BoxBlurFilter;

public class NativeStackBlur {

    /**
     * Returns a new bitmap: the original blurred by radius pixels both ways. Radius 0 gives an
     * unblurred copy.
     */
    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth();
        int h = original.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs the rows and writes them transposed, so two passes blur both ways.
        BoxBlurFilter.blur(pixels, rows, w, h, radius);
        BoxBlurFilter.blur(rows, pixels, h, w, radius);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
