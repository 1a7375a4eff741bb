// Stand-in for io.uuddlrlrba.closepixelate.PixelateLayer of android-close-pixelate: one layer of
// shapes for Pixelate.render, built with its shape and resolution (the cell size in pixels).
package io.uuddlrlrba.closepixelate;

public class PixelateLayer {

    public enum Shape {Square}

    final Shape shape;
    final float resolution;

    private PixelateLayer(Shape shape, float resolution) {
        this.shape = shape;
        this.resolution = resolution;
    }

    public static class Builder {
        private final Shape shape;
        private float resolution;

        public Builder(Shape shape) {
            this.shape = shape;
        }

        public Builder setResolution(float resolution) {
            this.resolution = resolution;
            return this;
        }

        public PixelateLayer build() {
            return new PixelateLayer(shape, resolution);
        }
    }
}
