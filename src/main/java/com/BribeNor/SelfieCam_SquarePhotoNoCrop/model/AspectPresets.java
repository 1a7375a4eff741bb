package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

public class AspectPresets {
    /**
     * Created once when the class loads, and every caller shares this instance.
     */
    private static final AspectPresets INSTANCE = new AspectPresets();


    private boolean locked;
    /**
     * Public, non-final and mutable, so replacing an entry changes it for every caller. Each entry
     * sets only title and layouts.
     */
    public OverlayItem[] presets= {
            new OverlayItem("Insta square", TemplateSets.square),
            new OverlayItem("Story", TemplateSets.story),
            new OverlayItem("4:3",TemplateSets.landscape),
            new OverlayItem("3:4",TemplateSets.portrait),
            new OverlayItem("Fb post",TemplateSets.facebookPost),
            new OverlayItem("Youtube", TemplateSets.youtube)
    };

    private AspectPresets() { };

    public static AspectPresets getInstance() {
        return INSTANCE;
    }

    public boolean isLocked() {
        return locked;
    }
}
