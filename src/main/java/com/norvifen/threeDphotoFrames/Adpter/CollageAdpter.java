/*
 * Backs a grid or list with one square ImageView per drawable resource id, in list order. getView
 * reuses a recycled view only when it is already an ImageView, otherwise creates one, then resets
 * its size, scaling, padding and image so nothing from an earlier position remains;
 * HLCollageAdpter and StickerAdapter build on this getView.
 */
package com.norvifen.threeDphotoFrames.Adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one drawable a tile, in the order of the list it is given.
 */
public class CollageAdpter extends BaseAdapter {
    protected final Context context;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it show on the next
     * redraw.
     */
    private final ArrayList<Integer> drawableIds;

    public CollageAdpter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the drawable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 80 dp to pixels: at density 2.0 the tile is 160 by 160 pixels. The padding
        // below is in raw pixels and is not scaled.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(6, 6, 6, 6);
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
