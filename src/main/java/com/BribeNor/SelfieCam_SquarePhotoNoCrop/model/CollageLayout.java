package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ResizeHandle;

import java.util.ArrayList;

/**
 * A grid collage template. A CONSTRAINT template places its frames between guidelines (its slots)
 * that the user can drag; a FRAME template places them at fixed spots, in template units, each
 * cell optionally clipped to an SVG path. Every template set holds the same layouts in the same
 * order, since frame bounds are given in parts of the canvas: a layout index means the same
 * layout in every aspect ratio.
 */
public class CollageLayout {
    public enum TemplateType {CONSTRAINT, FRAME}

    public enum Orientation {VERTICAL, HORIZONTAL}

    private static final String CIRCLE = "M0,20 A20,20 0 1,1 40,20 A20,20 0 1,1 0,20 Z";

    private final TemplateType type;
    private final int imageResource;
    private final ArrayList<TemplateSlot> slots;
    private final ArrayList<Frame> frames;

    public CollageLayout(TemplateType type, int imageResource, ArrayList<TemplateSlot> slots, ArrayList<Frame> frames) {
        this.type = type;
        this.imageResource = imageResource;
        this.slots = slots;
        this.frames = frames;
    }

    public TemplateType getType() {
        return type;
    }

    /** The thumbnail shown in the layout list. */
    public int getImageResource() {
        return imageResource;
    }

    /** The draggable guidelines; empty for a FRAME template. */
    public ArrayList<TemplateSlot> getSlots() {
        return slots;
    }

    /** One frame per photo. */
    public ArrayList<Frame> getFrames() {
        return frames;
    }

    /**
     * The layouts every template set offers, ordered by photo count (2 to 9), so the first layout
     * for a count has the same index in every set.
     */
    static ArrayList<CollageLayout> standardLayouts() {
        ArrayList<CollageLayout> layouts = new ArrayList<>();
        layouts.add(grid(R.drawable.collage_2_1, true, 2));
        layouts.add(grid(R.drawable.collage_2_2, true, 1, 1));
        layouts.add(framed(R.drawable.collage_2_3, new float[][]{{0, 0, 100, 100}, {30, 30, 40, 40}}));
        layouts.add(grid(R.drawable.collage_3_1, true, 3));
        layouts.add(grid(R.drawable.collage_3_2, true, 1, 1, 1));
        layouts.add(grid(R.drawable.collage_3_3, true, 1, 2));
        layouts.add(grid(R.drawable.collage_3_4, true, 2, 1));
        layouts.add(grid(R.drawable.collage_3_5, false, 1, 2));
        layouts.add(grid(R.drawable.collage_3_6, false, 2, 1));
        layouts.add(framed(R.drawable.collage_3_7, new float[][]{{0, 0, 50, 100}, {50, 0, 50, 100}, {30, 30, 40, 40}}));
        layouts.add(grid(R.drawable.collage_4_1, true, 2, 2));
        layouts.add(grid(R.drawable.collage_4_2, true, 1, 3));
        layouts.add(grid(R.drawable.collage_4_3, true, 3, 1));
        layouts.add(grid(R.drawable.collage_4_4, false, 1, 3));
        layouts.add(grid(R.drawable.collage_4_5, false, 3, 1));
        layouts.add(grid(R.drawable.collage_4_6, true, 4));
        layouts.add(grid(R.drawable.collage_5_1, true, 2, 3));
        layouts.add(grid(R.drawable.collage_5_2, true, 3, 2));
        layouts.add(grid(R.drawable.collage_5_3, false, 2, 3));
        layouts.add(grid(R.drawable.collage_5_4, false, 3, 2));
        layouts.add(framed(R.drawable.collage_5_5, new float[][]{{0, 0, 50, 50}, {50, 0, 50, 50}, {0, 50, 50, 50}, {50, 50, 50, 50}, {30, 30, 40, 40}}));
        layouts.add(grid(R.drawable.collage_6_1, true, 3, 3));
        layouts.add(grid(R.drawable.collage_6_2, true, 2, 2, 2));
        layouts.add(grid(R.drawable.collage_6_3, false, 3, 3));
        layouts.add(grid(R.drawable.collage_7_1, true, 3, 1, 3));
        layouts.add(grid(R.drawable.collage_7_2, true, 2, 3, 2));
        layouts.add(grid(R.drawable.collage_7_3, false, 2, 3, 2));
        layouts.add(grid(R.drawable.collage_8_1, true, 4, 4));
        layouts.add(grid(R.drawable.collage_8_2, true, 2, 2, 2, 2));
        layouts.add(grid(R.drawable.collage_8_3, true, 3, 2, 3));
        layouts.add(grid(R.drawable.collage_9_1, true, 3, 3, 3));
        return layouts;
    }

