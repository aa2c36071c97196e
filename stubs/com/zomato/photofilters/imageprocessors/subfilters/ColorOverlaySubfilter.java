/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * tints each pixel towards one colour, by depth on Paint's 0-255 scale.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubfilter extends ColorMatrixSubfilter {

    /**
     * red, green and blue are fractions from 0 to 1; depth 255 gives that colour alone.
     */
    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        super(scaleAndAdd(1 - depth / 255f, red * depth, green * depth, blue * depth));
    }
}
