/*
 * Puts three chosen photos into a three-slot collage and lets the user edit or rearrange them.
 * onCreateView inflates the layout, attaches listeners to each slot, points select at the picker's
 * shared list and loads its first three entries, storing each Uri as the slot's tag. A tap writes
 * the slot name and Uri into static fields of CollageEditingActivity and starts ImageEditActivity;
 * onActivityResult collects the outcome from those fields. A long press begins a drag, and a drop
 * on another slot swaps images, tags and list entries, so select follows the on-screen order.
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
 * Acts as click and drag listener for all three slots at once, distinguishing them by view id or
 * the view passed in.
 */
public class Collage_3_16 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code used when opening the edit screen; onActivityResult drops results with any
     * other code.
     */
    public static final int SELECT_URI = 20;
    public ImageView iv_Image1, iv_Image2, iv_Image3;
    /**
     * Static, shared by all instances; once onCreateView runs it is the same list object as
     * ImagePickerActivity.mSelectedImages, so changes made here show up in that list.
     */
    public static ArrayList select = new ArrayList();
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_16, container, false);
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * All slots get identical listeners, so any slot can start a drag and any other can accept the
     * drop.
     */
    private void bindView() {
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setOnLongClickListener(new dragTouchListener());

        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setOnLongClickListener(new dragTouchListener());

        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(this);
        iv_Image3.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * Requires at least three Uris in select, or get(2) throws IndexOutOfBoundsException. The Uri
     * string serves as a file path, decoded at 700x700, with no_image shown while loading and on
     * error.
     */
    private void setImages() {

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(2)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image3);

        // onClick and onDrag rely on these tags to know each slot's Uri, so they must remain in
        // step with select.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
    }

    /**
     * The choice is passed through static fields, readable from ImageEditActivity and from
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // SelectedImg tags the result with its slot, "img1" to "img3".
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;
        }
    }

    /**
     * Updates a slot only for an OK result with code SELECT_URI while
     * CollageEditingActivity.isChanged is true; SelectedImg says which slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK keeps the old image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        // Sets the image straight from the Uri, without the 700x700 Picasso resize
                        // from setImages.
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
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
                    }
                    // Cleared regardless of which branch ran, so a leftover flag cannot affect the
                    // next result.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * true is returned for every event so the slot keeps receiving the drag and gets ACTION_DROP;
     * all other actions are ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {

            case DragEvent.ACTION_DROP:
                // swap images and tags between the drop target and the dragged view
                ImageView target = (ImageView) v;
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                // Held first since the next line replaces the source's drawable.
                Drawable sourceDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(sourceDrawable);
                // Example: select [A,B,C], slot 3 (tag C) dropped on slot 2 (tag B): indexOf(B)=1,
                // indexOf(C)=2, so select becomes [A,C,B]. It must precede the tag swap, because
                // indexOf looks for the tags as they are now.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
                Object targetTag = v.getTag();
                v.setTag(source.getTag());
                source.setTag(targetTag);
                break;
        }
        return true;
    }

    /**
     * Returning true consumes the long press, so no click fires once the drag begins.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            // Label and text are empty; the source view rides along as local state, which onDrag
            // casts to PassObject.
            final ClipData data = ClipData.newPlainText("", "");
            final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            final PassObject passObj = new PassObject(v);
            int flags = 0;
            v.startDrag(data, shadowBuilder, passObj, flags);
            return true;
        }
    }

    /**
     * Holds the dragged view so the slot receiving the drop can reach the source.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
