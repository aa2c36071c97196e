/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * darkens the picture towards its corners, up to alpha on Paint's 0-255 scale.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {
    private final int alpha;

    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap out = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        float w = out.getWidth(), h = out.getHeight();
        Paint shade = new Paint();
        // Clear over the middle half of the radius, then darkening to alpha at the corners.
        shade.setShader(new RadialGradient(w / 2, h / 2, (float) Math.hypot(w, h) / 2,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(alpha, 0, 0, 0)},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, shade);
        return out;
    }
}
