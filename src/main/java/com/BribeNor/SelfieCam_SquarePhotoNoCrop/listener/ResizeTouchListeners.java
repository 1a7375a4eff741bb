package com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.CollageLayout;

import java.util.ArrayList;

/**
 * Drags a collage guideline by its resize handle: the handle follows the finger and the
 * guideline moves with it, resizing the frames on both sides. No frame on the guideline gets
 * narrower (or lower) than the handle.
 */
public class ResizeTouchListeners {
    private final ArrayList<CollageLayout.TemplateSlot> slots;

    /** For the handle of a vertical guideline: moves it left and right. */
    public View.OnTouchListener verticalListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View handle, MotionEvent event) {
            return drag(handle, event, true);
        }
    };

    /** For the handle of a horizontal guideline: moves it up and down. */
    public View.OnTouchListener horizontalListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View handle, MotionEvent event) {
            return drag(handle, event, false);
        }
    };

    /** slots: the layout's guidelines; a handle belongs to the one whose resize handle it is. */
    public ResizeTouchListeners(ArrayList<CollageLayout.TemplateSlot> slots) {
        this.slots = slots;
    }

    private boolean drag(View handle, MotionEvent event, boolean vertical) {
        CollageLayout.TemplateSlot slot = null;
        for (CollageLayout.TemplateSlot s : slots) {
            if (s.getResizeHandle() == handle) {
                slot = s;
            }
        }
        if (slot == null || !(slot.getGuideline() instanceof Guideline)) {
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        View root = (View) handle.getParent();
        float size = vertical ? root.getWidth() : root.getHeight();
        float min = vertical ? handle.getWidth() : handle.getHeight();
        float pos = vertical ? handle.getX() + event.getX() : handle.getY() + event.getY();
        // frames before the guideline keep their start, frames after it their end
        for (Integer id : links(vertical ? slot.getFramesBefore() : slot.getFramesAbove())) {
            View frame = root.findViewById(id);
            if (frame != null) {
                pos = Math.max(pos, (vertical ? frame.getLeft() : frame.getTop()) + min);
            }
        }
        for (Integer id : links(vertical ? slot.getFramesAfter() : slot.getFramesBelow())) {
            View frame = root.findViewById(id);
            if (frame != null) {
                pos = Math.min(pos, (vertical ? frame.getRight() : frame.getBottom()) - min);
            }
        }
        pos = Math.max(0, Math.min(size, pos));
        Guideline guideline = (Guideline) slot.getGuideline();
        guideline.setGuidelinePercent(size > 0 ? pos / size : 0);
        if (vertical) {
            handle.setX(pos - handle.getWidth() / 2f);
        } else {
            handle.setY(pos - handle.getHeight() / 2f);
        }
        return true;
    }

    private static ArrayList<Integer> links(ArrayList<Integer> links) {
        return links != null ? links : new ArrayList<Integer>();
    }
}
