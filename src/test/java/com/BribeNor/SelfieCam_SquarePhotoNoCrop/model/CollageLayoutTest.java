/*
 * Tests collage templates at four levels: the frame counts across the template sets, the way each
 * constraint template ties frame edges to its own guidelines, a real ConstraintLayout pass over a
 * grid, and dragging a guideline with a resize handle. layOut builds every tested layout the same
 * way: one Guideline per slot, set at its percent, then one FrameLayout per frame with all four
 * edges connected, then a measure and layout at an exact size. Frame views take their frame ids,
 * so assertions find them as 1001, 1002 and so on.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.ResizeTouchListeners;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ResizeHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Config swaps in a plain Application for the one the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollageLayoutTest {

    /** The collage screen opens the first layout whose frame count is the photo count. */
    @Test
    public void everySetHasALayoutForEachPhotoCountAtTheSameIndex() {
        // Six sets are checked against the first, square.
        List<ArrayList<CollageLayout>> sets = Arrays.asList(TemplateSets.square, TemplateSets.story, TemplateSets.landscape,
                TemplateSets.portrait, TemplateSets.facebookPost, TemplateSets.youtube);
        // Example: if square's first three-frame layout sits at index 5, every other set's first
        // three-frame layout must also sit at 5.
        for (int count = 2; count <= 9; count++) {
            int index = firstIndexFor(sets.get(0), count);
            // An index of -1 means the square set has no layout with that many frames.
            assertTrue("no layout for " + count, index >= 0);
            for (ArrayList<CollageLayout> set : sets) {
                assertEquals(index, firstIndexFor(set, count));
            }
        }
    }

    /** Frame edges name only the parent or a guideline of the same layout, on a side that fits. */
    @Test
    public void constraintFramesAreBoundToTheLayoutsGuidelines() {
        // Only the square set is checked here.
        for (CollageLayout layout : TemplateSets.square) {
            if (layout.getType() != CollageLayout.TemplateType.CONSTRAINT) {
                continue;
            }
            // Ids of this layout's own guidelines; an edge that names a guideline outside this
            // list fails.
            List<Integer> guidelines = new ArrayList<>();
            for (CollageLayout.TemplateSlot slot : layout.getSlots()) {
                guidelines.add(slot.getGuidelineId());
            }
            for (Frame frame : layout.getFrames()) {
                Frame.Bounds b = frame.getPhoto();
                Frame.Insets in = frame.getInsets();
                // The side numbers are ConstraintSet constants: 6 START, 7 END, 3 TOP, 4 BOTTOM. A
                // left edge on the parent links start to start, while on a guideline it links
                // start to the guideline's end; the bottom edge pairs 4 with 3 the same way.
                checkEdge(guidelines, b.getLeft(), in.getLeft(), 6, 7);
                checkEdge(guidelines, b.getTop(), in.getTop(), 3, 4);
                checkEdge(guidelines, b.getBottom(), in.getBottom(), 4, 3);
                checkEdge(guidelines, b.getRight(), in.getRight(), 7, 6);
            }
        }
    }

    /** One photo on top, two below: laid out by ConstraintLayout as the collage screen does. */
    @Test
    public void oneOverTwoSplitsTheCanvas() {
        // On a 1000 by 600 canvas the horizontal guideline lands at 300 and the lower split at
        // 500, which gives the bounds below.
        CollageLayout layout = CollageLayout.grid(0, true, 1, 2);
        ConstraintLayout root = layOut(layout, 1000, 600);
        assertBounds(root.findViewById(1001), 0, 0, 1000, 300);
        assertBounds(root.findViewById(1002), 0, 300, 500, 600);
        assertBounds(root.findViewById(1003), 500, 300, 1000, 600);
    }

    /** Two columns: the handle drags the guideline between them, leaving each at least a handle wide. */
    @Test
    public void draggingTheHandleMovesTheGuideline() {
        // One slot, so one vertical guideline sits between the two columns, at 500 when the canvas
        // is 1000 wide.
        CollageLayout layout = CollageLayout.grid(0, false, 1, 1);
        ConstraintLayout root = layOut(layout, 1000, 500);
        CollageLayout.TemplateSlot slot = layout.getSlots().get(0);
        // These lists name the frames on each side of the guideline that a drag resizes.
        slot.setFramesBefore(new ArrayList<>(Arrays.asList(1001)));
        slot.setFramesAfter(new ArrayList<>(Arrays.asList(1002)));
        ResizeHandle handle = new ResizeHandle(root.getContext());
        root.addView(handle, new ConstraintLayout.LayoutParams(40, 40));
        slot.setResizeHandle(handle);
        measure(root, 1000, 500);
        // 480 centres the 40 px handle on the guideline at 500.
        handle.setX(480);
        View.OnTouchListener listener = new ResizeTouchListeners(layout.getSlots()).verticalListener;

        // The event x is taken relative to the handle: 480 + 220 = 700 puts the guideline and
        // frame 1001's right edge at 700, and the handle moves to 700 - 20 = 680.
        move(listener, handle, 220);
        measure(root, 1000, 500);
        assertEquals(700, root.findViewById(1001).getRight());
        assertEquals(680, handle.getX(), 0.01f);

        // 680 + 920 would pass the canvas, so the guideline stops at 1000 - 40 = 960, which leaves
        // the right column one handle wide.
        move(listener, handle, 920);
        measure(root, 1000, 500);
        assertEquals(960, root.findViewById(1001).getRight());
        assertEquals(960, root.findViewById(1002).getLeft());
    }

    /**
     * Sends a lone MOVE at y = 20 with no DOWN before it, so the listener must act on MOVE events
     * alone.
     */
    private static void move(View.OnTouchListener listener, View handle, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 20, 0);
        listener.onTouch(handle, event);
        event.recycle();
    }

    private static ConstraintLayout layOut(CollageLayout layout, int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout root = new ConstraintLayout(activity);
        ConstraintSet set = new ConstraintSet();
        // The set is cloned from the still empty root, so it starts with no constraints; every
        // constraint it holds comes from the loops below.
        set.clone(root);
        for (CollageLayout.TemplateSlot slot : layout.getSlots()) {
            Guideline guideline = new Guideline(activity);
            guideline.setId(slot.getGuidelineId());
            root.addView(guideline);
            // 1 and 0 are ConstraintSet's vertical and horizontal guideline orientations.
            set.create(slot.getGuidelineId(), slot.getOrientation() == CollageLayout.Orientation.VERTICAL ? 1 : 0);
            set.setGuidelinePercent(slot.getGuidelineId(), slot.getGuidelinePercent());
            // The slot keeps its guideline so that the touch listener can move it later.
            slot.setGuideline(guideline);
        }
        for (Frame frame : layout.getFrames()) {
            FrameLayout view = new FrameLayout(activity);
            view.setId(frame.getFrameId());
            // A 0 by 0 size together with constrainWidth and constrainHeight of 0 means
            // match-constraint, so the connected edges decide each frame's bounds.
            root.addView(view, new ConstraintLayout.LayoutParams(0, 0));
            Frame.Bounds b = frame.getPhoto();
            Frame.Insets in = frame.getInsets();
            // A target of 0 is ConstraintSet's parent id, and the margin is 0.
            set.connect(view.getId(), 6, b.getLeft(), in.getLeft(), 0);
            set.connect(view.getId(), 3, b.getTop(), in.getTop(), 0);
            set.connect(view.getId(), 4, b.getBottom(), in.getBottom(), 0);
            set.connect(view.getId(), 7, b.getRight(), in.getRight(), 0);
            set.constrainWidth(view.getId(), 0);
            set.constrainHeight(view.getId(), 0);
        }
        // The constraints must be applied before the views are measured, or the frames keep the 0
        // by 0 size.
        set.applyTo(root);
        activity.setContentView(root, new ViewGroup.LayoutParams(width, height));
        measure(root, width, height);
        return root;
    }

    /**
     * Uses exact specs, then lays out at the origin; without layout, getLeft, getRight and the
     * other bounds stay 0.
     */
    private static void measure(View root, int width, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    private static void assertBounds(View v, int left, int top, int right, int bottom) {
        // Comparing lists makes a failure show all four bounds at once.
        assertEquals(Arrays.asList(left, top, right, bottom), Arrays.asList(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
    }

    /**
     * A target of 0 is the parent, which must use the parent side; any other target must be one of
     * the layout's guidelines, reached on the facing side.
     */
    private static void checkEdge(List<Integer> guidelines, int target, int side, int parentSide, int guidelineSide) {
        if (target == 0) {
            assertEquals(parentSide, side);
        } else {
            assertTrue(guidelines.contains(target));
            assertEquals(guidelineSide, side);
        }
    }

    /**
     * Returns the first index whose frame count equals count, or -1 if the set has none.
     */
    private static int firstIndexFor(ArrayList<CollageLayout> set, int count) {
        for (int i = 0; i < set.size(); i++) {
            if (set.get(i).getFrames().size() == count) {
                return i;
            }
        }
        return -1;
    }
}
