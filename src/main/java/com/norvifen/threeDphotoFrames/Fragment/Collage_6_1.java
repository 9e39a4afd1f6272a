/*
 * Shows a six-slot photo collage filled from a Uri list shared with the image picker, and lets the
 * user edit one slot's photo or swap two slots by dragging. On creation the layout is inflated,
 * bindView gives each of the six ImageViews click, drag and long-press listeners, select is
 * pointed at ImagePickerActivity.mSelectedImages, and setImages loads the first six entries and
 * stores each Uri as its view's tag. Tapping a slot stores its name and Uri in static fields of
 * CollageEditingActivity and starts ImageEditActivity. The returned Uri is written back into that
 * slot's list entry, view and tag. Dropping one slot on another swaps drawables, list entries and
 * tags together.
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

public class Collage_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    /**
     * One static list shared by all instances of this fragment, kept apart from the list of the
     * five-slot collage. After onCreateView it is the picker's own list object, so changes here
     * are visible there too. Entries are raw objects cast to Uri on use, and index i maps to slot
     * i+1.
     */
    public static ArrayList select = new ArrayList<>();
    /**
     * Request code used both when starting the editor and when checking its result.
     */
    public static final int SELECT_URI = 20;


    /**
     * Requires rootview to be inflated first. Each slot is registered with this fragment as both
     * click and drag listener, and with its own dragTouchListener for long presses.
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

        iv_Image6 = (ImageView) rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setOnLongClickListener(new dragTouchListener());

    }

    /**
     * The list must hold at least six entries, or get(5) and earlier calls throw
     * IndexOutOfBoundsException. A Uri's toString value is treated as a file path, and Picasso
     * loads it resized to 700 by 700 pixels, with no_image as both placeholder and error image.
     */
    private void setImages() {
        //img1
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);

        //img2
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);

        //img3
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(2)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image3);

        //img4
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(3)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image4);

        //img5
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(4)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image5);

        //img6
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(5)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image6);

        // These tags are the only link from a view back to its Uri. onClick sends the tag to the
        // editor, and onDrag looks tags up in select to find which entries to swap.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));


    }

    /**
     * Nothing happens unless the result is RESULT_OK, the request code is SELECT_URI and
     * CollageEditingActivity.isChanged is true. SelectedImg, from "img1" to "img6", then picks the
     * slot that gets selectedUri in select, in the view and as the tag. SelectedImg is then
     * emptied so a later result cannot match it.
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
                            // setImageURI decodes the Uri directly, so the edited picture skips
                            // the 700 by 700 Picasso resize used at start-up.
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
                        } else if (CollageEditingActivity.SelectedImg.equals("img6")) {

                            select.set(5, CollageEditingActivity.selectedUri);
                            iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image6.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        // Reset whether or not a slot matched, so a later result that made no
                        // change leaves every slot as it is.
                        CollageEditingActivity.isChanged = false;

                    }
                    break;


            }
        }
    }

    /**
     * The slot name and the Uri from its tag go into static fields before the editor starts,
     * because the result handler reads them from there rather than from the returned Intent.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {


            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) iv_Image6.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            // Ids other than the six slots return early, so the intent passed below is never null.
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, since the fragment framework attaches the
        // returned view.
        rootview = inflater.inflate(R.layout.fragment_collage_6_1, container, false);

        //casting object
        bindView();

        // Only the reference is copied, so this fragment and the picker share one list. It has to
        // come before setImages, which reads six entries from it.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;
    }

    /**
     * Drag local state: it carries the view where the drag began so the drop target can find its
     * partner slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Handles only ACTION_DROP. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps each registered slot eligible to receive the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        final int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DROP:
                ImageView dropingView = (ImageView) view;
                // Example: with select [A, B, C, D, E, F], dragging slot 6 onto slot 1 finds
                // indexes 0 (A) and 5 (F), leaving [F, B, C, D, E, A]. Slot 1 then shows and is
                // tagged F, and slot 6 shows and is tagged A. If both tags are equal Uris, indexOf
                // returns the same index twice and the list is unchanged. A tag not found gives
                // -1, which makes Collections.swap throw.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView draggingView = (ImageView) (passObject.view);

                Drawable dropingSrc = dropingView.getDrawable();
                Drawable draggingSrc = draggingView.getDrawable();
                draggingView.setImageDrawable(dropingSrc);
                dropingView.setImageDrawable(draggingSrc);

                // Tags and select entries are swapped along with drawables, so slot indexes in
                // select keep matching the tags.
                Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(draggingView.getTag()));
                // The dropped-on view's tag is saved before it is overwritten, and the exchange
                // must follow the list swap, which looked up the old tags.
                Object dropingTag = view.getTag();
                view.setTag(draggingView.getTag());
                draggingView.setTag(dropingTag);


                break;
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_STARTED:
            default:
                break;
        }
        return true;
    }


    /**
     * Starts a system drag from the long-pressed slot, with a shadow built from the view itself.
     * The empty plain-text clip carries nothing, and the source view travels in a PassObject.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        /**
         * Private, yet the enclosing fragment can still create instances, as bindView does.
         */
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so onClick does not also fire for it.
            return true;
        }
    }
}
