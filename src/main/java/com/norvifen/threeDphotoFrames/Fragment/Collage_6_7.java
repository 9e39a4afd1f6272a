/*
 * Fills a six-slot collage layout with the first six picked images, opens an editor when a slot is
 * tapped, and swaps two slots when one is long-pressed and dropped on another. onCreateView takes
 * the picker's list, and setImages loads indexes 0 to 5 into the six views and tags each view with
 * its Uri. onClick passes the slot name and tag Uri to the editor through static fields on
 * CollageEditingActivity; onActivityResult reads them back to update that slot. A drop swaps
 * drawables, list entries and tags in one step, so each tag keeps matching the list entry for its
 * image.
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
 * One instance serves as the click and drag listener for all six slot views, routing taps to
 * onClick and drops to onDrag.
 */
public class Collage_6_7 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor; onActivityResult acts only on results with this value.
     */
    public static final int SELECT_URI = 20;

    /**
     * A static field shared by all instances of this class. onCreateView replaces it with a
     * reference to the picker's list, so later set and swap calls change that same list.
     */
    public static ArrayList select = new ArrayList();

    /**
     * Slot views; at first, slot N displays and is tagged with list entry N-1.
     */
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;
    public ImageView iv_Image6;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container is passed only for layout parameters; attachToRoot is false because the
        // framework attaches the returned view.
        rootview = inflater.inflate(R.layout.fragment_collage_6_7, container, false);

        // Has to come before setImages, which writes into these view fields.
        bindView();

        // Shares the picker's list object rather than copying it.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;
    }

    /**
     * Finds each slot view and gives it this fragment as click and drag listener, plus its own
     * dragTouchListener for long presses.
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

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * Reads indexes 0 to 5 of select as Uri values, so the list needs at least six Uri entries.
     * Fewer entries throw IndexOutOfBoundsException; an entry of another type throws
     * ClassCastException.
     */
    private void setImages() {
        // Loads from a File built on the Uri's string. Each image is resized to 700 by 700, with
        // no_image shown while loading and on error.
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
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(5)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image6);

        // Tags reuse the objects held in select, so the indexOf calls in onDrag can locate them.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));

    }

    /**
     * Completes the editor round trip: the slot name and Uri stored by onClick, then updated by
     * the editor, are written back into the list, the view and the tag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On any result other than RESULT_OK, the list, views and shared fields stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // SELECT_URI is the request code onClick passes to startActivityForResult.
                case SELECT_URI:

                    // Only an editor return with isChanged true replaces the slot's Uri.
                    if (CollageEditingActivity.isChanged) {

                        // The slot name chooses the index; for example "img6" updates index 5 and
                        // iv_Image6.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            select.set(0, CollageEditingActivity.selectedUri);
                            // This loads the Uri directly, skipping the Picasso resize and error
                            // drawable used by setImages.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);

                            // Emptying the name stops a later result without a fresh tap from
                            // matching a slot.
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

                        // Cleared whether or not a branch matched, ready for the next edit.
                        CollageEditingActivity.isChanged = false;

                    }

                    break;
            }
        }
    }

    /**
     * Each case saves the slot name and that view's current tag Uri in static fields, then
     * launches the editor. These fields are what onActivityResult relies on when the result
     * returns.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.iv_Image1:

                // Example: a tap on the first view stores "img1" and the Uri now tagged on
                // iv_Image1.
                CollageEditingActivity.SelectedImg = "img1";

                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();

                intent = new Intent(getActivity(), ImageEditActivity.class);

                // Launched from the fragment, so the result returns to this fragment with request
                // code 20.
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
            case R.id.iv_Image6:

                CollageEditingActivity.SelectedImg = "img6";

                CollageEditingActivity.selectedUri = (Uri) iv_Image6.getTag();

                intent = new Intent(getActivity(), ImageEditActivity.class);

                startActivityForResult(intent, SELECT_URI);

                break;
        }
    }

    /**
     * Turns a long press into a drag whose local state names the source view.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        /**
         * Still callable from the enclosing fragment, because an inner class's private constructor
         * is visible to its enclosing class.
         */
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // A placeholder clip; nothing reads it, and the source view travels as local state.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObject = new PassObject(v);

            // With flags 0 the drag stays within this activity, which is where getLocalState
            // returns the PassObject.
            v.startDrag(clipData, dragShadowBuilder, passObject, 0);

            // Consuming the long press stops a click from also firing on release.
            return true;
        }
    }

    /**
     * Carries the dragged view from onLongClick to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Swaps two slots on ACTION_DROP. It returns true for every event, and the true returned for
     * ACTION_DRAG_STARTED is what lets each view receive the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Always a PassObject, because dragTouchListener is the only place that starts
                // drags.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView senderView = (ImageView) passObject.view;
                ImageView receiverView = (ImageView) v;

                // Saved first, because the sender's drawable is overwritten on the next line.
                Drawable senderImage = senderView.getDrawable();

                senderView.setImageDrawable(receiverView.getDrawable());
                receiverView.setImageDrawable(senderImage);

                // The Uri tag must travel with the image, because onClick sends the tag, not a
                // list index, to the editor. Their select entries swap too.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(senderView.getTag()));
                // Runs after the list swap, since that swap finds indexes by the tags as they were
                // before. Example: slot 2 (tag B, index 1) dropped on slot 5 (tag E, index 4)
                // swaps indexes 1 and 4, then slot 5 takes tag B and slot 2 takes tag E. Dropping
                // a slot on itself swaps an index with itself, so nothing changes.
                Object receiverTag = v.getTag();
                v.setTag(senderView.getTag());
                senderView.setTag(receiverTag);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            default:
                break;
        }
        return true;
    }
}
