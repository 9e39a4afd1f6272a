/*
 * Shows three picked images in the fragment_collage_3_4 layout, where each can be opened for
 * editing or dragged onto another slot. onCreateView sets the static select list to
 * ImagePickerActivity.mSelectedImages, and setImages fills the slots from its first three Uris,
 * tagging each slot with its Uri. A tap stores the slot name and Uri in CollageEditingActivity's
 * static SelectedImg and selectedUri and starts ImageEditActivity. When the result returns,
 * onActivityResult uses those fields and isChanged to write the edited Uri into that slot. A drop
 * swaps the images, tags and select entries of the dragged and target slots.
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
 * The fragment itself handles clicks and drags for all three slots; long presses go to
 * dragTouchListener.
 */
public class Collage_3_4 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Shared by every instance because it is static. After onCreateView it refers to the same list
     * object as ImagePickerActivity.mSelectedImages did then, so edits and swaps made here change
     * that list.
     */
    public static ArrayList select = new ArrayList();
    public ImageView iv_Image1, iv_Image2, iv_Image3;
    /**
     * Used both when onClick starts the editor and when onActivityResult matches the returning
     * request.
     */
    public static final int SELECT_URI = 20;
    private View rootview;

    /**
     * Depends on rootview being inflated first. Because one listener serves every slot, handlers
     * identify the slot by its id or by the view they receive.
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
    }

    /**
     * Expects select to hold at least three Uris; fewer entries or another type make get or the
     * cast throw. Each Uri's string is treated as a file path, resized to 700 by 700, and no_image
     * shows while loading or if loading fails.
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
        // Tags tie each slot to its Uri, so onClick knows which image to edit and onDrag can find
        // both entries in select.
        iv_Image1.setTag(select.get(0));
        iv_Image2.setTag(select.get(1));
        iv_Image3.setTag(select.get(2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves every slot as it was.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode){
            case SELECT_URI:
                // When isChanged, set elsewhere, is false, this returns before touching any slot
                // or clearing SelectedImg.
                if (!CollageEditingActivity.isChanged)
                    return;
                // The slot name is the one onClick stored. Each branch changes select, image and
                // tag together so they agree. A name matching no slot changes nothing here, though
                // isChanged is still reset.
                if (CollageEditingActivity.SelectedImg.equals("img1")){
                    select.set(0, CollageEditingActivity.selectedUri);
                    iv_Image1.setImageURI(CollageEditingActivity.selectedUri);
                    iv_Image1.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img2")){
                    select.set(1, CollageEditingActivity.selectedUri);
                    iv_Image2.setImageURI(CollageEditingActivity.selectedUri);
                    iv_Image2.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                } else if (CollageEditingActivity.SelectedImg.equals("img3")){
                    select.set(2, CollageEditingActivity.selectedUri);
                    iv_Image3.setImageURI(CollageEditingActivity.selectedUri);
                    iv_Image3.setTag(CollageEditingActivity.selectedUri);
                    CollageEditingActivity.SelectedImg = "";
                }
                // Reset so a later result does nothing until isChanged is set again.
                CollageEditingActivity.isChanged = false;
                return;
            default:
                return;
        }

    }

    /**
     * Sends the slot to the editor through CollageEditingActivity's static fields rather than
     * intent extras, and onActivityResult reads those fields on return.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_Image1:
                CollageEditingActivity.SelectedImg = "img1";
                CollageEditingActivity.selectedUri = (Uri) iv_Image1.getTag();
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.SelectedImg = "img2";
                CollageEditingActivity.selectedUri = (Uri) iv_Image2.getTag();
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.SelectedImg = "img3";
                CollageEditingActivity.selectedUri = (Uri) iv_Image3.getTag();
                break;
            // Views other than the three slots do not start the editor.
            default:return;
        }
        intent = new Intent(getActivity(), ImageEditActivity.class);
        startActivityForResult(intent, SELECT_URI);
    }

    /**
     * bindView must follow inflation, and setImages must follow both bindView and the assignment
     * of select.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_4, container, false);
        bindView();
        select = ImagePickerActivity.mSelectedImages;
        setImages();
        return rootview;
    }

    /**
     * Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot subscribed so
     * it receives the drop. Only ACTION_DROP changes state.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView frame = (ImageView) v;
            // getLocalState returns the PassObject made in onLongClick, giving the slot the drag
            // started from.
            ImageView sourceView = (ImageView) ((PassObject) event.getLocalState()).view;
            // Example: with select [A,B,C], dragging slot 2 (tag B) onto slot 1 (tag A) swaps
            // indexes 0 and 1, giving [B,A,C], and slots 1 and 2 trade drawables and tags. A drop
            // on the source slot itself swaps each value with itself.
            Drawable temp = sourceView.getDrawable();
            sourceView.setImageDrawable(frame.getDrawable());
            frame.setImageDrawable(temp);

            // Tags move with the drawables, so a later tap edits the image now shown. The two select
            // entries swap too, so select stays in slot order.
            Collections.swap(select, select.indexOf(v.getTag()), select.indexOf(sourceView.getTag()));
            // The tags change after select because the swap above looks both entries up by their
            // old tags.
            Object tempTag = v.getTag();
            v.setTag(sourceView.getTag());
            sourceView.setTag(tempTag);
        }
        return true;
    }

    /**
     * Its private constructor lets only this fragment build one, one per slot in bindView.
     */
    public class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The empty clip holds nothing; onDrag identifies the dragged slot from the PassObject
            // local state instead.
            ClipData data = ClipData.newPlainText("", "");
            view.startDrag(data, new View.DragShadowBuilder(view), new PassObject(view), 0);
            // Consuming the long press stops the following release from also counting as a click
            // that would open the editor.
            return true;
        }
    }

    /**
     * Carries the drag's source view from onLongClick to onDrag via the local state.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            this.view = v;

        }

    }

}
