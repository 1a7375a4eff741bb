package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Drives the app as a user does: starts it from its launcher intent, and answers the image picker
 * that a screen opened with pictures made here.
 */
public final class AppDriver {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppDriver() {
    }

    /** Launches the app from its launcher intent and returns the MainActivity that the splash opens. */
    public static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(3000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(0);
        return main;
    }

    /** Starts the app with storage permission granted: MainActivity on its home screen. */
    public static MainActivity startHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return startApp();
    }

    public static HomeFrag home(MainActivity main) {
        return (HomeFrag) main.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
    }

    /** Runs the main looper for the given time (0: what is due now). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A JPEG picture of the given size: left half the colour, right half white, in the app's cache. */
    public static File picture(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * Answers the image picker that the activity opened last with the given pictures, and returns
     * the picker's request code.
     */
    public static int answerPicker(Activity activity, File... pictures) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent data = new Intent();
        data.setData(Uri.fromFile(pictures[0]));
        if (pictures.length > 1) {
            ClipData clip = ClipData.newRawUri("images", Uri.fromFile(pictures[0]));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        idle(0);
        return picker.requestCode;
    }
}
