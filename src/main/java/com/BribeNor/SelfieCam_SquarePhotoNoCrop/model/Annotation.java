/*
 * Pairs an integer index with a text string, each readable and replaceable through getters and
 * setters. The nested PathShape pairs a Path with an x/y offset and stores the caller's Path
 * object itself.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.graphics.Path;

public class Annotation {
    int index;
    String text;
    public Annotation ( int index,String text){
        this.index=index;
        this.text=text;

    }
    public int getIndex() {
        return index;
    }

    public void setIndex( int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
    public static class PathShape {
        /**
         * The Path made here is replaced in the constructor by the argument, so this field refers
         * to the caller's Path object and later edits to it show here.
         */
        public Path path = new Path();

        public PathShape(Path p, float offsetX, float offsetY) {
            path = p;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
        public Path getPath() {
            return path;
        }
        // offset (x,y) of the path
        public float offsetX, offsetY;

        public float getOffsetY() {
            return offsetY;
        }

        public float getOffsetX() {
            return offsetX;
        }
    }
}
