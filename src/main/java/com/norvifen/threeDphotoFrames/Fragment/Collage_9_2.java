/*
 * Shows nine images in a collage layout and lets the user edit or rearrange them. onCreateView
 * inflates the layout and wires each slot's click, drag and long-click listeners. It then fills
 * the slots from the picker's shared list and tags each view with its Uri. A tap stores the slot
 * name and Uri in CollageEditingActivity's static fields and opens ImageEditActivity;
 * onActivityResult reads those same fields back to put the edited Uri into the right slot. A long
 * press starts a drag, and a drop swaps images, tags and list entries so that select keeps
 * matching what is on screen.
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
 * The fragment itself is the click and drop listener for all nine slots, while long presses go to
 * a separate dragTouchListener per view.
 */
public class Collage_9_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    /**
     * Static, so it is shared by every instance of this fragment. onCreateView replaces this empty
     * list with ImagePickerActivity.mSelectedImages, after which both names refer to the same list
     * object, so swaps and edits made here also change the picker's list. Index i holds the Uri
     * for slot i+1.
     */
    public static ArrayList select = new ArrayList<>();
    /**
     * Slot views iv_Image1 to iv_Image9 map to select indexes 0 to 8 and to the names "img1" to
     * "img9" stored in CollageEditingActivity.SelectedImg.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9;
    /**
     * Request code passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Handles the return from ImageEditActivity. Nothing happens unless the result is RESULT_OK
     * and CollageEditingActivity.isChanged is set. A cancelled edit leaves SelectedImg still
     * holding the slot name written by onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // if the image was edited, show the new one in its slot
                    if (CollageEditingActivity.isChanged) {

                        // The slot name written in onClick picks the list index and view. For
                        // example, "img3" sets select index 2 and iv_Image3, so the list, the
                        // shown image and the tag stay in step. Clearing SelectedImg afterwards
                        // stops a later result from writing into this slot again.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The edited image is set straight from the Uri with setImageURI,
                            // without the 700 by 700 Picasso resize that setImages uses.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img4")) {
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

                        else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                            select.set(5, CollageEditingActivity.selectedUri);
                            iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image6.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image7.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                            select.set(7, CollageEditingActivity.selectedUri);
                            iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image8.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }

                        else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                            select.set(8, CollageEditingActivity.selectedUri);
                            iv_Image9.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image9.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Reset even when SelectedImg matched no slot, so the next result needs a
                        // fresh change flag before it updates anything.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Records which slot was tapped and its current Uri in static fields of
     * CollageEditingActivity, where onActivityResult reads them back after the editor returns. The
     * tag cast relies on setImages or a drop having stored a Uri in that view's tag.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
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

            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) iv_Image8.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) iv_Image9.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;

            // Clicks from any other view return here, so startActivityForResult only runs with an
            // intent built by one of the slot cases.
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_9_2, container, false);
        // bindView must run before setImages, because setImages loads into and tags the views that
        // bindView looks up.
        bindView();
        // setImages reads indexes 0 to 8 of this list, so it must hold at least nine entries, or
        // get throws IndexOutOfBoundsException.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    //binds the image views and sets their click, drag and long-click listeners
    private void bindView() {
        // Each view gets its own dragTouchListener instance, while this fragment handles clicks
        // and drops for all nine.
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

    /**
     * Loads select entries 0 to 8 into the nine slots, decoded at 700 by 700 pixels. Each Uri's
     * string form is used directly as a file path, so an entry that is not a plain filesystem path
     * fails to load and shows no_image. no_image is also shown while loading.
     */
    private void setImages() {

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

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(6)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image7);

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(7)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image8);

        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(8)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image9);

        // Tags hold the same Uri objects as the list, which is what onClick casts and what onDrag
        // finds with indexOf. Picasso loads asynchronously, but these tags are set at once, so
        // they are valid before the images appear.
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


    /*
     * starts dragging the image on long click
     * */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The drop handler reads only the local state, so nothing from this clip data is used.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The PassObject travels as local state, which onDrag reads back with getLocalState.
            // Flags 0 keep the drag within this app's windows.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the click listener does not also open the
            // editor when the finger lifts.
            return true;
        }
    }

    /*
     * class to pass information of dragged image
     * */
    class PassObject {
        /**
         * The ImageView where the drag started; onDrag casts it back to ImageView.
         */
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    //swaps the images and tags of the dragged view and the drop target
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps each slot signed
        // up for the rest of the drag so it can receive ACTION_DROP. All other actions are
        // ignored.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView view = (ImageView) v;
                PassObject obj = (PassObject) event.getLocalState();
                ImageView dragged = (ImageView) obj.view;
                // v is the drop target and dragged is the source. Dropping a slot on itself swaps
                // a drawable, a list index and a tag with themselves, which leaves everything
                // unchanged.
                Drawable temp = dragged.getDrawable();
                dragged.setImageDrawable(view.getDrawable());
                view.setImageDrawable(temp);
                // Example: dragging slot 2 onto slot 5 finds their tags at indexes 1 and 4 and
                // swaps those entries, so select again matches the screen order. indexOf returns
                // the first equal entry, and both tags must be present in select for the swap to
                // get valid indexes.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dragged.getTag()));
                // The target's tag is saved before it is overwritten so the two tags can be
                // exchanged. The list swap above must run first, while each tag still names its
                // original slot's Uri.
                Uri targetTag = (Uri) v.getTag();
                v.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                break;
        }
        return true;
    }
}
