/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * the common part of the sub-filters that are one colour matrix, drawn with Android's Paint.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.zomato.photofilters.imageprocessors.SubFilter;

abstract class ColorMatrixSubfilter implements SubFilter {
    private final ColorMatrix matrix;

    ColorMatrixSubfilter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /**
     * The matrix that scales red, green and blue by scale and adds translate to each.
     */
    static ColorMatrix scaleAndAdd(float scale, float red, float green, float blue) {
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, red,
                0, scale, 0, 0, green,
                0, 0, scale, 0, blue,
                0, 0, 0, 1, 0});
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap out = Bitmap.createBitmap(inputImage.getWidth(), inputImage.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(inputImage, 0, 0, paint);
        return out;
    }
}
