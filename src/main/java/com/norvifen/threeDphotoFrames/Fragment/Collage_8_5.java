/*
 * Presents eight photos in a collage layout where each can be opened for editing or moved to
 * another cell by dragging. onCreateView inflates the layout and attaches this fragment's click
 * and drag handlers, plus a long-press listener, to every ImageView. It then makes the static
 * select list refer to ImagePickerActivity.mSelectedImages and fills the views from its first
 * eight entries, keeping each entry's Uri as the view's tag. A tap leaves the slot name and Uri in
 * static fields of CollageEditingActivity and launches ImageEditActivity, whose result is matched
 * back to the slot through those fields in onActivityResult. Dragging one cell onto another swaps
 * their drawables, tags and list positions so the list keeps matching the grid.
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
 * One fragment instance listens to clicks and drags from all eight views and separates them by
 * view id or by the view passed to the handler.
 */
public class Collage_8_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code sent with startActivityForResult and compared in onActivityResult; results
     * carrying other codes fall through untouched.
     */
    public static final int SELECT_URI = 20;
    /**
     * Root of the inflated layout, which bindView searches for the eight views, so it has to be
     * set first.
     */
    private View rootview;
    /**
     * Slots one to eight; slot n shows list entry n-1 and holds that Uri as its tag, which the
     * click and drop handlers read.
     */
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;
    public ImageView iv_Image6;
    public ImageView iv_Image7;
    public ImageView iv_Image8;
    /**
     * Static, hence shared by every instance of this class; onCreateView makes it refer to
     * ImagePickerActivity.mSelectedImages, so later set and swap calls act on that same list
     * object.
     */
    public static ArrayList select = new ArrayList();

    /**
     * Each slot gets three listeners: tap to open the editor, this fragment as drop handler, and a
     * long press to start dragging.
     */
    private void bindView() {
        iv_Image1 = (ImageView) rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // A long press here starts a drag whose local state names this view.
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
        iv_Image7 = (ImageView) rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setOnLongClickListener(new dragTouchListener());
        iv_Image8 = (ImageView) rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * select must hold at least eight Uri entries; fewer makes get throw IndexOutOfBoundsException
     * and a non-Uri entry fails the cast. Anything after index 7 is ignored.
     */
    private void setImages() {
        // The Uri's string form is used as a file path; Picasso scales the picture to 700 by 700
        // pixels off the main thread, showing no_image while loading and keeping it if loading
        // fails.
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image4);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image5);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(5)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image6);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(6)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image7);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(7)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image8);
        // The tags go on at once, before loading may have finished, so taps and drags already have
        // the Uri to work with.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
        iv_Image7.setTag(select.get(6));
        iv_Image8.setTag(select.get(7));
    }

    /**
     * Finishes the round trip begun in onClick, using the slot name and Uri that
     * CollageEditingActivity's static fields still hold to pick the view and its new image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result leaves both the views and the static fields untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Nothing is applied unless isChanged is true.
                    if (CollageEditingActivity.isChanged) {
                        // Slot names img1 to img8 correspond to list indexes 0 to 7; img5, for
                        // example, updates select index 4 and iv_Image5.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // Set through setImageURI, so this picture skips the 700 by 700 resize
                            // and the placeholder used in setImages.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // With the slot name cleared, no further result can match a slot until
                            // the next tap sets it.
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
                        } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image7.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                            select.set(7, CollageEditingActivity.selectedUri);
                            iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image8.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Cleared whatever the slot name was, so another result is ignored until
                        // isChanged becomes true again.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Puts the tapped slot's name and its tag Uri into CollageEditingActivity's static fields
     * before launching the editor; the Intent carries no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                Intent ii1 = new Intent(getActivity(), ImageEditActivity.class);
                // The tag reflects the latest of setImages, onActivityResult or a drag swap, so
                // after moving pictures around the Uri matches what this view currently shows.
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                startActivityForResult(ii1, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                Intent ii2 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                startActivityForResult(ii2, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                Intent ii3 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                startActivityForResult(ii3, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                Intent ii4 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                startActivityForResult(ii4, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                Intent ii5 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();
                startActivityForResult(ii5, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                Intent ii6 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image6.getTag();
                startActivityForResult(ii6, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                Intent ii7 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();
                startActivityForResult(ii7, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                Intent ii8 = new Intent(getActivity(), ImageEditActivity.class);
                CollageEditingActivity.selectedUri = (Uri) iv_Image8.getTag();
                startActivityForResult(ii8, SELECT_URI);
                break;
        }
    }

    /**
     * Order matters: lookup needs the inflated layout, and setImages needs the bound views and the
     * assigned list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_8_5, container, false);
        bindView();
        // Points the static list at the picker's selection, replacing any list an earlier instance
        // set.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Answers true to every action; returning true for ACTION_DRAG_STARTED is what keeps this view
     * subscribed to the drag so ACTION_DROP reaches it.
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

            // Work happens only on the drop: v is the cell being dropped on, and the cell being
            // dragged is recovered from the PassObject handed to startDrag.
            case DragEvent.ACTION_DROP:
                ImageView dropTarget = (ImageView) v;
                ImageView dragSource = (ImageView) ((PassObject) event.getLocalState()).view;

                // Swap images and tags between the dragged view and the drop target
                Drawable tempImg = dragSource.getDrawable();
                dragSource.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(tempImg);

                // indexOf locates each cell's Uri in select and the two positions are swapped;
                // with select [P, Q, ...], dropping the cell tagged Q onto the cell tagged P finds
                // 0 and 1 and leaves [Q, P, ...]. indexOf matches by equals and stops at the first
                // hit, so two equal Uris map to one index. A drop on the dragged cell itself swaps
                // an index with itself, a no-op.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dragSource.getTag()));
                // Swapping the tags too keeps every cell's tag naming the image it now displays.
                Object tempTag = v.getTag();
                v.setTag(dragSource.getTag());
                dragSource.setTag(tempTag);
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag of the long-pressed view; the private constructor is still callable from the
     * outer fragment.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // Empty text clip; onDrag never reads the clip, only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Supplies the PassObject as local state so the drop handler can reach the source
            // view; flags 0 ask for no extra drag options.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true reports the long press as consumed.
            return true;
        }
    }

    /**
     * Holder that hands the dragged view from onLongClick to onDrag via DragEvent.getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }
}
