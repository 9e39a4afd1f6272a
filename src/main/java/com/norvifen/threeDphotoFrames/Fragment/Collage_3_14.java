/*
 * Shows three chosen photos in a three-slot collage layout and lets the user edit or rearrange
 * them. onCreateView inflates the layout, wires each slot's listeners, points select at the
 * picker's shared list and loads its first three entries, storing each Uri as that slot's tag. A
 * tap records the slot and its Uri in static fields of CollageEditingActivity and opens
 * ImageEditActivity, and onActivityResult reads the outcome back from those same fields. A long
 * press starts a drag, and a drop swaps images, tags and list entries between two slots, so select
 * keeps matching the on-screen order.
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
 * One instance serves as click and drag listener for all three slots; the view id or the view
 * passed in tells them apart.
 */
public class Collage_3_14 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult; results with
     * any other code are ignored there.
     */
    public static final int SELECT_URI = 20;
    public ImageView iv_Image1, iv_Image2, iv_Image3;
    /**
     * Static, so every instance shares it; after onCreateView it refers to the same list object as
     * ImagePickerActivity.mSelectedImages, so set and swap calls here change that list too.
     */
    public static ArrayList select = new ArrayList();
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_14, container, false);
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Gives each slot the same click, drag and long-click listeners, so a drag started on one slot
     * can be dropped on any other.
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
     * Needs select to hold at least three Uris, or get(2) throws IndexOutOfBoundsException. Each
     * Uri's string form is used as a file path and decoded at 700x700, with no_image shown while
     * loading and on failure.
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

        // onClick and onDrag read these tags to learn which Uri a slot shows, so they must stay in
        // step with select.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
    }

    /**
     * The fields set before launch are static, so both ImageEditActivity and onActivityResult can
     * read them.
     */
    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.iv_Image1:
                // SelectedImg names the slot ("img1" to "img3") that the coming result belongs to.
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
     * Applies an edit only when the result is OK, the request code is SELECT_URI and
     * CollageEditingActivity.isChanged is set; SelectedImg picks the slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        // setImageURI shows the new Uri directly, without the 700x700 Picasso
                        // resize used in setImages.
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
                    // Cleared even when SelectedImg matched no slot, so a stale flag cannot apply
                    // to a later result.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    /**
     * Returns true for every event so the slot stays registered for the drag and gets ACTION_DROP;
     * no other action does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap images and tags between the drop target and the dragged view
                ImageView target = (ImageView) v;
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                // Saved first because the next line overwrites the source's drawable.
                Drawable sourceDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(sourceDrawable);
                // Example: select [A,B,C], slot 1 (tag A) dropped on slot 3 (tag C): indexOf(C)=2,
                // indexOf(A)=0, so select becomes [C,B,A]. This must run before the tags swap,
                // because indexOf looks up the current tags.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
                Object targetTag = v.getTag();
                v.setTag(source.getTag());
                source.setTag(targetTag);
        }
        return true;
    }

    /**
     * Returning true consumes the long click, so no tap follows the drag.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            // Label and text are empty; the dragged view travels as local state instead, which
            // onDrag casts back to PassObject.
            final ClipData data = ClipData.newPlainText("", "");
            final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            final PassObject passObj = new PassObject(v);
            int flags = 0;
            v.startDrag(data, shadowBuilder, passObj, flags);
            return true;
        }
    }

    /**
     * Carries the dragged view so the drop target can reach the source slot.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