    /**
     * A CONSTRAINT template of bands (rows, or columns when rows is false), cells[b] photos in
     * band b, split evenly. Guidelines run between the bands and between the cells of a band.
     * Frame edges on a guideline use the guideline side that tells which way the frame lies:
     * END (7) for a frame after a vertical guideline, START (6) before it, BOTTOM (4) for a frame
     * below a horizontal guideline, TOP (3) above it; edges on the parent use the same side.
     */
    static CollageLayout grid(int thumbnail, boolean rows, int... cells) {
        ArrayList<TemplateSlot> slots = new ArrayList<>();
        ArrayList<Frame> frames = new ArrayList<>();
        Orientation across = rows ? Orientation.HORIZONTAL : Orientation.VERTICAL;
        Orientation along = rows ? Orientation.VERTICAL : Orientation.HORIZONTAL;
        int firstFrame = 1;
        String bandBefore = "0";
        for (int b = 0; b < cells.length; b++) {
            String bandAfter = "0";
            if (b < cells.length - 1) {
                slots.add(new TemplateSlot(1000 + firstFrame, across, 100001 + slots.size(), (b + 1f) / cells.length));
                bandAfter = "G" + slots.size();
            }
            String cellBefore = "0";
            for (int c = 0; c < cells[b]; c++) {
                int n = firstFrame + c;
                String cellAfter = "0";
                if (c < cells[b] - 1) {
                    slots.add(new TemplateSlot(1000 + n, along, 100001 + slots.size(), (c + 1f) / cells[b]));
                    cellAfter = "G" + slots.size();
                }
                frames.add(rows ? cell(n, cellBefore, bandBefore, cellAfter, bandAfter)
                        : cell(n, bandBefore, cellBefore, bandAfter, cellAfter));
                cellBefore = cellAfter;
            }
            bandBefore = bandAfter;
            firstFrame += cells[b];
        }
        return new CollageLayout(TemplateType.CONSTRAINT, thumbnail, slots, frames);
    }

    /** "0" is the parent, "G<n>" the n-th guideline. */
    private static Frame cell(int n, String start, String top, String end, String bottom) {
        ArrayList<Frame.ImageSlot> images = new ArrayList<>();
        images.add(new Frame.ImageSlot("img" + n, 0, null, n - 1));
        return new Frame("F" + n, images, new Frame.Bounds(start, top, bottom, end),
                new Frame.Insets(start.equals("0") ? ConstraintSet.START : ConstraintSet.END, top.equals("0") ? ConstraintSet.TOP : ConstraintSet.BOTTOM,
                        bottom.equals("0") ? ConstraintSet.BOTTOM : ConstraintSet.TOP, end.equals("0") ? ConstraintSet.END : ConstraintSet.START));
    }

    /**
     * A FRAME template on a 100x100 grid: each rect is {x, y, width, height}; a 40x40 cell is a
     * circle.
     */
    static CollageLayout framed(int thumbnail, float[][] rects) {
        ArrayList<Frame> frames = new ArrayList<>();
        for (int i = 0; i < rects.length; i++) {
            float[] r = rects[i];
            ArrayList<Frame.ImageSlot> images = new ArrayList<>();
            images.add(new Frame.ImageSlot("img" + (i + 1), 0, r[2] == 40 && r[3] == 40 ? CIRCLE : null, i));
            frames.add(new Frame("F" + (i + 1), 100, 100, r[0], r[1], r[2], r[3], images));
        }
        return new CollageLayout(TemplateType.FRAME, thumbnail, new ArrayList<TemplateSlot>(), frames);
    }

    /**
     * One draggable guideline of a CONSTRAINT template, with the frames whose edges lie on it
     * and, once the layout is shown, its guideline view and resize handle.
     */
    public static class TemplateSlot {
        private final int viewId;
        private final Orientation orientation;
        private final int guidelineId;
        private final float guidelinePercent;
        private ResizeHandle resizeHandle;
        private View guideline;
        private ArrayList<Integer> framesAbove;
        private ArrayList<Integer> framesBelow;
        private ArrayList<Integer> framesBefore;
        private ArrayList<Integer> framesAfter;

        /**
         * viewId: the frame before the guideline, along which its handle is centred; guidelineId:
         * the guideline's id, 100000 + n for "G<n>" in frame bounds.
         */
        public TemplateSlot(int viewId, Orientation orientation, int guidelineId, float guidelinePercent) {
            this.viewId = viewId;
            this.orientation = orientation;
            this.guidelineId = guidelineId;
            this.guidelinePercent = guidelinePercent;
        }

        public int getViewId() {
            return viewId;
        }

        public Orientation getOrientation() {
            return orientation;
        }

        public int getGuidelineId() {
            return guidelineId;
        }

        /** Where the guideline starts, as a part of the canvas width or height. */
        public float getGuidelinePercent() {
            return guidelinePercent;
        }

        public ResizeHandle getResizeHandle() {
            return resizeHandle;
        }

        public void setResizeHandle(ResizeHandle resizeHandle) {
            this.resizeHandle = resizeHandle;
        }

        /** The shown guideline. */
        public View getGuideline() {
            return guideline;
        }

        public void setGuideline(View guideline) {
            this.guideline = guideline;
        }

        /** Frames just above a horizontal guideline. */
        public ArrayList<Integer> getFramesAbove() {
            return framesAbove;
        }

        public void setFramesAbove(ArrayList<Integer> framesAbove) {
            this.framesAbove = framesAbove;
        }

        /** Frames just below a horizontal guideline. */
        public ArrayList<Integer> getFramesBelow() {
            return framesBelow;
        }

        public void setFramesBelow(ArrayList<Integer> framesBelow) {
            this.framesBelow = framesBelow;
        }

        /** Frames just before a vertical guideline. */
        public ArrayList<Integer> getFramesBefore() {
            return framesBefore;
        }

        public void setFramesBefore(ArrayList<Integer> framesBefore) {
            this.framesBefore = framesBefore;
        }

        /** Frames just after a vertical guideline. */
        public ArrayList<Integer> getFramesAfter() {
            return framesAfter;
        }

        public void setFramesAfter(ArrayList<Integer> framesAfter) {
            this.framesAfter = framesAfter;
        }
    }
}
