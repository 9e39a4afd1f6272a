/*
 * Supplies a single ImageView, scaled to fit inside the frame, as the sticker's picture, and
 * passes a bitmap or drawable resource straight to it.
 */
package com.norvifen.threeDphotoFrames.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows a picture: a drawable of the sticker sets or the bitmap of a text.
 */
public class StickerImageView extends DemoStickerView {
    /**
     * This field must keep no initialiser. One would run after the super constructor and overwrite
     * the view that getMainView already created and added.
     */
    private ImageView iv_main;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        // Called from the super constructor, before this class's fields are initialised.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return iv_main;
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }
}
