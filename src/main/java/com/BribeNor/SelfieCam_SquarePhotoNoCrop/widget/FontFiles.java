/*
 * Holds a fixed, ordered list of font file paths under fonts/ for other code to read by index or
 * by iteration.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import java.util.ArrayList;

public interface FontFiles {
    /**
     * Built as an anonymous ArrayList subclass with an initializer block, so the list keeps
     * insertion order; index 0 is BRITANIC.TTF. The list is mutable and shared, so an add or
     * remove anywhere changes it for every reader.
     */
    public static final ArrayList<String> FONT_FILES =
            new ArrayList<String>() {{add("fonts/BRITANIC.TTF");
                add("fonts/ALGER.TTF");
                add("fonts/ARIAL.TTF");
                add("fonts/BAUHS93.TTF");
                add("fonts/BERNHC.TTF");
                add("fonts/BRUSHSCI.TTF");
                add("fonts/CALIBRI.TTF");
                add("fonts/CFMidnight.ttf");
                add("fonts/COMIC.TTF");
                add("fonts/mailart.TTF");
                add("fonts/SCRIPTBL.TTF");
                add("fonts/SNAP.TTF");
                add("fonts/VINERITC.TTF");
                add("fonts/aitalic.ttf");
            }};


}
