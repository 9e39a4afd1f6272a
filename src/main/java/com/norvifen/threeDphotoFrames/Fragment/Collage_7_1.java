/*
 * Shows seven picked photos in a collage layout. Tapping a cell sends it to the edit screen, and
 * long-pressing a cell then dropping it on another swaps the two. onCreateView inflates the
 * layout, attaches listeners in bindView, makes the static select list refer to
 * ImagePickerActivity.mSelectedImages and loads the cells in setImages. Every cell's tag carries
 * the Uri it displays, and onActivityResult and onDrag change tags, drawables and select entries
 * together. An edit travels through static fields of CollageEditingActivity: onClick stores the
 * cell name and Uri, and onActivityResult uses them to put the result back.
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

public class Collage_7_1 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;

    /**
     * Static, so it is shared across instances of this fragment. onCreateView replaces it with
     * ImagePickerActivity.mSelectedImages itself, not a copy, so each set or swap below also
     * changes that list. Position i belongs to iv_Image(i+1); for example, position 6 goes with
     * iv_Image7.
     */
    public static ArrayList select = new ArrayList();
    public ImageView iv_Image1;
    public ImageView iv_Image2;
    public ImageView iv_Image3;
    public ImageView iv_Image4;
    public ImageView iv_Image5;
    public ImageView iv_Image6;
    public ImageView iv_Image7;
    /**
     * Request code for the edit screen, tested in onActivityResult.
     */
    public static final int SELECT_URI = 20;

    /**
     * Gives each of the seven cells a tap and drop listener (this fragment) and its own
     * dragTouchListener for long press. setImages relies on these fields, so this has to run
     * first.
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

        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(this);
        iv_Image7.setOnLongClickListener(new dragTouchListener());

    }

    /**
     * select must hold at least seven entries, or get(6) throws IndexOutOfBoundsException. Each
     * Uri is turned into a string and read as a file path, then scaled to 700x700. The no_image
     * drawable fills the cell while loading and remains on failure.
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
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(6)).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image7);

        // The tags mirror the select entries loaded above, because taps read the Uri from a cell's
        // tag and drops locate select positions by tag.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
        iv_Image7.setTag(select.get(6));

    }

    /**
     * Applies an edit to the cell named in CollageEditingActivity.SelectedImg. A cancelled edit
     * leaves every cell as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing changes unless the result is OK, the code is SELECT_URI and
        // CollageEditingActivity.isChanged is true. With isChanged false, the early return also
        // leaves SelectedImg untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    if (!CollageEditingActivity.isChanged) {
                        return;
                    }
                    // The stored name maps to a position, from "img1" to 0 up to "img7" to 6. That
                    // position in select, the matching view and its tag all take the new Uri, and
                    // the name is then emptied. An unrecognised name updates no cell.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        select.set(0, CollageEditingActivity.selectedUri);
                        // The Uri is loaded directly into the view, without Picasso, so the
                        // 700x700 resize is not applied to edited images.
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
                    // Cleared after an applied edit, so a later result that reports no change hits
                    // the early return.
                    CollageEditingActivity.isChanged = false;
                    break;
            }
        }
    }

    /**
     * Stores the tapped cell's name and the Uri currently in its tag, then launches
     * ImageEditActivity with SELECT_URI. onActivityResult later relies on those two static fields
     * to know which cell and list position to update.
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
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    /**
     * Three steps depend on their order: binding gives setImages its views, and repointing select
     * gives setImages its Uris.
     */
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        rootview = layoutInflater.inflate(R.layout.fragment_collage_7_1, viewGroup, false);
        bindView();
        // After this, select and mSelectedImages are the same list object, so changes through
        // either name are seen through both.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Answers true for every event so each cell stays registered for the rest of the drag and gets
     * the drop, but only ACTION_DROP acts. The list swap looks up both positions by indexOf, which
     * compares with equals. Equal Uris in two cells resolve to the first one, and a tag missing
     * from select yields -1, which makes swap throw. Example: dropping cell 7 onto cell 1
     * exchanges select[6] and select[0].
     */
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP: // fires when you release
                // The unwrapped view is the cell whose long press started the drag. If it is
                // dropped back on itself, every swap pairs it with itself and nothing moves.
                ImageView draggedImageView = (ImageView) ((PassObject) event.getLocalState()).view;
                ImageView targetView = (ImageView) v;
                Drawable draggedImage = draggedImageView.getDrawable();
                draggedImageView.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(draggedImage);
                // The target tag is saved before being overwritten, so the Uris swap along with
                // the pictures. Their select entries swap too.
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(draggedImageView.getTag()));
                Object targetTag = v.getTag();
                v.setTag(draggedImageView.getTag());
                draggedImageView.setTag(targetTag);
                break;
        }
        return true;
    }

    /**
     * Holds the dragged view as the drag's local state, so onDrag can get the source cell back.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }

    /**
     * On long press, starts a drag carrying an empty plain-text clip, a shadow drawn from the cell
     * and a PassObject naming the cell. Returning true marks the long press as handled.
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
