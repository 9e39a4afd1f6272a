/*
 * Shows five photos in the fragment_collage_5_2 layout and lets the user edit or rearrange them,
 * backed by a static list of image Uris shared with the image picker. onCreateView inflates the
 * layout, hooks each of the five ImageViews to this fragment's click and drag handlers, then loads
 * list entries 0 to 4 into them with Picasso. A tap saves the slot name and its Uri in
 * CollageEditingActivity's statics and opens ImageEditActivity for a result. An OK result with the
 * changed flag set writes the edited Uri into that slot's list entry, view and tag. A long press
 * starts a drag, and the drop swaps the two views' images, tags and list entries.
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
 * Handles clicks and drops for all five views in one place: clicks are told apart by view id,
 * drops by the view the event arrives on.
 */
public class Collage_5_2 extends Fragment implements View.OnClickListener , View.OnDragListener{

    /**
     * The inflated layout; bindView finds the views in it, so it is assigned before bindView runs.
     */
    private View rootview;

    /**
     * Each view's tag holds the Uri it currently shows, matching that view's entry in select.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    public static final int SELECT_URI = 20;
    /**
     * Static and so shared by every instance; onCreateView makes it the same list object as
     * ImagePickerActivity.mSelectedImages, so reorders and edits here also change the picker's
     * list.
     */
    public static ArrayList select = new ArrayList();

    /**
     * Every view shares the fragment's click and drag listeners and gets its own long-press drag
     * starter.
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
        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(this);
        iv_Image4.setOnLongClickListener(new dragTouchListener());
        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * Requires at least five entries, all Uri; fewer make get(4) or an earlier get throw
     * IndexOutOfBoundsException.
     */
    private void setImages() {

        // Each entry's string form is read as a file path; Picasso resizes to 700 by 700 and shows
        // no_image while loading and on failure.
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

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(3)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image4);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(4)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image5);

        // Tags are the same objects held in select, which is how onDrag finds each view's list
        // index with indexOf.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        rootview = inflater.inflate(R.layout.fragment_collage_5_2, container, false);

        bindView();

        // Assigned before setImages reads it and after bindView has found the views that Picasso
        // loads into.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;

    }

    /**
     * Runs only for this fragment's SELECT_URI request with RESULT_OK, and only when the editor
     * set CollageEditingActivity.isChanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {


            if (requestCode == SELECT_URI) {


                if (CollageEditingActivity.isChanged) {

                    // The stored slot name picks the target: "img1" means index 0 and iv_Image1,
                    // through "img5" meaning index 4 and iv_Image5; anything else updates nothing.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {

                        select.set(0, CollageEditingActivity.selectedUri);
                        // The edited image is shown straight from the Uri, without Picasso and its
                        // 700 by 700 resize.
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
                        // Emptying the slot name stops any later result from landing in this slot
                        // without a fresh tap.
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

                        select.set(1, CollageEditingActivity.selectedUri);
                        iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    }

                    else if (CollageEditingActivity.SelectedImg.equals("img3")) {

                        select.set(2, CollageEditingActivity.selectedUri);
                        iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image3.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {

                        select.set(3, CollageEditingActivity.selectedUri);
                        iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    }
                    else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                        select.set(4, CollageEditingActivity.selectedUri);
                        iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image5.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    }

                    // Cleared on every path through this block, so only a new edit can trigger an
                    // update.
                    CollageEditingActivity.isChanged = false;

                }

            }



        }
    }




    /**
     * Saves the tapped slot's name and current Uri before starting the editor, because
     * onActivityResult uses that name to choose the slot to overwrite.
     */
    @Override
    public void onClick(View view) {

        Intent i;

        switch (view.getId()) {

            case R.id.iv_Image1: {
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                // Requested from the fragment, so the result comes back here under SELECT_URI.
                startActivityForResult(i, SELECT_URI);
                break;
            }
            case R.id.iv_Image2: {
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            }
            case R.id.iv_Image3: {
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            }
            case R.id.iv_Image4: {
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);
                break;

            }
            case R.id.iv_Image5: {
                CollageEditingActivity.SelectedImg = "img5";
                // A tag set by setImages, onActivityResult or a drop; the cast assumes it is a
                // Uri.
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            }

        }
    }

    /**
     * True is returned for every event so the views stay registered for the drag until it ends;
     * work is done only on ACTION_DROP.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                ImageView targetImage = (ImageView) v;
                // The local state is the PassObject created in onLongClick, whose dragView is the
                // view the drag started from.
                ImageView dragImage = (ImageView)((PassObject) event.getLocalState()).dragView;

                Drawable targetDrawable = targetImage.getDrawable();
                // Reading both drawables first lets each view take the other's image without
                // overwriting it.
                Drawable dragDrawable = dragImage.getDrawable();

                // drag image replace with target image

                dragImage.setImageDrawable(targetDrawable);

                // target image replace with drag image

                targetImage.setImageDrawable(dragDrawable);
                // swap tag
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dragImage.getTag()));
                // The list swap above needs the old tags, so the tags are exchanged only
                // afterwards. Example: with [A, B, C, D, E], dropping iv_Image5 (tag E) on
                // iv_Image2 (tag B) swaps indices 1 and 4 to give [A, E, C, D, B]; iv_Image2 then
                // holds tag E and iv_Image5 tag B. A drop on the dragged view itself swaps an
                // index with itself, which leaves everything unchanged.
                Object targetTag = v.getTag();
                v.setTag(dragImage.getTag());
                dragImage.setTag(targetTag);

        }

        // The true result also covers ACTION_DRAG_STARTED, which a view must accept to receive the
        // later drop.
        return true;    }

    public class dragTouchListener implements View.OnLongClickListener {

        /**
         * The private constructor means only this fragment makes instances, one per ImageView.
         */
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {

            // An empty plain-text clip; the real payload is the view passed as local state.
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);


            // Flags 0 start an ordinary drag with no extra options; the PassObject becomes the
            // local state the drop handler reads.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Consuming the long press stops a click from following on release, so a drag does not
            // open the editor.
            return true;        }
    }

    /**
     * Wraps the view a drag started from so onDrag can swap images and tags with it.
     */
    class PassObject {

        View dragView;

        PassObject(View v) {
            dragView = v;
        }

    }

}
