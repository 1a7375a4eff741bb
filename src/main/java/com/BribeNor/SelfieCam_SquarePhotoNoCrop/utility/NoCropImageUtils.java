/*
 * Image helpers for loading, transforming and saving photos, and for drawing a logo badge with the
 * app name. Loading reads the EXIF orientation to get an angle, then decodes and rotates through
 * decodeScaledRotated (subsampled by calculateInSampleSize) or loadRotatedBitmap (full size).
 * loadScaledBitmap and BitmapLoadTask may then resize the result through resizeKeepAspect and
 * resizeToFill. Output goes under a "NoCropInsta" folder, in the public Pictures directory from
 * API 30 and at the external storage root before that. saveBitmapToFile recycles the bitmap it is
 * given. createAppLogo sizes its text through the binary search in searchTextSize and
 * checkTextSize.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoCropImageUtils {

    private static NoCropImageUtils instance;

    /**
     * Binary search over text sizes that uses checkTextSize as the test (-1 means it fits, 1 means
     * it is too big). It returns the largest fitting size in [minSize, maxSize-1], or minSize-1 if
     * none fits.
     */
    private static int searchTextSize(int minSize, int maxSize, String text, RectF area,
                                      TextPaint textPaint) {
        int modelSize;
        int sizeTextHeight;
        // The decrement makes maxSize itself never tried; for example, 10..1000 searches 10..999.
        maxSize--;
        int highSize = maxSize;
        int lowSize = minSize;
        modelSize = minSize;
        while (lowSize <= highSize) {
            // Because + binds tighter than >>>, this is (low+high)>>>1; the unsigned shift keeps
            // the midpoint non-negative even if the sum overflows.
            modelSize = lowSize + highSize >>> 1;
            sizeTextHeight = checkTextSize(modelSize, text, area, textPaint);
            if (sizeTextHeight < 0) {
                // fits, try a bigger size
                minSize = modelSize + 1;
                // The loop can only end when mid equals low, so after a fitting last step the old
                // low is that mid. After a too-big last step, mid-1 is the previous fitting size.
                // Trace for 10..999 with sizes up to 30 fitting: the probes go 504, 256, 132, 70,
                // 39, 24 (fits), 31, 27, 29, 30 (fits), and the search returns 30.
                modelSize = lowSize;
                lowSize = minSize;
            } else {
                if (sizeTextHeight <= 0) {
                    break;
                }
                // too big, try a smaller size
                maxSize = modelSize - 1;
                highSize = maxSize;
                modelSize = maxSize;
            }
        }
        return modelSize;
    }

    /**
     * Lays the text out at the area's width and reports -1 if the wrapped text fits inside the
     * area, or 1 otherwise. It leaves textPaint set to the probed size, so the caller must set the
     * final size afterwards.
     */
    private static int checkTextSize(int modelSize, String text, RectF area, TextPaint textPaint) {
        textPaint.setTextSize(modelSize);
        RectF textRect = new RectF();
        float width = area.width();
        StaticLayout layout = new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1,
                0, true);

        textRect.bottom = layout.getHeight();
        int line_count = layout.getLineCount();
        int max_line_width = -1;
        for (int i = 0; i < line_count; i++) {
            int linebreak_index = layout.getLineEnd(i);
            // A line that ends mid-word counts as too big, so a size is accepted only if every
            // wrap falls after a space or hyphen.
            if (i < line_count - 1 && linebreak_index > 0 && !isBreakChar(text.charAt(linebreak_index - 1), text.charAt(
                    linebreak_index))) {
                // too big
                return 1;
            }
            int wid = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
            if (max_line_width < wid) {
                max_line_width = wid;
            }
        }
        // The text's bounding box is anchored at the origin, from (0,0) to (widest line, layout
        // height), so it can be compared directly with the area.
        textRect.right = max_line_width;
        textRect.offsetTo(0, 0);
        if (area.contains(textRect)) {
            // may be too small, don't worry we will find the best match
            return -1;
        }
        // too big
        return 1;
    }

    private static boolean isBreakChar(char endOfPrevLine, char beginOfCurLine) {
        // only spaces and hyphens count as line break characters
        return (endOfPrevLine == ' ' ||
                endOfPrevLine == '-');
    }

    private static int findMaxTextSize(int minimalTextSize, int maximalTextSize, String text, RectF area,
                                       TextPaint textPaint) {
        return searchTextSize(minimalTextSize, maximalTextSize, text, area, textPaint);
    }

    /**
     * Draws a badge one third of widht wide: a filled rounded rectangle with a white border, a
     * square icon on the left, and the app name sized to fill the box to the icon's right.
     * heightPerWidthRatio scales the dp padding, corner and border sizes.
     */
    public static Bitmap createAppLogo(Context context, int widht, float heightPerWidthRatio) {

        int verticalPadding , textHeight;
        Paint paint = new Paint();
        String mText;

        // widht/3 is integer division; for example, widht 1080 gives 360 * 0.2 = 72, so the text
        // box is 288x72 and the badge is 360x72 plus the border.
        textHeight = (int) (widht/3*0.2f);
        Rect maxSize = new Rect(0, 0, widht/3 - textHeight, textHeight);
        mText = context.getResources().getString(R.string.app_name);
        TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = context.getResources().getDisplayMetrics().density;
        // Since left and top are 0, passing width and height as right and bottom gives the same
        // rectangle.
        mTextPaint.setTextSize(findMaxTextSize(10, 1000, mText, new RectF(maxSize.left, maxSize.top, maxSize.width(), maxSize.height()), mTextPaint));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setShadowLayer(0, 0, 0, Color.BLACK);
        StaticLayout textLayout = new StaticLayout(mText, mTextPaint, maxSize.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        verticalPadding = Math.round(context.getResources().getDimension(R.dimen.dp5) * heightPerWidthRatio);
        int CORNER_RADIUS = Math.round(context.getResources().getDimension(R.dimen.dp3) * heightPerWidthRatio);
        int BORDER_STROKE = Math.round(context.getResources().getDimension(R.dimen.dp1) * heightPerWidthRatio);
        // The icon is a square textHeight minus the padding high; if the padding reaches
        // textHeight, the size is not positive and createScaledBitmap throws.
        int Bitmap_Size = textHeight - verticalPadding;
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon2);
        icon = Bitmap.createScaledBitmap(icon, Bitmap_Size, Bitmap_Size, true);
        try {
            // The border width is added to both sides so the stroke drawn around the edge has
            // room.
            Bitmap bitmap = Bitmap.createBitmap(widht/3 + BORDER_STROKE, maxSize.height() + BORDER_STROKE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, R.color.textcolorcrop));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(BORDER_STROKE);
            rectF = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);

            canvas.save();
            // calculate x and y position where your text will be placed
            int textX = 0;
            // Centres the laid-out text vertically within the text box height.
            float dy = (maxSize.height() - textLayout.getHeight()) / 2;
            // Moves the text right by textHeight, past the square where the icon is drawn.
            textX += textHeight;
            canvas.translate(maxSize.left + textX, dy);
            textLayout.draw(canvas);
            canvas.restore();
            // Offsetting by half the padding centres the icon, whose size is textHeight minus the
            // padding, inside the textHeight-square at the left.
            canvas.drawBitmap(icon, verticalPadding / 2, verticalPadding / 2, null);
            icon.recycle();
            return bitmap;
        }catch (Error ex){
            ex.printStackTrace();
            throw ex;
        }
    }

    private NoCropImageUtils() {

    }

    /**
     * Decodes the file at full size, rotates it by rotate degrees, and returns a mutable ARGB_8888
     * copy. It returns null if the data can't be decoded and throws IOException if the file can't
     * be opened.
     */
    private Bitmap loadRotatedBitmap(String path, int rotate) throws IOException { // throws if load fail
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPurgeable =  true;
        FileInputStream fis = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
        fis.close();
        if(bitmap!=null){
            int width = bitmap.getWidth();
            int hight = bitmap.getHeight();
            Matrix mx = new Matrix();
            mx.postRotate(rotate);
            Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, width, hight,mx,false);
            // createBitmap can return the source itself when nothing changes (for example, at 0
            // degrees), so the source is recycled only when it is a different object.
            if(rotateBmp!=bitmap) {
                bitmap.recycle();
            }
            // The copy is what makes the result mutable; the intermediate is recycled straight
            // after, so only the copy survives.
            bitmap = rotateBmp.copy(Bitmap.Config.ARGB_8888, true);
            rotateBmp.recycle();
        }
        return bitmap;
    }

    /**
     * Returns a sub-bitmap that trims fully transparent rows and columns. If every pixel is
     * transparent, no edge is found and the bitmap is returned whole.
     */
    public static Bitmap cropTransparentBorders(Bitmap cropbefor) {
        // First, find the left edge.
        int height = cropbefor.getHeight();
        int width = cropbefor.getWidth();
        int topleft_x = -1;
        // The outer condition stops the column scan at the first column that holds any
        // non-transparent pixel, and the inner break ends that column's row scan.
        for (int x = 0; x < width && topleft_x == -1; x++)
            for (int y = 0; y < height; y++)
                if (cropbefor.getPixel(x, y) != Color.TRANSPARENT) {
                    topleft_x = x;
                    break;
                }

        // topleft_x stays -1 only if every pixel is transparent.
        if (topleft_x == -1)
            return cropbefor;

        // Second, find the right edge.
        int bottomright_x = 0;
        // 0 doubles as the not-found marker here. If the only content is in column 0, the scan
        // runs to the end but still leaves 0, which is correct.
        for (int x = width - 1; x >= 0 && bottomright_x == 0; x--)
            for (int y = 0; y < height; y++)
                if (cropbefor.getPixel(x, y) != Color.TRANSPARENT) {
                    bottomright_x = x;
                    break;
                }

        // Third, find the top edge.
        int topleft_y = -1;
        for (int y = 0; y < height && topleft_y == -1; y++)
            for (int x = 0; x < width; x++)
                if (cropbefor.getPixel(x, y) != Color.TRANSPARENT) {
                    topleft_y = y;
                    break;
                }

        // Fourth, find the bottom edge.
        int bottomright_y = 0;
        for (int y = height - 1; y >= 0 && bottomright_y == 0; y--)
            for (int x = 0; x < width; x++)
                if (cropbefor.getPixel(x, y) != Color.TRANSPARENT) {
                    bottomright_y = y;
                    break;
                }

        // The edges are inclusive, hence the +1; content in columns 3..7 gives a width of 5.
        return Bitmap.createBitmap(cropbefor, topleft_x, topleft_y, bottomright_x - topleft_x + 1, bottomright_y - topleft_y + 1);
    }

    /**
     * Returns the app's base picture folder, creating it if needed, or null when it can't be
     * created.
     */
    private File getPicturesDir(){
        File mediaStorageDir;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "NoCropInsta");
        else
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "NoCropInsta");
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        return mediaStorageDir;
    }

    public static NoCropImageUtils getInstance(){
        if (instance == null){
            instance = new NoCropImageUtils();
        }
        return instance;
    }

    /**
     * Halves the decode size until a further halving would take a side to or below the request.
     * For example, 4000x3000 with a request of 1000x1000 gives halves of 2000x1500; at 2 the
     * values are 1000 and 750, neither above 1000, so the result is 2 and the decode is 2000x1500.
     * It reads outWidth and outHeight, so a bounds-only decode must fill options first.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight ) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Scaling x by -1 mirrors the image left to right; createBitmap moves the mirrored bounds back
     * to start at (0,0).
     */
    public Bitmap flipHorizontal(Bitmap input) {
        Matrix mtx = new Matrix();
        mtx.postScale(-1, 1);
        Bitmap result = Bitmap.createBitmap(input,0,0,input.getWidth(), input.getHeight(), mtx, true);
        return result;
    }

    /**
     * createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees swaps width and
     * height.
     */
    public Bitmap rotate(Bitmap in, int angle) {
        Matrix mat = new Matrix();
        mat.postRotate(angle);
        return Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), mat, true);
    }

    /**
     * The requested size of the image's longer side is kept and the other side follows the image's
     * ratio. For example, 3000x4000 with 1080x1920 gives width 1920 * 0.75 = 1440, so 1440x1920.
     * Square images take the else branch.
     */
    public Bitmap resizeKeepAspect(Bitmap bitmap, int portraitWith, int portraitHeight) {
        float ratio = (float)bitmap.getWidth()/(float)bitmap.getHeight();
        if (bitmap.getHeight() > bitmap.getWidth())
            portraitWith = (int)((float)portraitHeight*ratio);
        else
            portraitHeight = (int)((float)portraitWith/ratio);

        return resizeToFill(bitmap, portraitWith, portraitHeight);
    }

    /**
     * The result has the size and config of the second bitmap. The first is drawn underneath,
     * shifted left by paddingLeft, and shows through wherever the second is transparent.
     */
    public Bitmap mergeBitmaps(Bitmap firstBitmap, Bitmap secondBitamp, int paddingLeft) {
        Bitmap result = Bitmap.createBitmap(secondBitamp.getWidth(), secondBitamp.getHeight(), secondBitamp.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(firstBitmap, -paddingLeft, 0, null);
        canvas.drawBitmap(secondBitamp, 0, 0, null);
        return result;
    }

    /**
     * Renders the view's current drawing into a new bitmap; the view must already be laid out,
     * since a zero width or height makes createBitmap throw.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * Full-size decode rotated by the EXIF orientation. Flip and transpose orientations get the
     * same turn but are not mirrored. A missing file or failed EXIF read returns null.
     */
    public Bitmap loadBitmapWithExif(String path) {
        if (path == null)
            return null;
        Bitmap bitmap = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // -1 stays for orientation values not listed below, and the method then returns null
            // without decoding.
            int rotationAngle = -1;
            switch (orientation) {
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationAngle = 0;
                    break;
            }
            Log.i("Exif", "Exif:rotation " + rotationAngle);
            if (rotationAngle == -1)
                return bitmap;
            // An IOException from opening the file is caught below, and null is returned.
            bitmap = loadRotatedBitmap(path, rotationAngle);

            return bitmap;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Bitmap decodeScaledWithExif(String path, int reqWidth, int reqHeight) {

        Bitmap bitmap = null;
        try {
            // Uses the same orientation-to-angle mapping as loadBitmapWithExif, but decodes
            // subsampled for reqWidth x reqHeight instead of at full size.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = -1;
            switch (orientation) {
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationAngle = 0;
                    break;
            }
            if (rotationAngle == -1)
                return bitmap;
            bitmap = decodeScaledRotated(path, reqWidth, reqHeight, rotationAngle);
            return bitmap;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Two passes over the file: a bounds-only decode to learn the size, then a subsampled decode
     * that is rotated if needed. It returns null on an IOException or when the data can't be
     * decoded.
     */
    public Bitmap decodeScaledRotated(String path, int reqWidth, int reqHeight, int rotationAngle) {
        Bitmap bitmap;
        File file = new File(path);
        try {
            //First get image dimention
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inDither = false;
            o.inPurgeable = true;
            o.inInputShareable = true;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // With inJustDecodeBounds, decodeStream only fills outWidth and outHeight and returns
            // no bitmap.
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            //Calculate scaling factor
            int inSampleSize = calculateInSampleSize(o, reqWidth, reqHeight);

            //decode and scale
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            // A new stream is opened because the bounds pass has already consumed and closed the
            // first one.
            fis = new FileInputStream(file);
            if (rotationAngle != 0) {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                fis.close();
                if (bitmap == null)
                    return null;
                Matrix mtx = new Matrix();
                // The source is recycled only when createBitmap returned a new object.
                mtx.preRotate(rotationAngle);
                Bitmap rotatedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
                if(rotatedImage!=bitmap) {
                    bitmap.recycle();
                }
                return rotatedImage;
            } else {
                bitmap = BitmapFactory.decodeStream(fis, null, options);
                fis.close();
            }
            // With no rotation, this can be null if decoding failed.
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the started task so the caller can cancel it. The result, null on failure, reaches
     * listener.onResult on the main thread.
     */
    public AsyncTask<String, Void, Bitmap> loadBitmapAsync(Callback listener, String path, int reqWidth, int reqHeight) {
        return new BitmapLoadTask(listener,path,reqWidth,reqHeight).execute(path);
    }

    /**
     * Only builds the path IMG_<timestamp><extention> under the app storage path, without creating
     * a file. extention must include its dot, and two calls in the same second give the same path.
     */
    public File createImageFile(Context context, String extention){
        File path = new File(AppStorageDirs.getInstance().getStoragePath(context));
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ENGLISH).format(new Date());
        File imagePath=new File(path.getPath()+ File.separator+"IMG_"+
                timeStamp+extention);
        return imagePath;
    }

    /**
     * PNG ignores the quality value. On success bmp is recycled, so the caller must not use it
     * afterwards. If the file cannot be written, null is returned.
     */
    public File saveBitmapToFile(File bmpFile, Bitmap bmp) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp should not be null" );
        } else {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(bmpFile );
                boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos );
                fos.flush();
                fos.close();
                // When compress fails, null is returned and bmp is left unrecycled.
                if (!written)
                    return null;
                bmp.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        Log.e("path", "saveImageToGallery: the path of bmp is " + bmpFile.getAbsolutePath());
        return bmpFile;
    }

    /**
     * Builds NoCropInsta[/Album]/<fileName or img_timestamp><extention> and creates the folders if
     * needed, but not the file. It returns null if the folders can't be made.
     */
    public File getOutputFile(String fileName, String Album, String extention) {
        //Get Path for save
        File mediaStorageDir;
        if (Album != null) {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "NoCropInsta" + File.separator + Album);
            else
                mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "NoCropInsta" + File.separator + Album);
        } else{
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "NoCropInsta");
            else
                mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "NoCropInsta");
        }

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name;
        // A null fileName falls back to a second-resolution timestamp, so names can repeat within
        // one second.
        if (fileName == null)
            name = "img_" + timeStamp + extention;
        else
            name = fileName + extention;

        File file = new File(mediaStorageDir.getPath() + File.separator + name);
        return file;
    }

    public String getSaveDirectoryPath() {
        File path = getPicturesDir();
        if (path != null)
            return path.getPath();
        else
            return null;
    }

    //Read path of images captured by any other applicatoin
    public String getPathFromIntent(Context context, Intent data) {
        // ".jpg" is used only for the name of the copy that getRealPathFromUri makes when the
        // media store gives no path.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            return getRealPathFromUri(context,uri,".jpg");
        } else
            return null;
    }

    /**
     * Returns an existing file path for the content URI, or null. It asks the media store for the
     * DATA column, then falls back to copying the content into NoCropInsta/Images, and finally
     * falls back to the URI's own path.
     */
    public String getRealPathFromUri(Context context, Uri contentUri, String ext)
    {
        String path=null;
        Cursor imageCursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            imageCursor = context.getContentResolver().query(contentUri,
                    filePathColumn, null, null, null);
            // If the cursor is null or has no rows, the next lines throw; the catch below handles
            // that, and the fallbacks then apply.
            imageCursor.moveToFirst();
            path = imageCursor.getString(imageCursor.getColumnIndex(filePathColumn[0]));

            // No file path in the media store: copy the content into our own "Images" folder.
            if (path==null) {
                File path_file = getOutputFile(null,"Images",ext);
                if (path_file != null){
                    path = path_file.getAbsolutePath();
                    ParcelFileDescriptor parcelFileDescriptor;
                    parcelFileDescriptor = context.getContentResolver().openFileDescriptor(contentUri, "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap myBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    parcelFileDescriptor.close();
                    // The copy is always JPEG-encoded at quality 100, whatever ext says.
                    saveJpegToFile(myBitmap, path);
                }
            }
            imageCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (imageCursor != null)
                imageCursor.close();
        }
        if (path==null)
        {
            path=contentUri.getPath();
        }
        // Every path returned is checked to exist, so a non-existent candidate becomes null.
        if ((path != null) && (!(new File(path).exists())))
            path = null;
        return path;
    }

    /**
     * name is the album subfolder under NoCropInsta, not the file name; the file is named
     * img_<timestamp>.jpg. Any failure, including a null from getOutputFile, returns null.
     */
    public String saveJpegWithName(Bitmap bmp, String name) {
        String pathget;
        try {
            File mediaFile = getOutputFile(null, name, ".jpg");
            FileOutputStream stream = new FileOutputStream(mediaFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            pathget = mediaFile.toString();
        } catch (Exception e) {
            e.printStackTrace();
            pathget = null;
        }
        return pathget;
    }

    /**
     * Deletes only the direct children of a directory. The result is that of the last delete
     * tried, so earlier failures are not reported, and it is false for a file or an empty
     * directory. Non-empty subdirectories stay, since File.delete removes only empty ones.
     */
    public boolean deleteFiles(File file){
        File[] contents;
        if (file.isDirectory())
            contents = file.listFiles();
        else
            contents = null;
        boolean done =false;
        if(contents!=null && contents.length>0) {
            for (File f : contents) {
                if(f!=null && f.exists())
                    done = f.delete();
            }
        }
        return done;
    }

    /**
     * Scaling y by -1 mirrors the image top to bottom.
     */
    public Bitmap flipVertical(Bitmap bmp) {
        Matrix mtx = new Matrix();
        mtx.postScale(1, -1);
        Bitmap result = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(), bmp.getHeight(), mtx, true);
        return result;
    }

    /**
     * Stretches b to exactly newWidth x newHeight, without keeping its ratio. b is drawn centred
     * and the canvas scales about the centre. For example, 200x100 into 400x400 is drawn at
     * (100,150), and scales of 2 and 4 about (200,200) map it to (0,0)-(400,400).
     */
    public Bitmap resizeToFill(Bitmap b, int newWidth, int newHeight) {

        Bitmap newSizeBackground = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float ratioX = newWidth / (float) b.getWidth();
        float ratioY = newHeight / (float) b.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(newSizeBackground);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(b, middleX - b.getWidth() / 2, middleY - b.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        //don't recycle the original b here, the caller may still use it
        return newSizeBackground;
    }

    public Bitmap loadScaledBitmap(String filePath, int portraitWith, int portraitHeight) {
        Bitmap bmp = decodeScaledWithExif(filePath,portraitWith, portraitHeight);
        // The resize happens only when both sides differ from the request. For example, a decoded
        // 2000x1500 for 1080x1920 becomes 1080x810.
        if (bmp.getHeight() != portraitHeight && bmp.getWidth() != portraitWith) {
            Bitmap resizedCrop = resizeKeepAspect(bmp, portraitWith, portraitHeight);
            if(resizedCrop!=bmp) {
                bmp.recycle();
            }
            bmp = resizedCrop;
        }
        return bmp;
    }

    public Uri getFileUri(String path){
        Uri uri=null;
        if(path!=null) {
            File file = new File(path);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Creates NoCropInsta/.Temp under Pictures on every API level, and returns null if it can't be
     * created. Its name differs in letter case from the ".temp" folder in getTempPath.
     */
    public File getTempDirectory(){
        File mediaStorageDir;
        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "NoCropInsta" + File.separator + ".Temp");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                mediaStorageDir=null;
            }
        }

        return mediaStorageDir;
    }

    /**
     * Writes bmp as JPEG at quality 100 to path, replacing any existing file, and returns the path
     * or null on failure.
     */
    public String saveJpegToFile(Bitmap bmp, String path) {
        String pathget;
        try {
            File mediaFile = new File(path);
            FileOutputStream stream = new FileOutputStream(mediaFile); // overwrites this image every time
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            pathget = mediaFile.toString();
        } catch (Exception e) {
            e.printStackTrace();
            pathget = null;
        }
        return pathget;
    }

    /**
     * Asks the media scanner to index the file so it appears in galleries.
     */
    public void scanMediaFile(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File image = new File(path);
        Uri uri = Uri.fromFile(image);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * The folder the editors write their temp files to (StorageUtils' "NoCropInsta/.temp"); it is
     * not created here.
     */
    public File getTempPath(){
        File ret = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) : Environment.getExternalStorageDirectory(), "NoCropInsta" + File.separator + ".temp");
        return ret;
    }

    /**
     * Inner, not static, so doInBackground can call the outer loading methods. The path given to
     * execute is ignored in favour of the field.
     */
    private class BitmapLoadTask extends AsyncTask<String,Void,Bitmap> {

        private Callback listener;
        String path;
        int targetWidth;
        int targetHeight;

        BitmapLoadTask(Callback listener, String path, int targetWidth, int targetHeight) {
            this.listener = listener;
            this.path = path;
            this.targetWidth = targetWidth;
            this.targetHeight =  targetHeight;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            if(isCancelled()) {
                return null;
            }
            // 0x0 means no target, so the full-size decode is used.
            if(targetWidth==0 && targetHeight==0) {
                return loadBitmapWithExif(path);
            }
            Bitmap bitmap = decodeScaledWithExif(path, targetWidth, targetHeight);
            // Only images smaller than the target on both sides are enlarged. For example, 800x600
            // with a target of 1080x1920 becomes 1080x810.
            if(bitmap!=null && bitmap.getHeight()<targetHeight && bitmap.getWidth()<targetWidth){
                Bitmap decodedBitmap = bitmap;
                bitmap = resizeKeepAspect(bitmap,targetWidth,targetHeight);
                if(bitmap!=decodedBitmap){
                    decodedBitmap.recycle();
                }
            }
            return bitmap;
        }

        /**
         * Runs on the main thread, and only if the task was not cancelled.
         */
        @Override
        protected void onPostExecute(Bitmap b) {
            if (listener != null) {
                listener.onResult(b);
            }
        }
    }
}
