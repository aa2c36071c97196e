/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * scales the saturation (1 keeps it, 0 gives grey).
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.ColorMatrix;

public class SaturationSubfilter extends ColorMatrixSubfilter {

    public SaturationSubfilter(float level) {
        super(saturation(level));
    }

    private static ColorMatrix saturation(float level) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(level);
        return matrix;
    }
}
