/*
 * Lists the font asset paths in FontFiles.FONT_FILES, labelling each row with the file's base name
 * drawn in that font, and reports the tapped font's path to a Callback. onBindViewHolder stores
 * the path and the row position as two tags on the row's container. The holder's onClick reads
 * both tags back, records the position in selected, and rebinds every row so only that row takes
 * the accent color. It then passes the path to the listener.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.FontFiles;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    /**
     * Public and starts at the first row; onBindViewHolder colors only the row whose position
     * equals this value.
     */
    public int selected = 0;
    private Context context;
    private Callback listener;
    private ArrayList<String> fonts;

    public FontListAdapter(Context context, Callback listener) {
        this.context = context;
        this.fonts = FontFiles.FONT_FILES;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_text, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int p) {
        // Strips the directory and the extension, so fonts/Sample.ttf becomes Sample. For a path
        // with no dot, lastIndexOf returns -1, which is below the start index, and substring
        // throws.
        String name = fonts.get(p).substring(fonts.get(p).lastIndexOf("/") + 1, fonts.get(p).lastIndexOf("."));
        viewHolder.txt.setText(name);
        // The path must exist in the assets, or createFromAsset throws during binding.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), fonts.get(p));
        viewHolder.txt.setTypeface(myTypeface);

        viewHolder.txt.setTextColor(selected == p ? ContextCompat.getColor(context, R.color.colorAccent) : ContextCompat.getColor(context, R.color.textColor));
        // The full path, not the shown name, is what onClick hands to the listener.
        viewHolder.cont.setTag(fonts.get(p));
        // position kept under a second key, read back in onClick
        viewHolder.cont.setTag(R.string.action_settings, p);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        protected void onClick(View view) {
            // notifyDataSetChanged rebinds every row, which clears the accent color from the row
            // that had it before.
            selected = (int) view.getTag(R.string.action_settings);
            notifyDataSetChanged();
            // The listener gets the plain tag, the asset path, after the redraw is requested.
            listener.onResult(view.getTag());
        }
    }
}
