package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.net.Uri;

/**
 * Turns a picture's file path into the Uri that other screens (the crop screen) are given.
 */
public class UriUtils {
    private static final UriUtils INSTANCE = new UriUtils();

    private UriUtils() {
    }

    public static UriUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A file:// Uri for the path; null for a null path.
     */
    public Uri getUri(String path) {
        return NoCropImageUtils.getInstance().getFileUri(path);
    }
}
