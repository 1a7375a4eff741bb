package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.util.ArrayList;

/**
 * Collage layouts for the story canvas (9 by 16, first) and the Facebook post canvas (1.9 by 1, second).
 */
public class TemplateSets {
    public static ArrayList<CollageLayout> first = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> second = CollageLayout.standardLayouts();
}
