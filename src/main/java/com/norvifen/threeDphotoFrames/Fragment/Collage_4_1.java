/*
 * Shows four picked photos in a collage layout, where any slot can be dragged onto another to swap
 * places or tapped to open the editor. onCreateView inflates the layout, attaches listeners to the
 * four ImageViews, makes the static select list the picker's list and loads its first four
 * entries. Every slot's tag is its Uri, and select, the tags and the visible drawables move
 * together, so the list order always mirrors the slots. Edits pass through static fields on
 * CollageEditingActivity: onClick records the slot and Uri, and onActivityResult applies the new
 * Uri when isChanged is set, then clears the state.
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

public class Collage_4_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4;
    /**
     * Static and shared across instances. After onCreateView it is the same list object as
     * ImagePickerActivity.mSelectedImages, so the reorders and replacements here change that list
     * too.
     */
    public static ArrayList select = new ArrayList();
    /**
     * Request code that ties the editor launch in onClick to its result in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * All four slots get identical wiring: a tap edits, a long press drags, and each slot is a
     * drop target.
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
     * Reads indexes 0 to 3, so select needs at least four entries or get throws
     * IndexOutOfBoundsException. Each image is decoded at 700 by 700 and shows no_image while
     * loading or on failure.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).
                placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).
                placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).
                placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).
                placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image4);

        // Tags are set at once, not after loading finishes, because clicks and drops read them to
        // know which Uri a slot holds.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
    }

    /**
     * Acts only on a RESULT_OK for SELECT_URI while CollageEditingActivity.isChanged is true. Any
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case SELECT_URI:
                    if (CollageEditingActivity.isChanged) {
                        // SelectedImg, from "img1" to "img4", picks the index. The new Uri is
                        // written to that entry of select, to the view and to its tag, so they
                        // stay in step.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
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
                        }
                        // Reset even if no slot name matched, for example when SelectedImg was
                        // already empty.
                        CollageEditingActivity.isChanged = false;
                    }
            }
        }
    }

    /**
     * Long-press handler that makes a slot the source of a drag.
     */
    public class dragTouchListener
            implements View.OnLongClickListener {

        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View view) {

            // The ClipData is empty. The drop handler reads the source view from the PassObject
            // local state instead.
            view.startDrag(
                    ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(view),
                    new PassObject(view), 0);
            // Returning true consumes the long press, so the tap handler does not fire as well.
            return true;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_1, container, false);

        // bindView runs before setImages because setImages fills the ImageView fields it sets.
        // select must also be assigned before setImages reads it.
        bindView();
        select = ImagePickerActivity.mSelectedImages;

        setImages();
        return rootview;
    }

    /**
     * Local state object that carries the dragged view from onLongClick to the drop target's
     * onDrag.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }

    /**
     * Each case records which slot was tapped and the Uri from its tag before opening the editor,
     * because onActivityResult uses both.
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
                // Whatever Uri this slot currently holds, after any swaps or edits, is what the
                // editor receives.
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * Every slot returns true for every event, so each stays registered for the drag. A false
     * return on ACTION_DRAG_STARTED would stop that view from receiving the drop.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();

        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                ImageView ivTarget = (ImageView) view;
                PassObject obj = (PassObject) event.getLocalState();
                ImageView ivSource = (ImageView) obj.draggedView;
                // The drawables already shown are exchanged, so nothing is reloaded from disk.
                Drawable sourceImage = ivSource.getDrawable();
                ivSource.setImageDrawable(ivTarget.getDrawable());
                ivTarget.setImageDrawable(sourceImage);

                // Positions come from indexOf on the tags. Example: with select holding [A, B, C,
                // D], dropping slot 4's D onto slot 2 finds indexOf(B)=1 and indexOf(D)=3, giving
                // [A, D, C, B]. A drop onto the same slot swaps an index with itself. If one Uri
                // is in two slots, indexOf returns the first position.
                Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(ivSource.getTag()));
                // The tag swap follows the list swap, so indexOf above still sees the old tags.
                Object targetTag = view.getTag();
                view.setTag(ivSource.getTag());
                ivSource.setTag(targetTag);

                break;
        }
        // Returning true also on the ignored actions keeps every slot receiving events for the
        // whole drag.
        return true;
    }
}
