/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * a point of a tone curve, both values on 0-255.
 */
package com.zomato.photofilters.geometry;

public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
