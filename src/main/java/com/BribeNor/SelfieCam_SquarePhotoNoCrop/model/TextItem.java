package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.widget.TextView;

/**
 * represents a text item
 * used in a photo layout
 */
public class TextItem implements Persistable {

    public String text; /* the actual text content */
    /**
     * Transient, so it is null after deserialization; only text is saved.
     */
    public transient TextView textView; /* textview reference */
}
