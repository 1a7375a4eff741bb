/*
 * Describes one selectable overlay entry in three forms: a title with collage layouts (aspect
 * presets), a name with thumbnail and mask drawable ids (masks), or a name with shape and preview
 * drawables plus a color array. Each constructor fills only its own fields and leaves the rest at
 * 0 or null, so a reader has to use the fields that match how the item was built. Static helpers
 * supply the 90 pattern drawable ids and the fifteen mask items.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverlayItem {
    /**
     * Set only by the four-argument constructor, which keeps the array as passed, so later changes
     * to it show here.
     */
    public int colors[];
    /**
     * Set by both name-based constructors: the shape drawable in the four-argument form, the mask
     * drawable in the three-argument form used by getMasks.
     */
    public int shapeRes;
    public String name;
    /**
     * Set only by the three-argument constructor and 0 otherwise.
     */
    public int thumbRes;
    /**
     * Set only by the four-argument constructor and 0 otherwise.
     */
    public int previewRes;

    /**
     * layouts and title are filled only by the title-and-layouts constructor and stay null for
     * name-based items.
     */
    ArrayList<CollageLayout> layouts;
    String title;
    /**
     * The array is public and non-final, so replacing it or one of its elements changes it for
     * every reader. getPatternIds builds its list from its own literal copy of the same ids in the
     * same order, not from this array. A new pattern has to be added in both places to appear in
     * both.
     */
    public static Integer[] patternIds = {
            R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern4, R.drawable.pattern5
            , R.drawable.pattern6, R.drawable.pattern7, R.drawable.pattern8, R.drawable.pattern9,  R.drawable.pattern10
            , R.drawable.abstract1, R.drawable.abstract2, R.drawable.abstract3, R.drawable.abstract4, R.drawable.abstract5
            , R.drawable.abstract6, R.drawable.abstract7, R.drawable.abstract8, R.drawable.abstract9, R.drawable.abstract10
            , R.drawable.dot1, R.drawable.dot2, R.drawable.dot3, R.drawable.dot4, R.drawable.dot5
            , R.drawable.dot6, R.drawable.dot7, R.drawable.dot8, R.drawable.dot9, R.drawable.dot10
            , R.drawable.emojiz1, R.drawable.emojiz2, R.drawable.emojiz3, R.drawable.emojiz4, R.drawable.emojiz5
            , R.drawable.emojiz6, R.drawable.emojiz7, R.drawable.emojiz8, R.drawable.emojiz9, R.drawable.emojiz10
            , R.drawable.lovely1, R.drawable.lovely2, R.drawable.lovely3, R.drawable.lovely4, R.drawable.lovely5
            , R.drawable.lovely6, R.drawable.lovely7, R.drawable.lovely8, R.drawable.lovely9, R.drawable.lovely10
            , R.drawable.thanksgiving1, R.drawable.thanksgiving2, R.drawable.thanksgiving3, R.drawable.thanksgiving4, R.drawable.thanksgiving5
            , R.drawable.thanksgiving6, R.drawable.thanksgiving7, R.drawable.thanksgiving8, R.drawable.thanksgiving9, R.drawable.thanksgiving10
            , R.drawable.christmas1, R.drawable.christmas2, R.drawable.christmas3, R.drawable.christmas4, R.drawable.christmas5
            , R.drawable.christmas6, R.drawable.christmas7, R.drawable.christmas8, R.drawable.christmas9, R.drawable.christmas10
            , R.drawable.halloweenn1, R.drawable.halloweenn2, R.drawable.halloweenn3, R.drawable.halloweenn4, R.drawable.halloweenn5
            , R.drawable.halloweenn6, R.drawable.halloweenn7, R.drawable.halloweenn8, R.drawable.halloweenn9, R.drawable.halloweenn10
            , R.drawable.memphis1, R.drawable.memphis2, R.drawable.memphis3, R.drawable.memphis4, R.drawable.memphis5
            , R.drawable.memphis6, R.drawable.memphis7, R.drawable.memphis8, R.drawable.memphis9, R.drawable.memphis10
    };
    /**
     * Sets only title and layouts; the aspect presets are built this way. The list is kept as
     * passed, so later changes to it show in this item.
     */
    public OverlayItem(String title,ArrayList<CollageLayout> layouts){
        this.layouts=layouts;
        this.title=title;
    }
    /**
     * Each call returns a new ArrayList copied from Arrays.asList, so a caller can add, remove or
     * reorder entries without affecting other callers or patternIds.
     */
    public static List<Integer> getPatternIds() {
        List<Integer> imgList = new ArrayList<>(Arrays.asList(
                R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern4, R.drawable.pattern5
                , R.drawable.pattern6, R.drawable.pattern7, R.drawable.pattern8, R.drawable.pattern9,  R.drawable.pattern10
                , R.drawable.abstract1, R.drawable.abstract2, R.drawable.abstract3, R.drawable.abstract4, R.drawable.abstract5
                , R.drawable.abstract6, R.drawable.abstract7, R.drawable.abstract8, R.drawable.abstract9, R.drawable.abstract10
                , R.drawable.dot1, R.drawable.dot2, R.drawable.dot3, R.drawable.dot4, R.drawable.dot5
                , R.drawable.dot6, R.drawable.dot7, R.drawable.dot8, R.drawable.dot9, R.drawable.dot10
                , R.drawable.emojiz1, R.drawable.emojiz2, R.drawable.emojiz3, R.drawable.emojiz4, R.drawable.emojiz5
                , R.drawable.emojiz6, R.drawable.emojiz7, R.drawable.emojiz8, R.drawable.emojiz9, R.drawable.emojiz10
                , R.drawable.lovely1, R.drawable.lovely2, R.drawable.lovely3, R.drawable.lovely4, R.drawable.lovely5
                , R.drawable.lovely6, R.drawable.lovely7, R.drawable.lovely8, R.drawable.lovely9, R.drawable.lovely10
                , R.drawable.thanksgiving1, R.drawable.thanksgiving2, R.drawable.thanksgiving3, R.drawable.thanksgiving4, R.drawable.thanksgiving5
                , R.drawable.thanksgiving6, R.drawable.thanksgiving7, R.drawable.thanksgiving8, R.drawable.thanksgiving9, R.drawable.thanksgiving10
                , R.drawable.christmas1, R.drawable.christmas2, R.drawable.christmas3, R.drawable.christmas4, R.drawable.christmas5
                , R.drawable.christmas6, R.drawable.christmas7, R.drawable.christmas8, R.drawable.christmas9, R.drawable.christmas10
                , R.drawable.halloweenn1, R.drawable.halloweenn2, R.drawable.halloweenn3, R.drawable.halloweenn4, R.drawable.halloweenn5
                , R.drawable.halloweenn6, R.drawable.halloweenn7, R.drawable.halloweenn8, R.drawable.halloweenn9, R.drawable.halloweenn10
                , R.drawable.memphis1, R.drawable.memphis2, R.drawable.memphis3, R.drawable.memphis4, R.drawable.memphis5
                , R.drawable.memphis6, R.drawable.memphis7, R.drawable.memphis8, R.drawable.memphis9, R.drawable.memphis10
        ));
        return imgList;
    }
    /**
     * Builds fifteen new items on each call. Each is named "Mask" and pairs thumb_shapeN as its
     * thumbnail with shapeN as its mask. The returned ArrayList is mutable and belongs to the
     * caller.
     */
    public static List<OverlayItem> getMasks() {
        return new ArrayList<>(Arrays.asList(
                new OverlayItem("Mask",R.drawable.thumb_shape1,R.drawable.shape1),
                new OverlayItem("Mask",R.drawable.thumb_shape2,R.drawable.shape2),
                new OverlayItem("Mask",R.drawable.thumb_shape3,R.drawable.shape3),
                new OverlayItem("Mask",R.drawable.thumb_shape4,R.drawable.shape4),
                new OverlayItem("Mask",R.drawable.thumb_shape5,R.drawable.shape5),
                new OverlayItem("Mask",R.drawable.thumb_shape6,R.drawable.shape6),
                new OverlayItem("Mask",R.drawable.thumb_shape7,R.drawable.shape7),
                new OverlayItem("Mask",R.drawable.thumb_shape8,R.drawable.shape8),
                new OverlayItem("Mask",R.drawable.thumb_shape9,R.drawable.shape9),
                new OverlayItem("Mask",R.drawable.thumb_shape10,R.drawable.shape10),
                new OverlayItem("Mask",R.drawable.thumb_shape11,R.drawable.shape11),
                new OverlayItem("Mask",R.drawable.thumb_shape12,R.drawable.shape12),
                new OverlayItem("Mask",R.drawable.thumb_shape13,R.drawable.shape13),
                new OverlayItem("Mask",R.drawable.thumb_shape14,R.drawable.shape14),
                new OverlayItem("Mask",R.drawable.thumb_shape15,R.drawable.shape15)

        ));
    }

    /**
     * Sets name, shapeRes, previewRes and colors. thumbRes stays 0, and title and layouts stay
     * null.
     */
    public OverlayItem(String name,int shapeRes,int previewRes,int[] colors){
        this.name=name;
        this.shapeRes=shapeRes;
        this.previewRes=previewRes;
        this.colors=colors;
    }
    /**
     * The mask id goes into shapeRes, so shapeRes holds a mask for these items and a shape for
     * four-argument items. previewRes stays 0, and colors, title and layouts stay null.
     */
    public OverlayItem(String name,int thumb,int mask){
        this.name=name;
        this.thumbRes=thumb;
        shapeRes=mask;
    }
    /**
     * Returns null for items built by either name-based constructor.
     */
    public ArrayList<CollageLayout> getLayouts() {
        return layouts;
    }

    /**
     * Null for name-based items, whose label is in the separate name field.
     */
    public String getTitle() {
        return title;
    }
}
