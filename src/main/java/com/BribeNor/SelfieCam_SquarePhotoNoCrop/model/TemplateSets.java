package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import java.util.ArrayList;

/**
 * Collage layouts for each canvas: the story canvas (9 by 16), the Facebook post canvas (1.9 by
 * 1), the square canvas, the portrait 3 by 4 canvas, the landscape 4 by 3 canvas and the YouTube
 * 16 by 9 canvas.
 */
public class TemplateSets {
    public static ArrayList<CollageLayout> story = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> facebookPost = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> square = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> portrait = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> landscape = CollageLayout.standardLayouts();
    public static ArrayList<CollageLayout> youtube = CollageLayout.standardLayouts();
}
