/*
 * Shows the first four pictures of the picker's shared list in the four slots of the
 * fragment_collage_4_3 layout, and lets the user edit or rearrange them. onCreateView inflates the
 * layout, bindView wires listeners to each slot, and setImages loads one list entry per slot and
 * stores its Uri as that slot's tag. A tap puts the slot's key and Uri into
 * CollageEditingActivity's static fields and opens ImageEditActivity; onActivityResult reads those
 * fields back to replace that one slot. A long press starts a drag, and a drop on another slot
 * swaps pictures, tags and list entries.
 */
package com.norvifen.threeDphotoFrames.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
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

public class Collage_4_3 extends Fragment implements View.OnClickListener, View.OnDragListener {

    private View rootview;
    /**
     * Slot n shows and tags entry n-1 of select, so the slot order matches the list order.
     */
    public ImageView iv_Image1,iv_Image2,iv_Image3,iv_Image4;
    /**
     * Request code for ImageEditActivity; onActivityResult ignores results that carry any other
     * code.
     */
    public final static int SELECT_URI =20;

    /**
     * Static, so every instance of this class shares it; onCreateView replaces this empty list
     * with the picker's list object itself, so each set and swap here also changes
     * ImagePickerActivity.mSelectedImages.
     */
    public static  ArrayList select= new ArrayList();


    public Collage_4_3(){
        // Required empty public constructor

    }

    /**
     * Each slot gets this fragment for taps and drops, and its own dragTouchListener so a long
     * press starts a drag; without the drag listener a slot would not take part in swaps.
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


    }

    /**
     * select needs at least four entries, or get throws IndexOutOfBoundsException. Each Uri
     * becomes a File through its string form, and Picasso scales it to 700 by 700, showing
     * no_image while loading and on failure.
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
        // The tags are set at once rather than when Picasso finishes, so a tap or drag before a
        // picture appears already carries the right Uri.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
        iv_Image4.setTag(select.get(3));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_URI:
                    // SelectedImg holds the key that onClick stored: "img1" to "img4" pick slots 1
                    // to 4 and select indices 0 to 3, so "img4" writes select[3] and iv_Image4. A
                    // key that matches none changes no slot, but isChanged is still reset.
                    if (CollageEditingActivity.isChanged) {
                        if (CollageEditingActivity.SelectedImg.equals("img1")){
                            select.set(0, CollageEditingActivity.selectedUri);
                            iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image1.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";
                        }else if (CollageEditingActivity.SelectedImg.equals("img2")){

                            select.set(1, CollageEditingActivity.selectedUri);
                            iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image2.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";

                        }else if (CollageEditingActivity.SelectedImg.equals("img3")){

                            select.set(2, CollageEditingActivity.selectedUri);
                            iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image3.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";

                        }else if (CollageEditingActivity.SelectedImg.equals("img4")){

                            select.set(3, CollageEditingActivity.selectedUri);
                            iv_Image4.setImageURI(CollageEditingActivity.selectedUri);
                            iv_Image4.setTag(CollageEditingActivity.selectedUri);
                            CollageEditingActivity.SelectedImg="";

                        }
                        // Reset so a later result counts as a change only if isChanged is set true
                        // again before it arrives.
                        CollageEditingActivity.isChanged=false;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {

        Intent intent;
        // The Intent carries no extras; the slot key and Uri travel through
        // CollageEditingActivity's static fields, which onActivityResult reads back.
        switch (view.getId()) {
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg="img1";
                // The tag is the slot's current Uri, so after a drag swap the edit screen gets the
                // picture now shown there, not the one first loaded.
                CollageEditingActivity.selectedUri=(Uri) iv_Image1.getTag();
                intent = new Intent(getActivity(), ImageEditActivity.class);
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
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_collage_4_3, container, false);
        bindView();

        // Takes the picker's list object, not a copy; this must come after bindView and before
        // setImages, which reads both the slot fields and select.
        select=ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    @Override
    public boolean onDrag(View destView, DragEvent event) {
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this slot receiving
        // events for the current drag; only the drop does work.
        if(event.getAction() != DragEvent.ACTION_DROP)
            return true;
        ImageView destImageview,dragedImageview;
        destImageview=(ImageView) destView;
        PassObject temp=(PassObject) event.getLocalState();
        dragedImageview=(ImageView) temp.view;


        // The drawables already shown are swapped, so nothing is reloaded. Dropping a slot on
        // itself swaps it with itself and changes nothing.
        Drawable tmpDrawable= dragedImageview.getDrawable();
        dragedImageview.setImageDrawable(destImageview.getDrawable());
        destImageview.setImageDrawable(tmpDrawable);
        // Tags swap with the pictures so each slot still knows its Uri. The two select entries
        // swap too, so select stays in slot order.
        Collections.swap(select, select.indexOf(destView.getTag()), select.indexOf(dragedImageview.getTag()));
        // The tags swap only after Collections.swap, because indexOf must find the old tags.
        // Example: select [A,B,C,D], slot 1 dropped on slot 3: indices 2 and 0 swap to [C,B,A,D],
        // then slot 3's tag becomes A and slot 1's becomes C.
        Object tmpTag = destView.getTag();
        destView.setTag(dragedImageview.getTag());
        dragedImageview.setTag(tmpTag);
        return true;
    }
    /**
     * Carries the slot where the drag began from onLongClick to onDrag as the drag's local state.
     */
    class PassObject{
        View view;
        PassObject(View v){
            view=v;
        }
    }
    public class dragTouchListener implements View.OnLongClickListener {

        private dragTouchListener() {}

        @Override
        public boolean onLongClick(View v) {
            ClipData.Item item = new ClipData.Item("");
            String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
            ClipData dragData = new ClipData("", clipDescription, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            // The clip holds only an empty plain-text item; the shadow is drawn from the pressed
            // slot, and flags 0 keep the drag inside this app.
            v.startDrag(dragData,myShadow, new PassObject(v), 0);
            // Returning true consumes the long press, so lifting the finger does not also fire
            // onClick and open the edit screen.
            return true;
        }
    }
}
