/*
 * Shows the JPEG photos saved in the app's "NoCropInsta" folder as a thumbnail grid, newest first,
 * and lets the user open one for sharing or delete it. LoadImagesTask scans the folder off the UI
 * thread into imageUris, then builds an ImageAdapter whose cells open ShareActivity or start a
 * delete. Deletion goes through a system MediaStore request on API 30+ and a local confirm dialog
 * before that; both paths end by clearing imageUris and running a fresh LoadImagesTask. Banner and
 * interstitial ads are shown unless AppUtils reports a premium user.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderActivity extends AppCompatActivity {

    AdView bannerAd;
    /**
     * Filled on the background thread by LoadImagesTask and read by the adapter, click listeners
     * and delete paths by grid position, so positions only match between reloads.
     */
    private ArrayList<Uri> imageUris;
    ImageAdapter adapter;
    GridView gridView;
    /**
     * Set by the ImageAdapter constructor and later used for inflating cells, sizing thumbnails
     * and building the pre-API-30 delete dialog.
     */
    Context context;
    ImageView backButton;

    RelativeLayout adContainerView;

    TextView txt_NoImage;

    /**
     * Suffix match is case-sensitive, so only these four spellings count; a file ending in ".Jpg"
     * is skipped.
     */
    String[] extensions = {".JPG", ".JPEG", ".jpg", ".jpeg"};
    private ProgressBar progressBar = null;
    private LoadImagesTask loadTask;
    private InterstitialAd interstitialAd;

    /**
     * Attached to each cell's inner layout rather than the grid item, so the cell position is
     * found from the clicked view's parent.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int position;
            position = gridView.getPositionForView((View) v.getParent());
            try {
                Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
                // Passes a plain file path, not a content Uri, under the "filenew" extra.
                intent.putExtra("filenew", imageUris.get(position).getPath());
                startActivity(intent);
                showInterstitialAd();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Returns a MediaStore content Uri for a file by looking up its row by absolute path; if no
     * row exists but the file does, a new row is inserted and its Uri returned, else null.
     */
    public static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}
                , MediaStore.Images.Media.DATA + "=? "
                , new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + imageId);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Tries three deletions in turn, each only if the file still exists: the path as given, its
     * canonical path, then an app-private file of the same name; the returned flag is the result
     * of the last attempt made.
     */
    private boolean deleteImageFile(Uri uri) {
        boolean deleted = false;
        try {
            File file = new File(uri.getPath());
            deleted = file.delete();
            if (file.exists()) {
                try {
                    deleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    deleted = getApplicationContext().deleteFile(file.getName());
                }
            }
            // Asks the media scanner to rescan the path so gallery apps drop the removed image.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.txtError), Toast.LENGTH_SHORT).show();
        }
        return deleted;
    }

    /**
     * Deletes the image at the given grid position, choosing the system confirmation flow on API
     * 30 and later and the activity's own dialog below that.
     */
    private void requestDeleteAt(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            List<Uri> uris = new ArrayList<>();

            Uri temp_uri = FolderActivity.getMediaStoreUri(this, new File(imageUris.get(position).getPath()));
            Log.i("temp_uri", " : " + temp_uri);
            uris.add(temp_uri);

            // The system shows its own confirm screen; the outcome comes back to onActivityResult
            // under request code 111.
            PendingIntent intent = MediaStore.createDeleteRequest(contentResolver, uris);
            try {
                startIntentSenderForResult(intent.getIntentSender(), 111, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            showDeleteDialog(context, getString(R.string.doYouWantToDelete), position);
        }
    }

    /**
     * Collects matching image files from the top level of the folder (subfolders are skipped),
     * grouped by last-modified time and flattened newest group first.
     */
    private ArrayList<Uri> loadImageUris() {
        ArrayList<Uri> list = new ArrayList<>();
        Map<Long, List<Uri>> map = new HashMap<>();

        File root;
        // On API 30+ the folder sits under the public Pictures directory; earlier versions use the
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                    "NoCropInsta");
        } else {
            root = new File(Environment.getExternalStorageDirectory(),
                    "NoCropInsta");
        }

        if (root.isDirectory()) {
            File[] imagefiles = root.listFiles();
            if (imagefiles != null && imagefiles.length > 0) {
                for (File imagefile : imagefiles) {
                    if (imagefile.isDirectory()) {
                        continue;
                    } else {
                        for (int i = 0; i < extensions.length; i++) {
                            if (imagefile.getAbsolutePath().endsWith(extensions[i])) {
                                Uri pathUri = Uri.fromFile(imagefile);
                                // Grouped by modification time, so files with equal times are all kept.
                                if (!map.containsKey(imagefile.lastModified())) {
                                    map.put(imagefile.lastModified(), new ArrayList<Uri>());
                                }
                                map.get(imagefile.lastModified()).add(pathUri);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // newest first
        List<Long> keys = new ArrayList<>(map.keySet());
        // Keys are sorted ascending and read backwards: times 100, 300, 200 yield the 300 group,
        // then 200, then 100, with files inside a group kept in listFiles order.
        Collections.sort(keys);
        for (int i = keys.size() - 1; i >= 0; i--) {
            list.addAll(map.get(keys.get(i)));
        }
        return list;
    }

    /**
     * Runs the folder scan in the background and then populates the grid or shows the empty-folder
     * text on the UI thread.
     */
    public class LoadImagesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strArr) {
            try {
                // If the scan throws, imageUris keeps its previous value; the returned string is
                // not used.
                imageUris = loadImageUris();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String str) {
            try {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A new adapter is built on each load rather than refreshing the old one.
                if (imageUris.size() > 0) {
                    adapter = new ImageAdapter(FolderActivity.this, imageUris);
                    gridView.setAdapter(adapter);
                } else {
                    txt_NoImage.setVisibility(View.VISIBLE);
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Grid adapter where getItem and getItemId both return the position itself; thumbnails are
     * loaded from the activity's imageUris, which is the same list passed in by LoadImagesTask.
     */
    public class ImageAdapter extends BaseAdapter {
        BitmapFactory.Options options;
        ArrayList<Uri> imageUris;

        public ImageAdapter(Context context, ArrayList<Uri> imageUris) {
            this.imageUris = imageUris;
            FolderActivity.this.context = context;
            options = new BitmapFactory.Options();
            options.inSampleSize = 5;
        }

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Cells are inflated only when no recycled view is offered; listeners are
                // reattached on every call so a reused cell acts on its new position.
                view = (LayoutInflater.from(context)).inflate(R.layout.inflate, viewGroup, false);
            }
            ImageView ivGridViewThumbnail = view.findViewById(R.id.slide);
            Glide.with(FolderActivity.this)
                    .load(FolderActivity.this.imageUris.get(position).toString())
                    .apply(new RequestOptions()
                            .override(AppUtils.dpToPx(context, 200), AppUtils.dpToPx(context, 200))
                            .placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_error)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(ivGridViewThumbnail);

            RelativeLayout layout_item = view.findViewById(R.id.layout_item);
            ImageView delete = view.findViewById(R.id.delete);
            layout_item.setOnClickListener(itemClickListener);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDeleteAt(position);
                }
            });
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 matches the delete request started in requestDeleteAt; a cancelled request
        // leaves the grid as it was.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
            imageUris.clear();
            loadTask = new LoadImagesTask();
            loadTask.execute("");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.folder_actibity);
        // Must follow setContentView, since it looks up the views, and precede any use of
        // adContainerView below.
        ButterKnife.bind(this);
        gridView = findViewById(R.id.gridView1);

        /*     Banner Ad      */
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_Id));
        adContainerView.addView(bannerAd);
        AppUtils.getInstance().loadBannerAd(this, bannerAd);
        setAdVisible(true);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        // Starts hidden; LoadImagesTask shows it in onPreExecute and hides it again when loading
        // ends.
        progressBar.setVisibility(View.GONE);
        loadTask = new LoadImagesTask();
        loadTask.execute("");
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Left empty because taps are handled by itemClickListener on each cell's inner
            // layout.
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                requestDeleteAt(position);
                return true;
            }
        });

        loadInterstitialAd();

    }

    /**
     * Premium users get no interstitial; otherwise one is loaded now and reloaded each time one
     * closes, so a later showInterstitialAd can find it ready.
     */
    private void loadInterstitialAd() {
        if (AppUtils.isPremiumUser(this))
            return;
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAds_Id));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.deviceId));
        AdRequest request = builder.build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(getString(R.string.deviceId));
                interstitialAd.loadAd(builder.build());
            }
        });
    }

    /**
     * On OK the file is deleted and, only when that reports success, the list is cleared and
     * reloaded; the neutral button just closes the dialog.
     */
    public void showDeleteDialog(Context context, String mesg, final int position) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteImageFile(imageUris.get(position))) {
                            adapter.notifyDataSetChanged();
                            imageUris.clear();
                            loadTask = new LoadImagesTask();
                            loadTask.execute(new String[]{""});
                        }
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setMessage(mesg);
        dialog.show();
    }

    /**
     * The container is visible only when requested, the device is online and the user is not
     * premium.
     */
    public void setAdVisible(boolean visible) {
        adContainerView.setVisibility(visible && AppUtils.getInstance().isOnline(this) && !AppUtils.isPremiumUser(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when this activity's own interstitial was shown. Otherwise it may fall
     * back to MainActivity.adHandler when online, but still returns false.
     */
    public boolean showInterstitialAd() {
        if (AppUtils.isPremiumUser(this))
            return false;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        } else {
            if (AppUtils.getInstance().isOnline(this) && MainActivity.adHandler != null) {
                MainActivity.adHandler.showInterstitial();
            }
            return false;
        }
    }

}
