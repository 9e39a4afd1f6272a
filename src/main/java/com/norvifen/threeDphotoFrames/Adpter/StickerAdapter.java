/*
 * Uses the CollageAdpter tile unchanged for sticker resource ids; only the constructor is added.
 */
package com.norvifen.threeDphotoFrames.Adpter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the stickers of one category in the sticker grid.
 */
public class StickerAdapter extends CollageAdpter {

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds);
    }
}
