/*
 * Shows four photos in a collage layout and lets the user edit or reorder them, with each
 * ImageView loaded from a static list of image Uris. onCreateView inflates the layout and wires
 * every view to this fragment's click and drag handlers. It then takes the picker's selection list
 * and draws it with Picasso. A tap records the slot and its Uri in CollageEditingActivity's
 * statics and opens ImageEditActivity; an OK result with the changed flag set writes the new Uri
 * into the list, the view and its tag. A long press starts a drag, and the drop swaps two views'
 * pictures, tags and list entries, keeping tags and list positions matched.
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

public class Collage_4_4 extends Fragment implements View.OnClickListener , View.OnDragListener {

    private View rootview;

    /**
     * Each view's tag holds the Uri it currently shows; onClick reads it and onDrag swaps it.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4;
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this fragment shares it; after onCreateView assigns the
     * picker's list, both names refer to one list object, so changes made here are visible there.
     */
    public static ArrayList select = new ArrayList();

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
    }

    /**
     * Needs at least four Uri entries in select; get(0) to get(3) throw IndexOutOfBoundsException
     * on a shorter list.
     */
    private void setImages() {

        // The Uri's string form is used as a file path; Picasso scales the image to 700 by 700 and
        // shows no_image while loading or if loading fails.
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

        // Tags are the very objects stored in select, which is what lets onDrag find a view's list
        // position with indexOf.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_collage_4_4, container, false);

        bindView();

        // Must run before setImages, which reads select; bindView runs first so Picasso has views
        // to load into.
        select = ImagePickerActivity.mSelectedImages;

        setImages();

        return rootview;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_URI) {
                // Without the editor's changed flag an OK result leaves the list, views and tags
                // untouched.
                if (CollageEditingActivity.isChanged) {

                    // SelectedImg names the slot tapped in onClick: "img1" maps to index 0 and
                    // iv_Image1, up to "img4" and index 3; any other value matches no branch and
                    // only the flag below is cleared.
                    if (CollageEditingActivity.SelectedImg.equals("img1")) {

                        select.set(0, CollageEditingActivity.selectedUri);
                        // setImageURI shows the edited image directly, without Picasso's resize.
                        iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image1.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    } else if (CollageEditingActivity.SelectedImg.equals("img2")) {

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

                    } else if (CollageEditingActivity.SelectedImg.equals("img4")) {

                        select.set(3, CollageEditingActivity.selectedUri);
                        iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                        iv_Image4.setTag(CollageEditingActivity.selectedUri);
                        CollageEditingActivity.SelectedImg = "";

                    }


                    // Reset whichever branch ran, so the next result must raise the flag again.
                    CollageEditingActivity.isChanged = false;

                }
            }
        }
    }

    /**
     * Each case stores the slot name before opening the editor, because onActivityResult uses
     * SelectedImg to pick which slot to update.
     */
    @Override
    public void onClick(View view) {

        Intent i;

        switch (view.getId()) {

            case R.id.iv_Image1: {
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;
            }

            case R.id.iv_Image2: {
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            }

            case R.id.iv_Image3: {
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            }

            case R.id.iv_Image4: {
                CollageEditingActivity.SelectedImg = "img4";
                CollageEditingActivity.selectedUri = (Uri) iv_Image4.getTag();
                i = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(i, SELECT_URI);

                break;

            }

        }

    }

    /**
     * Returns true for every drag event so the views keep receiving the drag up to the drop; only
     * ACTION_DROP changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                ImageView targetImage = (ImageView) v;
                // The local state is the PassObject built in onLongClick, holding the view the
                // long press began on.
                ImageView dragImage = (ImageView)((PassObject) event.getLocalState()).dragView;

                Drawable targetDrawable = targetImage.getDrawable();
                Drawable dragDrawable = dragImage.getDrawable();

                // drag image replace with target image

                dragImage.setImageDrawable(targetDrawable);

                // target image replace with drag image

                targetImage.setImageDrawable(dragDrawable);
                // swap tag
                Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(dragImage.getTag()));
                // The list swap above uses the tags before they change: with select [A, B, C, D],
                // dropping iv_Image3 (tag C) on iv_Image1 (tag A) swaps indices 0 and 2 to give
                // [C, B, A, D], and these lines then give iv_Image1 tag C and iv_Image3 tag A.
                // Dropping a view on itself changes nothing.
                Object targetTag = v.getTag();
                v.setTag(dragImage.getTag());
                dragImage.setTag(targetTag);

        }

        return true;    }

    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {

            ClipData data = ClipData.newPlainText("","");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);


            // PassObject is what onDrag gets back from getLocalState; the empty clip data carries
            // nothing.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so releasing it does not also fire onClick
            // and open the editor.
            return true;        }
    }

    class PassObject {

        View dragView;

        PassObject(View v) {
            dragView = v;
        }

    }

}
