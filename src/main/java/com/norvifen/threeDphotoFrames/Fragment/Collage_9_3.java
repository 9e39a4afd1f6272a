/*
 * Shows a nine-slot photo collage in which each ImageView holds one picture from a shared list of
 * Uris. onCreateView inflates the layout, wires the listeners in bindView, points the static
 * select list at ImagePickerActivity.mSelectedImages and loads the nine pictures with Picasso,
 * keeping each slot's Uri in its view tag. A tap stores the slot key and its Uri in static fields
 * of CollageEditingActivity and opens ImageEditActivity. onActivityResult reads those fields back
 * to replace that slot. A long press starts a drag, and a drop on another slot swaps the pictures,
 * tags and list positions, so the list order keeps matching the slot order.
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

public class Collage_9_3 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code that onClick sends and onActivityResult checks; results with any other request
     * code are not acted on here.
     */
    public static final int SELECT_URI = 20;
    /**
     * Ordered Uris for the nine slots, where index i belongs to iv_Image(i+1). The field is static
     * and, after onCreateView, refers to the same list object as
     * ImagePickerActivity.mSelectedImages, so the set and swap calls here change that list too.
     */
    public static ArrayList select = new ArrayList();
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
     * Inflated layout; bindView looks up the slots in it, so it must be assigned before bindView
     * runs.
     */
    private View rootview;

    /**
     * Each slot gets three roles: this fragment as click handler to open the editor, this fragment
     * as drag listener so the slot can be a drop target, and its own dragTouchListener so a long
     * press makes it a drag source.
     */
    private void bindView() {
        this.iv_Image1 = (ImageView) this.rootview.findViewById(R.id.iv_Image1);
        this.iv_Image1.setOnClickListener(this);
        this.iv_Image1.setOnDragListener(this);
        this.iv_Image1.setOnLongClickListener(new dragTouchListener());
        this.iv_Image2 = (ImageView) this.rootview.findViewById(R.id.iv_Image2);
        this.iv_Image2.setOnClickListener(this);
        this.iv_Image2.setOnDragListener(this);
        this.iv_Image2.setOnLongClickListener(new dragTouchListener());
        this.iv_Image3 = (ImageView) this.rootview.findViewById(R.id.iv_Image3);
        this.iv_Image3.setOnClickListener(this);
        this.iv_Image3.setOnDragListener(this);
        this.iv_Image3.setOnLongClickListener(new dragTouchListener());
        this.iv_Image4 = (ImageView) this.rootview.findViewById(R.id.iv_Image4);
        this.iv_Image4.setOnClickListener(this);
        this.iv_Image4.setOnDragListener(this);
        this.iv_Image4.setOnLongClickListener(new dragTouchListener());
        this.iv_Image5 = (ImageView) this.rootview.findViewById(R.id.iv_Image5);
        this.iv_Image5.setOnClickListener(this);
        this.iv_Image5.setOnDragListener(this);
        this.iv_Image5.setOnLongClickListener(new dragTouchListener());
        this.iv_Image6 = (ImageView) this.rootview.findViewById(R.id.iv_Image6);
        this.iv_Image6.setOnClickListener(this);
        this.iv_Image6.setOnDragListener(this);
        this.iv_Image6.setOnLongClickListener(new dragTouchListener());
        this.iv_Image7 = (ImageView) this.rootview.findViewById(R.id.iv_Image7);
        this.iv_Image7.setOnClickListener(this);
        this.iv_Image7.setOnDragListener(this);
        this.iv_Image7.setOnLongClickListener(new dragTouchListener());
        this.iv_Image8 = (ImageView) this.rootview.findViewById(R.id.iv_Image8);
        this.iv_Image8.setOnClickListener(this);
        this.iv_Image8.setOnDragListener(this);
        this.iv_Image8.setOnLongClickListener(new dragTouchListener());
        this.iv_Image9 = (ImageView) this.rootview.findViewById(R.id.iv_Image9);
        this.iv_Image9.setOnClickListener(this);
        this.iv_Image9.setOnDragListener(this);
        this.iv_Image9.setOnLongClickListener(new dragTouchListener());
    }

    /**
     * Needs select to hold at least nine entries; with fewer, get throws
     * IndexOutOfBoundsException. Each Uri's string form is opened as a File and decoded at 700 by
     * 700 pixels, with no_image shown while loading and on failure.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image4);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image5);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(5)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image6);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(6)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image7);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(7)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image8);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(8)).toString())).resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(this.iv_Image9);
        // The tags hold each slot's Uri; onClick hands it to the editor, and onDrag uses it to
        // find the slot's index in select.
        this.iv_Image1.setTag(select.get(0));
        this.iv_Image2.setTag(select.get(1));
        this.iv_Image3.setTag(select.get(2));
        this.iv_Image4.setTag(select.get(3));
        this.iv_Image5.setTag(select.get(4));
        this.iv_Image6.setTag(select.get(5));
        this.iv_Image7.setTag(select.get(6));
        this.iv_Image8.setTag(select.get(7));
        this.iv_Image9.setTag(select.get(8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited Uri and the target slot come from the static fields on
        // CollageEditingActivity, not from the result Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && CollageEditingActivity.isChanged) {
            // Each key imgN maps to index N-1 and view iv_ImageN, the same pairs that onClick
            // writes; for example img4 replaces select index 3 and iv_Image4. The edited image is
            // set directly with setImageURI, without the Picasso resizing used at start. A key
            // that matches none of the nine leaves the list and the views unchanged.
            if (CollageEditingActivity.SelectedImg.equals("img1")) {
                select.set(0, CollageEditingActivity.selectedUri);
                this.iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image1.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                select.set(1, CollageEditingActivity.selectedUri);
                this.iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image2.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img3")) {
                select.set(2, CollageEditingActivity.selectedUri);
                this.iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image3.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img4")) {
                select.set(3, CollageEditingActivity.selectedUri);
                this.iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image4.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img5")) {
                select.set(4, CollageEditingActivity.selectedUri);
                this.iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image5.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img6")) {
                select.set(5, CollageEditingActivity.selectedUri);
                this.iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image6.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img7")) {
                select.set(6, CollageEditingActivity.selectedUri);
                this.iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image7.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img8")) {
                select.set(7, CollageEditingActivity.selectedUri);
                this.iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image8.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            } else if (CollageEditingActivity.SelectedImg.equals("img9")) {
                select.set(8, CollageEditingActivity.selectedUri);
                this.iv_Image9.setImageURI(CollageEditingActivity.selectedUri);
                this.iv_Image9.setTag(CollageEditingActivity.selectedUri);
                CollageEditingActivity.SelectedImg = "";
            }
            // Cleared after every accepted result, so a later result is applied only if isChanged
            // is set to true again.
            CollageEditingActivity.isChanged = false;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The slot key and current Uri go into static fields before launch because
        // onActivityResult reads the target slot from those fields, not from the returned Intent.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image6.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg = "img8";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image8.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg = "img9";
                CollageEditingActivity.selectedUri = (Uri) this.iv_Image9.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            // A view that is not one of the nine slots starts nothing.
            default:
                return;
        }
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with SELECT_URI as its request code.
        startActivityForResult(intent, SELECT_URI);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        this.rootview = inflater.inflate(R.layout.fragment_collage_9_3, container, false);
        bindView();
        // Order matters: the views must exist before setImages fills them, and select must point
        // at the picker's list before setImages reads from it.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return this.rootview;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for the events before ACTION_DROP, including ACTION_DRAG_STARTED, keeps
        // this view receiving the rest of the drag.
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // Swap the images and their Uri tags between the drag source and the drop target
        ImageView target = (ImageView) v;
        // The source view comes from the PassObject that dragTouchListener attached as the drag's
        // local state.
        ImageView source = (ImageView) ((PassObject) event.getLocalState()).view;
        // The source drawable is held in a temporary so the two views can exchange the displayed
        // images without reloading any files.
        Drawable tempDrawable = source.getDrawable();
        source.setImageDrawable(target.getDrawable());
        target.setImageDrawable(tempDrawable);
        // The list swap runs before the tags are exchanged because indexOf finds each view by its
        // current tag. For example, dragging iv_Image2 (tag at index 1) onto iv_Image5 (index 4)
        // swaps list entries 1 and 4, then the tags swap, so the list matches the slots again.
        // Dropping a slot on itself swaps an index with itself and changes nothing.
        Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
        Object targetTag = v.getTag();
        v.setTag(source.getTag());
        source.setTag(targetTag);
        return true;
    }

    /**
     * Wraps the dragged view so onDrag can recover the source from the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Long-press handler that turns a slot into a drag source; bindView creates one for each slot.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // onDrag never reads the clip data. The source view travels in the PassObject, and the
            // drag shadow is drawn from the view itself. Returning true consumes the long press,
            // so no click follows it.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            return true;
        }
    }
}
