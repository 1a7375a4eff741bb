// Stand-in for org.wysaid.nativePort.CGENativeLibrary of android-gpuimage-plus (libCGE, native).
// It keeps the load-image callback; the stand-in renderer (CGEImageHandler) hands it the images a
// filter config names, as the native library does when it builds a filter.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static final Pattern IMAGE_NAME = Pattern.compile("\\S+\\.(?i:png|jpe?g|webp|bmp)");
    private static LoadImageCallback loadImageCallback;
    private static Object loadImageArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /** Loads each image the config names through the callback, then hands it back as done. */
    static void loadConfigImages(String config) {
        LoadImageCallback callback = loadImageCallback;
        if (callback == null || config == null) return;
        Matcher m = IMAGE_NAME.matcher(config);
        while (m.find()) {
            Bitmap bmp = callback.loadImage(m.group(), loadImageArg);
            if (bmp != null) callback.loadImageOK(bmp, loadImageArg);
        }
    }
}
