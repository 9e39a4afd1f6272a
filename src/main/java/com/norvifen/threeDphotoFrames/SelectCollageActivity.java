/*
 * Builds a screen of nine grids of collage frame thumbnails and, when a thumbnail is tapped,
 * records which frame was chosen and opens the image picker. onCreate inflates the layout and
 * calls collageList, which runs each Collage3D_n section in turn. Each section fills
 * collageArraylist with drawable ids, wraps it in a CollageAdpter and attaches a click listener. A
 * click writes the static fields Selectcollage and CollageNumber, then getImages starts
 * ImagePickerActivity with the shared image_uris list. Anything that reads those static fields
 * after the picker closes sees only the most recent tap.
 */
package com.norvifen.threeDphotoFrames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvifen.threeDphotoFrames.Adpter.CollageAdpter;
import com.norvifen.threeDphotoFrames.View.ExpandableGridView;
import com.norvifen.threeDphotoFrames.multiselect.Config;
import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;

import java.util.ArrayList;

public class SelectCollageActivity extends AppCompatActivity {

    /**
     * Shared by all nine sections and reassigned by each, so after onCreate it points at grid 9;
     * the click listeners never read it.
     */
    private ExpandableGridView E_GV1;
    /**
     * Like E_GV1, this is overwritten per section and ends up holding the adapter for grid 9.
     */
    private CollageAdpter callogeadpter;
    /**
     * Raw list of drawable resource ids (autoboxed ints). Each CollageListIcon_n replaces it with
     * a new list rather than clearing it, so the list already handed to an earlier adapter is left
     * unchanged.
     */
    private ArrayList collageArraylist;

    /**
     * Static, so one list is shared by every instance of this activity and lasts as long as the
     * process. getImages forwards it to the picker on each launch.
     */
    public static ArrayList image_uris = new ArrayList();

