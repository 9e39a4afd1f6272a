/*
 * Adds a highlight to the shared tile view: the tile at the last position passed to background
 * gets an amber background and every other tile a transparent one.
 */
package com.norvifen.threeDphotoFrames.Adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The strip of layout thumbnails on the editing screen; the one chosen last stands on a highlight.
 */
public class HLCollageAdpter extends CollageAdpter {
    /**
     * -1 matches no position, so no tile is highlighted until background is called.
     */
    private int selected = -1;

    public HLCollageAdpter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }

    /** Marks position i as the chosen layout. */
    public void background(int i) {
        // Only the index changes; the highlight moves when the adapter next redraws its views.
        selected = i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Transparent is set on every other tile so a recycled view does not keep an earlier
        // highlight.
        view.setBackgroundColor(position == selected ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
        return view;
    }
}
