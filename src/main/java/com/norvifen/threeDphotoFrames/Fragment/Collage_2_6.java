/*
 * Presents two photos from the picker's selection and lets the user edit or reorder them.
 * onCreateView wires both ImageViews to this fragment, adopts ImagePickerActivity.mSelectedImages
 * as the static select list and shows its first two Uris. A tap stores the slot name and Uri in
 * CollageEditingActivity's static fields before opening ImageEditActivity, and an OK result for
 * that request rewrites the slot. A long press starts a drag, and dropping on the other view swaps
 * drawables, tags and list entries.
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

public class Collage_2_6 extends Fragment implements View.OnClickListener, View.OnDragListener {
    public static final int SELECT_URI = 20;
    /**
     * Shared by all instances as a static. After onCreateView it refers to the picker's own list
     * object, so changes made here are seen through that list as well.
     */
    public static ArrayList select = new ArrayList();
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    private View rootview;

    private void bindView() {
        iv_Image1 = (ImageView) rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(this);
        iv_Image1.setOnLongClickListener(new Collage_2_6.dragTouchListener());
        iv_Image2 = (ImageView) rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(this);
        iv_Image2.setOnLongClickListener(new Collage_2_6.dragTouchListener());
    }

    /**
     * select.get(1) throws unless select holds at least two entries. Each Uri string is loaded as
     * a file at 700 by 700, and no_image covers loading and failures.
     */
    private void setImages() {
        Picasso.with(this.getActivity())
                .load(new File(((Uri) select.get(0)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);
        Picasso.with(this.getActivity())
                .load(new File(((Uri) select.get(1)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits leave both slots as they were.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_URI: {
                // SelectedImg chooses the slot: "img1" updates index 0 and iv_Image1, and "img2"
                // updates index 1 and iv_Image2.
                if (CollageEditingActivity.isChanged) {
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {
                        select.set(1, CollageEditingActivity.selectedUri);
                        iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image2.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";
                    }
                    // Cleared even if no slot matched, so a later result is not applied twice.
                    CollageEditingActivity.isChanged = false;
                }
            }
        }
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag holds the Uri this slot shows now, including after a swap.
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                break;
            default:
                return;
        }
        startActivityForResult(intent, SELECT_URI);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_2_6, container, false);
        bindView();
        // Assigned before setImages reads it, and after bindView has found the views that
        // setImages fills.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Answers true for every drag action, so both views keep getting events through to the drop.
     */
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the images and their Uri tags between the dragged and the target view
                ImageView target = (ImageView) v;
                ImageView source = (ImageView) (((PassObject) event.getLocalState()).view);
                Drawable tempVal = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempVal);
                // Uses the old tags, so the swap happens before they are exchanged. With [A, B],
                // dragging A's view onto B's swaps indexes 1 and 0, giving [B, A]. Dropping a view
                // on itself swaps an index with itself.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(source.getTag()));
                Object tempTag = v.getTag();
                v.setTag(source.getTag());
                source.setTag(tempTag);
            default:
                return true;
        }
    }

    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v),
                    new PassObject(v), 0);
            // Consuming the long press keeps the tap handler from also firing.
            return true;
        }
    }
}
