/*
 * Replacement for io.uuddlrlrba.closepixelate, which no registry here serves: draws each layer's
 * shapes in colours sampled from the picture, with Android's Canvas.
 */
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Pixelate {

    /**
     * Returns a new bitmap the size of in. Each layer, in order, samples in on a grid resolution
     * pixels apart, shifted by offset, and draws its shape there in the sampled colour, size
     * pixels across, with its alpha.
     */
    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        int w = in.getWidth();
        int h = in.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (PixelateLayer layer : layers) {
            float res = layer.resolution;
            float half = (layer.size < 0 ? res : layer.size) / 2;
            if (half <= 0) {
                continue;
            }
            float start = layer.offset % res - res;
            for (float y = start; y < h + res; y += res) {
                for (float x = start; x < w + res; x += res) {
                    paint.setColor(in.getPixel(clamp(x, w), clamp(y, h)));
                    paint.setAlpha(layer.alpha);
                    switch (layer.shape) {
                        case Square:
                            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
                            break;
                        case Circle:
                            canvas.drawCircle(x, y, half, paint);
                            break;
                        default:
                            Path diamond = new Path();
                            diamond.moveTo(x, y - half);
                            diamond.lineTo(x + half, y);
                            diamond.lineTo(x, y + half);
                            diamond.lineTo(x - half, y);
                            diamond.close();
                            canvas.drawPath(diamond, paint);
                            break;
                    }
                }
            }
        }
        return out;
    }

    private static int clamp(float v, int limit) {
        return Math.max(0, Math.min(limit - 1, (int) v));
    }
}
