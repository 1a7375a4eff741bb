package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

public class AspectPresets {
    /**
     * Created once when the class loads, and every caller shares this instance.
     */
    private static final AspectPresets INSTANCE = new AspectPresets();


    private boolean locked;
    /**
     * Public, non-final and mutable, so replacing an entry changes it for every caller. Each entry
     * sets only title and viewTypes.
     */
    public OverlayItem[] presets= {
            new OverlayItem("Insta square", TemplateSetsB.first),
            new OverlayItem("Story", TemplateSets.first),
            new OverlayItem("4:3",TemplateSetsC.first),
            new OverlayItem("3:4",TemplateSetsB.second),
            new OverlayItem("Fb post",TemplateSets.second),
            new OverlayItem("Youtube", FiveTemplates.templates)
    };

    private AspectPresets() { };

    public static AspectPresets getInstance() {
        return INSTANCE;
    }

    public boolean isLocked() {
        return locked;
    }
}
