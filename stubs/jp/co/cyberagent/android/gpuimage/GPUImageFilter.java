/*
 * Part of the CPU stand-in for GPUImage 1.x (see GPUImage.java): the blur filters' common part.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageFilter {
    /**
     * The blur radius in pixels; 0 blurs nothing.
     */
    float blurSize;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    Bitmap apply(Bitmap image) {
        if (blurSize <= 0) {
            return image.copy(Bitmap.Config.ARGB_8888, false);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        int[] rows = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs the rows and writes them transposed, so two passes blur both ways.
        pass(pixels, rows, w, h);
        pass(rows, pixels, h, w);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    abstract void pass(int[] in, int[] out, int width, int height);
}
