/*
 * A fragment that lays out six photo slots from fragment_collage_6_3 and fills them from the image
 * list that ImagePickerActivity shares. onCreateView inflates the layout and wires click, drag and
 * long-press listeners through bindView. It then points select at the picker's list and loads its
 * first six entries through setImages. A tap stores the slot's key and Uri in static fields of
 * CollageEditingActivity and opens ImageEditActivity. onActivityResult reads those fields back to
 * update that one slot. Long-pressing one slot and dropping it on another swaps their pictures,
 * tags and list entries.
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

public class Collage_6_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Slot views bound in bindView; slot N pairs with select index N-1, and each view's tag holds
     * the Uri it currently shows.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;
    /**
     * Request code sent by onClick; onActivityResult only acts on results carrying this same
     * value.
     */
    public static final int SELECT_URI = 20;

    /**
     * Static list of slot Uris, in slot order. onCreateView replaces it with a reference to the
     * picker's list, so set and swap calls here change that shared list itself.
     */
    public static ArrayList select = new ArrayList();

    private View rootview;

    /**
     * Must run after rootview is inflated. Each of the six views gets the fragment as its click
     * and drop handler, plus a long-press listener that starts the drag.
     */
    private void bindView() {

        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        // A new listener per view is harmless because dragTouchListener keeps no state and takes
        // the view from its onLongClick argument.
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
        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(this);
        iv_Image5.setOnLongClickListener(new dragTouchListener());
        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(this);
        iv_Image6.setOnLongClickListener(new dragTouchListener());

    }

    /**
     * Needs select to hold at least six Uri entries, since indexes 0 to 5 are read and cast to
     * Uri. The Uri's string form is used as a file path, scaled to 700x700, with no_image shown
     * while loading and on load failure.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image1);

        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image2);

        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image3);

        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image4);

        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image5);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(5)).toString()))
                .resize(700, 700).placeholder(R.drawable.no_image).error(R.drawable.no_image)
                .into(iv_Image6);


        // Tags must match select from the start, because onClick passes a slot's tag to the editor
        // and onDrag finds list positions by tag.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
    }

    /**
     * Handles the editor's return: only RESULT_OK with request code 20 is processed, and nothing
     * changes unless CollageEditingActivity.isChanged was set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case SELECT_URI:
                    // SelectedImg, set by onClick, picks the slot. For example, "img3" writes
                    // selectedUri to index 2, shows it in iv_Image3 and makes it that view's tag.
                    if (CollageEditingActivity.isChanged == true) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {
                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // Clearing the key means a later result that was not preceded by a tap
                            // matches no branch.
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
                        }

                        // Reset whether or not a key matched, so the next result must raise the
                        // flag again before any slot is touched.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;
            }
        }
    }

    /**
     * Stores the tapped slot's key ("img1" to "img6") and the slot's current Uri in
     * CollageEditingActivity's static fields, which the editor and onActivityResult read. It then
     * starts ImageEditActivity for a result under code 20.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag is read rather than select, so a slot whose image was moved by a drag
                // still hands the editor the Uri it displays.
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Steps run in order: views must exist before bindView attaches listeners, and select must
        // be assigned before setImages reads it.
        rootview = inflater.inflate(R.layout.fragment_collage_6_3, container, false);

        bindView();
        // Assignment shares the picker's list rather than copying it, so later edits and swaps are
        // visible to any other code holding that list.
        select = ImagePickerActivity.mSelectedImages;
        setImages();

        return rootview;
    }

    /**
     * v is the view under the drop point and the drag source arrives in the local state. Every
     * event returns true, so the views stay registered for the drop.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() != DragEvent.ACTION_DROP)
            return true; // continue receiving events
        ImageView targetView = (ImageView) v;
        // Every drag reaching these views must carry a PassObject as local state, as onLongClick
        // sets it; other local state would fail this cast.
        ImageView draggedView = (ImageView) ((PassObject) event.getLocalState()).view;

        // Drawables and tags are swapped as pairs, so each view's tag keeps naming the image it
        // shows. Dropping a view on itself leaves it unchanged. Their select entries swap too.
        Drawable draggedDrawable = draggedView.getDrawable();
        draggedView.setImageDrawable(targetView.getDrawable());
        targetView.setImageDrawable(draggedDrawable);

        // Positions come from indexOf on the tags. For example, with select [a,b,c,d,e,f],
        // dropping slot 2 on slot 5 swaps indexes 4 and 1, giving [a,e,c,d,b,f]. Both tags must be
        // in the list, and with duplicate Uris indexOf finds the first match.
        Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(draggedView.getTag()));
        Object draggedTag = draggedView.getTag();
        draggedView.setTag(v.getTag());
        v.setTag(draggedTag);
        return true;
    }

    /**
     * Long-press handler that begins a drag of the pressed view. It is created only inside this
     * fragment because its constructor is private.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View view) {
            // The clip carries empty text; the drop handler uses only the local state, never the
            // clip data.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // The PassObject becomes the drag's local state, which Android delivers only to views
            // in the same activity. Flags 0 request an ordinary drag.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the view's click handler does not also
            // open the editor.
            return true;
        }
    }

    /**
     * Carries the dragged view as drag local state so onDrag can find the source view when the
     * drop lands.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
