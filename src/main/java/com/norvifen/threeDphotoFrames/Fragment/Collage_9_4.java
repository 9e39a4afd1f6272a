/*
 * Shows a nine-slot collage whose images come from the picker's shared selection list, and lets
 * the user edit any one slot or swap two slots by dragging. onCreateView inflates the layout,
 * wires every slot through bindView, points select at ImagePickerActivity.mSelectedImages and then
 * fills the slots with setImages. Each slot's tag holds the same Uri object as its list entry, so
 * slot N and select index N-1 stay paired. A click stores the slot key and Uri in static fields of
 * CollageEditingActivity before ImageEditActivity starts, and onActivityResult reads those same
 * fields back, so the two must agree on the keys "img1" to "img9".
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

public class Collage_9_4 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Inflated layout; set in onCreateView and only used by bindView to find the slots.
     */
    private View rootview;
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;
    public ImageView iv_Image6;
    public ImageView iv_Image7;
    public ImageView iv_Image8;
    public ImageView iv_Image9;

    /**
     * Request code passed to startActivityForResult in onClick and matched in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Static, so one list is shared across instances; onCreateView replaces it with the picker's
     * list, so the swaps and edits below change that list as well.
     */
    public static ArrayList select = new ArrayList();


    /**
     * Gives each slot a click listener (edit), a drag listener (drop target) and a long-click
     * listener (drag source); it must run before setImages, which writes into these fields.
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

        iv_Image8 = (ImageView) rootview.findViewById(R.id.iv_Image8);
        iv_Image8.setOnClickListener(this);
        iv_Image8.setOnDragListener(this);
        iv_Image8.setOnLongClickListener(new dragTouchListener());

        iv_Image9 = (ImageView) rootview.findViewById(R.id.iv_Image9);
        iv_Image9.setOnClickListener(this);
        iv_Image9.setOnDragListener(this);
        iv_Image9.setOnLongClickListener(new dragTouchListener());

    }

    private void setImages() {
        // Each of the first nine list entries is cast to Uri and its string form is used as a file
        // path; Picasso scales it to 700x700 and shows no_image while loading and on error. A list
        // with fewer than nine entries makes get throw IndexOutOfBoundsException.
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image4);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image5);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(5)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image6);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(6)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image7);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(7)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image8);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(8)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(iv_Image9);

        // The tag is the list element itself, so onDrag's indexOf can find a slot's position from
        // its tag.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
        iv_Image7.setTag(select.get(6));
        iv_Image8.setTag(select.get(7));
        iv_Image9.setTag(select.get(8));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootview = inflater.inflate(R.layout.fragment_collage_9_4, container, false);
        bindView();
        // Must run before setImages, which reads select; this shares the picker's list object
        // rather than copying it.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any result other than RESULT_OK, such as a cancelled edit, leaves the slots and list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // When isChanged is false the flags are left as they are and nothing is
                    // updated.
                    if (CollageEditingActivity.isChanged) {

                        ImageView iv = null;

                        // The key set in onClick picks the slot, e.g. "img3" writes index 2 and
                        // iv_Image3; setImageURI loads the new Uri directly, without Picasso's
                        // resize.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image1;
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image2;
                        } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);

                            iv = iv_Image3;
                        } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image4;
                        } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                            select.set(4, CollageEditingActivity.selectedUri);
                            iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image5;

                        } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                            select.set(5, CollageEditingActivity.selectedUri);
                            iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image6;
                        } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image7;

                        } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                            select.set(7, CollageEditingActivity.selectedUri);
                            iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image8;

                        } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                            select.set(8, CollageEditingActivity.selectedUri);
                            iv_Image9.setImageURI(CollageEditingActivity.selectedUri);
                            iv = iv_Image9;

                        }
                        // iv stays null when the key matches no slot, e.g. after it was cleared to
                        // ""; then only isChanged is reset. The tag update keeps later drags and
                        // clicks on the new Uri.
                        if (iv != null) {
                            iv.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Cleared on every handled result so a later result cannot reapply the
                        // same change.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }

        }

    }


    @Override
    public void onClick(View view) {
        Intent i;
        // Every case follows the same steps: record the slot key and its current Uri from the tag,
        // then open ImageEditActivity. Starting it from the fragment sends the result to this
        // fragment's onActivityResult.
        switch (view.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);


                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);


                break;

            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);


                break;

            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) iv_Image6.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) iv_Image8.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) iv_Image9.getTag();

                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;
        }

    }

    /**
     * Long press on a slot starts a drag that carries the pressed view to onDrag.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the source view travels as the drag's local state instead,
            // which only drag listeners in the same activity can read.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Returning true below consumes the long press, so the slot's click listener does not
            // also run.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            return true;
        }
    }

    /**
     * Wraps the source view so onDrag can get it back from getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }


    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, is what lets each slot
     * receive the later drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only the drop is acted on; as the last case it needs no break, and every other
            // action just returns true.
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) v;

                // Local state is always a PassObject, since dragTouchListener is the only code
                // here that calls startDrag.
                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;

                // swap the images and their tags between the dragged view and the drop target
                Drawable tempImg = source.getDrawable();

                // The drawables are swapped in place, so the slots show each other's images
                // without reloading.
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempImg);
                // The list swap uses positions found from the old tags, so it must come before the
                // tags are swapped. Dropping slot 2 (index 1) on slot 5 (index 4) swaps entries 1
                // and 4; dropping a slot on itself swaps an index with itself and changes nothing.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
                // The tags follow the images so each slot's tag again equals its list entry.
                Object tempTag = v.getTag();
                v.setTag(source.getTag());
                source.setTag(tempTag);

        }

        return true;
    }


}
