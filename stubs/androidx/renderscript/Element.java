// Stand-in for androidx.renderscript.Element: the pixel type of an allocation. Only U8_4 (4 bytes
// a pixel, as an ARGB_8888 bitmap) is used, and it is the only kind the stand-ins handle.
package androidx.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
