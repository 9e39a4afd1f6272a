/*
 * Fills a grid with every picture path the media store returns, newest first, and keeps an ordered
 * list of the chosen ones that a horizontal strip shows. A tap in the grid toggles a path in that
 * list and refreshes both views, whose adapters read the same list. Pictures passed in the
 * image_uris extra start out chosen. Done proceeds only with the exact count in
 * SelectCollageActivity.Selectcollage. It then publishes the choice in the static mSelectedImages
 * and replaces this screen with CollageEditingActivity.
 */
package com.norvifen.threeDphotoFrames.multiselect;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvifen.threeDphotoFrames.CollageEditingActivity;
import com.norvifen.threeDphotoFrames.R;
import com.norvifen.threeDphotoFrames.SelectCollageActivity;
import com.norvifen.threeDphotoFrames.multiselect.view.HorizontalListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's pictures. A tap selects or unselects one, and the chosen ones show in a strip.
 * Done with exactly SelectCollageActivity.Selectcollage pictures leaves them, in the order chosen,
 * in mSelectedImages and opens the editing screen.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /** One Uri.parse(path) per chosen picture; the collage fragments open each as a file. */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();
    private static Config mConfig;

    /**
     * Filled once in onCreate from the media store and never changed after.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The chosen paths, in the order they were tapped. The grid's highlight and the strip both
     * read this list directly.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private PathAdapter galleryAdapter;
    private PathAdapter selectedAdapter;

    public static void setConfig(Config config) {
        mConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        ArrayList<Uri> chosen = getIntent().getParcelableArrayListExtra("image_uris");
        if (chosen != null) {
            for (Uri uri : chosen) {
                // Selection compares strings, so only a Uri whose string equals a stored file path
                // will match a grid entry.
                selectedPaths.add(uri.toString());
            }
        }
        loadImagePaths();

        GridView gridView = findViewById(R.id.gv_images);
        galleryAdapter = new PathAdapter(imagePaths, 100);
        gridView.setAdapter(galleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // List.remove returns false when the path was not chosen, so one tap both adds and
                // removes, and a path never appears twice.
                if (!selectedPaths.remove(path)) {
                    selectedPaths.add(path);
                }
                // Both adapters are told because the grid highlight and the strip contents change
                // together.
                galleryAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
            }
        });

        HorizontalListView selectedView = findViewById(R.id.hlv_selected);
        selectedAdapter = new PathAdapter(selectedPaths, 72);
        selectedView.setAdapter(selectedAdapter);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    /** The file paths of the device's pictures, newest first. */
    private void loadImagePaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty without error.
        if (cursor == null) {
            return;
        }
        try {
            // The cursor is closed even if the column lookup throws.
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(column));
            }
        } finally {
            cursor.close();
        }
    }

    private void done() {
        int needed = SelectCollageActivity.Selectcollage;
        // Example: with Selectcollage at 3 and two pictures chosen, the toast asks for 3 images
        // and the screen stays open.
        if (selectedPaths.size() != needed) {
            Toast.makeText(this, "Please select " + needed + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        for (String path : selectedPaths) {
            images.add(Uri.parse(path));
        }
        // A new list replaces the static one rather than changing it, so a list read earlier keeps
        // its contents.
        mSelectedImages = images;
        startActivity(new Intent(this, CollageEditingActivity.class));
        // Finishing removes the picker from the back stack, so going back from the editor does not
        // return here.
        finish();
    }

    /** Thumbnails of a list of picture paths; a chosen picture stands on a highlight. */
    private class PathAdapter extends BaseAdapter {
        /**
         * The list is held by reference, so changes to it show after notifyDataSetChanged.
         */
        private final ArrayList<String> paths;
        private final int sizeDp;

        PathAdapter(ArrayList<String> paths, int sizeDp) {
            this.paths = paths;
            this.sizeDp = sizeDp;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is an ImageView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagePickerActivity.this);
            // Converts dp to pixels: 100 dp at a density of 2.0 is 200 px.
            int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(6, 6, 6, 6);
            String path = paths.get(position);
            // The background is set on every bind because a recycled view still carries the colour
            // of the path it showed before. The 6 px padding lets that colour show as a frame.
            imageView.setBackgroundColor(selectedPaths.contains(path) ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
            // Decoding at the thumbnail size keeps each picture small in memory. A file that fails
            // to load shows the no_image drawable.
            Picasso.with(ImagePickerActivity.this)
                    .load(new File(path))
                    .resize(size, size)
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(imageView);
            return imageView;
        }
    }
}
