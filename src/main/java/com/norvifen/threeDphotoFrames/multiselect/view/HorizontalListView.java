/*
 * Builds one item view per adapter position whenever the data changes, lays the views edge to edge
 * from the left at the full view height, and moves them all sideways to scroll. A GestureDetector
 * turns drags into scrollRow calls and a single tap into performItemClick for the child under the
 * finger. scrollOffset survives layout passes. Each pass places the children at their unscrolled
 * positions and then reapplies the offset, clamped to the new content width.
 */
package com.norvifen.threeDphotoFrames.multiselect.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its adapter's items out in one row, scrolls it sideways with a drag and
 * reports a tap on an item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * How far the row is shifted left, kept between 0 and contentWidth minus the view width.
     */
    private int scrollOffset;
    /**
     * The summed widths of all children from the last layout.
     */
    private int contentWidth;
    /** True when the adapter or its data changed, so the item views must be made again. */
    private boolean dataChanged;
    private final GestureDetector gestureDetector;

    /**
     * Any change or invalidation of the data marks the views stale and asks for a layout, which
     * rebuilds them.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector reports scrolls and taps only after the DOWN is accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's last step reversed: a drag of 20 px to the left gives
                // 20 and scrolls the row forward.
                scrollRow((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested since each child spans the full height. getLeft already
                    // includes the scroll, and child index i equals adapter position i because
                    // every item is added in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is released so its changes no longer reach this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter always starts at the left end.
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Item views are made only when the data changed; other layout passes just place them.
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // A null convertView means every item view is created afresh on each rebuild.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout with true adds the child without requesting another layout while
                // one is in progress.
                addViewInLayout(child, -1, params, true);
            }
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A child with a positive width gets exactly that width. Otherwise it may be at most
            // as wide as the view is high.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        // Layout has just put the children back at their unscrolled places, so the offset is
        // zeroed and then reapplied. An offset of 300 with a new maximum of 100 leaves the row at
        // 100.
        int offset = scrollOffset;
        scrollOffset = 0;
        scrollRow(offset);
    }

    /** Moves the row by dx pixels, no further than its first and last items. */
    private void scrollRow(int dx) {
        // Example: content 500 wide in a view 300 wide gives a maximum of 200. From 150, a dx of
        // 100 stops at 200 and every child moves 50 px left.
        int max = Math.max(0, contentWidth - getWidth());
        int next = Math.max(0, Math.min(max, scrollOffset + dx));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(scrollOffset - next);
        }
        scrollOffset = next;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
