/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * runs its sub-filters in the order they were added.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<SubFilter>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Returns a new bitmap; the input is not changed.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap image = inputImage.copy(Bitmap.Config.ARGB_8888, false);
        for (SubFilter subFilter : subFilters) {
            image = subFilter.process(image);
        }
        return image;
    }
}
