/*
 * Shows the first two picked images in a two-slot collage layout, with tap-to-edit and long-press
 * drag to swap slots. onCreateView inflates the layout, registers click, drag and long-click
 * listeners on both image views, points select at the picker's list and loads entries 0 and 1,
 * each slot's tag holding its Uri. A tap and the editor result talk through
 * CollageEditingActivity's static SelectedImg, selectedUri and isChanged fields, naming the slots
 * "img1" and "img2". Dropping one slot on the other swaps their drawables, tags and select entries
 * together so the list order tracks the screen.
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

public class Collage_2_11 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code used when starting the editor; onActivityResult handles no other code.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    public ImageView iv_Image1, iv_Image2;
    /**
     * Set in onCreateView to the same list object as ImagePickerActivity.mSelectedImages, so swaps
     * and sets here are visible there.
     */
    public static ArrayList select = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_2_11, container, false);
        bindView();
        // Must precede setImages, which reads indices 0 and 1; fewer than two entries makes get
        // throw.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    private void bindView() {

        iv_Image1 = (ImageView) rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setOnLongClickListener(new dragTouchListener());
        iv_Image2 = (ImageView) rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setOnLongClickListener(new dragTouchListener());
    }

    private void setImages() {

        // The Uri's string form is used as a file path. Picasso resizes to 700 by 700 pixels and
        // falls back to no_image while loading or on error.
        Picasso
                .with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);

        Picasso
                .with(getActivity())
                .load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);

        // The Uri tags are what onClick sends to the editor and what onDrag looks up in select.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Nothing happens unless the result is RESULT_OK and isChanged is set. "img1"
                    // updates index 0 and iv_Image1, "img2" index 1 and iv_Image2. isChanged is
                    // reset even when neither name matches.
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The edited image is shown via setImageURI without resizing; list
                            // entry and tag move to the new Uri so later swaps stay in step.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Records the slot so onActivityResult can route the result to the right view and
                // index.
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
        }
    }

    // DragTouchListener using PassObject for move on Drag..
    public class dragTouchListener implements View.OnLongClickListener {
        /**
         * Private, yet reachable from the enclosing class; bindView makes one instance per slot.
         */
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The drag shadow copies the pressed view; the ClipData is empty because the source
            // view rides along as local state in a PassObject. Returning true consumes the long
            // press, so no click follows it.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(ClipData.newPlainText("","") , shadowBuilder , new PassObject(view)  , 0);
            return true;
        }

    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Every event returns true, which keeps both slots registered for the whole drag so they
        // can receive the drop; only ACTION_DROP alters anything.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView target = (ImageView) view;
            // Local state is the PassObject created on long press, so source is the view the drag
            // began on.
            ImageView source = (ImageView) ((PassObject)event.getLocalState()).view;
            // The source drawable and target tag are held before being overwritten, so a self-drop
            // is a no-op. Drawables, tags and select entries swap.
            Drawable dragImage = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(dragImage);
            // Example: select [A, B] with iv_Image2 (tag B) dropped on iv_Image1 (tag A).
            // indexOf(A) is 0 and indexOf(B) is 1, giving [B, A], and after the tag swap iv_Image1
            // holds B and iv_Image2 holds A. A tag missing from select gives index -1, and swap
            // then throws IndexOutOfBoundsException.
            Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(source.getTag()));
            Object dropTag = view.getTag();
            view.setTag(source.getTag());
            source.setTag(dropTag);
        }
        return true;
    }

    /**
     * Carries the dragged view through the drag as local state; onDrag casts it back to find the
     * source.
     */
    class PassObject{
        View view;
        PassObject(View v){
            this.view = v;
        }
    }
}
