/*
 * Maps names to fixed integer identifiers; back_black is set in the static block, so callers read
 * it at run time rather than inlining it.
 */
package app.resources;

public final class DrawableIds {
    public static final int cross_gallery = 2131689499;

    public static final int ic_arrow_drop_down_white_24dp = 2131689596;

    public static final int back = 2131689474;
    public static final int back_black;

    static {
        back_black = 2131689475;
    }
}
