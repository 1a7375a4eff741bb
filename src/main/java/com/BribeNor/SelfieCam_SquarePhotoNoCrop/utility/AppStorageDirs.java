package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.content.Context;

/**
 * Where finished pictures are saved, and whether the locked collage layouts may be used.
 */
public class AppStorageDirs {
    private static final AppStorageDirs INSTANCE = new AppStorageDirs();

    private AppStorageDirs() {
    }

    public static AppStorageDirs getInstance() {
        return INSTANCE;
    }

    /**
     * The NoCropInsta picture folder that FolderActivity lists, created if missing; null when it
     * cannot be created.
     */
    public String getStoragePath(Context context) {
        return NoCropImageUtils.getInstance().getSaveDirectoryPath();
    }

    /**
     * Locked layouts are open to premium users only.
     */
    public boolean isUnlocked(Context context) {
        return AppUtils.isPremiumUser(context);
    }
}
