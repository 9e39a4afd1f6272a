/*
 * Displays the collage bitmap that the editing screen left in its static field and, when the share
 * button is tapped, sends the saved JPEG through a chooser. A save must set both static fields of
 * CollageEditingActivity before this screen opens.
 */
package com.norvifen.threeDphotoFrames;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the saved collage and shares its file.
 */
public class SaveShare extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(CollageEditingActivity.finalEditedBitmapImage);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Uri.fromFile gives a file URI to the path in _url, so the receiving app reads
                // the saved file itself, not the bitmap shown above.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(CollageEditingActivity._url)));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
