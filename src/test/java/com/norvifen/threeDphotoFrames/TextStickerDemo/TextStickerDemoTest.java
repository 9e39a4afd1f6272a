/*
 * Tests the text screen and the sticker view. TextDemoActivity's Done either renders the typed
 * text into the static finalBitmapText and finishes with RESULT_OK, or shows a message and stays
 * when the text is empty. The sticker tests put a StickerImageView in a FrameLayout on a bare
 * Activity and send it synthetic touches. A down calls the OnTouchSticker listener and shows the
 * controls, a move drags the sticker, and its fourth child resizes it by the finger's travel.
 */
package com.norvifen.threeDphotoFrames.TextStickerDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norvifen.threeDphotoFrames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerDemoTest {

    @Test
    public void doneDrawsTheTypedTextIntoABitmap() {
        TextDemoActivity activity = Robolectric.setupActivity(TextDemoActivity.class);
        ((EditText) activity.findViewById(R.id.et_text)).setText("Hello world");
        activity.findViewById(R.id.tv_done).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric's default graphics measure text but draw none of it, so only the size shows.
        Bitmap text = TextDemoActivity.finalBitmapText;
        // A line of text is wider than it is tall, so this shows a text-sized bitmap was made.
        assertTrue(text.getWidth() > text.getHeight());
    }

    @Test
    public void emptyTextShowsAMessageAndStays() {
        // Nulled first, so assertNull shows this Done stored nothing, whatever an earlier test
        // left there.
        TextDemoActivity.finalBitmapText = null;
        TextDemoActivity activity = Robolectric.setupActivity(TextDemoActivity.class);
        activity.findViewById(R.id.tv_done).performClick();

        assertFalse(activity.isFinishing());
        assertNull(TextDemoActivity.finalBitmapText);
        assertEquals("Please enter a text", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Down and event times are equal and meta state is 0. Dispatching through dispatchTouchEvent
     * runs the view's own touch handling, and the method returns whether the view handled the
     * event.
     */
    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        return view.dispatchTouchEvent(event);
    }

    /**
     * The listener may be null, as the resize test passes. setContentView and idling the looper
     * lay the sticker out, so its position and layout params are set.
     */
    private static StickerImageView stickerOn(FrameLayout frame, DemoStickerView.OnTouchSticker listener) {
        StickerImageView sticker = new StickerImageView(frame.getContext(), listener);
        sticker.setImageResource(R.drawable.love_1);
        frame.addView(sticker);
        ((Activity) frame.getContext()).setContentView(frame);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return sticker;
    }

    @Test
    public void touchTellsTheEditorFirstAndADragMovesTheSticker() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(activity);
        // A one-element array lets the lambda count calls.
        final int[] told = {0};
        StickerImageView sticker = stickerOn(frame, () -> told[0]++);
        // The controls are hidden first, so the visible delete control after the down proves the
        // touch showed them.
        sticker.setControlItemsHidden(true);
        float x = sticker.getX();
        float y = sticker.getY();

        // The finger goes from (200, 200) to (250, 170), so the sticker should move by +50 and
        // -30.
        touch(sticker, MotionEvent.ACTION_DOWN, 200, 200);
        assertEquals(1, told[0]);
        assertEquals(View.VISIBLE, sticker.getChildAt(2).getVisibility());
        touch(sticker, MotionEvent.ACTION_MOVE, 250, 170);
        touch(sticker, MotionEvent.ACTION_UP, 250, 170);

        assertEquals(x + 50, sticker.getX(), 0.01);
        assertEquals(y - 30, sticker.getY(), 0.01);
    }

    @Test
    public void controlsResizeDeleteAndHide() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(activity);
        StickerImageView sticker = stickerOn(frame, null);
        ViewGroup.LayoutParams params = sticker.getLayoutParams();
        int width = params.width;
        int height = params.height;

        // Children: the picture, the border, the delete control, the resize control.
        View scale = sticker.getChildAt(3);
        // Dragging the resize control from (10, 10) to (110, 60) should add 100 to the width and
        // 50 to the height.
        touch(scale, MotionEvent.ACTION_DOWN, 10, 10);
        touch(scale, MotionEvent.ACTION_MOVE, 110, 60);
        assertEquals(width + 100, sticker.getLayoutParams().width);
        assertEquals(height + 50, sticker.getLayoutParams().height);
        // It never shrinks below its controls.
        touch(scale, MotionEvent.ACTION_MOVE, -2000, -2000);
        assertEquals(120, sticker.getLayoutParams().width);

        sticker.setControlItemsHidden(true);
        // Hiding affects children 1 to 3 (border, delete, resize); the picture stays shown.
        for (int i = 1; i < 4; i++) {
            assertFalse(sticker.getChildAt(i).isShown());
        }
        assertTrue(sticker.getChildAt(0).isShown());
        sticker.setControlItemsHidden(false);
        assertTrue(sticker.getChildAt(2).isShown());

        // Clicking the delete control removes the sticker from its frame.
        sticker.getChildAt(2).performClick();
        assertNull(sticker.getParent());
        assertEquals(0, frame.getChildCount());
    }
}
