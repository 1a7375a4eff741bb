package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import java.text.ParseException;

/**
 * Reads the shape of a collage cell, written as SVG path data (e.g. "M0,0 L100,0 L50,80 Z").
 */
public class CollageUtils {

    /**
     * Returns null for null data; malformed data throws ParseException.
     */
    public Path parsePath(String pathData) throws ParseException {
        try {
            return PathParser.createPathFromPathData(pathData);
        } catch (RuntimeException e) {
            throw new ParseException(pathData, 0);
        }
    }
}
