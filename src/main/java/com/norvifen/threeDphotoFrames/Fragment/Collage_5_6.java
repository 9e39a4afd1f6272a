/*
 * Lays out five pictures using the fragment_collage_5_6 layout and lets the user edit one by
 * tapping it or reorder two by drag and drop. Setup in onCreateView binds each view's listeners,
 * aliases select to the picker's list and loads the first five images, tagging each view with its
 * Uri. onClick records the slot and Uri in CollageEditingActivity's static fields before opening
 * ImageEditActivity, and onActivityResult uses them to overwrite that slot. onDrag exchanges
 * pictures, tags and list positions between the source and target views.
 */
package com.norvifen.threeDphotoFrames.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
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
import java.util.Collections;

/**
 * Serves as click and drag listener for its own views; until a drag happens, view n shows select
 * entry n-1.
 */
public class Collage_5_6 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Shared between the editor launch and the result check; a result with any other request code
     * is ignored.
     */
    public static final int SELECT_URI = 20;
    /**
     * A static field, so all instances see one list; onCreateView makes it refer to the picker's
     * list.
     */
    public static ArrayList select = new ArrayList();

    /**
     * Bound in bindView; each field corresponds to a key from img1 to img5 and a select index from
     * 0 to 4.
     */
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;

    /**
     * Set in onCreateView and used only by bindView to find the views.
     */
    private View rootview;

    /**
     * Each view gets this fragment for taps and drops and its own long-press listener for starting
     * drags. setImages relies on these fields being filled first.
     */
    private void bindView() {
        iv_Image1 = (ImageView) rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image2 = (ImageView) rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setOnLongClickListener(new dragTouchListener());

        iv_Image3 = (ImageView) rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setOnLongClickListener(new dragTouchListener());

        iv_Image4 = (ImageView) rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setOnLongClickListener(new dragTouchListener());


        iv_Image5 = (ImageView) rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * Reads indices 0 to 4, so the list needs five or more entries. Picasso treats each Uri's text
     * as a file path, scales it to 700 by 700, and shows no_image while loading or when loading
     * fails.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image4);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image5);
        // These tags are what the click, result and drag handlers use to tell which Uri a view
        // shows.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
    }

    /**
     * Acts only on an OK result for SELECT_URI while isChanged is true. The key chooses the slot:
     * img2, for example, replaces select index 1 and iv_Image2's picture and tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // The emptied key keeps a repeat result from hitting this slot.
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image4.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                            select.set(4, CollageEditingActivity.selectedUri);
                            iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image5.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        // Reset whatever the key was, so the next editor return starts unflagged.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * The key and Uri must be stored before startActivityForResult, because onActivityResult reads
     * them back to place the edit. A tap on the fifth view, for example, stores img5 and its tag.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    /**
     * bindView must come first, and select must be assigned before setImages, which reads both the
     * views and the list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_5_6, container, false);
        bindView();
        // A reference assignment, so edits and swaps made here change the picker's list too.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Android sends a drop only to views that returned true at drag start, which is why every
     * event returns true. Other actions are ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView dropped = (ImageView) ((PassObject) event.getLocalState()).view;
                ImageView target = (ImageView) v;

                // swap the images and their Uri tags between the two views
                Drawable temp = dropped.getDrawable();
                dropped.setImageDrawable(target.getDrawable());
                target.setImageDrawable(temp);

                // The drawables, tags and select entries are exchanged. A drop on the source view
                // itself leaves everything unchanged.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dropped.getTag()));
                Object tempTag = v.getTag();
                v.setTag(dropped.getTag());
                dropped.setTag(tempTag);
                break;
        }


        return true;


    }

    /**
     * Drag local state naming the view that was long-pressed.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;

        }
    }

    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {

            // No data travels in the clip; the source view reaches onDrag through PassObject.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(clipData, shadowBuilder, new PassObject(view), 0);
            // Consumes the long press, so no click event follows it.
            return true;

        }
    }
}
