/*
 * Overrides measuring so that, while expanded, the grid reports the height of all its rows instead
 * of scrolling inside a fixed height. Otherwise it measures as a plain GridView.
 */
package com.norvifen.threeDphotoFrames.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, once expanded, measures to the full height of all its rows, so that several
 * grids can stack inside one scrolling screen.
 */
public class ExpandableGridView extends GridView {
    private boolean expanded = false;

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The largest size AT_MOST accepts lets the grid take the height of every row.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            // Writing the measured height into the layout params keeps it for later layout passes.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
