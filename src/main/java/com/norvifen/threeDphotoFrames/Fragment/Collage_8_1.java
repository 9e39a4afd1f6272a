/*
 * Shows eight picked photos in the eight cells of the fragment_collage_8_1 layout and lets the
 * user edit one cell or swap two cells by dragging. onCreateView inflates the layout, wires every
 * cell, points select at ImagePickerActivity.mSelectedImages and loads entries 0 to 7 into cells 1
 * to 8, tagging each cell with its Uri. A tap writes the cell key and its Uri into static fields
 * of CollageEditingActivity and opens ImageEditActivity. onActivityResult reads those fields back
 * and writes the returned Uri into the list, the cell image and the tag. A long press starts a
 * drag whose drop exchanges two cells' drawables, tags and list entries.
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
 * One instance is the click and drag listener of all eight cells, so onClick tells the cells apart
 * by view id and onDrag by the view passed in.
 */
public class Collage_8_1 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Static, so it outlives any single fragment instance. The empty list here is replaced in
     * onCreateView by the picker's own list object, so set and swap below change
     * ImagePickerActivity.mSelectedImages too.
     */
    public static ArrayList select = new ArrayList();
    /**
     * Request code sent with ImageEditActivity in onClick and matched in onActivityResult; results
     * carrying any other code are ignored.
     */
    public static final int SELECT_URI = 20;
    /**
     * Root of the inflated layout; bindView looks the cells up in it, so it must be set first.
     */
    private View rootview;
    /**
     * Cell n pairs with select index n-1 and with the key "imgn" used in onClick and
     * onActivityResult, e.g. iv_Image3 with index 2 and "img3".
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8;


    /**
     * Each cell gets this fragment as its click and drag listener plus its own long-click
     * listener. Every id must exist in fragment_collage_8_1, or findViewById returns null and the
     * next setter throws.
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
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_collage_8_1, container, false);
        // bindView must run after inflation and before setImages, which draws into the cells it
        // finds.
        bindView();

        // Assigns the picker's list object itself, not a copy, so later set and swap calls here
        // are seen through ImagePickerActivity.mSelectedImages as well; this must stay before
        // setImages, which reads select.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }


    /**
     * Needs at least eight entries, each a Uri, or get or the cast throws; entries past index 7
     * are ignored. Each Uri's string form is used as a file path, and Picasso shows no_image while
     * loading and whenever the file cannot be decoded.
     */
    private void setImages() {
        // Picasso loads asynchronously and scales each picture to exactly 700 by 700 pixels before
        // drawing it into the cell.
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

        // Tags are set right away even though the images arrive later, and they hold the very
        // objects in select, so onClick can read a cell's Uri and onDrag can find it with indexOf.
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
     * Handles the return from ImageEditActivity: the new Uri is read from
     * CollageEditingActivity.selectedUri, not from data, and the cell to change from
     * CollageEditingActivity.SelectedImg as set in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the list, the cells and the static fields as
        // they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // Nothing is written unless isChanged is true; this class only reads and
                    // clears that flag.
                    if (CollageEditingActivity.isChanged) {
                        ImageView changedImageView = null;
                        // Maps the key to a slot, e.g. "img5" writes select index 4 and iv_Image5;
                        // a key matching none of the eight, such as the "" left by an earlier
                        // result, leaves changedImageView null.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            // setImageURI decodes the Uri directly on the calling thread, without
                            // Picasso's 700 by 700 resize or the no_image fallback.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image1;
                        } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image2;
                        } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image3;
                        } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image4;
                        } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                            select.set(4, CollageEditingActivity.selectedUri);
                            iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image5;
                        } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                            select.set(5, CollageEditingActivity.selectedUri);
                            iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image6;
                        } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image7;
                        } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                            select.set(7, CollageEditingActivity.selectedUri);
                            iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                            changedImageView = iv_Image8;
                        }
                        if (changedImageView != null) {
                            // The tag must follow the list entry so a later tap or drag uses the
                            // new Uri. Clearing the key means a later result that does not pass
                            // through onClick again matches no cell.
                            changedImageView.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg = "";
                        }
                        // Cleared even when no key matched, so a stale flag cannot carry over to
                        // the next result.
                        CollageEditingActivity.isChanged = false;
                    }

                default:
                    break;
            }

        }
    }


    /**
     * Starts an edit of the tapped cell. The two static fields are written before the launch
     * because onActivityResult reads them back; the Intent itself carries no extras.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Views with any other id do nothing.
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag is read at tap time, so the Uri handed over is the one the cell holds
                // after any earlier drags or edits.
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Called on the fragment, so the result comes back to this fragment's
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


            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) iv_Image8.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
        }
    }

    /**
     * bindView gives each cell its own instance; the private constructor is still reachable there
     * because this class is nested in the fragment.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The clip carries empty text; the dragged cell travels in the local state instead.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Local state reaches drag listeners only inside the activity that started the drag,
            // and every target cell is in this fragment.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the cell's onClick does not also fire and
            // open the editor.
            return true;
        }
    }

    /**
     * Swaps two cells on drop. Example: dragging cell 2 (index 1, Uri B) onto cell 5 (index 4, Uri
     * E) leaves cell 5 with B's drawable and tag B, cell 2 with E's drawable and tag E, and
     * select[1] = E, select[4] = B.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the later
        // ACTION_DROP; every other non-drop event is accepted and ignored.
        if (dragEvent.getAction() != DragEvent.ACTION_DROP) {

            return true;
        }

        // The cast holds because only the eight ImageView cells register this listener in
        // bindView.
        ImageView targetedImageView = (ImageView) view;
        Drawable targetedDrawable = targetedImageView.getDrawable();

        // The source is the view wrapped in the PassObject that onLongClick passed to startDrag.
        ImageView sourceImageView = (ImageView) ((PassObject) dragEvent.getLocalState()).draggedView;
        Drawable sourceDrawable = sourceImageView.getDrawable();

        // Dropping a cell on itself swaps it with itself and leaves it unchanged. Drawables, tags
        // and the two select entries move together.
        sourceImageView.setImageDrawable(targetedDrawable);
        targetedImageView.setImageDrawable(sourceDrawable);

        // swap the image uris along with the drawables
        Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(sourceImageView.getTag()));
        // Collections.swap above finds both slots with indexOf, which needs both tags present in
        // select and, with two equal Uris, takes the first. The tags are then exchanged through a
        // temporary so each one follows its drawable.
        Object targetedTag = view.getTag();
        view.setTag(sourceImageView.getTag());
        sourceImageView.setTag(targetedTag);
        // Returning true reports the drop as handled.
        return true;

    }

    /**
     * Carries the dragged cell from onLongClick to onDrag as the drag's local state; as an inner
     * class each instance also keeps a reference to the fragment.
     */
    class PassObject {
        View draggedView;

        PassObject(View view) {
            this.draggedView = view;
        }
    }
}
