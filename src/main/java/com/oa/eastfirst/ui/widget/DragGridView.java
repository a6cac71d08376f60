package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.oa.eastfirst.adapter.OnItemDragListener;

/**
 * A grid whose city tiles are reordered by dragging: a long press picks a tile up, moving the finger
 * over another city tile moves it there, and letting go puts it down. Only the first cityCount
 * tiles, the cities, can be picked up or passed over. The adapter is the OnItemDragListener.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
    public static int cityCount;
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= cityCount) {
            return false;
        }
        dragPosition = position;
        ((OnItemDragListener) getAdapter()).setHiddenPosition(position);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        OnItemDragListener listener = (OnItemDragListener) getAdapter();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION && position < cityCount && position != dragPosition) {
                listener.moveItem(dragPosition, position);
                dragPosition = position;
                listener.setHiddenPosition(position);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
            listener.setHiddenPosition(INVALID_POSITION);
        }
        return true;
    }
}
