/*
 * Shows seven image slots in a collage layout, fills them from the picker's list of selected image
 * Uris, opens an editor when a slot is tapped, and swaps two slots when one is long-pressed and
 * dragged onto another. onCreateView inflates the layout, bindView attaches the listeners, and
 * setImages loads list entry N into slot N+1 and stores that Uri as the slot's tag. The list, the
 * slot tags and the static fields SelectedImg, selectedUri and isChanged on CollageEditingActivity
 * are shared state: onClick writes the fields before starting ImageEditActivity, and
 * onActivityResult reads them to update one slot. A drop finds list positions by looking up the
 * slot tags, so each tag must always equal the list entry at that slot's position.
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

public class Collage_7_6 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    /**
     * Slots 1 to 7, shown at list indexes 0 to 6; each view's tag holds the Uri it displays.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;
    /**
     * Request code for the editor launch; onActivityResult ignores any other code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this class shares it; onCreateView points it at the picker's
     * list, which must hold at least seven entries or setImages throws IndexOutOfBoundsException.
     */
    public static ArrayList select = new ArrayList();

    /**
     * The platform re-creates fragments through a public no-argument constructor.
     */
    public Collage_7_6() {
    }

    /**
     * Runs after rootview is inflated. Each slot gets this fragment as click and drag listener,
     * plus a long-click listener that starts the drag.
     */
    private void bindView() {
        iv_Image1 = rootview.findViewById(R.id.iv_Image1);
        iv_Image1.setOnClickListener(this);
        iv_Image1.setOnDragListener(Collage_7_6.this);
        // The long press starts a drag that carries this slot view, so onDrag can tell which slot
        // was picked up.
        iv_Image1.setOnLongClickListener(new dragTouchListener());

        iv_Image2 = rootview.findViewById(R.id.iv_Image2);
        iv_Image2.setOnClickListener(this);
        iv_Image2.setOnDragListener(Collage_7_6.this);
        iv_Image2.setOnLongClickListener(new dragTouchListener());

        iv_Image3 = rootview.findViewById(R.id.iv_Image3);
        iv_Image3.setOnClickListener(this);
        iv_Image3.setOnDragListener(Collage_7_6.this);
        iv_Image3.setOnLongClickListener(new dragTouchListener());

        iv_Image4 = rootview.findViewById(R.id.iv_Image4);
        iv_Image4.setOnClickListener(this);
        iv_Image4.setOnDragListener(Collage_7_6.this);
        iv_Image4.setOnLongClickListener(new dragTouchListener());

        iv_Image5 = rootview.findViewById(R.id.iv_Image5);
        iv_Image5.setOnClickListener(this);
        iv_Image5.setOnDragListener(Collage_7_6.this);
        iv_Image5.setOnLongClickListener(new dragTouchListener());

        iv_Image6 = rootview.findViewById(R.id.iv_Image6);
        iv_Image6.setOnClickListener(this);
        iv_Image6.setOnDragListener(Collage_7_6.this);
        iv_Image6.setOnLongClickListener(new dragTouchListener());

        iv_Image7 = rootview.findViewById(R.id.iv_Image7);
        iv_Image7.setOnClickListener(this);
        iv_Image7.setOnDragListener(Collage_7_6.this);
        iv_Image7.setOnLongClickListener(new dragTouchListener());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit changes nothing here, and SelectedImg keeps the slot name set
        // in onClick.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_URI:   // request code used in onClick
                // Only acts when the editor reported a change; otherwise the slot keeps its
                // current image and list entry.
                if (CollageEditingActivity.isChanged) {
                    // The slot name chosen in onClick picks the index and view, e.g. "img3"
                    // updates index 2 and iv_Image3.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {
                        // Replaces the entry in place, so list order and the other slots stay as
                        // they were.
                        select.set(0, CollageEditingActivity.selectedUri);
                        // Shows the new Uri directly rather than through Picasso, and updates the
                        // tag so later drops and taps use the new Uri.
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
                        // Clearing the name means a later result can't land on this slot again by
                        // mistake.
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
                    // Reset even when no slot name matched, so a later result without an edit
                    // applies nothing.
                    CollageEditingActivity.isChanged = false;
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
        Intent in;
        // Each case stores the slot name and the Uri the slot currently shows before the editor
        // starts; onActivityResult later uses the name to choose which slot to update.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                // The tag always holds a list entry or an edited Uri, so the cast matches what
                // setImages and onActivityResult store.
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with SELECT_URI.
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg = "img5";
                CollageEditingActivity.selectedUri = (Uri) iv_Image5.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg = "img6";
                CollageEditingActivity.selectedUri = (Uri) iv_Image6.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg = "img7";
                CollageEditingActivity.selectedUri = (Uri) iv_Image7.getTag();
                in = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(in, SELECT_URI);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootview = inflater.inflate(R.layout.fragment_collage_7_6, container, false);
        bindView();
        // Must come before setImages. It aliases the picker's list, so edits and swaps here change
        // that same list object.
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returns true for every event, including ACTION_DRAG_STARTED, which is what lets each
        // slot receive the later ACTION_DROP.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                // swap the images and tags of the dragged view and the drop target
                ImageView target = (ImageView) view;
                // The local state is the PassObject created in onLongClick, holding the slot where
                // the drag began.
                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;
                // Keeps the source drawable before overwriting it, so the two images trade places
                // without reloading.
                Drawable sourceDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(sourceDrawable);

                // Swaps list positions found through the current tags. For example, dragging slot
                // 2 (index 1) onto slot 5 (index 4) swaps indexes 1 and 4. A drop on the same slot
                // swaps an index with itself, and a Uri that appears twice resolves to its first
                // position.
                Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(source.getTag()));
                // The tags are swapped only after the list swap, because the lookup above needs
                // the old tags.
                Object targetTag = view.getTag();
                view.setTag(source.getTag());
                source.setTag(targetTag);
                break;
        }
        return true;
    }

    /**
     * Gives a slot its drag gesture; one instance is created per slot in bindView.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            //create an empty ClipData for the drag
            ClipData data = ClipData.newPlainText("", "");

            //to drag any view, here we are using a drag shadow of the view
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Local state passes the view object itself to onDrag; flag 0 starts a plain drag
            // within this window.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);


            // Returning true consumes the long press, so no click follows it when the finger
            // lifts.
            return true;
        }
    }
    /**
     * Loads list indexes 0 to 6 into slots 1 to 7. Each Uri's string form is treated as a file
     * path and scaled to 700 by 700, with no_image shown while loading and on failure.
     */
    private void setImages() {

        Picasso.with(getActivity()).load(new File(((Uri) select.get(0)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image1);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(1)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image2);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(2)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image3);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(3)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image4);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(4)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image5);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(5)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image6);
        Picasso.with(getActivity()).load(new File(((Uri) select.get(6)).toString())).resize(700, 700).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image7);

        // Tags are set right away while Picasso loads in the background; they hold the same list
        // objects, so indexOf in onDrag finds them.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));
        iv_Image5.setTag(select.get(4));
        iv_Image6.setTag(select.get(5));
        iv_Image7.setTag(select.get(6));

    }

    /**
     * Carries the dragged slot view from onLongClick to onDrag as the drag's local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }


}
