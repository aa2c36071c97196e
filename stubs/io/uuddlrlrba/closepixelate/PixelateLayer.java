/*
 * Replacement for io.uuddlrlrba.closepixelate, which no registry here serves: one layer of shapes
 * that Pixelate draws, built with the setters the app calls.
 */
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {

    public enum Shape {
        Square, Diamond, Circle
    }

    final Shape shape;
    float resolution = 16;
    /**
     * Negative while unset: the shapes are then as wide as the resolution.
     */
    float size = -1;
    float offset;
    int alpha = 255;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private final PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(float resolution) {
            layer.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            layer.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            layer.offset = offset;
            return this;
        }

        public Builder setAlpha(int alpha) {
            layer.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return layer;
        }
    }
}
