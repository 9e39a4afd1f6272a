/*
 * Lays out seven picked images in a collage, where each can be dragged onto another slot to trade
 * places or tapped to be edited. onCreateView inflates the layout, wires each slot, makes the
 * static select list refer to ImagePickerActivity.mSelectedImages and fills slots 1 to 7 from
 * entries 0 to 6, storing each Uri in its slot's tag. Dropping one slot on another swaps their
 * images, tags and list entries at once. Tapping hands the slot key and Uri to ImageEditActivity
 * through CollageEditingActivity's static fields, and onActivityResult uses those fields to put
 * the edited Uri into that slot and list entry.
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

public class Collage_7_5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code used by onClick and checked in onActivityResult; results for any other code are
     * ignored.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;
    /**
     * One static list for all instances of this class; onCreateView replaces the initial empty
     * list, and drops and edit results change it in place.
     */
    public static ArrayList select = new ArrayList<>();

    /**
     * Fills the slot fields that setImages and onClick use, so it must follow inflation of
     * rootview. Every slot gets a separate long-click listener and also accepts drops.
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

        iv_Image7 = (ImageView) rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setOnLongClickListener(new dragTouchListener());

    }

    /**
     * Holds the slot a drag began on; it travels as the drag's local state to whichever slot
     * receives the drop.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }

  public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            // Nothing is put in the clip: the drop handler uses only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // With flags 0 the drag is not global, and getLocalState returns this PassObject to
            // drop targets.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Consuming the long press keeps the click listener from also starting an edit.
            return true;
        }
    }

    /**
     * Serves as drop listener for every slot, v being the slot that receives the event. Returning
     * true for every action, ACTION_DRAG_STARTED included, keeps each slot in the drag; only
     * ACTION_DROP changes state.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        int action = event.getAction();
        if (action == DragEvent.ACTION_DROP) {
            // Cast to PassObject, the local state dragTouchListener passes to startDrag.
            PassObject passobject = (PassObject) event.getLocalState();
            ImageView source = (ImageView) passobject.draggedView;

            ImageView target = (ImageView) v;

            Drawable sourceDrawable = source.getDrawable();
            Drawable targetDrawable = target.getDrawable();

            // Both drawables are read before either is set. Dropping a slot onto itself leaves it
            // unchanged. A drop swaps the two entries in select.
            source.setImageDrawable(targetDrawable);
            target.setImageDrawable(sourceDrawable);
            // swap the image uris kept in the tags along with the drawables
            Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
            // Example: select [P, Q, R, ...] with slot 2 (tag Q) dropped on slot 1 (tag P) swaps
            // indices 0 and 1 to [Q, P, R, ...]; slot 1 then shows Q's drawable and tag, and slot
            // 2 shows P's.
            Object targetTag = target.getTag();
            target.setTag(source.getTag());
            source.setTag(targetTag);
        }
        return true;
    }

    /**
     * Requires select to hold seven or more Uris; a shorter list or a non-Uri entry throws, and no
     * slot is tagged.
     */
    private void setImages(){
        // The Uri's string is taken as a file path without conversion; an unreadable path leaves
        // the no_image error drawable in the slot.
        File file0 = new File(((Uri) select.get(0)).toString());
        // Picasso loads off the main thread at 700 by 700 pixels, so a drop made before loading
        // ends swaps the placeholder drawable.
        Picasso.with(getActivity()).load(file0).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image1);

        File file1 = new File(((Uri) select.get(1)).toString());
        Picasso.with(getActivity()).load(file1).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image2);

        File file2 = new File(((Uri) select.get(2)).toString());
        Picasso.with(getActivity()).load(file2).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image3);

        File file3 = new File(((Uri) select.get(3)).toString());
        Picasso.with(getActivity()).load(file3).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image4);

        File file4 = new File(((Uri) select.get(4)).toString());
        Picasso.with(getActivity()).load(file4).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image5);

        File file5 = new File(((Uri) select.get(5)).toString());
        Picasso.with(getActivity()).load(file5).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image6);

        File file6 = new File(((Uri) select.get(6)).toString());
        Picasso.with(getActivity()).load(file6).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image7);

        // Set at once, so clicks and drops made while images are still loading already find the
        // right Uri.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
        iv_Image7.setTag(select.get(6));
    }

    /**
     * The slot key and new Uri are read from CollageEditingActivity's static fields; the data
     * Intent goes only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves every slot, select and the static fields
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:

                    if (CollageEditingActivity.isChanged) {
                        // Keys "img1" to "img7" come from onClick and map to indices 0 to 6;
                        // SelectedImg must not be null, since equals is called on it.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The edited image is set directly, bypassing Picasso's 700 by 700
                            // resize and placeholder.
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

                        } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image7.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";

                        }
                        // Cleared even when SelectedImg matched no slot, so one change is applied
                        // by one result only.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Order matters: bindView fills the slot fields, select is repointed, then setImages uses
     * both; out of that order it meets null views or the earlier list.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_7_5, container, false);
        bindView();
        // select and ImagePickerActivity.mSelectedImages become the same object, so changes made
        // here are visible through either field.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * No extras go in the Intent; SelectedImg and selectedUri carry the slot key and its Uri to
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The slot's tag always follows its image through setImages, onDrag and
                // onActivityResult, so this Uri matches what the slot shows; the tag must be a Uri
                // for the cast.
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
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            // bindView registers this listener only on the seven slots, so no other id is
            // expected.
            default:
                break;
        }
    }
}
