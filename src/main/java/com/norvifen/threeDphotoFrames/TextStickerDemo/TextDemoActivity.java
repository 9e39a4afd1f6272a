/*
 * Reads the text typed in et_text when tv_done is tapped and refuses blank input with a toast.
 * Otherwise it renders the text to a bitmap stored in the static finalBitmapText and returns
 * RESULT_OK with no data. The caller reads the static field, so it holds only the latest text.
 */
package com.norvifen.threeDphotoFrames.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvifen.threeDphotoFrames.R;

/**
 * Takes a text from the user and draws it into finalBitmapText, which the editor then puts on the
 * collage as a sticker.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {

    public static Bitmap finalBitmapText;
    private EditText et_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        et_text = findViewById(R.id.et_text);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = et_text.getText().toString();
        // Text made only of spaces counts as empty: no result is set and the screen stays open.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show();
            return;
        }
        finalBitmapText = textToBitmap(text);
        setResult(RESULT_OK);
        finish();
    }

    /** The text in one line on a transparent bitmap that holds it with a small margin. */
    private static Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80f);
        paint.setColor(Color.RED);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int margin = 10;
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * margin;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // ascent is negative, so a baseline at margin - ascent puts the top of the tallest glyph
        // at the margin. With an ascent of -70 and a descent of 20, the bitmap is 110 high and the
        // baseline sits at 80.
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);
        return bitmap;
    }
}
