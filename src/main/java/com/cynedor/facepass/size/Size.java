package com.cynedor.facepass.size;

/**
 * Selection event of the cascade picker's list fragments, posted on EventBus. Width is the list's
 * level (1 province, 2 city, 3 shop), height the row tapped.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
