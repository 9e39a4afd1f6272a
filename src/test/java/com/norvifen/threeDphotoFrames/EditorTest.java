/*
 * Drives the collage editor under Robolectric from picker to share. It loads every template key
 * with photos, swaps photos by drag and drop, edits one through ImageEditActivity, adds text and
 * sticker overlays, flips, saves behind the storage permission and shares the result. Most tests
 * start through openEditor, so the editor receives the intent the picker sends; the template test
 * instead sets the static fields the editor reads. Those statics are CollageNumber, Selectcollage,
 * mSelectedImages, _url and finalEditedBitmapImage, and the tests assert them directly.
 */
package com.norvifen.threeDphotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvifen.threeDphotoFrames.TextStickerDemo.StickerImageView;
import com.norvifen.threeDphotoFrames.TextStickerDemo.TextDemoActivity;
import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;
import com.norvifen.threeDphotoFrames.multiselect.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The photo paths installed for the current test, in pick order.
     */
    private List<String> photos;

    /** The editing screen as the picker starts it, for tile position of group, with photos 0..group-1. */
    private CollageEditingActivity openEditor(int group, int position) throws Exception {
        // Photos are picked in the order 0 to group-1, so slot i ends up holding photos.get(i -
        // 1).
        photos = TestGallery.install(group);
        int[] order = new int[group];
        for (int i = 0; i < group; i++) {
            order[i] = i;
        }
        ImagePickerActivity picker = TestGallery.pick(TestGallery.tapTemplate(group, position), order);
        // The editor is built from the intent the picker started, so its launch matches the real
        // flow.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        return Robolectric.buildActivity(CollageEditingActivity.class, intent).setup().get();
    }

    private static ImageView slot(Activity activity, int group, int i) {
        // A one-photo template names its view iv_Image, while the others number theirs from
        // iv_Image1. The view is looked up by resource name at run time.
        String name = group == 1 ? "iv_Image" : "iv_Image" + i;
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void templateShowsEveryPhotoInItsSlot() throws Exception {
        CollageEditingActivity editor = openEditor(3, 4);
        assertNotNull(editor.getFragmentManager().findFragmentByTag("Collage_3_8"));
        ImageView[] slots = {slot(editor, 3, 1), slot(editor, 3, 2), slot(editor, 3, 3)};
        // Waits for the photos to be decoded. Each of the three slots must show its own photo,
        // tagged with its Uri, at a width of 700.
        Bitmap[] shown = TestGallery.awaitPhotos(slots);
        for (int i = 0; i < 3; i++) {
            assertEquals(Uri.parse(photos.get(i)), slots[i].getTag());
            assertEquals(700, shown[i].getWidth());
        }
    }

    @Test
    public void everyTemplateKeyLoadsItsFragmentWithEveryPhoto() throws Exception {
        String[] groups = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        // The number of template keys for each group size from one to nine. Keys run from 1 up to
        // that count, as in three_11.
        int[] templates = {10, 8, 11, 9, 6, 6, 5, 4, 4};
        List<String> all = TestGallery.install(9);
        for (int group = 1; group <= 9; group++) {
            ArrayList<Uri> chosen = new ArrayList<>();
            for (int i = 0; i < group; i++) {
                chosen.add(Uri.parse(all.get(i)));
            }
            for (int key = 1; key <= templates[group - 1]; key++) {
                // A fresh copy is made for each key because the swap below changes
                // mSelectedImages.
                ImagePickerActivity.mSelectedImages = new ArrayList<>(chosen);
                SelectCollageActivity.Selectcollage = group;
                SelectCollageActivity.CollageNumber = groups[group - 1] + "_" + key;
                CollageEditingActivity editor = Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
                String where = SelectCollageActivity.CollageNumber;
                // Each key must put exactly one fragment view into iv_frm.
                assertEquals(where, 1, ((ViewGroup) editor.findViewById(R.id.iv_frm)).getChildCount());
                for (int i = 1; i <= group; i++) {
                    assertEquals(where + " slot " + i, chosen.get(i - 1), slot(editor, group, i).getTag());
                }
                if (group > 1) {
                    // Swapping slots 1 and 2 must swap both the tags and the first two entries of
                    // mSelectedImages.
                    drop(slot(editor, group, 1), slot(editor, group, 2));
                    assertEquals(where, chosen.get(1), slot(editor, group, 1).getTag());
                    assertEquals(where, chosen.get(0), slot(editor, group, 2).getTag());
                    assertEquals(where, chosen.get(1), ImagePickerActivity.mSelectedImages.get(0));
                    assertEquals(where, chosen.get(0), ImagePickerActivity.mSelectedImages.get(1));
                }
                // The template strip offers every key of the current group.
                assertEquals(where, templates[group - 1], ((HorizontalListView) editor.findViewById(R.id.hlv_Collage_1)).getAdapter().getCount());
            }
        }
    }

    private static void tap(View view, float x, float y) {
        // A DOWN and an UP 50 ms apart at one point, which the strip's gesture detector takes as a
        // single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aStripThumbnailLoadsThatTemplateWithTheSamePhotos() throws Exception {
        CollageEditingActivity editor = openEditor(3, 0);
        HorizontalListView strip = editor.findViewById(R.id.hlv_Collage_1);
        View third = strip.getChildAt(2);
        // Taps the middle of the third thumbnail. The strip starts unscrolled, so child index 2 is
        // adapter position 2.
        tap(strip, third.getLeft() + third.getWidth() / 2f, strip.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();

        // Position 2 selects key three_3, the matching fragment goes into iv_frm, and the same
        // three photos stay in their slots.
        assertEquals("three_3", SelectCollageActivity.CollageNumber);
        Fragment shown = editor.getFragmentManager().findFragmentByTag("Collage_3_4");
        assertTrue(shown.getView().getParent() == editor.findViewById(R.id.iv_frm));
        for (int i = 1; i <= 3; i++) {
            assertEquals(Uri.parse(photos.get(i - 1)), slot(editor, 3, i).getTag());
        }
        // The tapped thumbnail gets a coloured background and the others a colour of 0.
        assertTrue(((android.graphics.drawable.ColorDrawable) strip.getChildAt(2).getBackground()).getColor() != 0);
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) strip.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void droppingOneSlotOnAnotherSwapsTheirPhotos() throws Exception {
        CollageEditingActivity editor = openEditor(2, 0);
        ImageView first = slot(editor, 2, 1);
        ImageView second = slot(editor, 2, 2);
        // Keeping the decoded bitmaps lets the swap be checked by identity, since no photo is
        // decoded again.
        Bitmap[] shown = TestGallery.awaitPhotos(first, second);

        drop(first, second);

        assertEquals(Uri.parse(photos.get(1)), first.getTag());
        assertEquals(Uri.parse(photos.get(0)), second.getTag());
        assertTrue(((android.graphics.drawable.BitmapDrawable) first.getDrawable()).getBitmap() == shown[1]);
        assertTrue(((android.graphics.drawable.BitmapDrawable) second.getDrawable()).getBitmap() == shown[0]);

        // An edit of a swapped slot replaces that photo alone in the shared list.
        first.performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        ImageEditActivity done = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        done.findViewById(R.id.tv_done).performClick();
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, null);
        // After the swap, slot 1 holds photo 1. Its edited file replaces entry 0 of
        // mSelectedImages, while entry 1 still holds photo 0.
        assertEquals(first.getTag(), ImagePickerActivity.mSelectedImages.get(0));
        assertEquals(Uri.parse(photos.get(0)), ImagePickerActivity.mSelectedImages.get(1));
    }

    /** Long-presses a slot and drops it on another, as the user drags it. */
    private static void drop(ImageView from, ImageView onto) {
        // A long click must start a drag. The dragged local state is read from the view root and
        // passed with an ACTION_DROP on the target, so the drop carries what the long click
        // started.
        assertTrue(from.performLongClick());
        Object dragged = ReflectionHelpers.getField(from.getViewRootImpl(), "mLocalDragState");
        onto.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
    }

    @Test
    public void anEditedPhotoReplacesItsSlotAndBackChangesNothing() throws Exception {
        CollageEditingActivity editor = openEditor(1, 0);
        ImageView photo = slot(editor, 1, 1);

        photo.performClick();
        Intent edit = shadowOf(editor).getNextStartedActivity();
        ImageEditActivity back = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        // Back from the edit screen delivers its result code and leaves the slot's Uri untouched.
        back.onBackPressed();
        shadowOf(editor).receiveResult(edit, shadowOf(back).getResultCode(), null);
        assertEquals(Uri.parse(photos.get(0)), photo.getTag());

        photo.performClick();
        edit = shadowOf(editor).getNextStartedActivity();
        ImageEditActivity rotate = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        // Rotate then done must return RESULT_OK. The slot then holds
        // CollageEditingActivity.selectedUri, a new file path whose image is 20 wide and 40 high,
        // and the shown drawable is taller than it is wide.
        rotate.findViewById(R.id.iv_rotate).performClick();
        rotate.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rotate).getResultCode());
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, null);

        Uri edited = (Uri) photo.getTag();
        assertEquals(CollageEditingActivity.selectedUri, edited);
        assertTrue(!edited.toString().equals(photos.get(0)));
        Bitmap saved = BitmapFactory.decodeFile(edited.toString());
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        assertTrue(photo.getDrawable().getIntrinsicHeight() > photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void textAndStickersLandOnTheFrameAndTouchMovesTheControls() throws Exception {
        CollageEditingActivity editor = openEditor(1, 0);
        FrameLayout frame = editor.findViewById(R.id.FlMainFrame);

        editor.findViewById(R.id.iv_Text).performClick();
        Intent textIntent = shadowOf(editor).getNextStartedActivity();
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.et_text)).setText("Hi there");
        text.findViewById(R.id.tv_done).performClick();
        shadowOf(editor).receiveResult(textIntent, shadowOf(text).getResultCode(), null);
        // Child 1 of FlMainFrame is the text sticker and child 2 the first sticker picked; child 0
        // precedes them both.
        StickerImageView textSticker = (StickerImageView) frame.getChildAt(1);

        editor.findViewById(R.id.iv_Sticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llMainSticker).getVisibility());
        editor.findViewById(R.id.sticker_type_05).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llHLSticker).getVisibility());
        GridView stickers = editor.findViewById(R.id.HLSticker);
        // Category five lists 36 stickers. Picking position 0 hides the list and adds love_1.
        assertEquals(36, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 0, 0);
        assertEquals(View.GONE, editor.findViewById(R.id.llHLSticker).getVisibility());
        StickerImageView love = (StickerImageView) frame.getChildAt(2);
        // Child 0 of a sticker is its picture view and child 2 its delete control.
        assertEquals(R.drawable.love_1, shadowOf(((ImageView) love.getChildAt(0)).getDrawable()).getCreatedFromResId());

        long now = SystemClock.uptimeMillis();
        // A DOWN on the text sticker shows its controls and leaves the other sticker's controls
        // invisible.
        textSticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(View.VISIBLE, textSticker.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, love.getChildAt(2).getVisibility());
    }

    @Test
    public void flipMirrorsTheLayoutAndASecondFlipRestoresIt() throws Exception {
        CollageEditingActivity editor = openEditor(1, 0);
        View layout = editor.findViewById(R.id.iv_frm);
        editor.findViewById(R.id.iv_Flip).performClick();
        // Each flip turns iv_frm half a turn about the vertical axis, so two flips return to 0
        // modulo 360.
        assertEquals(180f, layout.getRotationY(), 0);
        editor.findViewById(R.id.iv_Flip).performClick();
        assertEquals(0f, layout.getRotationY() % 360f, 0);
    }

    /** Pictures/app_name, where the editor saves its collages. */
    private static File collageFolder(Activity activity) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
    }

    private static File[] savedCollages(Activity activity) {
        File[] files = collageFolder(activity).listFiles();
        // An absent folder counts as no saved collages.
        return files == null ? new File[0] : files;
    }

    /** Answers the editor's pending permission request as the system does. */
    private static void answerPermission(Activity activity, int result) {
        // The shadow sends a permission request as a started activity. Answering that intent with
        // the names and results extras delivers them to onRequestPermissionsResult.
        Intent request = shadowOf(activity).getNextStartedActivity();
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void saveAsksForThePermissionAndSavesOnceItIsGranted() throws Exception {
        CollageEditingActivity editor = openEditor(2, 1);
        editor.findViewById(R.id.iv_save).performClick();
        // Without the permission, save only requests it and writes nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, savedCollages(editor).length);

        // An interrupted request answers with empty arrays and saves nothing.
        editor.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(0, savedCollages(editor).length);

        // A refusal saves nothing and asks nothing more; the next tap asks again.
        answerPermission(editor, PackageManager.PERMISSION_DENIED);
        assertEquals(0, savedCollages(editor).length);
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.findViewById(R.id.iv_save).performClick();

        // A write that fails says so and opens no share screen.
        File folder = collageFolder(editor);
        folder.getParentFile().mkdirs();
        // A plain file where the folder belongs makes the write fail.
        assertTrue(folder.createNewFile());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermission(editor, PackageManager.PERMISSION_GRANTED);
        // The failed write opens nothing and shows the toast, and the blocking file is removed
        // before the next attempt.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());

        // With the permission held, one tap saves at once. It writes one file named as eight
        // digits, an underscore, six digits and .jpeg, records it in _url, and makes it as wide as
        // FlMainFrame.
        editor.findViewById(R.id.iv_save).performClick();
        File[] saved = savedCollages(editor);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(saved[0].getAbsolutePath(), CollageEditingActivity._url);
        View frame = editor.findViewById(R.id.FlMainFrame);
        assertEquals(frame.getWidth(), BitmapFactory.decodeFile(CollageEditingActivity._url).getWidth());
        String opened = null;
        // Drains every started intent and keeps the last one with a component, which must be
        // SaveShare.
        for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
            opened = next.getComponent() == null ? opened : next.getComponent().getClassName();
        }
        assertEquals(SaveShare.class.getName(), opened);
    }

    @Test
    public void shareSendsTheSavedJpeg() throws Exception {
        CollageEditingActivity editor = openEditor(1, 0);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.iv_save).performClick();
        // SaveShare must show the very bitmap the editor saved, checked by identity.
        SaveShare saveShare = Robolectric.buildActivity(SaveShare.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ImageView shown = saveShare.findViewById(R.id.iv_final);
        assertTrue(((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap() == CollageEditingActivity.finalEditedBitmapImage);

        saveShare.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(saveShare).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream must point at the
        // saved file, and that file must exist.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(CollageEditingActivity._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(CollageEditingActivity._url).isFile());
    }

    @Test
    public void backAsksAndOnlyYesCloses() throws Exception {
        CollageEditingActivity editor = openEditor(1, 0);
        editor.onBackPressed();
        // Back opens a confirmation dialog; No dismisses it and keeps the editor open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want Back ?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The iv_Back button opens the same dialog, and Yes finishes the editor.
        editor.findViewById(R.id.iv_Back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
