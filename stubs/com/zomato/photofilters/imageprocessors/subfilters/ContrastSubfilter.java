/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * stretches each channel away from mid-grey (128) by the factor.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubfilter extends ColorMatrixSubfilter {

    public ContrastSubfilter(float contrast) {
        super(scaleAndAdd(contrast, 128 * (1 - contrast), 128 * (1 - contrast), 128 * (1 - contrast)));
    }
}
