/*
 * Shows six picked photos in a collage layout. Tapping a cell opens it in the edit screen, and
 * long-pressing a cell then dropping it on another swaps the two. onCreateView inflates the
 * layout, wires the listeners through bindView, points the static select list at
 * ImagePickerActivity.mSelectedImages and fills the cells through setImages. Each ImageView's tag
 * holds the Uri it shows; onActivityResult and onDrag keep the tags, drawables and select entries
 * in step. An edit round trip passes through static fields of CollageEditingActivity: onClick
 * writes SelectedImg and selectedUri, and onActivityResult reads them back.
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

public class Collage_6_8 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    public ImageView iv_Image6;

    /**
     * Static, so every instance of this fragment shares it. After onCreateView it refers to the
     * same list object as ImagePickerActivity.mSelectedImages, so sets and swaps made here change
     * that list as well. Index i holds the Uri for cell iv_Image(i+1); for example, index 0 feeds
     * iv_Image1 and index 5 feeds iv_Image6.
     */
    public static ArrayList select = new ArrayList();
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;
    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Each of the six cells gets the same three listeners: this fragment for taps and drops, and
     * its own dragTouchListener to start a drag on long press. This must run before setImages,
     * which writes into these fields and would hit null views otherwise.
     */
    private void bindView() {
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
     * select needs at least six entries, otherwise get throws IndexOutOfBoundsException. Each
     * Uri's string form is opened as a file path and decoded at 700x700. no_image is shown while
     * the file loads and stays if the load fails.
     */
    private void setImages() {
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
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(5)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image6);

        // onClick and onDrag read these tags to find a cell's Uri, so they come from the same
        // select entries as the images.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));

    }

    /**
     * Applies an edit to the cell named in CollageEditingActivity.SelectedImg. A cancelled edit
     * changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cell is updated only when the result is OK, the request code is SELECT_URI and
        // CollageEditingActivity.isChanged is set. If isChanged is false, the method returns and
        // leaves SelectedImg as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (!CollageEditingActivity.isChanged) {
                        return;
                    }
                    // The name that onClick wrote picks the index, from "img1" to 0 through "img6"
                    // to 5. The new Uri goes into select, the view and its tag, and then the name
                    // is cleared. A name outside these six changes no cell.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        // The edited image is set directly rather than through Picasso, so it is
                        // not resized to 700x700.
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
                    }
                    // Reset once the edit is handled, so an unchanged later result takes the early
                    // return above.
                    CollageEditingActivity.isChanged = false;
                    break;
            }
        }
    }

    /**
     * Records which cell was tapped and the Uri its tag holds right now, then opens
     * ImageEditActivity. The reply comes back to onActivityResult under SELECT_URI, which uses
     * those two static fields to decide what to update.
     */
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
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

    /**
     * The order inside matters: the views must be bound before setImages writes to them, and
     * select must be repointed before setImages reads it.
     */
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        rootview = layoutInflater.inflate(R.layout.fragment_collage_6_8, viewGroup, false);
        bindView();
        // This assigns a reference, not a copy, so select and mSelectedImages become one list from
        // here on.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Returning true for every event keeps each cell receiving the rest of the drag, including the
     * drop, but only ACTION_DROP does any work. The select swap finds both positions with indexOf,
     * which matches by equals. If two cells hold equal Uris, the first match is used, and a tag
     * missing from select gives -1, which makes swap throw. Example: dragging cell 2 onto cell 5
     * exchanges select[1] and select[4].
     */
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: // fires when you release
                // The local state is the PassObject built on long press, so this is the cell the
                // drag started from. Dropping a cell on itself swaps it with itself and changes
                // nothing.
                ImageView draggedImageView = (ImageView) ((PassObject) event.getLocalState()).view;
                ImageView targetView = (ImageView) v;
                Drawable draggedImage = draggedImageView.getDrawable();
                draggedImageView.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(draggedImage);
                // Tags swap along with drawables, so a later click edits the image now shown.
                // Their select entries swap too.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(draggedImageView.getTag()));
                Object targetTag = v.getTag();
                v.setTag(draggedImageView.getTag());
                draggedImageView.setTag(targetTag);
                break;
        }
        return true;
    }

    /**
     * Carries the long-pressed view as the drag's local state so that onDrag can find the source
     * cell.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * Starts a drag of the pressed cell with an empty plain-text clip, the cell itself as the
     * shadow and a PassObject as local state. Returning true consumes the long press.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new PassObject(v), 0);
            return true;
        }
    }
}
