/*
 * Shows four photos in the fragment_collage_4_9 layout, kept in a static Uri list that the image
 * picker fills. onCreateView binds the four ImageViews to this fragment's click and drag handlers
 * and draws the list with Picasso. Tapping a view stores its slot name and Uri in
 * CollageEditingActivity's statics and opens ImageEditActivity for a result. An OK result with the
 * changed flag set replaces that slot's Uri in the list, view and tag. Long-pressing a view and
 * dropping it on another swaps their drawables, tags and list positions.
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
 * One instance serves as click and drag listener for all four views, telling them apart by view id
 * or by the view the event arrives on.
 */
public class Collage_4_9 extends Fragment implements View.OnClickListener , View.OnDragListener{

    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4;
    public static final int SELECT_URI = 20;
    /**
     * Replaced in onCreateView by the picker's own list object, so the picker and every instance
     * of this fragment then work on the same entries.
     */
    public static ArrayList select = new ArrayList();
    /**
     * bindView searches this inflated root, so it must be assigned before bindView is called.
     */
    private View rootview;

    /**
     * Each view gets its own long-press drag starter but shares this fragment's click and drag
     * handlers.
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
    }

    /**
     * Assumes select holds at least four Uri objects; each get is cast to Uri and a shorter list
     * throws on get.
     */
    private void setImages() {

        // Loads the Uri's string as a file path, resized to 700 by 700, with no_image as both
        // placeholder and error image.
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

        // Setting tags to the list's own objects lets onDrag find positions with indexOf and lets
        // onClick pass the shown Uri to the editor.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_4_9, container, false);

        bindView();

        // Reference assignment, not a copy; setImages below depends on it.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_URI) {


                // Only acts when the editor reported a change; otherwise the slot name stays set
                // and nothing is redrawn.
                if (CollageEditingActivity.isChanged) {

                    // "img1" to "img4" map to indices 0 to 3 and the matching views; an unknown
                    // name updates nothing.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {

                        select.set(0, CollageEditingActivity.selectedUri);
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
                        // Cleared so that no later result can match this slot without a new tap.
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


                    // Lowered in every path through this block, ready for the next edit.
                    CollageEditingActivity.isChanged = false;

                }
            }



        }
    }


    /**
     * The slot name and Uri go into static fields before the editor starts, because
     * onActivityResult reads SelectedImg to decide which slot to overwrite.
     */
    @Override
    public void onClick(View view) {

        Intent i;

        switch (view.getId()) {

            case R.id.iv_Image1: {
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                // Launched from the fragment, so the result returns to this fragment's
                // onActivityResult under SELECT_URI.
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
        }
    }

    /**
     * Answering true to every drag event keeps these views listening until the drop; only
     * ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                ImageView targetImage = (ImageView) v;
                // getLocalState returns the PassObject given to startDrag, so this is the view the
                // drag began on.
                ImageView dragImage = (ImageView)((PassObject) event.getLocalState()).dragView;

                // Both drawables are read before either view is changed, so the exchange needs no
                // further temporary.
                Drawable targetDrawable = targetImage.getDrawable();
                Drawable dragDrawable = dragImage.getDrawable();

                // drag image replace with target image

                dragImage.setImageDrawable(targetDrawable);

                // target image replace with drag image

                targetImage.setImageDrawable(dragDrawable);
                // swap tag
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dragImage.getTag()));
                // Tags are swapped only after the list swap, which used the old tags: dropping
                // iv_Image4 (tag D) onto iv_Image2 (tag B) turns [A, B, C, D] into [A, D, C, B],
                // then iv_Image2 gets D and iv_Image4 gets B.
                Object targetTag = v.getTag();
                v.setTag(dragImage.getTag());
                dragImage.setTag(targetTag);

        }

        return true;    }

    public class dragTouchListener implements View.OnLongClickListener {

        /**
         * Private, so only the enclosing fragment creates instances, one per view in bindView.
         */
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {

            // The clip holds nothing; the dragged view travels through the local state instead.
            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);


            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // True consumes the long press, so no click follows and the editor does not open.
            return true;        }
    }

    /**
     * Carries the source view from onLongClick to onDrag.
     */
    class PassObject {

        View dragView;

        PassObject(View v) {
            dragView = v;
        }

    }



}
