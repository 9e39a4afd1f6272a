/*
 * Drives the template grid and the multi-select picker. A tap on a tile sets the static fields
 * Selectcollage and CollageNumber and starts ImagePickerActivity. The picker's Done button then
 * either puts the chosen photos in the static mSelectedImages and starts the editor, or shows a
 * message naming the required count. Because state passes between screens through these statics,
 * tests set or empty them before relying on them. TestGallery supplies the photos and performs the
 * taps.
 */
package com.norvifen.threeDphotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;
import com.norvifen.threeDphotoFrames.multiselect.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void tileOfGroupThreeShowsItsThumbnailAndOpensThePicker() {
        SelectCollageActivity select = Robolectric.setupActivity(SelectCollageActivity.class);
        GridView grid = select.findViewById(R.id.grid_collage_3);
        // Group three has 11 tiles, and position 4 shows t_three_8, so tile order does not follow
        // the drawable numbering.
        assertEquals(11, grid.getAdapter().getCount());
        ImageView tile = (ImageView) grid.getAdapter().getView(4, null, grid);
        assertEquals(R.drawable.t_three_8, shadowOf(tile.getDrawable()).getCreatedFromResId());

        Intent picker = TestGallery.tapTemplate(3, 4);
        // Tapping position 4 of group three sets the photo count to 3 and the name to three_5,
        // which differs from the tile's drawable name.
        assertEquals(3, SelectCollageActivity.Selectcollage);
        assertEquals("three_5", SelectCollageActivity.CollageNumber);
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's intent carries image_uris even before anything is chosen.
        assertTrue(picker.hasExtra("image_uris"));
    }

    @Test
    public void doneWithTheRightCountHandsOnThePhotosInTheOrderChosen() throws Exception {
        List<String> photos = TestGallery.install(4);
        // Positions 2, 0 and 3 are tapped in that order; the expected list keeps that order, not
        // the grid's order.
        ImagePickerActivity picker = TestGallery.pick(TestGallery.tapTemplate(3, 0), 2, 0, 3);

        assertEquals(Arrays.asList(Uri.parse(photos.get(2)), Uri.parse(photos.get(0)), Uri.parse(photos.get(3))),
                ImagePickerActivity.mSelectedImages);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void doneWithAnotherCountNamesTheCountAndStays() throws Exception {
        TestGallery.install(4);
        // Emptied first, so the isEmpty check at the end shows that a Done with the wrong count
        // stored nothing.
        ImagePickerActivity.mSelectedImages = new ArrayList<>();
        ImagePickerActivity picker = TestGallery.pick(TestGallery.tapTemplate(3, 0), 0, 1);

        // Group three needs three photos and only two were tapped, so the message names 3.
        assertEquals("Please select 3 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        assertTrue(ImagePickerActivity.mSelectedImages.isEmpty());
    }

    @Test
    public void aSecondTapUnselectsAndTheStripFollows() throws Exception {
        List<String> photos = TestGallery.install(3);
        // Set directly rather than by a tap: the required count is 1, so the single photo left at
        // the end passes Done.
        SelectCollageActivity.Selectcollage = 1;
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.parse(photos.get(1)));
        // Photo 1 arrives already chosen through image_uris, so the strip starts with one item.
        Intent intent = new Intent().putParcelableArrayListExtra("image_uris", chosen);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_images);
        HorizontalListView strip = picker.findViewById(R.id.hlv_selected);
        assertEquals(1, strip.getAdapter().getCount());

        // Tapping position 0 adds photo 0 beside the preset photo 1, giving 2. Tapping 1 and then
        // 0 again unselects both, giving 0. Tapping 2 leaves one photo, which matches the count of
        // 1.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, strip.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        assertEquals(0, strip.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals(Arrays.asList(Uri.parse(photos.get(2))), ImagePickerActivity.mSelectedImages);
    }
}
