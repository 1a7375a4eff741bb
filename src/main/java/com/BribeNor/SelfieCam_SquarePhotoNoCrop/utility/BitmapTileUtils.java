/*
 * Builds bitmaps by repeating a drawable's pixels, and works out sizes that match a target aspect
 * ratio. createTiledBitmap fills a new bitmap with a repeating shader. getFittedSize and
 * scaleToRatio both shrink one side of a size so the result keeps a requested ratio; the first
 * takes the ratio as a width/height Point and the second as a float. No state is shared between
 * the methods.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapTileUtils {

    public static Bitmap createTiledBitmap(Drawable sourceDrawable, Point sizeOfNewBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(sizeOfNewBitmap.x, sizeOfNewBitmap.y, Bitmap.Config.ARGB_8888);
        // The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException
        // here.
        Bitmap src = ((BitmapDrawable) sourceDrawable).getBitmap();
        Paint paint = new Paint();
        // REPEAT on both axes tiles the source from the top-left corner, so a partial tile is cut
        // off at the right and bottom edges.
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        Canvas c = new Canvas(bitmap);
        c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return bitmap;
    }

    public static Point getFittedSize(Point desiredRatio, int portraitWidth, int portraitHeight ) {
        if( desiredRatio == null )
            return null;
        float desB = (float) desiredRatio.x/desiredRatio.y;
        float ssB = (float) portraitWidth/portraitHeight;
        try{
            if (ssB != desB) {
                // scale
                int scaledHright = Math.round((float) portraitWidth/desB);
                // The full width is kept when the height it implies fits; otherwise the full
                // height is kept and the width narrows. For example, 1080x1920 at 1:1 gives
                // 1080x1080, while 1000x500 at 1:1 gives a scaled height of 1000 > 500, so the
                // width becomes 500.
                if( scaledHright > portraitHeight ){
                    portraitWidth = Math.round((float) portraitHeight*desB );
                }else
                    portraitHeight = scaledHright;
            }
        }catch (OutOfMemoryError ex){
            ex.printStackTrace();
            return null;
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
        return new Point(portraitWidth,portraitHeight);


    }

    public static Point scaleToRatio(float desiredImageRatio, Point minSize){
        Point desiredBitmapSize;
        int width = minSize.x;
        int height = minSize.y;
        // This is the same fitting with the ratio given as width over height. For example, minSize
        // 400x800 at ratio 1.0 gives scaledWidth 800 > 400, so the height becomes 400 and the
        // result is 400x400.
        int scaledWidth = Math.round( minSize.y * desiredImageRatio);
        if(scaledWidth > width){
            height =  Math.round( width / desiredImageRatio );
        }else{
            width = scaledWidth ;
        }
        desiredBitmapSize = new Point(width, height);
        return desiredBitmapSize;
    }

}
