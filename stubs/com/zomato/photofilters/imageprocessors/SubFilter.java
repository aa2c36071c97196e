/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * one step of a Filter.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {

    /**
     * Returns a new bitmap; the input is not changed.
     */
    Bitmap process(Bitmap inputImage);
}
