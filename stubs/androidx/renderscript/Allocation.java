// Stand-in for androidx.renderscript.Allocation: a copy of an ARGB_8888 bitmap's pixels (4 bytes a
// pixel, as the bitmap stores them) that a script reads or writes, copied back with copyTo.
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Allocation {
    final int width, height, stride;
    final byte[] data;

    private Allocation(int width, int height, int stride) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        data = new byte[stride * height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation a = new Allocation(b.getWidth(), b.getHeight(), b.getRowBytes());
        b.copyPixelsToBuffer(ByteBuffer.wrap(a.data));
        return a;
    }

    /** Writes the pixels into b, which must have this allocation's size (mutable or not). */
    public void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }

    /** Nothing native is held: the pixel copy goes with the object. */
    public void destroy() {
    }
}
