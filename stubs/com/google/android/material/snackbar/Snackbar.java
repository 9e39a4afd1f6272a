package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvifen.threeDphotoFrames.R;

/**
 * Stand-in for the material library's Snackbar, which is not served here: a bar with the message
 * in a TextView (R.id.snackbar_text) shown at the bottom of the screen for its duration.
 */
public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(Color.DKGRAY);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        textView.setPadding(32, 24, 32, 24);
        view.addView(textView);
    }

    /** A snackbar for the screen that holds anchor. */
    public static Snackbar make(View anchor, CharSequence text, int duration) {
        View root = anchor.getRootView().findViewById(android.R.id.content);
        return new Snackbar((ViewGroup) (root != null ? root : anchor.getRootView()), text, duration);
    }

    public View getView() {
        return view;
    }

    /** Adds the bar at the bottom of the screen and removes it when its duration has passed. */
    public void show() {
        // Shown at once, unlike the material Snackbar, which queues bars to show one at a time.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Other values count as milliseconds, so -2, material's LENGTH_INDEFINITE, removes the bar
        // at once.
        long millis = duration == LENGTH_SHORT ? 1500L : duration == LENGTH_LONG ? 2750L : duration;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, millis);
    }
}