    /**
     * Request code passed with the picker launch so a result can be matched to this request.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 2;
    /**
     * Section number, 1 to 9, written by the tapped grid's listener just before the picker opens.
     */
    public static int Selectcollage;
    /**
     * Section word plus the 1-based position of the tapped thumbnail, for example "two_3".
     */
    public static String CollageNumber;
    /**
     * The list must be filled before the adapter is built. If that order were reversed, this first
     * section would pass null and later sections would receive the previous section's list.
     */
    private void Collage3D_1() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_1);
        E_GV1.setExpanded(true);
        CollageListIcon_1();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based. For example, the third thumbnail arrives as 2 and
                // becomes 3.
                int clickItem = position + 1;
                Selectcollage = 1;
                // The suffix is the grid position, not the number in the drawable's name. Tapping
                // the third cell (t_one_11) gives "one_3".
                CollageNumber = "one_" + clickItem;
                // A new Config is created on every tap, so no picker settings carry over from an
                // earlier click.
                getImages(new Config());
            }
        });
    }
    /**
     * Same steps as section 1, against grid_collage_2 and its eight-entry list.
     */
    private void Collage3D_2() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_2);
        E_GV1.setExpanded(true);
        CollageListIcon_2();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 2;
                // With eight entries, this produces "two_1" through "two_8", assuming one cell per
                // entry.
                CollageNumber = "two_" + clickItem;
                getImages(new Config());
            }
        });
    }

    /**
     * Section 3 uses the largest list, with eleven entries, so positions run to "three_11".
     */
    private void Collage3D_3() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_3);
        E_GV1.setExpanded(true);
        CollageListIcon_3();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 3;
                CollageNumber = "three_" + clickItem;
                getImages(new Config());
            }
        });
    }
    private void Collage3D_4() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_4);
        E_GV1.setExpanded(true);
        CollageListIcon_4();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 4;
                CollageNumber = "four_" + clickItem;
                getImages(new Config());
            }
        });
    }

    /**
     * Sections 5 to 9 differ only in grid id, list builder, section number and prefix word. A
     * change to the click handling has to be repeated in each of the nine listeners.
     */
    private void Collage3D_5() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_5);
        E_GV1.setExpanded(true);
        CollageListIcon_5();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 5;
                CollageNumber = "five_" + clickItem;
                getImages(new Config());
            }
        });
    }
    private void Collage3D_6() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_6);
        E_GV1.setExpanded(true);
        CollageListIcon_6();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 6;
                CollageNumber = "six_" + clickItem;
                getImages(new Config());
            }
        });
    }
    private void Collage3D_7() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_7);
        E_GV1.setExpanded(true);
        CollageListIcon_7();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 7;
                CollageNumber = "seven_" + clickItem;
                getImages(new Config());
            }
        });
    }
    private void Collage3D_8() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_8);
        E_GV1.setExpanded(true);
        CollageListIcon_8();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 8;
                CollageNumber = "eight_" + clickItem;
                getImages(new Config());
            }
        });
    }
    private void Collage3D_9() {
        E_GV1 = (ExpandableGridView) findViewById(R.id.grid_collage_9);
        E_GV1.setExpanded(true);
        CollageListIcon_9();
        callogeadpter = new CollageAdpter(SelectCollageActivity.this, collageArraylist);
        E_GV1.setAdapter(callogeadpter);

        // Item click
        E_GV1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int clickItem = position + 1;
                Selectcollage = 9;
                // Section 9 has four entries, so CollageNumber ranges from "nine_1" to "nine_4".
                CollageNumber = "nine_"+clickItem;
                getImages(new Config());
            }
        });
    }

    /**
     * The order of add calls fixes each thumbnail's grid position and therefore its CollageNumber
     * suffix. Inserting an entry shifts the suffix of every entry after it.
     */
    private void CollageListIcon_1() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.t_one_3);
        collageArraylist.add(R.drawable.tone_9);
        collageArraylist.add(R.drawable.t_one_11);
        collageArraylist.add(R.drawable.tone_12);
        collageArraylist.add(R.drawable.t_one_13);
        collageArraylist.add(R.drawable.t_one_14);
        collageArraylist.add(R.drawable.t_one_18);
        collageArraylist.add(R.drawable.tone_19);
        collageArraylist.add(R.drawable.t_one_20);
        collageArraylist.add(R.drawable.tone_24);
    }
    /**
     * Eight entries; section 2.
     */
    private void CollageListIcon_2() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.ttwo1);
        collageArraylist.add(R.drawable.t_two_4);
        collageArraylist.add(R.drawable.t_two_5);
        collageArraylist.add(R.drawable.t_two_6);
        collageArraylist.add(R.drawable.t_two_7);
        collageArraylist.add(R.drawable.t_two_9);
        collageArraylist.add(R.drawable.t_two_11);
        collageArraylist.add(R.drawable.t_two_13);
    }
    /**
     * Eleven entries; section 3.
     */
    private void CollageListIcon_3() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tthree1);
        collageArraylist.add(R.drawable.t_three_3);
        collageArraylist.add(R.drawable.t_three_4);
        collageArraylist.add(R.drawable.t_three_5);
        collageArraylist.add(R.drawable.t_three_8);
        collageArraylist.add(R.drawable.t_three_9);
        collageArraylist.add(R.drawable.t_three_10);
        collageArraylist.add(R.drawable.t_three_12);
        collageArraylist.add(R.drawable.t_three_14);
        collageArraylist.add(R.drawable.t_three_15);
        collageArraylist.add(R.drawable.t_three_16);
    }
    /**
     * Nine entries; section 4.
     */
    private void CollageListIcon_4() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tfour1);
        collageArraylist.add(R.drawable.tfour2);
        collageArraylist.add(R.drawable.t_fore_3);
        collageArraylist.add(R.drawable.t_fore_4);
        collageArraylist.add(R.drawable.t_fore_9);
        collageArraylist.add(R.drawable.t_fore_10);
        collageArraylist.add(R.drawable.t_fore_11);
        collageArraylist.add(R.drawable.t_fore_12);
        collageArraylist.add(R.drawable.t_fore_13);
    }
    /**
     * Six entries; section 5.
     */
    private void CollageListIcon_5() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tfive2);
        collageArraylist.add(R.drawable.tfive5_3);
        collageArraylist.add(R.drawable.tfive5_4);
        collageArraylist.add(R.drawable.tfive5_5);
        collageArraylist.add(R.drawable.tfive5_6);
        collageArraylist.add(R.drawable.tfive5_9);
    }
    /**
     * Six entries; section 6.
     */
    private void CollageListIcon_6() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tsix1);
        collageArraylist.add(R.drawable.tsix6_3);
        collageArraylist.add(R.drawable.tsix6_4);
        collageArraylist.add(R.drawable.tsix6_5);
        collageArraylist.add(R.drawable.tsix6_7);
        collageArraylist.add(R.drawable.tsix6_8);

    }
    /**
     * Five entries; section 7.
     */
    private void CollageListIcon_7() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tseven1);
        collageArraylist.add(R.drawable.tseven2);
        collageArraylist.add(R.drawable.tseven5);
        collageArraylist.add(R.drawable.tseven6);
        collageArraylist.add(R.drawable.tseven7);
    }
    /**
     * Four entries; section 8.
     */
    private void CollageListIcon_8() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.teight1);
        collageArraylist.add(R.drawable.teight_2);
        collageArraylist.add(R.drawable.teight_3);
        collageArraylist.add(R.drawable.teight_5);
    }
    /**
     * Four entries; section 9.
     */
    private void CollageListIcon_9() {
        collageArraylist = new ArrayList();
        collageArraylist.add(R.drawable.tnine_2);
        collageArraylist.add(R.drawable.tnine3);
        collageArraylist.add(R.drawable.tnine4);
        collageArraylist.add(R.drawable.tnine5);
    }
    /**
     * Each call sets up a separate grid from the layout. The order only decides which grid's view
     * and adapter remain in the shared fields afterwards.
     */
    private void collageList(){
        Collage3D_1();
        Collage3D_2();
        Collage3D_3();
        Collage3D_4();
        Collage3D_5();
        Collage3D_6();
        Collage3D_7();
        Collage3D_8();
        Collage3D_9();
    }
    /**
     * Sets the picker's static config before the launch, so ImagePickerActivity can read it when
     * it starts.
     */
    private void getImages(Config config) {
        ImagePickerActivity.setConfig(config);
        Intent intent = new Intent(SelectCollageActivity.this, ImagePickerActivity.class);
        // image_uris starts non-null, but as a public static it could be set to null from
        // elsewhere; in that case the extra is simply left out.
        if (image_uris != null) {
            intent.putParcelableArrayListExtra("image_uris", image_uris);
        }
        // Started for a result under request code 2.
        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before collageList runs, because every section looks up its
        // grid with findViewById.
        setContentView(R.layout.activity_select_collage);
        collageList();
    }
}
