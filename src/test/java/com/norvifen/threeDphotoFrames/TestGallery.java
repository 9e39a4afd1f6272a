/*
 * Shared helpers for the picker and editor tests. install writes JPEGs to the cache directory and
 * records their paths in the static rows list. MediaProvider serves that list to any query under
 * the MediaStore authority. tapTemplate and pick drive SelectCollageActivity and
 * ImagePickerActivity with grid item clicks, and awaitPhotos idles the main looper until image
 * views hold loaded bitmaps. Call install before a picker starts, since the provider reads rows on
 * each query.
 */
package com.norvifen.threeDphotoFrames;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery for tests: real JPEG files, listed by a stand-in MediaStore provider, and
 * the user's way from the template grid through the picker to the editing screen.
 */
public class TestGallery {
    /**
     * Nine colours, so install accepts at most nine photos; a larger count throws at COLORS[i].
     */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN,
            Color.MAGENTA, Color.rgb(255, 128, 0), Color.rgb(128, 0, 255), Color.rgb(0, 128, 64)};
    /**
     * Static and shared by every test; install clears it first, so paths from an earlier test do
     * not linger.
     */
    static final List<String> rows = new ArrayList<>();

    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are all ignored. Every query returns all
            // rows in install order as one DATA column of absolute paths, so grid position i is
            // photo_i.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : rows) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes count photos, 40 x 20 pixels, each of one colour of COLORS, and lists them. */
    public static List<String> install(int count) throws Exception {
        rows.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            // One solid colour per index lets a test tell loaded photos apart by their pixels.
            bitmap.eraseColor(COLORS[i]);
            File file = new File(dir, "photo_" + i + ".jpg");
            // Try-with-resources closes the stream, so the file is complete before its path is
            // listed.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            rows.add(file.getAbsolutePath());
        }
        // "media" is the authority of MediaStore content URIs, so the app's MediaStore queries
        // reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Returns a copy, so changing it does not change what the provider serves.
        return new ArrayList<>(rows);
    }

    /** Taps tile position of template group on the home grid; returns the picker's intent. */
    public static Intent tapTemplate(int group, int position) {
        SelectCollageActivity select = Robolectric.setupActivity(SelectCollageActivity.class);
        // The grid is found by name: group 3 looks up grid_collage_3.
        int id = select.getResources().getIdentifier("grid_collage_" + group, "id", select.getPackageName());
        GridView grid = select.findViewById(id);
        // The tile view is built fresh from the adapter, and the position doubles as the item id.
        // The method returns the next started intent, or null if the tap started nothing.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(select).getNextStartedActivity();
    }

    /** Picks the gallery's photos at the given positions, in that order, and presses Done. */
    public static ImagePickerActivity pick(Intent pickerIntent, int... positions) {
        // The given intent carries image_uris into the picker.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_images);
        for (int position : positions) {
            // Each position is clicked once in turn; a repeated position taps twice, and, as
            // PickerTest shows, a second tap unselects.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        // Done is pressed whatever the count, so callers check the outcome.
        picker.findViewById(R.id.btn_done).performClick();
        return picker;
    }

    /**
     * Runs the main thread until every view shows a photo rather than the no_image placeholder, and
     * returns the bitmaps. Robolectric's default graphics keep the size of a resized photo, not its
     * pixels.
     */
    public static Bitmap[] awaitPhotos(ImageView... views) throws InterruptedException {
        Bitmap[] photos = new Bitmap[views.length];
        // Up to 50 rounds of 300 ms of looper time, each followed by 20 ms of real sleep that lets
        // loading threads run; after that it fails.
        for (int tries = 0; tries < 50; tries++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            boolean all = true;
            for (int i = 0; i < views.length; i++) {
                Drawable drawable = views[i].getDrawable();
                boolean photo = drawable instanceof BitmapDrawable
                        && shadowOf(drawable).getCreatedFromResId() != R.drawable.no_image;
                photos[i] = photo ? ((BitmapDrawable) drawable).getBitmap() : null;
                // all stays true only if every view holds a photo in this round; partial results
                // are overwritten in the next round.
                all &= photo;
            }
            if (all) {
                return photos;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("photos did not load");
    }
}
