/*
 * Shows nine photos in a collage and lets the user edit one by tapping it or swap two by
 * long-pressing one and dropping it on another. onCreateView binds the nine ImageViews, points the
 * static list select at ImagePickerActivity.mSelectedImages, and fills slot N from entry N-1,
 * storing that Uri as the view's tag. A tap records the slot name and its Uri in
 * CollageEditingActivity's static fields and opens ImageEditActivity. onActivityResult reads those
 * same fields back to replace that slot's list entry, image and tag. A drop swaps the two views'
 * drawables, tags and list entries, so the list order follows what each slot shows.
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
 * One instance serves as the click and drag listener for all nine slots; onClick tells them apart
 * by view id, while onDrag works only from the view and event it is given.
 */
public class Collage_9_5 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Raw list of Uri values. onCreateView assigns it the same list object as
     * ImagePickerActivity.mSelectedImages, so the set and swap calls below change that list too.
     * It must hold at least nine entries, because setImages reads indexes 0 to 8.
     */
    public static ArrayList select=new ArrayList();

    /**
     * The only request code onActivityResult acts on; every slot tap uses it.
     */
    public static final int SELECT_URI = 20;
    private View rootview;
    /**
     * Slot N maps to select index N-1 and to the SelectedImg value "imgN" throughout the fragment.
     */
    public ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6,
            iv_Image7, iv_Image8, iv_Image9;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code skips the reset lines below, so isChanged and SelectedImg keep
        // whatever values they had.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case SELECT_URI:
                    // The new Uri is taken from CollageEditingActivity.selectedUri; the returned
                    // Intent is never read.
                    if(CollageEditingActivity.isChanged){

                        // Matches the slot recorded by onClick. For example, "img3" writes index
                        // 2, image 3 and tag 3, so later taps and drops see the edited Uri.
                        // Clearing SelectedImg means a second result without a new tap matches no
                        // branch.
                        if(CollageEditingActivity.SelectedImg.equals("img1")){
                            select.set(0, CollageEditingActivity.selectedUri);
                            // The ImageView decodes the edited Uri itself, without Picasso's
                            // 700x700 resize or no_image fallback.
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img2")){
                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img3")){
                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img4")){
                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image4.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img5")){
                            select.set(4, CollageEditingActivity.selectedUri);
                            iv_Image5.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image5.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img6")){
                            select.set(5, CollageEditingActivity.selectedUri);
                            iv_Image6.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image6.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img7")){
                            select.set(6, CollageEditingActivity.selectedUri);
                            iv_Image7.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image7.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img8")){
                            select.set(7, CollageEditingActivity.selectedUri);
                            iv_Image8.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image8.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                        else if(CollageEditingActivity.SelectedImg.equals("img9")){
                            select.set(8, CollageEditingActivity.selectedUri);
                            iv_Image9.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image9.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }
                    }
                    // Reset even when no branch matched, so a leftover true cannot apply to a
                    // later result.
                    CollageEditingActivity.isChanged=false;
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Example: tapping iv_Image4 stores "img4" and tag 4, which is select.get(3) unless a drag
        // or edit has changed it, then opens the editor. A RESULT_OK with isChanged set later
        // writes index 3.
        switch (v.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                // The tag holds the slot's current Uri, which after drags may differ from the
                // photo first loaded into this position.
                CollageEditingActivity.selectedUri=(Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with SELECT_URI.
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg="img2";
                CollageEditingActivity.selectedUri=(Uri) iv_Image2.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg="img3";
                CollageEditingActivity.selectedUri=(Uri) iv_Image3.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image4:
                CollageEditingActivity.SelectedImg="img4";
                CollageEditingActivity.selectedUri=(Uri) iv_Image4.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image5:
                CollageEditingActivity.SelectedImg="img5";
                CollageEditingActivity.selectedUri=(Uri) iv_Image5.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image6:
                CollageEditingActivity.SelectedImg="img6";
                CollageEditingActivity.selectedUri=(Uri) iv_Image6.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image7:
                CollageEditingActivity.SelectedImg="img7";
                CollageEditingActivity.selectedUri=(Uri) iv_Image7.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image8:
                CollageEditingActivity.SelectedImg="img8";
                CollageEditingActivity.selectedUri=(Uri) iv_Image8.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;
            case R.id.iv_Image9:
                CollageEditingActivity.SelectedImg="img9";
                CollageEditingActivity.selectedUri=(Uri) iv_Image9.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent, SELECT_URI);
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // framework.
        rootview = inflater.inflate(R.layout.fragment_collage_9_5, container, false);
        // Must run before setImages, which loads into and tags the fields bindView assigns.
        bindView();
        // Must come before setImages, which reads indexes 0 to 8 of this list.
        select=ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    private void bindView() {
        // Each slot gets this fragment as click and drag listener and a separate long-press
        // listener that starts the drag.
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

    private void setImages() {
        // Each entry's Uri string is used as a file path. The bitmap is scaled to 700x700, and
        // no_image shows while loading or if the file cannot be read. A list shorter than nine
        // entries throws on the first missing index.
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
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image7);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(7)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image8);
        Picasso.with(getActivity())
                .load(new File(((Uri) select.get(8)).toString()))
                .resize(700,700)
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(iv_Image9);
        // Tags are set from the same indexes used for loading, so slot N's tag equals
        // select.get(N-1) after edits and drags too. Click and drag read these tags, not the
        // list.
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

    /**
     * Returning true for every action, including ACTION_DRAG_STARTED, registers each slot to
     * receive later events of the drag, so any slot can be a drop target.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:

                //  Code to handle drop
                ImageView targetImage = (ImageView) view;
                // The local state is the PassObject built in onLongClick, so this cast holds only
                // for drags started by dragTouchListener.
                ImageView draggedImage = (ImageView) ((PassObject) dragEvent.getLocalState()).draggedView;
                Drawable draggedDrawable = draggedImage.getDrawable();
                // The drawables and the tags are swapped together so that a later click on either
                // slot sends ImageEditActivity the URI of the image now shown there. Their two
                // select entries swap too.
                draggedImage.setImageDrawable(targetImage.getDrawable());
                targetImage.setImageDrawable(draggedDrawable);
                // indexOf returns the first equal entry, so the swapped positions are the two
                // slots' own positions only while select holds no duplicate Uris. Dropping a slot
                // on itself swaps an index with itself and changes nothing.
                Collections.swap(select, select.indexOf(view.getTag()), select.indexOf(draggedImage.getTag()));
                // Saved before the target's tag is overwritten, so the dragged view can take the
                // target's old Uri.
                Object targetTag = view.getTag();
                view.setTag(draggedImage.getTag());
                draggedImage.setTag(targetTag);

                break;
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_LOCATION:
            default:
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view from onLongClick to the drop handler through
     * DragEvent.getLocalState, so no data has to travel in the ClipData.
     */
    class PassObject {
        View draggedView;

        PassObject(View v) {

            draggedView = v;
        }
    }

    /**
     * Long-press handler that starts a drag of the pressed slot. The private constructor allows
     * instances to be created only inside this fragment.
     */
    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View view) {

            // The ClipData is empty because the drop handler uses only the local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // Flags 0 keep the drag inside this app, and the shadow is a copy of the pressed view.
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);


            // Returning true marks the long press as handled, so releasing the finger does not
            // also fire onClick and open the editor.
            return true;
        }
    }
}
