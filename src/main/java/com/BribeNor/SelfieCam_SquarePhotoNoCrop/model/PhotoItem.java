package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * represents an individual photo included in a photo layout
 * it has properties for position, size, file and bitmaps
 * and keeps a reference to the image view showing it
 */
public class PhotoItem implements Persistable {
    public String path; // path to the file resource
    public PhotoItem(){

    }
    /**
     * With the no-argument constructor x, y, width and height stay null. scaleX and scaleY stay
     * null with either constructor.
     */
    public PhotoItem(float x,float y,float width,float height,FlipRotation flipRotation){
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;
        transform=flipRotation;
    }
    public static enum FlipRotation {
        NONE, HORIZONTAL_FLIP, VERTICAL_FLIP, ROTATE_LEFT, ROTATE_RIGHT
    }
    /**
     * Transient fields are not serialized and come back null after deserialization.
     */
    public boolean loaded;
    public transient Bitmap thumbBitmap;
    public transient Bitmap fullBitmap;
    public transient AsyncTask<String,Void,Bitmap> loadTask;
    public int cropX;
    public int cropY;
    public String label;
    public boolean flagged;
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Float scaleX;
    public Float scaleY;
    public Boolean dirty=false;
    public transient ImageView imageView;
    public FlipRotation transform;
    /**
     * Cancels with interruption and then drops the task, so a second call does nothing.
     */
    void cancelLoad(){
        if(loadTask!=null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Replaces the path and view without cancelling a running load or clearing any bitmaps.
     */
    public void bind(String path, ImageView view) {
        this.path = path;
        this.imageView = view;
    }
}
