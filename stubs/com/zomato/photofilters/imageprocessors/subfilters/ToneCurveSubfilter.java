/*
 * Replacement for the photo-filter library com.zomato.photofilters, which no registry here serves:
 * maps channels through smooth curves (natural cubic splines) that pass through the given points.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ToneCurveSubfilter implements SubFilter {
    private final int[] rgb, red, green, blue;

    /**
     * Points on 0-255, in rising x. The rgb curve applies to all three channels, then each
     * channel's own; a null array leaves that curve out.
     */
    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgb = table(rgbKnots);
        red = table(redKnots);
        green = table(greenKnots);
        blue = table(blueKnots);
    }

    private static int[] table(Point[] knots) {
        if (knots == null) {
            return null;
        }
        int n = knots.length;
        // Second derivatives of the natural spline (zero at both ends), by the tridiagonal solve.
        double[] m = new double[n], c = new double[n], d = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = knots[i].x - knots[i - 1].x, h1 = knots[i + 1].x - knots[i].x;
            double slopes = (knots[i + 1].y - knots[i].y) / h1 - (knots[i].y - knots[i - 1].y) / h0;
            double pivot = (h0 + h1) / 3 - h0 / 6 * c[i - 1];
            c[i] = h1 / 6 / pivot;
            d[i] = (slopes - h0 / 6 * d[i - 1]) / pivot;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }
        int[] table = new int[256];
        int k = 0;
        for (int v = 0; v < 256; v++) {
            while (k < n - 2 && v > knots[k + 1].x) {
                k++;
            }
            double h = knots[k + 1].x - knots[k].x, t = v - knots[k].x, u = knots[k + 1].x - v;
            double y = (m[k] * u * u * u + m[k + 1] * t * t * t) / (6 * h)
                    + (knots[k].y / h - m[k] * h / 6) * u + (knots[k + 1].y / h - m[k + 1] * h / 6) * t;
            table[v] = (int) Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }

    private static int map(int[] table, int value) {
        return table == null ? value : table[value];
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int w = inputImage.getWidth();
        int h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), map(red, map(rgb, Color.red(p))),
                    map(green, map(rgb, Color.green(p))), map(blue, map(rgb, Color.blue(p))));
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
