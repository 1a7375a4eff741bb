/*
 * Holds fixed sticker and mirror-layout data as plain constants, with no methods of its own.
 * Fifteen titled categories each carry twenty drawable ids, and two flat id arrays list further
 * drawables. Eighteen layout pages each cut a 420 by 600 area into two to eight cells, and each
 * cell carries its own flip or rotation. Every field is implicitly public, static and final, and
 * is built once when the interface is first initialized, so all readers share the same array and
 * list instances rather than getting copies.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.SquareInstaPicApp;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoPage;

import java.util.ArrayList;

/**
 * Acts only as a holder of constants: an interface has no instance state, so each field below is
 * one shared static value, and any class that implements it can name these fields without
 * qualifying them.
 */
public interface StickerCatalog {
    /**
     * Each entry passes four things: a localized title looked up through the application context,
     * a drawable that is always the first id of its own list, a 0, and that category's twenty ids
     * in order from 1 to 20. Titles are resolved once, during interface initialization, so they
     * stay in whatever language was active at that moment. Reading any field of this interface
     * triggers these lookups, and if one throws, initialization fails and later reads of any field
     * here throw as well.
     */
    OverlayItem[] stickerCategories =
            new OverlayItem[]{
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.emoji), R.drawable.emoji1, 0, new int[]{
                            R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4, R.drawable.emoji5,
                            R.drawable.emoji6, R.drawable.emoji7, R.drawable.emoji8, R.drawable.emoji9, R.drawable.emoji10,
                            R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13, R.drawable.emoji14, R.drawable.emoji15,
                            R.drawable.emoji16, R.drawable.emoji17, R.drawable.emoji18, R.drawable.emoji19, R.drawable.emoji20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.cat_face), R.drawable.cat1, 0, new int[]{
                            R.drawable.cat1, R.drawable.cat2, R.drawable.cat3, R.drawable.cat4, R.drawable.cat5,
                            R.drawable.cat6, R.drawable.cat7, R.drawable.cat8, R.drawable.cat9, R.drawable.cat10,
                            R.drawable.cat11, R.drawable.cat12, R.drawable.cat13, R.drawable.cat14, R.drawable.cat15,
                            R.drawable.cat16, R.drawable.cat17, R.drawable.cat18, R.drawable.cat19, R.drawable.cat20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.crown), R.drawable.crown1, 0, new int[]{
                            R.drawable.crown1, R.drawable.crown2, R.drawable.crown3, R.drawable.crown4, R.drawable.crown5,
                            R.drawable.crown6, R.drawable.crown7, R.drawable.crown8, R.drawable.crown9, R.drawable.crown10,
                            R.drawable.crown11, R.drawable.crown12, R.drawable.crown13, R.drawable.crown14, R.drawable.crown15,
                            R.drawable.crown16, R.drawable.crown17, R.drawable.crown18, R.drawable.crown19, R.drawable.crown20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.cute), R.drawable.cute1, 0, new int[]{
                            R.drawable.cute1, R.drawable.cute2, R.drawable.cute3, R.drawable.cute4, R.drawable.cute5,
                            R.drawable.cute6, R.drawable.cute7, R.drawable.cute8, R.drawable.cute9, R.drawable.cute10,
                            R.drawable.cute11, R.drawable.cute12, R.drawable.cute13, R.drawable.cute14, R.drawable.cute15,
                            R.drawable.cute16, R.drawable.cute17, R.drawable.cute18, R.drawable.cute19, R.drawable.cute20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.birthday), R.drawable.birthday1, 0, new int[]{
                            R.drawable.birthday1, R.drawable.birthday2, R.drawable.birthday3, R.drawable.birthday4, R.drawable.birthday5,
                            R.drawable.birthday6, R.drawable.birthday7, R.drawable.birthday8, R.drawable.birthday9, R.drawable.birthday10,
                            R.drawable.birthday11, R.drawable.birthday12, R.drawable.birthday13, R.drawable.birthday14, R.drawable.birthday15,
                            R.drawable.birthday16, R.drawable.birthday17, R.drawable.birthday18, R.drawable.birthday19, R.drawable.birthday20
                    }),

                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.decorate), R.drawable.decorate1, 0, new int[]{
                            R.drawable.decorate1, R.drawable.decorate2, R.drawable.decorate3, R.drawable.decorate4, R.drawable.decorate5,
                            R.drawable.decorate6, R.drawable.decorate7, R.drawable.decorate8, R.drawable.decorate9, R.drawable.decorate10,
                            R.drawable.decorate11, R.drawable.decorate12, R.drawable.decorate13, R.drawable.decorate14, R.drawable.decorate15,
                            R.drawable.decorate16, R.drawable.decorate17, R.drawable.decorate18, R.drawable.decorate19, R.drawable.decorate20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.halloween), R.drawable.halloween1, 0, new int[]{
                            R.drawable.halloween1, R.drawable.halloween2, R.drawable.halloween3, R.drawable.halloween4, R.drawable.halloween5,
                            R.drawable.halloween6, R.drawable.halloween7, R.drawable.halloween8, R.drawable.halloween9, R.drawable.halloween10,
                            R.drawable.halloween11, R.drawable.halloween12, R.drawable.halloween13, R.drawable.halloween14, R.drawable.halloween15,
                            R.drawable.halloween16, R.drawable.halloween17, R.drawable.halloween18, R.drawable.halloween19, R.drawable.halloween20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.hipster), R.drawable.hipster1, 0, new int[]{
                            R.drawable.hipster1, R.drawable.hipster2, R.drawable.hipster3, R.drawable.hipster4, R.drawable.hipster5,
                            R.drawable.hipster6, R.drawable.hipster7, R.drawable.hipster8, R.drawable.hipster9, R.drawable.hipster10,
                            R.drawable.hipster11, R.drawable.hipster12, R.drawable.hipster13, R.drawable.hipster14, R.drawable.hipster15,
                            R.drawable.hipster16, R.drawable.hipster17, R.drawable.hipster18, R.drawable.hipster19, R.drawable.hipster20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.love), R.drawable.love1, 0, new int[]{
                            R.drawable.love1, R.drawable.love2, R.drawable.love3, R.drawable.love4, R.drawable.love5,
                            R.drawable.love6, R.drawable.love7, R.drawable.love8, R.drawable.love9, R.drawable.love10,
                            R.drawable.love11, R.drawable.love12, R.drawable.love13, R.drawable.love14, R.drawable.love15,
                            R.drawable.love16, R.drawable.love17, R.drawable.love18, R.drawable.love19, R.drawable.love20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.media), R.drawable.media1, 0, new int[]{
                            R.drawable.media1, R.drawable.media2, R.drawable.media3, R.drawable.media4, R.drawable.media5,
                            R.drawable.media6, R.drawable.media7, R.drawable.media8, R.drawable.media9, R.drawable.media10,
                            R.drawable.media11, R.drawable.media12, R.drawable.media13, R.drawable.media14, R.drawable.media15,
                            R.drawable.media16, R.drawable.media17, R.drawable.media18, R.drawable.media19, R.drawable.media20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.party), R.drawable.party1, 0, new int[]{
                            R.drawable.party1, R.drawable.party2, R.drawable.party3, R.drawable.party4, R.drawable.party5,
                            R.drawable.party6, R.drawable.party7, R.drawable.party8, R.drawable.party9, R.drawable.party10,
                            R.drawable.party11, R.drawable.party12, R.drawable.party13, R.drawable.party14, R.drawable.party15,
                            R.drawable.party16, R.drawable.party17, R.drawable.party18, R.drawable.party19, R.drawable.party20
                    }),

                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.pop), R.drawable.pop1, 0, new int[]{
                            R.drawable.pop1, R.drawable.pop2, R.drawable.pop3, R.drawable.pop4, R.drawable.pop5,
                            R.drawable.pop6, R.drawable.pop7, R.drawable.pop8, R.drawable.pop9, R.drawable.pop10,
                            R.drawable.pop11, R.drawable.pop12, R.drawable.pop13, R.drawable.pop14, R.drawable.pop15,
                            R.drawable.pop16, R.drawable.pop17, R.drawable.pop18, R.drawable.pop19, R.drawable.pop20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.selfie), R.drawable.selfie1, 0, new int[]{
                            R.drawable.selfie1, R.drawable.selfie2, R.drawable.selfie3, R.drawable.selfie4, R.drawable.selfie5,
                            R.drawable.selfie6, R.drawable.selfie7, R.drawable.selfie8, R.drawable.selfie9, R.drawable.selfie10,
                            R.drawable.selfie11, R.drawable.selfie12, R.drawable.selfie13, R.drawable.selfie14, R.drawable.selfie15,
                            R.drawable.selfie16, R.drawable.selfie17, R.drawable.selfie18, R.drawable.selfie19, R.drawable.selfie20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.summer), R.drawable.summer1, 0, new int[]{
                            R.drawable.summer1, R.drawable.summer2, R.drawable.summer3, R.drawable.summer4, R.drawable.summer5,
                            R.drawable.summer6, R.drawable.summer7, R.drawable.summer8, R.drawable.summer9, R.drawable.summer10,
                            R.drawable.summer11, R.drawable.summer12, R.drawable.summer13, R.drawable.summer14, R.drawable.summer15,
                            R.drawable.summer16, R.drawable.summer17, R.drawable.summer18, R.drawable.summer19, R.drawable.summer20
                    }),
                    new OverlayItem(SquareInstaPicApp.getAppContext().getResources().getString(R.string.valentine), R.drawable.valentine1, 0, new int[]{
                            R.drawable.valentine1, R.drawable.valentine2, R.drawable.valentine3, R.drawable.valentine4, R.drawable.valentine5,
                            R.drawable.valentine6, R.drawable.valentine7, R.drawable.valentine8, R.drawable.valentine9, R.drawable.valentine10,
                            R.drawable.valentine11, R.drawable.valentine12, R.drawable.valentine13, R.drawable.valentine14, R.drawable.valentine15,
                            R.drawable.valentine16, R.drawable.valentine17, R.drawable.valentine18, R.drawable.valentine19, R.drawable.valentine20
                    })
            };

    /**
     * Twenty-five drawable ids, big1 through big25, in numeric order with no title attached. Any
     * code holding an index into this array will reach a different drawable if an entry is
     * inserted or removed before that index.
     */
    int[] bigStickerIds = new int[]{
            R.drawable.big1, R.drawable.big2, R.drawable.big3, R.drawable.big4, R.drawable.big5, R.drawable.big6,
            R.drawable.big7, R.drawable.big8, R.drawable.big9, R.drawable.big10, R.drawable.big11, R.drawable.big12,
            R.drawable.big13, R.drawable.big14, R.drawable.big15, R.drawable.big16, R.drawable.big17, R.drawable.big18,
            R.drawable.big19, R.drawable.big20, R.drawable.big21, R.drawable.big22, R.drawable.big23, R.drawable.big24,
            R.drawable.big25
    };

    /**
     * Ten drawable ids, g1 through g10, in numeric order. As with the other arrays, the reference
     * cannot be reassigned but its elements can, and one change is seen by every reader because
     * only a single copy exists.
     */
    int[] gridStickerIds = new int[]{
            R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.g6,
            R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10
    };

    /**
     * Built as an anonymous ArrayList subclass whose instance initializer adds the pages in order,
     * so a page's list index is its position here, from mirror_effect1 at 0 to mirror_effect18 at
     * 17. Each PhotoPage gets a drawable, a cell count, the 420 by 600 size and its cells. In
     * every entry the count equals the number of cells added (2, 4, 6 or 8), and editing one
     * without the other breaks that match.
     */
    ArrayList<PhotoPage> mirrorEffects = new ArrayList<PhotoPage>(){{

        // Two side-by-side cells. The first two values of each cell are its position: x steps by
        // the third value, 0 then 210, and 210 + 210 = 420 fills the width, while 600 fills the
        // height. Only the right cell carries HORIZONTAL_FLIP.
        add(new PhotoPage(R.drawable.mirror_effect1, 2, 420, 600, new ArrayList<PhotoItem>(){{
            // Cell at the page origin; its x plus width, 0 + 210, is exactly where the next cell
            // starts, so the two cells meet without a gap or overlap.
            add(new PhotoItem(0, 0, 210, 600, PhotoItem.FlipRotation.NONE));//0
            add(new PhotoItem(210, 0, 210, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
        }}));

        // Same split as the page above, but with the transforms swapped, so the flipped cell is
        // now on the left.
        add(new PhotoPage(R.drawable.mirror_effect2, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(210, 0, 210, 600, PhotoItem.FlipRotation.NONE));//1
        }}));

        // Same two-column geometry, but the left cell carries VERTICAL_FLIP and the right one
        // HORIZONTAL_FLIP, so neither cell has NONE.
        add(new PhotoPage(R.drawable.mirror_effect3, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 600, PhotoItem.FlipRotation.VERTICAL_FLIP));//0
            add(new PhotoItem(210, 0, 210, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
        }}));

        // Pairs an unchanged left cell with a ROTATE_LEFT right cell; the slot stays 210 by 600
        // just as in the flip layouts, and only the transform differs.
        add(new PhotoPage(R.drawable.mirror_effect4, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 600, PhotoItem.FlipRotation.NONE));//0
            add(new PhotoItem(210, 0, 210, 600, PhotoItem.FlipRotation.ROTATE_LEFT));//1
        }}));

        // From here through mirror_effect8 the split is horizontal: each cell spans the full 420
        // width and half of the 600 height.
        add(new PhotoPage(R.drawable.mirror_effect5, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 420, 300, PhotoItem.FlipRotation.NONE));//0
            // Starts at y 300, which is exactly the height of the cell above, so the two halves
            // meet at the page's midline.
            add(new PhotoItem(0, 300, 420, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//1
        }}));

        // Uses the previous page's transforms in reverse order: the rotated cell moves to the top
        // and the bottom cell has NONE.
        add(new PhotoPage(R.drawable.mirror_effect6, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 420, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//0
            add(new PhotoItem(0, 300, 420, 300, PhotoItem.FlipRotation.NONE));//1
        }}));

        // Puts a VERTICAL_FLIP top cell over an unchanged bottom cell; the next page reverses
        // which half carries the flip.
        add(new PhotoPage(R.drawable.mirror_effect7, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 420, 300, PhotoItem.FlipRotation.VERTICAL_FLIP));//0
            add(new PhotoItem(0, 300, 420, 300, PhotoItem.FlipRotation.NONE));//1
        }}));

        add(new PhotoPage(R.drawable.mirror_effect8, 2, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 420, 300, PhotoItem.FlipRotation.NONE));//0
            add(new PhotoItem(0, 300, 420, 300, PhotoItem.FlipRotation.VERTICAL_FLIP));//1
        }}));

        // Four 210 by 300 quadrants listed row by row (top-left, top-right, bottom-left,
        // bottom-right), so index 2 sits at (0, 300). Both right-hand cells carry HORIZONTAL_FLIP.
        add(new PhotoPage(R.drawable.mirror_effect9, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 300, PhotoItem.FlipRotation.NONE));//0
            add(new PhotoItem(210, 0, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
            add(new PhotoItem(0, 300, 210, 300, PhotoItem.FlipRotation.NONE));//2
            // Last quadrant: 210 + 210 = 420 and 300 + 300 = 600 reach the far corner of the page,
            // which completes the tiling.
            add(new PhotoItem(210, 300, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//3
        }}));

        // Same quadrants as the page above, with the flips moved to the left column.
        add(new PhotoPage(R.drawable.mirror_effect10, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(210, 0, 210, 300, PhotoItem.FlipRotation.NONE));//1
            add(new PhotoItem(0, 300, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//2
            add(new PhotoItem(210, 300, 210, 300, PhotoItem.FlipRotation.NONE));//3
        }}));

        // Here the transform depends on the row rather than the column: both top cells carry
        // ROTATE_RIGHT and both bottom cells HORIZONTAL_FLIP. The next page swaps the two rows.
        add(new PhotoPage(R.drawable.mirror_effect11, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//0
            add(new PhotoItem(210, 0, 210, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//1
            add(new PhotoItem(0, 300, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//2
            add(new PhotoItem(210, 300, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//3
        }}));

        add(new PhotoPage(R.drawable.mirror_effect12, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(210, 0, 210, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
            add(new PhotoItem(0, 300, 210, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//2
            add(new PhotoItem(210, 300, 210, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//3
        }}));

        // Four full-height strips, each 105 wide because 420 / 4 = 105, with x stepping 0, 105,
        // 210, 315. The flip alternates starting unflipped, and the next page alternates starting
        // flipped.
        add(new PhotoPage(R.drawable.mirror_effect13, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 105, 600, PhotoItem.FlipRotation.NONE));//0
            add(new PhotoItem(105, 0, 105, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
            add(new PhotoItem(210, 0, 105, 600, PhotoItem.FlipRotation.NONE));//2
            add(new PhotoItem(315, 0, 105, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//3
        }}));

        add(new PhotoPage(R.drawable.mirror_effect14, 4, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 105, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(105, 0, 105, 600, PhotoItem.FlipRotation.NONE));//1
            add(new PhotoItem(210, 0, 105, 600, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//2
            add(new PhotoItem(315, 0, 105, 600, PhotoItem.FlipRotation.NONE));//3
        }}));

        // Six cells in two rows of three, each 420 / 3 = 140 wide and 600 / 2 = 300 tall, listed
        // row by row so that indices 0 to 2 form the top row at x 0, 140, 280. The top row carries
        // HORIZONTAL_FLIP and the bottom row ROTATE_RIGHT.
        add(new PhotoPage(R.drawable.mirror_effect15, 6, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(140, 0, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
            add(new PhotoItem(280, 0, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//2
            add(new PhotoItem(0, 300, 140, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//3
            add(new PhotoItem(140, 300, 140, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//4
            // Final cell of the six: 280 + 140 = 420 and 300 + 300 = 600, so the grid fills the
            // page exactly, since neither division leaves a remainder.
            add(new PhotoItem(280, 300, 140, 300, PhotoItem.FlipRotation.ROTATE_RIGHT));//5
        }}));

        // Same six-cell grid as the page above, with ROTATE_LEFT on the top row and
        // HORIZONTAL_FLIP on the bottom.
        add(new PhotoPage(R.drawable.mirror_effect16, 6, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 140, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//0
            add(new PhotoItem(140, 0, 140, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//1
            add(new PhotoItem(280, 0, 140, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//2
            add(new PhotoItem(0, 300, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//3
            add(new PhotoItem(140, 300, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//4
            add(new PhotoItem(280, 300, 140, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//5
        }}));

        // Eight cells in two rows of four, each 105 by 300; index 4 starts the bottom row at (0,
        // 300). The top row carries ROTATE_LEFT and the bottom row HORIZONTAL_FLIP.
        add(new PhotoPage(R.drawable.mirror_effect17, 8, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//0
            add(new PhotoItem(105, 0, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//1
            add(new PhotoItem(210, 0, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//2
            add(new PhotoItem(315, 0, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//3
            add(new PhotoItem(0, 300, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//4
            add(new PhotoItem(105, 300, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//5
            add(new PhotoItem(210, 300, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//6
            add(new PhotoItem(315, 300, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//7
        }}));

        // Last entry, at index 17 of the list: the same two-row, four-column grid, with the
        // transforms of the page above swapped between rows.
        add(new PhotoPage(R.drawable.mirror_effect18, 8, 420, 600, new ArrayList<PhotoItem>(){{
            add(new PhotoItem(0, 0, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//0
            add(new PhotoItem(105, 0, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//1
            add(new PhotoItem(210, 0, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//2
            add(new PhotoItem(315, 0, 105, 300, PhotoItem.FlipRotation.HORIZONTAL_FLIP));//3
            add(new PhotoItem(0, 300, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//4
            add(new PhotoItem(105, 300, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//5
            add(new PhotoItem(210, 300, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//6
            // Closing cell at (315, 300): 315 + 105 = 420 and 300 + 300 = 600, so, as on every
            // page here, the cells together cover the whole 420 by 600 area.
            add(new PhotoItem(315, 300, 105, 300, PhotoItem.FlipRotation.ROTATE_LEFT));//7
        }}));
    }};
}
