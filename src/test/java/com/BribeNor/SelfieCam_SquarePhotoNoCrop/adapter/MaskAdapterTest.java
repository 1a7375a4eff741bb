/*
 * Robolectric test that a tap on a bound mask row reaches the adapter's listener with that mask's
 * thumbnail resource and its position.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Robolectric supplies real Android views and an activity on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskAdapterTest {
    /** A tapped mask row hands its listener the mask's thumbnail and its position. */
    @Test
    public void tappedRowHandsOnItsMask() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<OverlayItem> masks = OverlayItem.getMasks();
        // The lambda may only capture effectively final locals, so it records its arguments in
        // this array's slots.
        Object[] result = new Object[2];
        MaskAdapter adapter = new MaskAdapter(activity, masks, (object, index) -> {
            result[0] = object;
            result[1] = index;
        });
        // The FrameLayout only serves as a parent for inflation; view type 0.
        MaskAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Position 2 keeps the index from matching a default 0, and it needs getMasks to return at
        // least three masks.
        adapter.onBindViewHolder(holder, 2);
        // The click goes to the child with the id cont, not to itemView itself.
        holder.itemView.findViewById(R.id.cont).performClick();
        assertEquals(masks.get(2).thumbRes, result[0]);
        assertEquals(2, result[1]);
    }
}
