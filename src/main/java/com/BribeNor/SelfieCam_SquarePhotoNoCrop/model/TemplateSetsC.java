package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.util.ArrayList;

/**
 * Collage layouts for the landscape 4 by 3 canvas.
 */
public class TemplateSetsC {
    public static ArrayList<CollageLayout> first = CollageLayout.standardLayouts();
}
