/*
 * Shows six picked images in a six-slot collage layout, opens an editor for any tapped slot, and
 * lets the user swap two slots by long-pressing one and dropping it on another. The image list is
 * taken from the picker when the view is created; setImages loads slots 0 to 5 from it and stores
 * each Uri as its view's tag. Taps pass the slot name and its tag Uri to the editor through static
 * fields on CollageEditingActivity, and onActivityResult reads those fields back to write the
 * edited Uri into the list, the view and the tag. Drops swap drawables, list entries and tags
 * together, so each slot's tag always matches its list entry.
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
 * One instance is both the click listener and the drag listener for all six views, so a tap goes
 * to onClick and a drop goes to onDrag, whichever slot it hits.
 */
public class Collage_6_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for the editor launch; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int SELECT_URI = 20;

    /**
     * Static, so every instance of this class shares it. After onCreateView it points at the
     * picker's own list rather than a copy, so the set and swap calls below change the picker's
     * list as well.
     */
    public static ArrayList select = new ArrayList();

    /**
     * Slot views in order; slot N shows and tags the list entry at index N-1 until a drop swaps
     * them.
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

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_5, container, false);

        // Must run before setImages, which loads images into and sets tags on the fields assigned
        // here.
        bindView();

        // Plain reference assignment: from here on, select and the picker's list are the same
        // object.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;
    }

    /**
     * Looks up each of the six views and gives it three listeners: this fragment for taps and
     * drops, and a new dragTouchListener that starts a drag on a long press.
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
     * Needs select to hold at least six Uri entries. Indexes 0 to 5 map to iv_Image1 to iv_Image6.
     * With only five entries, select.get(5) throws IndexOutOfBoundsException.
     */
    private void setImages() {
        // The Uri's string form is used as a file path. Picasso decodes the image at 700 by 700
        // and shows no_image while loading and when the load fails.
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

        // Tags hold the very objects in select, so the indexOf calls in onDrag find them by
        // equals.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));

    }

    /**
     * Second half of the editor round trip that onClick starts: it reads the slot name and Uri
     * from the static fields and applies the edit to that slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled editor changes nothing here, and SelectedImg keeps the value onClick set.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // SELECT_URI is the request code used in onClick.
                case SELECT_URI:

                    // The list and views are updated only if isChanged is true when the editor
                    // returns; otherwise the slot keeps its old Uri.
                    if (CollageEditingActivity.isChanged) {

                        // The slot name picks the index: for example "img3" writes index 2,
                        // iv_Image3 and its tag.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            select.set(0, CollageEditingActivity.selectedUri);
                            // Unlike setImages, this decodes straight from the Uri without
                            // Picasso's 700 by 700 resize or the no_image fallback.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);

                            // Clearing the name means a later result that arrives without a new
                            // tap matches no branch.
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

                        // Reset after any branch, even when no slot name matched, so the next
                        // result starts from false.
                        CollageEditingActivity.isChanged = false;

                    }

                    break;
            }
        }
    }

    /**
     * Records which slot was tapped and its current Uri in CollageEditingActivity's static fields,
     * then opens the editor. The tag is read rather than a list index, so after a drop the editor
     * gets the image now shown in the slot.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.iv_Image1:

                // Example: tapping the fifth view stores "img5" and that view's tag Uri.
                CollageEditingActivity.SelectedImg = "img1";

                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();

                intent = new Intent(getActivity(), ImageEditActivity.class);

                // Called on the fragment, so the result comes back to this fragment's
                // onActivityResult with code 20.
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
     * Starts a drag from a long-pressed slot, carrying the source view as local state so onDrag
     * knows which slot to swap with.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        /**
         * The outer class can still create it, because a private constructor of an inner class is
         * reachable from its enclosing class.
         */
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; onDrag reads the dragged view from the local state instead.
            ClipData clipData = ClipData.newPlainText("", "");

            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);

            PassObject passObject = new PassObject(v);

            // Flags 0 make the drag local to this activity, where getLocalState returns the
            // PassObject.
            v.startDrag(clipData, dragShadowBuilder, passObject, 0);

            // Returning true consumes the long press, so no click fires when the finger lifts.
            return true;
        }
    }

    /**
     * Holder for the dragged view, passed as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }

    /**
     * Handles drops on any slot view. It returns true for every action; returning true for
     * ACTION_DRAG_STARTED is what lets the view receive the later drop.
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
                // The local state was set by dragTouchListener, so it is always a PassObject here.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView senderView = (ImageView) passObject.view;
                ImageView receiverView = (ImageView) v;

                // Keeps the sender's drawable, because the next line replaces it.
                Drawable senderImage = senderView.getDrawable();

                senderView.setImageDrawable(receiverView.getDrawable());
                receiverView.setImageDrawable(senderImage);

                // Tags carry the Uri that onClick hands to the editor, so they must move with the
                // drawables. The two select entries swap too.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(senderView.getTag()));
                // The tags are swapped after the list swap because indexOf needs the old tags.
                // Example: dropping slot 1 (tag A, index 0) on slot 4 (tag D, index 3) swaps
                // indexes 0 and 3, then slot 4 gets tag A and slot 1 gets tag D. If the same Uri
                // is in two slots, indexOf finds only the first.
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
