// Stand-in for io.uuddlrlrba.closepixelate.Pixelate of android-close-pixelate: square pixelation.
// Each layer cuts the image into squares of its resolution from the top-left corner and fills
// each square with the mean colour of the input under it; later layers draw over earlier ones.
package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;

import java.util.Arrays;

public class Pixelate {

    /** Renders in into out, which must be a mutable bitmap of in's size. */
    public static void render(Bitmap in, Bitmap out, PixelateLayer... layers) {
        int w = in.getWidth(), h = in.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        in.getPixels(src, 0, w, 0, 0, w, h);
        for (PixelateLayer layer : layers) {
            int size = Math.max(1, Math.round(layer.resolution));
            for (int y0 = 0; y0 < h; y0 += size) {
                for (int x0 = 0; x0 < w; x0 += size) {
                    int x1 = Math.min(x0 + size, w), y1 = Math.min(y0 + size, h);
                    long a = 0, r = 0, g = 0, b = 0;
                    for (int y = y0; y < y1; y++) {
                        for (int x = x0; x < x1; x++) {
                            int p = src[y * w + x];
                            a += p >>> 24;
                            r += (p >> 16) & 0xFF;
                            g += (p >> 8) & 0xFF;
                            b += p & 0xFF;
                        }
                    }
                    long n = (long) (x1 - x0) * (y1 - y0);
                    int colour = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                    for (int y = y0; y < y1; y++) Arrays.fill(dst, y * w + x0, y * w + x1, colour);
                }
            }
        }
        out.setPixels(dst, 0, w, 0, 0, w, h);
    }
}
