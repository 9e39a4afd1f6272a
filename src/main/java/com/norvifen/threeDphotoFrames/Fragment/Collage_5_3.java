/*
 * Shows five picked photos in a collage layout, lets a tap open an editor for one photo and lets a
 * long press drag one photo onto another to swap them. onCreateView points the static select list
 * at ImagePickerActivity.mSelectedImages, binds the five image views, loads entries 0 to 4 into
 * them and tags each view with its Uri. A tap stores the slot name and that slot's tagged Uri in
 * static fields of CollageEditingActivity and starts ImageEditActivity; onActivityResult reads the
 * same fields back to replace that slot. A drop swaps drawables, tags and list entries together,
 * so view, tag and list index stay matched.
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

public class Collage_5_3 extends Fragment implements View.OnClickListener, View.OnDragListener{

    /**
     * Set in onCreateView and used by bindView to find the slot views, so bindView can only run
     * after inflation.
     */
    private View rootview;
    /**
     * Each view's tag holds the Uri it shows and equals the select entry at its slot index
     * (iv_Image1 at 0, iv_Image5 at 4); edits and drops keep that true.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5;
    /**
     * Static, so shared by every instance of this fragment; onCreateView assigns it the picker's
     * list object itself, so set and swap here change that list too.
     */
    public static ArrayList select = new ArrayList();
    /**
     * Request code sent by onClick and matched in onActivityResult to recognise the editor's
     * result.
     */
    public  static final int SELECT_URI = 20;

    public Collage_5_3() {
        // Required empty public constructor
    }

    /**
     * Gives every slot the same three listeners: this fragment for taps and drag events, and its
     * own long-press listener that starts a drag.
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
     * Needs at least five entries in select, since get(4) on a shorter list throws
     * IndexOutOfBoundsException. Each entry is cast to Uri and its string form is used as a file
     * path; Picasso scales the file to 700 by 700 pixels and shows no_image while loading or if
     * the load fails.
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

        // Tags are set at once rather than after Picasso finishes, so taps and drops can read them
        // immediately.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit is applied only for RESULT_OK with SELECT_URI and when
        // CollageEditingActivity.isChanged is set; any other result leaves list, views and tags as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case SELECT_URI:

                    if (CollageEditingActivity.isChanged) {


                        // SelectedImg names the slot onClick recorded; the matching branch writes
                        // the new Uri into select, the view and the view's tag so the three stay
                        // equal. The Uri is set straight on the view, without Picasso's 700 by 700
                        // resize.
                        if (CollageEditingActivity.SelectedImg.equals("img1")) {

                            select.set(0, CollageEditingActivity.selectedUri);

                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            // Cleared so this slot is matched again only after a new tap records
                            // it.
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
                        // Reset even when no branch matched, so a later result is applied only if
                        // the editor sets the flag again.
                        CollageEditingActivity.isChanged = false;
                    }
                    break;

            }
        }
    }

    /**
     * The slot's Uri comes from its tag, not a fixed index, and the outcome returns through
     * onActivityResult with SELECT_URI.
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
        // Passing false leaves attaching the view to the container to the fragment framework,
        // which adds the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_3, container, false);

        // Order matters: bindView must fill the view fields and select must point at the picker's
        // list before setImages reads both.
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * The empty ClipData carries nothing; the pressed view travels as local state inside a
     * PassObject.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            // Returning true consumes the long press, so the same touch does not also fire onClick
            // and open the editor.
            return true;
        }
    }

    /**
     * Returns true for every drag event, which tells the framework each slot accepts the drag and
     * keeps receiving its events up to ACTION_DROP; only the drop does any work.
     */
    @Override
    public boolean onDrag(View targetView, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their URI tags between the dragged view and the drop target
                final ImageView target = (ImageView)targetView;
                // Dropping a view on itself swaps its drawable, list entry and tag with
                // themselves, leaving everything unchanged.
                final ImageView dragged = (ImageView)((PassObject)event.getLocalState()).draggedView;
                Drawable imgDraw = dragged.getDrawable();
                dragged.setImageDrawable(target.getDrawable());
                target.setImageDrawable(imgDraw);
                // The views, tags and select entries swap. onClick reads the tag, so it edits the
                // picture shown.
                Collections.swap(select, select.indexOf(targetView.getTag()), select.indexOf(dragged.getTag()));
                // The tags are swapped only after the list swap, because that swap finds both
                // indices by the old tags and both must be present in select. Example: dragging
                // iv_Image2 onto iv_Image4 swaps indices 1 and 3, then the two tags.
                Object targetTag = targetView.getTag();
                targetView.setTag(dragged.getTag());
                dragged.setTag(targetTag);
                return true;
        }
        return true;
    }

    /**
     * Lets onDrag recover the dragged view through event.getLocalState() on the drop target.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {
            draggedView = v;
        }
    }
}
