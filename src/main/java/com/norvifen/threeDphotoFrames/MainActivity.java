/*
 * Home screen that starts SelectCollageActivity or WebviewActivity according to the id of the
 * tapped view, staying underneath them on the back stack. Back does not simply close the app: it
 * opens BackActivity and finishes this activity.
 */
package com.norvifen.threeDphotoFrames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: Start opens the template grid and Privacy policy opens the policy page. Back opens
 * the exit screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView btnStart;
    private TextView btnPrivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(this);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        btnPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnStart:
                // No finish here, so Back from the template grid returns to this screen.
                startActivity(new Intent(MainActivity.this, SelectCollageActivity.class));
                break;
            case R.id.btnPrivacy:
                startActivity(new Intent(MainActivity.this, WebviewActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after the start takes the home screen off the back stack, so leaving
        // BackActivity does not come back here.
        startActivity(new Intent(MainActivity.this, BackActivity.class));
        finish();
    }
}
