/*
 * Shows the first picked picture in the single ImageView of fragment_collage_1_14 and sends it to
 * ImageEditActivity on tap. onClick passes the slot key and current Uri through static fields of
 * CollageEditingActivity; the editor replaces selectedUri and sets isChanged; onActivityResult
 * then writes the new Uri into the view, its tag and the shared list. onCreateView must run first,
 * since it binds iv_Image and fills select.
 */
package com.norvifen.threeDphotoFrames.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.norvifen.threeDphotoFrames.CollageEditingActivity;
import com.norvifen.threeDphotoFrames.ImageEditActivity;
import com.norvifen.threeDphotoFrames.R;
import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Single-slot collage layout. The displayed Uri is held in the view tag and at index 0 of the
 * shared select list.
 */
public class Collage_1_14 extends Fragment implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; only its agreement with the startActivityForResult
     * call matters.
     */
    public static final int SELECT_URI = 20;

    private View rootview;
    public ImageView iv_Image;
    /**
     * Static, so every instance shares one list; the empty list here is replaced in onCreateView.
     */
    public static ArrayList select = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_1_14, container, false);
        bindView();
        // select becomes the picker's list itself, so later set calls modify that list. It must
        // contain at least one Uri, or setImages throws.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    private void bindView() {

        iv_Image = (ImageView) rootview.findViewById(R.id.iv_Image);
        iv_Image.setOnClickListener(this);

    }

    /**
     * The Uri's string is used as a file path, so it expects Uris built from plain paths, as
     * ImageEditActivity makes them.
     */
    private void setImages() {

        // Decoded at 700 by 700 pixels. no_image covers loading and unreadable files.
        Picasso
                .with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image);

        // onClick reads the Uri back from this tag, not from the list.
        iv_Image.setTag(select.get(0));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // An edit applies only when isChanged is set. Both flags are cleared so a
                    // later OK result cannot apply it again.
                    if (CollageEditingActivity.isChanged) {
                        // img1 is the key onClick stores, so only an edit begun from this slot is
                        // applied.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The edited file is shown directly, without the 700 by 700 resize
                            // used in setImages.
                            iv_Image.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image:
                CollageEditingActivity.SelectedImg = "img1";
                // The editor gets the current Uri through this static field, taken from the tag.
                CollageEditingActivity.selectedUri = (Uri) iv_Image.getTag();
                // The result returns to this fragment's onActivityResult under SELECT_URI.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;

        }
    }
}
