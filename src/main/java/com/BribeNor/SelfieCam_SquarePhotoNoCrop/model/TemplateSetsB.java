package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.util.ArrayList;

/**
 * Collage layouts for the square canvas (first) and the portrait 3 by 4 canvas (second).
 */
public class TemplateSetsB {
    public static ArrayList<CollageLayout> first = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> second = CollageLayout.standardLayouts();
}
