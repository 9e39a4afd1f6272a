/*
 * Shows the first picked image in a single-slot collage layout at full size and lets the user open
 * it in the image editor. onCreateView inflates the layout, wires the click listener, aliases
 * select to the picker's list and loads entry 0 into the slot, whose tag holds its Uri. A click
 * stores the slot name and Uri in CollageEditingActivity's static fields and starts
 * ImageEditActivity. onActivityResult checks those fields to swap in the edited image, so the
 * click must come first.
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

public class Collage_1_3 extends Fragment implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult; other codes fall through onActivityResult
     * untouched.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    public ImageView iv_Image;
    /**
     * onCreateView points this at the picker's list object, so select.set writes land in
     * ImagePickerActivity.mSelectedImages too.
     */
    public static ArrayList select = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_1_3, container, false);
        bindView();
        // setImages reads entry 0, so the list needs at least one Uri here or get(0) throws.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    private void bindView() {

        iv_Image = (ImageView) rootview.findViewById(R.id.iv_Image);
        iv_Image.setOnClickListener(this);

    }

    private void setImages() {

        // The Uri's string form is opened as a file path. Unlike the other layouts there is no
        // resize, so the image decodes at its full size. no_image shows while loading and on
        // failure.
        Picasso
                .with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image);

        // onClick reads this tag back as the Uri to edit.
        iv_Image.setTag(select.get(0));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with isChanged set updates the slot. isChanged is cleared even when the
        // slot name does not match, so a change is applied at most once.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The edited Uri is shown with setImageURI rather than Picasso and is
                            // also written to the list and the tag for later edits.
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
                // Records which slot is being edited; onActivityResult only applies results for
                // "img1".
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;

        }
    }
}
