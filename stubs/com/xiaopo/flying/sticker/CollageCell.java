// Stand-in for the collage cells of the app's fork of the StickerView library
// (com.xiaopo.flying.sticker): the cells of a free collage for 2 to 9 photos, on a reference
// canvas 1000 wide. Here the cells are a plain grid.
package com.xiaopo.flying.sticker;

import java.util.ArrayList;
import java.util.List;

public class CollageCell {
    private static final float CANVAS_WIDTH = 1000f, MARGIN = 10f;
    public static final List<CollageCell> twoImages = grid(2), threeImages = grid(3),
            fourImages = grid(4), fiveImages = grid(5), sixImages = grid(6),
            sevenImages = grid(7), eightImages = grid(8), nineImages = grid(9);
    private final float x, y, width, height, rotation;

    public CollageCell(float x, float y, float width, float height, float rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    private static List<CollageCell> grid(int count) {
        int columns = (int) Math.ceil(Math.sqrt(count)), rows = (count + columns - 1) / columns;
        float w = CANVAS_WIDTH / columns, h = CANVAS_WIDTH / rows;
        List<CollageCell> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            cells.add(new CollageCell(i % columns * w + MARGIN, i / columns * h + MARGIN,
                    w - 2 * MARGIN, h - 2 * MARGIN, 0f));
        }
        return cells;
    }

    /** Width of the canvas the cells are measured on. */
    public float getCanvasWidth() {
        return CANVAS_WIDTH;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Degrees. */
    public float getRotation() {
        return rotation;
    }
}
