/*
 * Runs the app start under Robolectric with native graphics, so the decor view can be drawn into a
 * real bitmap. One test takes the path where storage is granted, reaches the home fragment and
 * writes the screenshot. The other starts with no storage grant and checks that MainActivity asks
 * for permission under request code 101 without showing home. It then grants the permission and
 * feeds the result back by hand.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.iaplibrary.BillingTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as a user makes it: the launcher intent opens SplashActivity, which after its
 * delay opens MainActivity with the home screen. Also the start command of README: it prints the
 * screen reached and saves a picture of it as target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Runs both before and after each test, so billing test state left by any test is reset on
     * both sides of it.
     */
    @Before
    @After
    public void resetBilling() {
        BillingTestSupport.reset();
    }

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        MainActivity main = AppDriver.startHome();
        HomeFrag home = AppDriver.home(main);
        assertNotNull(home);
        assertTrue(home.isVisible());
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the picture matches the screen the
        // activity laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screens/home.png");
        // mkdirs creates target/screens when it is absent, and its false result on an existing
        // folder is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + " showing "
                + home.getClass().getSimpleName() + "; picture: " + out.getAbsolutePath());
    }

    @Test
    public void withoutStorageGrantAsksAndShowsHomeOnGrant() {
        MainActivity main = AppDriver.startApp();
        assertNull(AppDriver.home(main));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppDriver.STORAGE);
        // The callback is invoked by hand with one PERMISSION_GRANTED entry per requested
        // permission, so the array length matches the request's.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(101, request.requestedPermissions, granted);
        AppDriver.idle(0);
        assertNotNull(AppDriver.home(main));
    }
}
