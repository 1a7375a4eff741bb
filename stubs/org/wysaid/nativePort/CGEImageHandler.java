// Stand-in for org.wysaid.nativePort.CGEImageHandler of android-gpuimage-plus, the native (GL)
// image filter renderer. No GL here: the result is an unfiltered copy of the given bitmap; the
// images a config names are still loaded through CGENativeLibrary's load-image callback.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    private Bitmap image;

    public boolean initWithBitmap(Bitmap bmp) {
        image = bmp;
        return bmp != null;
    }

    public void setFilterWithConfig(String config) {
        CGENativeLibrary.loadConfigImages(config);
    }

    public void setFilterIntensity(float intensity) {
    }

    public void processFilters() {
    }

    /** A new mutable bitmap with the input's pixels, or null before initWithBitmap. */
    public Bitmap getResultBitmap() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
