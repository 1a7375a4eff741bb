/*
 * Models a collage frame: a numeric id, a list of image slots, and either a grid size with
 * position and size or photo bounds with insets. Numeric ids come from string codes by stripping a
 * letter prefix and adding a fixed offset, which is 1000 for frames and 10000000 for slots. Bounds
 * edges use the same kind of decoding, adding 100000 to grid references. Border derives top and
 * bottom margins from a side margin so the inner area keeps the page's aspect ratio.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.model;

import android.graphics.Point;

import java.util.ArrayList;

/**
 * Frames from the size-and-position constructor have no photo bounds or insets. Frames from the
 * bounds constructor have a null size and zero position and size.
 */
public class Frame {
    /**
     * x holds the grid width and y holds the grid height.
     */
    Point size;
    /**
     * Derived from the string id, so "F12" becomes 12 + 1000 = 1012.
     */
    int frameId;

    //slot size (grid references)
    Bounds photo;
    float width;
    float height;
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
    float y;
    float x;
    Insets insets ;
    // image slots

    ArrayList<ImageSlot> slots;
    public Frame(String frameId,int gridWidth,int gridHeight,float x,float y,float width,float height,ArrayList<ImageSlot > slots){
        size=new Point(gridWidth,gridHeight);
        // Every "F" is removed, not only a leading one, and the remainder must parse as an int or
        // parseInt throws NumberFormatException.
        this.frameId=Integer.parseInt(frameId.replace("F", ""))+1000;
        this.width=width;
        this.height=height;
        this.x=x;
        this.y=y;
        this.slots=slots;
    }
    public static enum ViewType{
        IMAGE_VIEW,FRAME_LAYOUT,LINEAR_LAYOUT,CUSTOM_LINEAR_LAYOUT,CONSTRAINT_LAYOUT
    }

    public Frame(String frameId, ArrayList<ImageSlot> slots, Bounds photo, Insets insets) {
        this.frameId=Integer.parseInt(frameId.replace("F", ""))+1000;
        this.slots=slots;
        this.photo=photo;
        this.insets=insets;
    }
    /**
     * Returns the same list given to the constructor, so changes to it affect this frame.
     */
    public ArrayList<ImageSlot> getSlots(){
        return slots;
    }
    public Bounds getPhoto(){
        return  photo;
    }
    public static class Bounds{

        /**
         * Edge values come from the string setters below.
         */
        int left;
        /**
         * For example, setTop("5") stores 5 and setTop("G7") stores 100007. A plain two-digit "12"
         * is longer than one character, so it also takes the offset and becomes 100012.
         */
        int top;
        int bottom;
        int right;

        public int getBottom() {

            return bottom;
        }

        public void setBottom(String bottom) {
            //a single digit is taken as is, a grid reference ("G..") is offset by 100000
            this.bottom = bottom.length()==1? Integer.parseInt(bottom): Integer.parseInt(bottom.replace("G", ""))+100000;
        }

        public int getRight() {

            return right;
        }

        public void setRight(String right) {
            //a single digit is taken as is, a grid reference ("G..") is offset by 100000
            this.right = right.length()==1? Integer.parseInt(right): Integer.parseInt(right.replace("G", ""))+100000;
        }

        public int getLeft() {

            return left;
        }

        public void setLeft(String left) {
            //a single digit is taken as is, a grid reference ("G..") is offset by 100000
            this.left = left.length()==1? Integer.parseInt(left): Integer.parseInt(left.replace("G", ""))+100000;
        }

        public int getTop() {
            return top;
        }

        public void setTop(String top) {
            //a single digit is taken as is, a grid reference ("G..") is offset by 100000
            this.top = top.length()==1? Integer.parseInt(top): Integer.parseInt(top.replace("G", ""))+100000;
        }

        /**
         * The arguments come in left, top, bottom, right order. Each one is trimmed before its
         * setter, so surrounding spaces do not push a single character into the grid-reference
         * branch.
         */
        public Bounds(String left,String top,String bottom,String right){
            this.setLeft(left.trim());
            this.setTop(top.trim());
            this.setBottom(bottom.trim());
            this.setRight(right.trim());
        }
    }
    public static class Border{
        int left;
        int right;
        int top;
        int bottom;
        public Border(float pageWidth,float pageHeight,float borderX){
            this.left=Math.round(borderX);
            this.right=Math.round(borderX);
            // Works out to borderX * pageHeight / pageWidth. With a 1000x500 page and borderX 50,
            // the inner width is 900, the scaled height is 450 and borderY is (500 - 450) / 2 =
            // 25. pageWidth must be nonzero.
            float borderY=(pageHeight-(pageWidth-(borderX*2))*pageHeight/pageWidth)/2;
            this.top=Math.round(borderY);
            this.bottom=Math.round(borderY);
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }
    }
    public static class Insets{
        int left;
        int top;
        int bottom;
        int right;

        public int getBottom() {

            return bottom;
        }

        public int getRight() {

            return right;
        }

        public int getLeft() {

            return left;
        }

        public int getTop() {

            return top;
        }

        /**
         * Takes left, top, bottom, right, the same order as Bounds.
         */
        public Insets(int left,int top,int bottom,int right){
            this.left=left;
            this.top=top;
            this.bottom=bottom;
            this.right=right;
        }
    }
    public static class ImageSlot{
        int slotId;
        int resId;
        /**
         * The type is not set by the constructor and no shown code changes it.
         */
        ViewType type=ViewType.IMAGE_VIEW;
        String label;

        /**
         * "img3" becomes 3 + 10000000 = 10000003. imageType is stored as the label.
         */
        public ImageSlot(String slotId,int resId,String imageType,int index){
            this.slotId=Integer.parseInt(slotId.replace("img", ""))+10000000;
            this.resId=resId;
            this.label=imageType;
        }

        public String getLabel() {
            return label;
        }

        public int getSlotId() {
            return slotId;
        }

        public int getResId() {
            return resId;
        }

        public ViewType getType() {
            return type;
        }
    }

    public int getFrameId() {
        return frameId;
    }

    /**
     * Returns the stored Point itself. Its fields are public, so a caller's change alters this
     * frame's size.
     */
    public Point getSize() {
        return size;
    }

    public Insets getInsets() {
        return insets;
    }
}
