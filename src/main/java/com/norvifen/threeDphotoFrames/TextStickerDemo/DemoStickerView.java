/*
 * Builds a movable, resizable sticker out of a FrameLayout. A subclass supplies the picture view,
 * and this class stacks it with a white border and two corner controls. A touch on the sticker
 * body first calls the OnTouchSticker callback, then shows the controls and drags the sticker. The
 * bottom-right control resizes the sticker and the top-left one removes it from its parent. The
 * body and the resize control share lastRawX and lastRawY, and each sets them on every event it
 * handles.
 */
package com.norvifen.threeDphotoFrames.TextStickerDemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker laid on the collage: its main view inside a border, a delete control at the top left
 * and a resize control at the bottom right. A drag on the sticker moves it.
 */
public abstract class DemoStickerView extends FrameLayout {

    /** Told first whenever a sticker is touched, so that the others can hide their controls. */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * Sizes are in pixels. The sticker starts 400 square, each control is 60 square, and a resize
     * never goes below 120, so both controls still fit side by side.
     */
    private static final int SIZE = 400;
    private static final int CONTROL_SIZE = 60;
    private static final int MIN_SIZE = 2 * CONTROL_SIZE;

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final ImageView iv_delete;
    private final ImageView iv_scale;
    private float lastRawX;
    private float lastRawY;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        setLayoutParams(new FrameLayout.LayoutParams(SIZE, SIZE, Gravity.CENTER));

        // Insetting the picture and border by half a control puts each control's centre on a
        // border corner. A 60 px control at the top left spans 0 to 60, and the border starts at
        // 30.
        int margin = CONTROL_SIZE / 2;
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(margin, margin, margin, margin);
        // getMainView is called here, during construction, so a subclass must be able to return
        // its view before its own constructor body runs.
        addView(getMainView(), inner);

        border = new View(context);
        GradientDrawable line = new GradientDrawable();
        line.setStroke(3, Color.WHITE);
        border.setBackground(line);
        // The border gets a copy of the same inset params and is added after the picture, so its
        // stroke draws over it.
        addView(border, new LayoutParams(inner));

        iv_delete = new ImageView(context);
        iv_delete.setImageResource(android.R.drawable.ic_delete);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(DemoStickerView.this);
                }
            }
        });
        addView(iv_delete, new LayoutParams(CONTROL_SIZE, CONTROL_SIZE, Gravity.TOP | Gravity.START));

        iv_scale = new ImageView(context);
        iv_scale.setImageResource(android.R.drawable.ic_menu_crop);
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The corner follows the finger: the sticker grows or shrinks by the distance moved.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Example: a width of 400 with the finger moved 300 px left gives 100, which
                    // the floor raises to 120.
                    params.width = Math.max(MIN_SIZE, params.width + (int) (event.getRawX() - lastRawX));
                    params.height = Math.max(MIN_SIZE, params.height + (int) (event.getRawY() - lastRawY));
                    setLayoutParams(params);
                }
                // Recording the position on every event, DOWN included, makes the first MOVE
                // measure from where this press began rather than from an older touch on the body.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Returning true keeps the MOVE events of this gesture coming to the control, so
                // they never reach the sticker's own drag.
                return true;
            }
        });
        addView(iv_scale, new LayoutParams(CONTROL_SIZE, CONTROL_SIZE, Gravity.BOTTOM | Gravity.END));
    }

    /** The view that shows the sticker itself. */
    protected abstract View getMainView();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onTouchSticker != null) {
                    onTouchSticker.onTouchedSticker();
                }
                setControlItemsHidden(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because event.getX is relative to this view,
                // which moves with each step. A move of 15 px to the right shifts the sticker 15
                // px to the right.
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                break;
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Consuming DOWN is what brings the later MOVE events to this view.
        return true;
    }

    /** Hides or shows the border and both controls. */
    public void setControlItemsHidden(boolean isHidden) {
        // INVISIBLE keeps the controls' space in the layout while hiding them.
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
    }
}
