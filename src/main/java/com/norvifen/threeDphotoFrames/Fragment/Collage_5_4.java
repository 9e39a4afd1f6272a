/*
 * Shows five picked photos in the fragment_collage_5_4 layout, opens an editor when one is tapped
 * and swaps two photos when one is long-pressed and dropped on another. onCreateView makes the
 * static select list refer to ImagePickerActivity.mSelectedImages, binds the five image views,
 * loads entries 0 to 4 and tags each view with its Uri. A tap hands the slot name and tagged Uri
 * to static fields of CollageEditingActivity and starts ImageEditActivity; onActivityResult uses
 * those fields to update that slot. A drop swaps drawables, tags and list entries at once, keeping
 * each view's tag equal to its list entry.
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

public class Collage_5_4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Filled in onCreateView; bindView searches it for the slot views, so inflation must come
     * first.
     */
    private View rootview;
    /**
     * Slot n shows select entry n-1 and carries that same Uri as its tag; onActivityResult and
     * onDrag both preserve this match.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    /**
     * Static and shared across instances; after onCreateView it is the picker's own list object,
     * so every set and swap here is visible through ImagePickerActivity.mSelectedImages too.
     */
    public static ArrayList select = new ArrayList();
    /**
     * Used by onClick when starting the editor and checked in onActivityResult.
     */
    public  static final int SELECT_URI = 20;

    public Collage_5_4() {
        // Required empty public constructor
    }

    /**
     * Every slot receives this fragment as click and drag listener, plus a fresh long-press
     * listener that begins a drag.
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
    }

    /**
     * select must hold at least five entries or get throws IndexOutOfBoundsException. Each entry
     * must be a Uri whose string is a file path; Picasso loads that file scaled to 700 by 700,
     * with no_image shown during loading and on error.
     */
    private void setImages(){

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(1)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(2)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image3);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(3)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image4);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(4)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image5);

        // Set immediately after queuing the loads, so the tags are ready before any image appears.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing changes unless the result is RESULT_OK, the code is SELECT_URI and
        // CollageEditingActivity.isChanged is true.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case SELECT_URI:

                    if (CollageEditingActivity.isChanged) {


                        // The slot recorded by onClick selects the branch, which stores the
                        // returned Uri in select, on the view and as the tag; setImageURI is used
                        // here, so the image is not resized to 700 by 700.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            select.set(0, CollageEditingActivity.selectedUri);

                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // Emptied so no later result updates this slot until it is tapped
                            // again.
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
                        else if (CollageEditingActivity.SelectedImg.equals("img5")) {

                            select.set(4, CollageEditingActivity.selectedUri);

                            iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image5.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Cleared whether or not a slot name matched, so each applied result needs
                        // the editor to set the flag anew.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;

            }
        }
    }

    /**
     * The Uri handed to the editor is read from the tapped view's tag, and the editor's outcome
     * comes back to onActivityResult under SELECT_URI.
     */
    @Override
    public void onClick(View view) {

        switch(view.getId()){

            case R.id.iv_Image1:

                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri)iv_Image1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);

                break;

            case R.id.iv_Image2:

                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri)iv_Image2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);

                break;

            case R.id.iv_Image3:

                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri)iv_Image3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;

            case R.id.iv_Image4:

                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri)iv_Image4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;

            case R.id.iv_Image5:

                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri)iv_Image5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With false the view is not attached here; the fragment framework attaches the returned
        // view.
        rootview = inflater.inflate(R.layout.fragment_collage_5_4, container, false);

        // bindView must set the view fields and select must be assigned before setImages, which
        // uses both.
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Starts a drag of the pressed view with empty ClipData; the view itself is passed as local
     * state inside a PassObject.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            // True consumes the long press, so releasing it does not also trigger onClick.
            return true;
        }
    }

    /**
     * Every drag event gets true, so each slot accepts drags and is sent later events including
     * ACTION_DROP; only the drop changes anything.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their URI tags between the dragged view and the drop target
                final ImageView target = (ImageView)targetView;
                // A view dropped onto itself swaps each of its values with itself, so nothing
                // changes.
                final ImageView dragged = (ImageView)((PassObject)event.getLocalState()).draggedView;
                Drawable imgDraw = dragged.getDrawable();
                dragged.setImageDrawable(target.getDrawable());
                target.setImageDrawable(imgDraw);
                // Views, tags and select entries swap. onClick reads the tag, so it edits the
                // picture now shown.
                Collections.swap(select, select.indexOf(targetView.getTag()), select.indexOf(dragged.getTag()));
                // Tags change only after the list swap, which looks up both indices by the old
                // tags, and both must be in select. For example, iv_Image5 dropped on iv_Image1
                // swaps indices 4 and 0, then the tags.
                Object targetTag = targetView.getTag();
                targetView.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                return true;
        }
        return true;
    }

    /**
     * Wraps the dragged view so the drop target can recover it via event.getLocalState().
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }
}
