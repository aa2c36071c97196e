/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * adds the value to each colour channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubfilter extends ColorMatrixSubfilter {

    public BrightnessSubfilter(int brightness) {
        super(scaleAndAdd(1, brightness, brightness, brightness));
    }
}
