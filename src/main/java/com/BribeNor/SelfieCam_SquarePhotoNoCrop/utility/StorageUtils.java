package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and new work files under the app's picture root, the same root NoCropImageUtils saves
 * to: the public Pictures folder from Android R on, the external storage root before.
 * Folders are given relative to that root, e.g. "NoCropInsta/.temp".
 */
public class StorageUtils {

    /**
     * The folder, created if missing; null when it cannot be created.
     */
    public static File getOrCreateDirectory(Context context, String folder) {
        File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : Environment.getExternalStorageDirectory();
        File dir = new File(root, folder);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * A new empty PNG file with a name of its own in the folder; null when it cannot be made.
     */
    public static File createOutputFile(Context context, String folder) {
        return newFile(context, folder, ".png");
    }

    /**
     * A new empty JPEG file with a name of its own in the folder; null when it cannot be made.
     */
    public static File getFile(Context context, String folder) {
        return newFile(context, folder, ".jpg");
    }

    /**
     * A new empty PNG file in the folder, as createOutputFile.
     */
    public static File getStorageFile(Context context, String folder) {
        return createOutputFile(context, folder);
    }

    /**
     * Writes the bitmap into the file as a JPEG; the bitmap stays usable.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        NoCropImageUtils.getInstance().saveJpegToFile(bitmap, file.getPath());
    }

    /**
     * Writes the bitmap into the file as a PNG, keeping transparency; the bitmap stays usable.
     */
    public static void writeBitmap(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void scanFile(Context context, File file) {
        NoCropImageUtils.getInstance().scanMediaFile(context, file.getPath());
    }

    private static File newFile(Context context, String folder, String extension) {
        File dir = getOrCreateDirectory(context, folder);
        try {
            return dir == null ? null : File.createTempFile("img_", extension, dir);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
