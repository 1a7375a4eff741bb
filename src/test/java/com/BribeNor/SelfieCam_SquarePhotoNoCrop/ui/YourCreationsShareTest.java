/*
 * Walks the app through Robolectric from the home screen into the creations grid and on to the
 * share screen. At each step it checks the intent a click starts, then builds the next activity
 * from that same intent. setUp runs before every test: it resets BillingTestSupport, makes
 * AsyncTask work run inline, points external storage at the public directory, registers
 * MediaStoreStandIn under the media-store authority and writes two JPEGs with different
 * modification times. openShare starts from openCreations, and the provider's fields let the
 * delete test see what the grid asked the media store.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppStorageDirs;
import com.example.iaplibrary.BillingTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

/**
 * Your creations (the saved JPEGs, newest first: open, delete) and the share screen (preview,
 * share, home, more, rating), reached from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YourCreationsShareTest {
    /**
     * Stamped 1,000,000,000 ms in setUp, against 2,000,000,000 ms for newer, so a newest-first
     * list must put this file at position 1.
     */
    private File older;
    /**
     * Has the larger stamp, so it is expected at position 0 and is the one the delete test
     * removes.
     */
    private File newer;
    /**
     * The provider instance created in setUp; tests read its asked and answered fields after the
     * grid's delete click.
     */
    private MediaStoreStandIn mediaStore;

    /**
     * Stands in for the system's media store: every file is indexed (the path asked about is kept),
     * and a delete request comes back as the PendingIntent of the system's confirmation.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * First selection argument of the latest query; the delete test expects it to be the path
         * of the clicked file.
         */
        String asked;
        /**
         * Cursor returned by the latest query, kept so a test can check that the caller closed it.
         */
        MatrixCursor answered;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Reads args[0] without a check, so a query with null or empty selection arguments
            // throws here.
            asked = args[0];
            // Every query answers one row with _ID 7 whatever the selection, so any lookup finds
            // exactly one media item.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            cursor.addRow(new Object[]{7});
            return answered = cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Any call, whatever its method name, answers a Bundle whose "result" is an immutable
            // PendingIntent for an activity intent whose action is that method name. The delete
            // test then finds an IntentSender request on the folder screen.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /**
         * The rest of the provider is inert: no type, no insert, and delete and update report zero
         * rows. So a file only disappears when the test deletes it itself.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Called here and again in tearDown, so each test both starts and ends from the same
        // BillingTestSupport state.
        BillingTestSupport.reset();
        // Runs AsyncTask work on the calling thread, so background loads finish during the click
        // or idle that started them.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // On a device the public Pictures folder lies in external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Registering under MediaStore.AUTHORITY routes the app's media-store queries and calls to
        // this provider.
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Both files exist before any screen opens, so the grid's first read of the folder already
        // sees them.
        older = saved("IMG_20240101_100000", 1_000_000_000L);
        newer = saved("IMG_20240102_100000", 2_000_000_000L);
    }

    @After
    public void tearDown() {
        BillingTestSupport.reset();
    }

    /** A JPEG written into the folder the editors save to, with the given modification time. */
    private static File saved(String name, long time) throws Exception {
        File file = new File(AppStorageDirs.getInstance().getStoragePath(RuntimeEnvironment.getApplication()), name + ".jpg");
        // Files.copy without REPLACE_EXISTING throws if the target exists, so each name can be
        // saved only once per test.
        Files.copy(AppDriver.picture(name, 40, 40, 0xFF0000FF).toPath(), file.toPath());
        // setLastModified returns false when the time cannot be set; asserting it stops the
        // ordering checks from running on equal stamps.
        assertTrue(file.setLastModified(time));
        return file;
    }

    /** Opens Your creations from the home screen and returns it with its grid filled. */
    private static FolderActivity openCreations() {
        MainActivity main = AppDriver.startHome();
        // The click does not show the grid in this activity. The test reads the started intent,
        // checks that it targets FolderActivity, and builds that activity from the same intent so
        // its extras reach onCreate.
        AppDriver.home(main).getView().findViewById(R.id.btnYourCreation).performClick();
        AppDriver.idle(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible before the grid is
        // read.
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        AppDriver.idle(0);
        return folder;
    }

    private static String listed(FolderActivity folder, int position) {
        // Reads the adapter's imageUris directly, so the order checked is the adapter's, not the
        // order of the on-screen children.
        return folder.adapter.imageUris.get(position).getPath();
    }

    /** Opens the share screen for the older picture, from Your creations. */
    private ShareActivity openShare() {
        FolderActivity folder = openCreations();
        GridView grid = folder.findViewById(R.id.gridView1);
        // Child 1 is the second cell, which in newest-first order is older. The asserts below
        // confirm that older's path went out as the filenew extra.
        grid.getChildAt(1).findViewById(R.id.layout_item).performClick();
        Intent open = shadowOf(folder).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("filenew"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        AppDriver.idle(100);
        return share;
    }

    @Test
    public void listsSavedNewestFirstAndDeletesThroughSystemRequest() {
        FolderActivity folder = openCreations();
        GridView grid = folder.findViewById(R.id.gridView1);
        // setUp saved two files, so two cells, and index 0 must be newer because its stamp is
        // larger.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), listed(folder, 0));
        assertEquals(older.getPath(), listed(folder, 1));

        // The delete click does not remove the file. The asserts show the app queried the media
        // store with the file's path, closed the cursor and started an IntentSender request with
        // code 111.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(folder).getLastIntentSenderRequest();
        assertEquals(111, request.requestCode);
        assertEquals(newer.getPath(), mediaStore.asked);
        assertTrue(mediaStore.answered.isClosed());
        // Declined: the list stays.
        shadowOf(folder).callOnActivityResult(111, Activity.RESULT_CANCELED, null);
        AppDriver.idle(0);
        assertEquals(2, grid.getAdapter().getCount());
        // Confirmed: the system deletes the file and answers RESULT_OK; the folder is read again.
        assertTrue(newer.delete());
        shadowOf(folder).callOnActivityResult(111, Activity.RESULT_OK, null);
        AppDriver.idle(0);
        // Only older remains, and it moves up to position 0.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getPath(), listed(folder, 0));
    }

    /** Two pictures saved in the same second are both listed. */
    @Test
    public void keepsPicturesSavedInTheSameSecond() throws Exception {
        // Gets the same modification time as newer under a different name, so ordering by time
        // ties; a count of three shows that neither file is dropped.
        saved("IMG_20240102_100000_1", 2_000_000_000L);
        assertEquals(3, openCreations().adapter.imageUris.size());
    }

    @Test
    public void sharePreviewsSharesImageAndGoesHome() throws Exception {
        ShareActivity share = openShare();
        ImageView preview = share.findViewById(R.id.img_view);
        // The preview may arrive after setup. Up to 50 rounds of 100 ms sleeps give it about five
        // seconds, idling after each round so posted work can run.
        for (int i = 0; i < 50 && !(preview.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            AppDriver.idle(0);
        }
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);

        // Share wraps an ACTION_SEND of image/jpeg in a chooser. The stream is a content Uri under
        // the package name plus ".provider", and opening it shows the provider serves the file.
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(share.getPackageName() + ".provider", uri.getAuthority());
        assertNotNull(share.getContentResolver().openInputStream(uri));

        // Home starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the share screen.
        // Building MainActivity from that intent checks that the home fragment is visible again.
        share.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        AppDriver.idle(0);
        assertTrue(AppDriver.home(main).isVisible());
    }

    @Test
    public void moreAndRatingFacesOpenStoreOrMailAndRememberRating() {
        ShareActivity share = openShare();
        // More opens a developer page through ACTION_VIEW; only the URL prefix is checked.
        share.findViewById(R.id.btn_more).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // The bad face followed by the rate button starts, with request code 2299, an intent
        // wrapping a mailto intent, and sets RateCheck in the default preferences.
        share.findViewById(R.id.bad).performClick();
        AppDriver.idle(0);
        share.findViewById(R.id.rateClick).performClick();
        AppDriver.idle(0);
        ShadowActivity.IntentForResult mail = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(2299, mail.requestCode);
        Intent sendTo = mail.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", sendTo.getData().getScheme());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(share).getBoolean("RateCheck", false));

        // The excellent face with the same button instead opens the app's own details page, under
        // the same request code.
        share.findViewById(R.id.excellent).performClick();
        AppDriver.idle(0);
        share.findViewById(R.id.rateClick).performClick();
        AppDriver.idle(0);
        ShadowActivity.IntentForResult store = shadowOf(share).getNextStartedActivityForResult();
        assertEquals(2299, store.requestCode);
        assertEquals("https://play.google.com/store/apps/details?id=" + share.getPackageName(),
                store.intent.getDataString());
    }
}
