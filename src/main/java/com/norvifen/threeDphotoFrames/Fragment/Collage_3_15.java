/*
 * Lays out three chosen photos in a three-slot collage and lets the user edit or rearrange them.
 * onCreateView inflates the layout, wires each slot's listeners, aliases select to the picker's
 * shared list and loads its first three entries, keeping each Uri as the slot's tag. Tapping a
 * slot stores the slot name and Uri in static fields of CollageEditingActivity and opens
 * ImageEditActivity; onActivityResult reads the result back through the same fields. Long-pressing
 * starts a drag, and dropping on another slot swaps images, tags and list entries so select
 * matches the on-screen order.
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
 * A single instance listens for clicks and drags on all three slots, telling them apart by view id
 * or by the view itself.
 */
public class Collage_3_15 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the edit screen; onActivityResult ignores results carrying any other code.
     */
    public static final int SELECT_URI = 20;
    public ImageView iv_Image1, iv_Image2, iv_Image3;
    /**
     * Static and shared by every instance; onCreateView makes it the same list object as
     * ImagePickerActivity.mSelectedImages, so edits and swaps here change the picker's list as
     * well.
     */
    public static ArrayList select = new ArrayList();
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_15, container, false);
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Every slot gets the same three listeners, so a drag begun on one slot can land on any other.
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
     * select must hold at least three Uris, or get(2) throws IndexOutOfBoundsException. Each Uri's
     * string is treated as a file path, decoded at 700x700, with no_image as placeholder and error
     * image.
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

        // These tags are how onClick and onDrag find the Uri behind a slot, so they have to stay
        // aligned with select.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
    }

    /**
     * Static fields carry the choice, so ImageEditActivity and onActivityResult both see it.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // SelectedImg records which slot ("img1" to "img3") the result is for.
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
     * An edit lands only if the result is OK, the code is SELECT_URI and
     * CollageEditingActivity.isChanged is true; SelectedImg then selects the slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        // Loaded straight from the Uri, skipping the 700x700 Picasso resize that
                        // setImages applies.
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
                    // Reset whether or not a slot matched, so an old flag is not reused by the
                    // next result.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * Returning true for every event keeps the slot registered for the drag so it receives
     * ACTION_DROP; other actions do nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {

            case DragEvent.ACTION_DROP:
                // swap images and tags between the drop target and the dragged view
                ImageView target = (ImageView) v;
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                // Kept aside because the following line replaces the source's drawable.
                Drawable sourceDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(sourceDrawable);
                // Example: select [A,B,C], slot 2 (tag B) dropped on slot 1 (tag A): indexOf(A)=0,
                // indexOf(B)=1, giving [B,A,C]. Must happen before the tag swap, since indexOf
                // searches for the current tags.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
                Object targetTag = v.getTag();
                v.setTag(source.getTag());
                source.setTag(targetTag);
                break;
        }
        return true;
    }

    /**
     * Consumes the long click by returning true, so no tap fires after the drag starts.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            // Empty label and text; the dragged view is sent as local state, which onDrag reads
            // back as PassObject.
            final ClipData data = ClipData.newPlainText("", "");
            final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            final PassObject passObj = new PassObject(v);
            int flags = 0;
            v.startDrag(data, shadowBuilder, passObj, flags);
            return true;
        }
    }

    /**
     * Wraps the dragged view so the drop target can get at the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
