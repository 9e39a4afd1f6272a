/*
 * Decodes the file named by CollageEditingActivity.selectedUri into one bitmap, and each rotate or
 * mirror tap replaces that bitmap with a transformed copy. The caller must set selectedUri before
 * starting this activity. The static hand-back fields are written only after the JPEG write
 * succeeds, and the slot fragments act on them only together with RESULT_OK.
 */
package com.norvifen.threeDphotoFrames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Edits the picture at CollageEditingActivity.selectedUri: rotate by 90 degrees and mirror. Done
 * writes the result to a new JPEG file and hands its Uri back through selectedUri and isChanged.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_edit;
    /**
     * Null when the file cannot be decoded; rotate and mirror then do nothing and Done only shows
     * a message.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        iv_edit = findViewById(R.id.iv_edit);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.iv_mirror).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        // The slots keep plain file paths as their Uris.
        bitmap = BitmapFactory.decodeFile(CollageEditingActivity.selectedUri.toString());
        iv_edit.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // A fresh matrix per tap, so each tap adds exactly one turn or flip on top of the already
        // transformed bitmap; four rotate taps return to the starting orientation.
        Matrix matrix = new Matrix();
        switch (view.getId()) {
            case R.id.iv_rotate:
                matrix.postRotate(90);
                break;
            case R.id.iv_mirror:
                // A scale of -1 on x flips the picture left to right.
                matrix.preScale(-1, 1);
                break;
            case R.id.tv_done:
                save();
                // Returning here skips the transform step below, which only rotate and mirror use.
                return;
        }
        if (bitmap != null) {
            // A 90 degree turn swaps width and height, so 400 by 300 becomes 300 by 400; true
            // filters the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            iv_edit.setImageBitmap(bitmap);
        }
    }

    private void save() {
        if (bitmap == null) {
            Toast.makeText(this, "This picture cannot be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timestamped name gives each save its own file, so the file the slot showed before is
        // not overwritten.
        File file = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after a successful write, so a failed save leaves selectedUri and isChanged
        // as they were.
        CollageEditingActivity.selectedUri = Uri.parse(file.getAbsolutePath());
        CollageEditingActivity.isChanged = true;
        setResult(RESULT_OK);
        finish();
    }
}
