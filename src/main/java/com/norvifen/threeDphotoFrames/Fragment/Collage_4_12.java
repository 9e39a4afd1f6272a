/*
 * Lays four chosen images into a collage layout, sends a tapped image to the editing screen, and
 * lets a long press drag one image onto another slot to exchange them. onCreateView inflates the
 * layout, bindView hooks up the four ImageViews, and setImages loads the picker's images and tags
 * each view with its Uri. onClick stores the slot name and Uri in static fields of
 * CollageEditingActivity before starting ImageEditActivity, and onActivityResult takes the edited
 * Uri from those fields. Drops exchange drawables, tags and list entries together, so what is
 * shown, tagged and listed agrees.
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

public class Collage_4_12 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Filled in by onCreateView ahead of bindView, which finds the four ImageViews inside it.
     */
    private View rootview;
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4;
    public final static int SELECT_URI = 20;
    /**
     * Static, so one list serves every instance of this fragment; onCreateView replaces the empty
     * list with the picker's.
     */
    public static ArrayList select = new ArrayList();

    //Binding views/widgets
    private void bindView() {
        // Clicks and drops on each view go to this fragment; each view also gets its own
        // long-press listener that begins a drag.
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

    //Set select images in image/layout
    private void setImages(){

        // The Uri's string form is treated as a file path; Picasso resizes the image to 700 by 700
        // pixels and shows no_image while loading or if loading fails.
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image4);

        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
    }

    //Receive changed image from the image editing activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request SELECT_URI is acted on; the returned Intent is ignored
        // because CollageEditingActivity.selectedUri carries the edited Uri.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // With isChanged false, the list, views and tags keep their current values.
                    if (CollageEditingActivity.isChanged) {
                        // 1
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            // Indexes 0 to 3 in select belong to img1 to img4. Drops swap the
                            // select entries with the drawables and tags, so the list order keeps
                            // matching view positions.
                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // Clearing the slot name leaves any later result that skipped onClick
                            // matching none of the four branches.
                            CollageEditingActivity.SelectedImg = "";

                            // 2
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                            // 3
                        } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                            // 4
                        } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image4.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    //Click on image and pass to image editing activity
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag, unlike a fixed index into select, follows drops, so the editor gets the
                // image this view currently shows.
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with request code 20.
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
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_4_12, container, false);
        bindView();

        //Set images
        select = ImagePickerActivity.mSelectedImages;
        // select now refers to the same list object as ImagePickerActivity.mSelectedImages, so
        // later set and swap calls change the picker's list too; setImages requires at least four
        // Uri entries, or get throws.
        setImages();

        return rootview;
    }

    //Drag and drop listener
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView drop_view = (ImageView) view;
            // The local state is the PassObject the long-press listener passed to startDrag,
            // holding the view where the drag began.
            ImageView drag_view = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
            // The dragged drawable is held aside before the next line overwrites it with the drop
            // view's drawable.
            Drawable dropped_image = drag_view.getDrawable();
            drag_view.setImageDrawable(drop_view.getDrawable());
            drop_view.setImageDrawable(dropped_image);
            // Example: select is [A, B, C, D] and the view tagged D is dropped on the view tagged
            // A; the indexes are 0 and 3 and the list becomes [D, B, C, A]. indexOf uses equals,
            // so with duplicate Uris the first equal entry moves; dropping a view on itself
            // changes nothing.
            Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(drag_view.getTag()));
            // Tags travel with the drawables, so a later tap on either view opens the Uri it now
            // displays.
            Object drop_tag = view.getTag();
            view.setTag(drag_view.getTag());
            drag_view.setTag(drop_tag);
        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view receiving
        // the drop.
        return true;
    }

    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);
            // The ClipData is an empty plain-text item; the source view rides in the local state,
            // and flags 0 keep the drag inside this app.
            v.startDrag(ClipData.newPlainText("", ""), shadow, obj, 0);
            // Consuming the long press keeps the release from also running onClick and opening the
            // editor.
            return true;
        }
    }

    /**
     * Carries the drag's source view; onDrag casts the local state to this type and its view to
     * ImageView.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;

        }
    }

}
