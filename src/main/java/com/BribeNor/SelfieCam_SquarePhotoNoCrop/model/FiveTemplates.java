package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.util.ArrayList;

/**
 * Collage layouts for the YouTube 16 by 9 canvas.
 */
public class FiveTemplates {
    public static ArrayList<CollageLayout> templates = CollageLayout.standardLayouts();
}
