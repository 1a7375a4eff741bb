package com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

/**
 * The looks and adjustments the screens offer. Screens change their items in place, so each
 * screen has a catalogue of its own: all (camera), items (square editor), filters (filter screen).
 * The first looks are free, the rest need premium.
 */
public class FilterList {
    private static final int FREE_LOOKS = 5;

    public static FilterItem[] all = looks();
    public static FilterItem[] items = looks();
    public static FilterItem[] filters = looks();
    /** The filter screen's rules, joined in order; slot 0 holds the chosen look. */
    public static FilterItem[] appliedFilters = {filters[0]};
    /** Presets applied whole; the first, white balance, heads the adjust screen's list. */
    public static FilterItem[] presets = {
            new FilterItem("White balance", "@adjust whitebalance %.3f 1", true, -1f, 1f, 0f)
    };
    /** The adjust screen's items: slot 0 is presets[0] and gets no tab, the others are sliders. */
    public static FilterItem[] adjustments = {
            presets[0],
            new FilterItem("Brightness", "@adjust brightness %.3f", false, -1f, 1f, 0f),
            new FilterItem("Contrast", "@adjust contrast %.3f", false, 0.1f, 3f, 1f),
            new FilterItem("Saturation", "@adjust saturation %.3f", false, 0f, 3f, 1f),
            new FilterItem("Exposure", "@adjust exposure %.3f", false, -2f, 2f, 0f),
            new FilterItem("Sharpen", "@adjust sharpen %.3f", false, 0f, 10f, 0f),
            new FilterItem("Shadows", "@adjust shadowhighlight %.3f 0", false, -200f, 100f, 0f),
            new FilterItem("Highlights", "@adjust shadowhighlight 0 %.3f", false, -100f, 200f, 0f)
    };

    private static FilterItem[] looks() {
        String[][] looks = {
                {"Original", ""},
                {"Vivid", "@adjust saturation 1.4 @adjust contrast 1.15"},
                {"Mono", "@adjust saturation 0"},
                {"Warm", "@adjust whitebalance 0.35 1"},
                {"Cool", "@adjust whitebalance -0.35 1"},
                {"Fade", "@curve RGB(0, 40)(255, 235) @adjust saturation 0.85"},
                {"Vintage", "@curve R(0, 30)(255, 240)G(0, 15)(255, 225)B(0, 45)(255, 190) @adjust saturation 0.8"},
                {"Sepia", "@adjust saturation 0 @curve R(0, 35)(255, 255)G(0, 15)(255, 235)B(0, 0)(255, 200)"},
                {"Noir", "@adjust saturation 0 @adjust contrast 1.6"},
                {"Dramatic", "@adjust contrast 1.5 @adjust shadowhighlight -60 0"},
                {"Bright", "@adjust brightness 0.15 @adjust exposure 0.25"},
                {"Pop", "@adjust saturation 1.7 @adjust sharpen 1.5"},
                {"Sunset", "@curve R(0, 0)(128, 160)(255, 255)G(0, 0)(128, 125)(255, 240)B(0, 0)(128, 100)(255, 210)"},
                {"Cold", "@curve B(0, 20)(128, 150)(255, 255) @adjust saturation 0.9"}
        };
        FilterItem[] result = new FilterItem[looks.length];
        for (int i = 0; i < looks.length; i++) {
            result[i] = new FilterItem(looks[i][0], R.drawable.sample, looks[i][1], i < FREE_LOOKS);
        }
        return result;
    }
}
