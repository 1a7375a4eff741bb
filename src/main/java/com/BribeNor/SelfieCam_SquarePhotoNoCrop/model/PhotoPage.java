package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * represents a single page of a photo layout
 * individual page can contain multiple photos
 * and texts
 */
public class PhotoPage implements Serializable {

    public List<PhotoItem> photos = new ArrayList<>(); /* list of photos (image placeholders) */
    public List<TextItem> texts = new ArrayList<>(); /* list of texts (text placeholders) */
    public Float width;
    public Float height;
    public boolean fitted;



    private transient Drawable cachedDrawable;
    public String resourceOrPath;
    private transient Bitmap cachedBitmap;
    public String label;
    public boolean flagged;

    /**
     * A simple enum to group the orientation of the page
     *
     */
    public static enum Orientation{
        PORTRAIT,SQUARE,LANDSCAPE
    }
    /**
     * Creates a page object
     * @param layoutId is the id of the layout, stored as the page label
     * @param pageNumber is the number of the page
     * @param width is the width of the page
     * @param height is the height of the page
     * @param photoList is the list of photos/placeholders with information
     */
    public PhotoPage(int layoutId,int pageNumber,int width,int height,ArrayList<PhotoItem> photoList){
        // layoutId is stored as the label in decimal string form. The text list and file stay
        // null, and flagged stays false.
        this(0,photoList,layoutId+"",width,height,pageNumber);
    }

    public PhotoPage(int pageId, ArrayList<PhotoItem> photoList, String label, float width, float height, int pageNumber) {
        this(pageId,photoList,null,null,label,width,height,pageNumber,false);
    }

    /**
     * Creates a page object and calculates the orientation of the page
     */
    private PhotoPage(int pageId, ArrayList<PhotoItem> photoList, ArrayList<TextItem> textList, float width, float height, int pageNumber){
        super();
        this.photos = new ArrayList<PhotoItem>();
        this.texts = new ArrayList<TextItem>();
        Integer.valueOf(pageId); // for now not used

        // The caller's lists are used as they are. texts is null when no text list is given, which
        // is why release checks for it.
        this.photos = photoList;
        this.texts = textList;
        this.width = width;
        this.height = height;
        Integer.valueOf(pageNumber); // for now not used
        computeOrientation();
    }

    public PhotoPage(int pageId, ArrayList<PhotoItem> photoList, ArrayList<TextItem> textList, String file, String label, float width, float height, int pageNumber, boolean locked) {
        this(pageId,photoList,textList,width,height,pageNumber);
        this.resourceOrPath = file;
        this.label = label;
        this.flagged = locked;
    }
    /* calculates the scale of the page based on container size size */
    private Point fitAspect(Point size, Point box) {

        // Example: a 1080x1920 page in a 720x1000 container has ratio 0.5625. Fitting to the width
        // gives 720x1280, which is too tall, so the result is 562x1000 after truncation. size.y
        // must not be zero.
        float wf = (float)size.x / (float)size.y; /* page aspect ratio */

        /* fit to the container width, fall back to its height if too tall */
        float w = box.x;
        float h = w / wf;

        if (h > box.y) {
            h = box.y;
            w = h * wf;
        }

        return new Point((int)w, (int)h);
    }
    private void recycleCachedBitmap() {
        if (this.cachedBitmap != null) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    /**
     * Load bitmap for from saved path or resource id
     * @param res is resources object used for loading resource
     * @return bitmap
     */
    public Bitmap loadBitmap(Resources res) {
        // Null or empty means the page has no background, and nothing is cached.
        if (TextUtils.isEmpty(this.resourceOrPath)) {
            return null;
        }

        // The first result is kept until release, so later changes to resourceOrPath are not
        // picked up.
        if (this.cachedBitmap == null) {
            Bitmap img;
            // A digits-only string is read as a resource id and anything else as a file path. A
            // digit string beyond int range makes parseInt throw.
            if (TextUtils.isDigitsOnly(this.resourceOrPath)) {
                int id = Integer.parseInt(this.resourceOrPath);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Keeps the source pixel dimensions instead of scaling by screen density.
                options.inScaled = false;

                img = BitmapFactory.decodeResource(res, id, options);
            } else {
                // file path
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;

                img = BitmapFactory.decodeFile(this.resourceOrPath, options);
            }
            // A failed decode stores null, so the next call tries to decode again.
            this.cachedBitmap = img;
        }

        return this.cachedBitmap;
    }

    /**
     * release bitmap and memory sources
     */
    public void release() {

        this.recycleCachedBitmap();

        // The cached drawable wraps the bitmap just recycled, so it is dropped too and rebuilt on
        // the next getDrawable call.
        if (this.cachedDrawable != null) {
            this.cachedDrawable = null;
        }
        // photos must be non-null. Each item goes back to an unloaded state, with bitmaps
        // recycled, any pending load cancelled and its view detached, so it can be loaded again.
        for (int i = 0; i < this.photos.size(); i++) {
            PhotoItem item = this.photos.get(i);
            if (item.thumbBitmap != null &&
                    !item.thumbBitmap.isRecycled()) {
                item.thumbBitmap.recycle();
                item.thumbBitmap = null;
            }
            if (item.fullBitmap != null &&
                    !item.fullBitmap.isRecycled()) {
                item.fullBitmap.recycle();
                item.fullBitmap = null;
            }
            item.loaded = false;
            item.cancelLoad();
            item.imageView = null;
        }

        if (this.texts != null) {
            for (int i = 0; i < this.texts.size(); i++) {
                TextItem item = this.texts.get(i);
                // Only the view is dropped; the text stays for the next show or save.
                item.textView = null;
            }
        }
    }

    /**
     * set the dimensions of the view (fixed size)
     * to match the size of the page, scaled proportionally to fill available space
     */
    public void fitView(View pageView, Point size) {
        if (pageView == null) {
            return ;
        }
        // width and height must be non-null, and pageView must already have layout params.
        Point s1 = new Point(width.intValue(), height.intValue());
        Point scaledSize = fitAspect(s1, size);

        ViewGroup.LayoutParams params = pageView.getLayoutParams();
        params.width = scaledSize.x;
        params.height = scaledSize.y;
        pageView.setLayoutParams(params);
    }
    /**
     * Helper method to get drawable from bitmap
     *
     */
    public Drawable getDrawable(Resources res) {
        // Built only once a bitmap loads. With no bitmap it stays null, and the load is retried on
        // the next call.
        if (this.cachedDrawable == null) {
            Bitmap bitmap = this.loadBitmap(res);
            if (bitmap != null) {
                this.cachedDrawable = new BitmapDrawable(res, bitmap);
            }
        }
        return this.cachedDrawable;
    }
    /* detrmines the orientation of the page */
    public void computeOrientation() {
        if(width/height==1){
            Orientation orientation=Orientation.SQUARE;
        }else if(width/height>1){
            Orientation orientation=Orientation.LANDSCAPE;

        }else{
            Orientation orientation=Orientation.PORTRAIT;
        }
    }

}
