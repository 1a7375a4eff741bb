package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap with RenderScript at a reduced size, then scales the result back to the input
 * size.
 */
public class BitmapBlur {
    private static float blurRadius = 10.5f;

    /**
     * Blur bitmap without releasing source bitmap
     */
    public static Bitmap blurBitmap(final Context context, Bitmap input, int radius) {
        // This is a static field, so the radius from the last call persists. ScriptIntrinsicBlur
        // accepts only radii above 0 and up to 25.
        blurRadius = radius;
        final int width = input.getWidth();
        final int height = input.getHeight();

        final Bitmap sourceBitmap = input;
        // Blurring at 60% size is cheaper and spreads the blur wider. For example, 1000x800 is
        // blurred at 600x480 and returned at 1000x800.
        float scaleFactor = 0.6f;

        // Scale and use blurred bitmap from now on
        Bitmap bmp_overlay = Bitmap.createScaledBitmap(sourceBitmap,
                Math.round(input.getWidth() * scaleFactor),
                Math.round(input.getHeight() * scaleFactor),
                false);
        Bitmap outputBitmap = Bitmap.createBitmap(bmp_overlay);
        RenderScript rs = RenderScript.create(context);
        //Create blur script
        ScriptIntrinsicBlur mIntrinsicBlur;
        mIntrinsicBlur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));
        // Create allocation from Bitmap
        final Allocation inAlloc, outAlloc;
        inAlloc = Allocation.createFromBitmap(rs, bmp_overlay);
        outAlloc = Allocation.createFromBitmap(rs, outputBitmap);

        //Set blur radius
        mIntrinsicBlur.setRadius(blurRadius);
        //Set input for script
        mIntrinsicBlur.setInput(inAlloc);
        //Call script for output allocation
        mIntrinsicBlur.forEach(outAlloc);
        // Copy script result into bitmap
        outAlloc.copyTo(outputBitmap);
        inAlloc.destroy();
        outAlloc.destroy();
        mIntrinsicBlur.destroy();
        rs.destroy();

        //recycle the scaled copy
        if (!bmp_overlay.isRecycled()) {
            bmp_overlay.recycle();
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(outputBitmap, width, height, false);
        // createScaledBitmap can return the same object when the sizes match, so only a distinct
        // bitmap is recycled.
        if (scaledBitmap != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
        }
        return scaledBitmap;
    }
}
