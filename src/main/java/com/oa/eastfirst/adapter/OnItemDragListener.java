package com.oa.eastfirst.adapter;

/**
 * Told by a DragGridView while a tile is dragged: the tile moved, and which position to leave
 * empty under the finger.
 */
public interface OnItemDragListener {
    void moveItem(int oldPosition, int newPosition);

    void setHiddenPosition(int position);
}
