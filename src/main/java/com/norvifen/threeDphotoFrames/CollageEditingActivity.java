/*
 * Runs the collage editing screen. It fills a container with one layout fragment picked by a
 * shared key, offers a strip of other layouts for the same photo count, lets the user place
 * picture stickers and text images on top, and saves the result as a JPEG. The photo count comes
 * from the picker's static selection list, and the layout key is a static string in
 * SelectCollageActivity; tapping a thumbnail rewrites that key and rebuilds the fragment. Each
 * sticker gets a random non-negative id kept in stickerViewIds, and removeBorder walks that list
 * to hide sticker handles before most actions, including capture. Saving checks the write
 * permission, draws FlMainFrame into a bitmap, writes it under the public Pictures folder and
 * opens SaveShare. Two boolean flags drive the toggles for the layout strip and the sticker row,
 * and each handler that shows one of them hides the other.
 */
package com.norvifen.threeDphotoFrames;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norvifen.threeDphotoFrames.Adpter.HLCollageAdpter;
import com.norvifen.threeDphotoFrames.Adpter.StickerAdapter;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_11;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_12;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_13;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_14;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_18;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_19;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_20;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_24;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_1_9;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_11;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_13;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_6;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_7;
import com.norvifen.threeDphotoFrames.Fragment.Collage_2_9;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_10;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_12;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_14;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_15;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_16;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_8;
import com.norvifen.threeDphotoFrames.Fragment.Collage_3_9;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_10;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_11;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_12;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_13;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_2;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_4_9;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_2;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_6;
import com.norvifen.threeDphotoFrames.Fragment.Collage_5_9;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_7;
import com.norvifen.threeDphotoFrames.Fragment.Collage_6_8;
import com.norvifen.threeDphotoFrames.Fragment.Collage_7_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_7_2;
import com.norvifen.threeDphotoFrames.Fragment.Collage_7_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_7_6;
import com.norvifen.threeDphotoFrames.Fragment.Collage_7_7;
import com.norvifen.threeDphotoFrames.Fragment.Collage_8_1;
import com.norvifen.threeDphotoFrames.Fragment.Collage_8_2;
import com.norvifen.threeDphotoFrames.Fragment.Collage_8_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_8_5;
import com.norvifen.threeDphotoFrames.Fragment.Collage_9_2;
import com.norvifen.threeDphotoFrames.Fragment.Collage_9_3;
import com.norvifen.threeDphotoFrames.Fragment.Collage_9_4;
import com.norvifen.threeDphotoFrames.Fragment.Collage_9_5;
import com.norvifen.threeDphotoFrames.TextStickerDemo.DemoStickerView;
import com.norvifen.threeDphotoFrames.TextStickerDemo.StickerImageView;
import com.norvifen.threeDphotoFrames.TextStickerDemo.TextDemoActivity;
import com.norvifen.threeDphotoFrames.multiselect.ImagePickerActivity;
import com.norvifen.threeDphotoFrames.multiselect.view.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Implements View.OnClickListener so that a single onClick handles the toolbar, the frame and the
 * eight sticker category buttons by switching on view id. List taps (the layout strip and the
 * sticker grid) use their own anonymous listeners, which are set in callCollageN and
 * setStickerListN.
 */
public class CollageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    public static Uri selectedUri;
    /**
     * Passed to requestPermissions in the save branch of onClick and matched in
     * onRequestPermissionsResult. A result that arrives with any other code is ignored there.
     */
    private static final int MY_REQUEST_CODE = 1;
    /**
     * Top bar. A sticker_type button hides it while the sticker grid is open. HlBack, a pick from
     * the grid and most other buttons make it visible again.
     */
    private LinearLayout ll_Header;
    /**
     * AllFragmentCall clears this container and adds the chosen layout fragment to it. iv_Flip
     * rotates it. Because only its children are replaced on a layout change, a flip stays in
     * effect after the user picks another layout.
     */
    private FrameLayout iv_frm;
    private ImageView iv_collage;
    /**
     * Horizontal strip of layout thumbnails for the current photo count. Its adapter and item
     * listener are set once, by the callCollageN that FragmetCall picks at startup.
     */
    private HorizontalListView hlv_Collage_1;
    /**
     * Drawable ids of the strip's thumbnails. Each SetArrayListCollageN replaces it with a new
     * list, whose index order pairs with the key numbers that AllFragmentCall tests.
     */
    private ArrayList<Integer> Collag1List;
    /**
     * The strip's adapter. The item listener reaches it through this field at tap time, so the
     * field must hold the adapter that is set on hlv_Collage_1.
     */
    private HLCollageAdpter hadpter;
    private ImageView iv_Flip;
    private ImageView iv_save;
    private ImageView iv_Back;
    public static int count;
    /**
     * AllFragmentCall binds this to the picker's static mSelectedImages. That makes it the same
     * list object, not a copy. Its size decides which family of layouts is offered.
     */
    public static ArrayList select = new ArrayList();
    /**
     * The frame whose drawing becomes the saved image. Stickers and text images are added to it as
     * children. Touching or clicking it hides the sticker handles.
     */
    private FrameLayout FlMainFrame;
    /**
     * Number of selected photos, read from select in AllFragmentCall. FragmetCall maps counts 1 to
     * 9 onto a thumbnail set. Any other count leaves the strip without an adapter.
     */
    private int sizeval;
    public static String SelectedImg;
    public static String _url;
    /**
     * Last bitmap captured by create_Save_Image. It is held in a static field, so it outlives this
     * activity instance. At ARGB_8888 a 1080 by 1080 frame takes 1080 * 1080 * 4 = 4,665,600
     * bytes.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Request code for TextDemoActivity. onActivityResult adds a text image only when this code
     * comes back together with RESULT_OK.
     */
    public static int REQ_TEXT = 100;
    /**
     * The most recently created sticker view; each new sticker or text image overwrites it.
     * Earlier stickers stay reachable only as children of FlMainFrame and through their ids in
     * stickerViewIds.
     */
    private StickerImageView sticker;
    /**
     * Id given to the newest sticker. It comes from Random.nextInt and is made non-negative before
     * use.
     */
    private int view_id;
    private ImageView iv_Text;
    private ImageView iv_Sticker;
    private HorizontalScrollView HSSticker;
    private GridView HLSticker;
    /**
     * Row holding the eight sticker category buttons. iv_Sticker toggles it, and most other
     * buttons hide it.
     */
    private LinearLayout llMainSticker;
    /**
     * Panel around the HLSticker grid. A category button shows it; HlBack or a pick from the grid
     * hides it.
     */
    private LinearLayout llHLSticker;
    private ImageView HlBack;
    private ImageView sticker_type_01;
    private ImageView sticker_type_02;
    private ImageView sticker_type_03;
    private ImageView sticker_type_04;
    private ImageView sticker_type_05;
    private ImageView sticker_type_06;
    private ImageView sticker_type_07;
    private ImageView sticker_type_08;

    /**
     * When true, the next iv_collage tap shows the layout strip; when false, that tap hides it.
     * Handlers that hide the strip set it to true, so one tap brings the strip back. It starts
     * false, so the first iv_collage tap hides the strip.
     */
    public boolean CollageFlag = false;
    /**
     * Plays the same role for the sticker category row: true means the next iv_Sticker tap shows
     * it. Every handler that hides the row resets this to true.
     */
    public boolean FlagForSticker = true;
    /**
     * True while the layout container is not mirrored. iv_Flip inverts it on each tap.
     */
    private boolean flagForFlip = true;

    /**
     * Resource id of the sticker picked last. The grid handler reads it from the open category's
     * list by grid position.
     */
    private Integer stickerId;

    /**
     * Drawable ids for the eight sticker categories, one list for each sticker_type button. Each
     * list is rebuilt from scratch every time its button is tapped.
     */
    ArrayList<Integer> stickerSet1Ids;
    ArrayList<Integer> stickerSet2Ids;
    ArrayList<Integer> stickerSet3Ids;
    ArrayList<Integer> stickerSet4Ids;
    ArrayList<Integer> stickerSet5Ids;
    ArrayList<Integer> stickerSet6Ids;
    ArrayList<Integer> stickerSet7Ids;
    ArrayList<Integer> stickerSet8Ids;

    /**
     * Adapter of the sticker grid. It is replaced every time a category button is tapped.
     */
    private StickerAdapter stikerAdaptor;

    /**
     * Callback passed to every StickerImageView built here. Whenever a sticker invokes it, the
     * handles of all tracked stickers are hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    /**
     * Ids of every sticker and text image added, in the order they were created. removeBorder
     * looks each one up under FlMainFrame. Nothing in this class removes entries, so the list
     * grows with each addition.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<>();

    public static boolean isChanged=true;

    /**
     * The call order matters. Bind must run first because AllFragmentCall uses iv_frm.
     * AllFragmentCall must run before FragmetCall because it sets sizeval, which FragmetCall
     * reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editing);
        Bind();
        AllFragmentCall();
        FragmetCall();
    }

    /**
     * Clears iv_frm and adds the one layout fragment named by SelectCollageActivity.CollageNumber,
     * tagged with its class name. The word in the key is the photo count, and its number is the
     * thumbnail position plus one; the fragment class numbers follow a separate sequence. Example:
     * with two photos, tapping thumbnail index 2 sets two_3, and two_3 adds Collage_2_5. A key
     * that matches no branch leaves the container empty. A null key throws on equals, so the key
     * must be set before this activity starts.
     */
    private void AllFragmentCall() {
        // Removes the previous layout's views from the container, so a tap on the strip shows only
        // the new layout.
        iv_frm.removeAllViews();
        // The photo count is read again from the picker on every call. The thumbnail set, however,
        // is chosen only once, by FragmetCall in onCreate.
        select = ImagePickerActivity.mSelectedImages;
        sizeval = select.size();
        FragmentTransaction FragmentLayout;
        Fragment newFragment;
        String fTag = "";
        // Ten one-photo keys, one_1 to one_10, pair in order with the ten thumbnails of
        // SetArrayListCollage1.
        if (SelectCollageActivity.CollageNumber.equals("one_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_3();
            fTag = "Collage_1_3";
            // commit only schedules the transaction, so the fragment's views appear after this
            // method returns, not at this line.
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_9();
            fTag = "Collage_1_9";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_11();
            fTag = "Collage_1_11";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_12();
            fTag = "Collage_1_12";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_13();
            fTag = "Collage_1_13";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_14();
            fTag = "Collage_1_14";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_7")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_18();
            fTag = "Collage_1_18";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_8")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_19();
            fTag = "Collage_1_19";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_9")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_20();
            fTag = "Collage_1_20";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("one_10")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_1_24();
            fTag = "Collage_1_24";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_1();
            fTag = "Collage_2_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_4();
            fTag = "Collage_2_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_5();
            fTag = "Collage_2_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_6();
            fTag = "Collage_2_6";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_7();
            fTag = "Collage_2_7";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_9();
            fTag = "Collage_2_9";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_7")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_11();
            fTag = "Collage_2_11";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("two_8")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_2_13();
            fTag = "Collage_2_13";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_1();
            fTag = "Collage_3_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_3();
            fTag = "Collage_3_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_4();
            fTag = "Collage_3_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_5();
            fTag = "Collage_3_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_8();
            fTag = "Collage_3_8";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_9();
            fTag = "Collage_3_9";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_7")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_10();
            fTag = "Collage_3_10";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_8")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_12();
            fTag = "Collage_3_12";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_9")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_14();
            fTag = "Collage_3_14";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_10")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_15();
            fTag = "Collage_3_15";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("three_11")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_3_16();
            fTag = "Collage_3_16";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_1();
            fTag = "Collage_4_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_2();
            fTag = "Collage_4_2";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_3();
            fTag = "Collage_4_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_4();
            fTag = "Collage_4_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_9();
            fTag = "Collage_4_9";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_10();
            fTag = "Collage_4_10";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_7")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_11();
            fTag = "Collage_4_11";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_8")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_12();
            fTag = "Collage_4_12";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("four_9")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_4_13();
            fTag = "Collage_4_13";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_2();
            fTag = "Collage_5_2";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_3();
            fTag = "Collage_5_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_4();
            fTag = "Collage_5_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_5();
            fTag = "Collage_5_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_6();
            fTag = "Collage_5_6";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("five_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_5_9();
            fTag = "Collage_5_9";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_1();
            fTag = "Collage_6_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_3();
            fTag = "Collage_6_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_4();
            fTag = "Collage_6_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_5();
            fTag = "Collage_6_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_7();
            fTag = "Collage_6_7";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("six_6")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_6_8();
            fTag = "Collage_6_8";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("seven_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_7_1();
            fTag = "Collage_7_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("seven_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_7_2();
            fTag = "Collage_7_2";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("seven_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_7_5();
            fTag = "Collage_7_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("seven_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_7_6();
            fTag = "Collage_7_6";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("seven_5")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_7_7();
            fTag = "Collage_7_7";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("eight_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_8_1();
            fTag = "Collage_8_1";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("eight_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_8_2();
            fTag = "Collage_8_2";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("eight_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_8_3();
            fTag = "Collage_8_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("eight_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_8_5();
            fTag = "Collage_8_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("nine_1")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_9_2();
            fTag = "Collage_9_2";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("nine_2")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_9_3();
            fTag = "Collage_9_3";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("nine_3")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_9_4();
            fTag = "Collage_9_4";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        } else if (SelectCollageActivity.CollageNumber.equals("nine_4")) {
            FragmentLayout = getFragmentManager().beginTransaction();
            newFragment = new Collage_9_5();
            fTag = "Collage_9_5";
            FragmentLayout.add(R.id.iv_frm, newFragment, fTag).commit();
        }
    }

    /**
     * Looks up each view once and routes clicks from eight controls and the eight category buttons
     * to onClick. HSSticker, HLSticker, llMainSticker, llHLSticker, ll_Header and the strip are
     * bound without a click listener here. This must run before any method that uses these fields.
     */
    private void Bind() {
        ll_Header = findViewById(R.id.ll_Header);
        iv_frm = findViewById(R.id.iv_frm);
        iv_collage = findViewById(R.id.iv_collage);
        iv_collage.setOnClickListener(this);
        hlv_Collage_1 = findViewById(R.id.hlv_Collage_1);
        iv_Flip = findViewById(R.id.iv_Flip);
        iv_Flip.setOnClickListener(this);
        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);
        iv_Back = findViewById(R.id.iv_Back);
        iv_Back.setOnClickListener(this);
        FlMainFrame = findViewById(R.id.FlMainFrame);
        FlMainFrame.setOnClickListener(this);
        // Returning false leaves the touch unconsumed. The frame's own click handling therefore
        // still runs after the sticker handles have been hidden.
        FlMainFrame.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removeBorder();
                return false;
            }
        });
        iv_Text = findViewById(R.id.iv_Text);
        iv_Text.setOnClickListener(this);
        iv_Sticker = findViewById(R.id.iv_Sticker);
        iv_Sticker.setOnClickListener(this);
        HSSticker = findViewById(R.id.HSSticker);
        HLSticker = findViewById(R.id.HLSticker);
        llMainSticker = findViewById(R.id.llMainSticker);
        llHLSticker = findViewById(R.id.llHLSticker);
        HlBack = findViewById(R.id.HlBack);
        HlBack.setOnClickListener(this);
        sticker_type_01 = (ImageView) findViewById(R.id.sticker_type_01);
        sticker_type_01.setOnClickListener(this);
        sticker_type_02 = (ImageView) findViewById(R.id.sticker_type_02);
        sticker_type_02.setOnClickListener(this);
        sticker_type_03 = (ImageView) findViewById(R.id.sticker_type_03);
        sticker_type_03.setOnClickListener(this);
        sticker_type_04 = (ImageView) findViewById(R.id.sticker_type_04);
        sticker_type_04.setOnClickListener(this);
        sticker_type_05 = (ImageView) findViewById(R.id.sticker_type_05);
        sticker_type_05.setOnClickListener(this);
        sticker_type_06 = (ImageView) findViewById(R.id.sticker_type_06);
        sticker_type_06.setOnClickListener(this);
        sticker_type_07 = (ImageView) findViewById(R.id.sticker_type_07);
        sticker_type_07.setOnClickListener(this);
        sticker_type_08 = (ImageView) findViewById(R.id.sticker_type_08);
        sticker_type_08.setOnClickListener(this);
    }

    /**
     * Asks before leaving. YES finishes the activity, dropping any layout and stickers that have
     * not been saved; NO only dismisses the dialog. Both the back key and iv_Back use it.
     */
    private void Dailogcall() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want Back ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        Dailogcall();
    }

    /**
     * Picks the thumbnail set from the photo count; for example, sizeval 3 runs callCollage3 with
     * its eleven layouts. A count of 0, or one above 9, matches no branch, so the strip gets
     * neither an adapter nor a tap listener.
     */
    private void FragmetCall() {

        if (sizeval == 1) {
            callCollage1();
        } else if (sizeval == 2) {
            callCollage2();
        } else if (sizeval == 3) {
            callCollage3();
        } else if (sizeval == 4) {
            callCollage4();
        } else if (sizeval == 5) {
            callCollage5();
        } else if (sizeval == 6) {
            callCollage6();
        } else if (sizeval == 7) {
            callCollage7();
        } else if (sizeval == 8) {
            callCollage8();
        } else if (sizeval == 9) {
            callCollage9();
        }
    }

    /**
     * Index i pairs with key one_(i+1). For example, index 1 holds tone_9 and pairs with one_2,
     * which adds Collage_1_9; index 9 holds tone_24 and pairs with Collage_1_24.
     */
    private void SetArrayListCollage1() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.t_one_3);
        Collag1List.add(R.drawable.tone_9);
        Collag1List.add(R.drawable.t_one_11);
        Collag1List.add(R.drawable.tone_12);
        Collag1List.add(R.drawable.t_one_13);
        Collag1List.add(R.drawable.t_one_14);
        Collag1List.add(R.drawable.t_one_18);
        Collag1List.add(R.drawable.tone_19);
        Collag1List.add(R.drawable.t_one_20);
        Collag1List.add(R.drawable.tone_24);
    }

    /**
     * Eight entries pair with two_1 to two_8. Index 0, ttwo1, pairs with Collage_2_1, and index 7,
     * t_two_13, pairs with Collage_2_13.
     */
    private void SetArrayListCollage2() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.ttwo1);
        Collag1List.add(R.drawable.t_two_4);
        Collag1List.add(R.drawable.t_two_5);
        Collag1List.add(R.drawable.t_two_6);
        Collag1List.add(R.drawable.t_two_7);
        Collag1List.add(R.drawable.t_two_9);
        Collag1List.add(R.drawable.t_two_11);
        Collag1List.add(R.drawable.t_two_13);
    }

    /**
     * Eleven entries pair with three_1 to three_11. Index 10, t_three_16, pairs with Collage_3_16.
     */
    private void SetArrayListCollage3() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tthree1);
        Collag1List.add(R.drawable.t_three_3);
        Collag1List.add(R.drawable.t_three_4);
        Collag1List.add(R.drawable.t_three_5);
        Collag1List.add(R.drawable.t_three_8);
        Collag1List.add(R.drawable.t_three_9);
        Collag1List.add(R.drawable.t_three_10);
        Collag1List.add(R.drawable.t_three_12);
        Collag1List.add(R.drawable.t_three_14);
        Collag1List.add(R.drawable.t_three_15);
        Collag1List.add(R.drawable.t_three_16);
    }

    /**
     * Nine entries. Index 4, t_fore_9, pairs with four_5, which adds Collage_4_9.
     */
    private void SetArrayListCollage4() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tfour1);
        Collag1List.add(R.drawable.tfour2);
        Collag1List.add(R.drawable.t_fore_3);
        Collag1List.add(R.drawable.t_fore_4);
        Collag1List.add(R.drawable.t_fore_9);
        Collag1List.add(R.drawable.t_fore_10);
        Collag1List.add(R.drawable.t_fore_11);
        Collag1List.add(R.drawable.t_fore_12);
        Collag1List.add(R.drawable.t_fore_13);
    }

    /**
     * Six entries. Index 0, tfive2, pairs with five_1, which adds Collage_5_2.
     */
    private void SetArrayListCollage5() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tfive2);
        Collag1List.add(R.drawable.tfive5_3);
        Collag1List.add(R.drawable.tfive5_4);
        Collag1List.add(R.drawable.tfive5_5);
        Collag1List.add(R.drawable.tfive5_6);
        Collag1List.add(R.drawable.tfive5_9);
    }

    /**
     * Six entries pair with six_1 to six_6. Index 5, tsix6_8, pairs with Collage_6_8.
     */
    private void SetArrayListCollage6() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tsix1);
        Collag1List.add(R.drawable.tsix6_3);
        Collag1List.add(R.drawable.tsix6_4);
        Collag1List.add(R.drawable.tsix6_5);
        Collag1List.add(R.drawable.tsix6_7);
        Collag1List.add(R.drawable.tsix6_8);
    }

    /**
     * Five entries. Index 2, tseven5, pairs with seven_3, which adds Collage_7_5.
     */
    private void SetArrayListCollage7() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tseven1);
        Collag1List.add(R.drawable.tseven2);
        Collag1List.add(R.drawable.tseven5);
        Collag1List.add(R.drawable.tseven6);
        Collag1List.add(R.drawable.tseven7);
    }

    /**
     * Four entries. Index 3, teight_5, pairs with eight_4, which adds Collage_8_5.
     */
    private void SetArrayListCollage8() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.teight1);
        Collag1List.add(R.drawable.teight_2);
        Collag1List.add(R.drawable.teight_3);
        Collag1List.add(R.drawable.teight_5);
    }

    /**
     * Four entries. Index 0, tnine_2, pairs with nine_1, which adds Collage_9_2.
     */
    private void SetArrayListCollage9() {
        Collag1List = new ArrayList<Integer>();
        Collag1List.add(R.drawable.tnine_2);
        Collag1List.add(R.drawable.tnine3);
        Collag1List.add(R.drawable.tnine4);
        Collag1List.add(R.drawable.tnine5);
    }

    /**
     * Binds the one-photo thumbnails to the strip. A tap at index i builds key one_(i+1) and
     * rebuilds the layout; index 9, for example, gives one_10 and Collage_1_24. The listener
     * reaches hadpter through the field at tap time.
     */
    private void callCollage1() {

        SetArrayListCollage1();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Passes the tapped index to the adapter first. notifyDataSetChanged then makes
                // the list rebuild its rows from the adapter's new state.
                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                // Writes the shared static key, so AllFragmentCall, and any other class that reads
                // the key later, see the new choice.
                SelectCollageActivity.CollageNumber = "one_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for two photos. Index 7 gives two_8, which adds Collage_2_13.
     */
    private void callCollage2() {

        SetArrayListCollage2();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "two_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for three photos. Index 0 gives three_1, which adds Collage_3_1.
     */
    private void callCollage3() {

        SetArrayListCollage3();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "three_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for four photos. Index 8 gives four_9, which adds Collage_4_13.
     */
    private void callCollage4() {

        SetArrayListCollage4();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "four_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for five photos. Index 5 gives five_6, which adds Collage_5_9.
     */
    private void callCollage5() {

        SetArrayListCollage5();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "five_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for six photos. Index 1 gives six_2, which adds Collage_6_3.
     */
    private void callCollage6() {

        SetArrayListCollage6();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "six_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for seven photos. Index 4 gives seven_5, which adds Collage_7_7.
     */
    private void callCollage7() {

        SetArrayListCollage7();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "seven_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for eight photos. Index 1 gives eight_2, which adds Collage_8_2.
     */
    private void callCollage8() {

        SetArrayListCollage8();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "eight_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Same wiring for nine photos. Index 3 gives nine_4, which adds Collage_9_5.
     */
    private void callCollage9() {

        SetArrayListCollage9();
        hadpter = new HLCollageAdpter(CollageEditingActivity.this, Collag1List);
        hlv_Collage_1.setAdapter(hadpter);
        hlv_Collage_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                hadpter.background(i);
                hadpter.notifyDataSetChanged();
                SelectCollageActivity.CollageNumber = "nine_" + (i + 1);
                AllFragmentCall();
            }
        });
    }

    /**
     * Dispatches on view id. Every branch except iv_Back and the category buttons calls
     * removeBorder first, so no sticker handles are showing when the frame is captured, flipped or
     * covered by another panel.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Hides both panels and sets CollageFlag before the capture, so the strip and the
            // sticker row are gone while the image is drawn.
            case R.id.iv_save:
                removeBorder();
                CollageFlag = true;
                FlagForSticker = true;
                hlv_Collage_1.setVisibility(View.GONE);
                llMainSticker.setVisibility(View.GONE);
                // Below API 23 the permission is granted at install time, so the image is written
                // at once. From API 23 on, a missing grant starts a request, and the save waits
                // for onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        create_Save_Image();
                    } else {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                        }
                    }
                } else {
                    create_Save_Image();
                }
                // falls through to the collage toggle

            case R.id.iv_collage:
                // Reached both by an iv_collage tap and by every iv_save tap; in both cases the
                // header is shown.
                ll_Header.setVisibility(View.VISIBLE);
                removeBorder();
                // Toggle. After a save, the case above has left CollageFlag true, so this branch
                // runs: the flag goes back to false and the strip shows again.
                if (CollageFlag) {
                    CollageFlag = false;
                    FlagForSticker = true;
                    hlv_Collage_1.setVisibility(View.VISIBLE);
                    llMainSticker.setVisibility(View.GONE);
                } else {
                    hlv_Collage_1.setVisibility(View.GONE);
                    CollageFlag = true;
                    FlagForSticker = true;
                    llMainSticker.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_Back:
                Dailogcall();
                break;

            // Hides sticker handles on a plain click on the frame as well as on touch.
            case R.id.FlMainFrame:
                removeBorder();
                break;

            // Mirrors the layout container about its vertical axis: 180 degrees flips it, and 360
            // draws the same as 0, which restores it. Both branches hide the strip and the sticker
            // row and set both panel flags to true, so the next collage or sticker tap shows its
            // panel.
            case R.id.iv_Flip:
                ll_Header.setVisibility(View.VISIBLE);
                removeBorder();
                if (flagForFlip) {
                    iv_frm.setRotationY(180f);
                    flagForFlip = false;
                    CollageFlag = true;
                    FlagForSticker = true;
                    hlv_Collage_1.setVisibility(View.GONE);
                    llMainSticker.setVisibility(View.GONE);
                } else {
                    iv_frm.setRotationY(360f);
                    flagForFlip = true;
                    CollageFlag = true;
                    FlagForSticker = true;
                    hlv_Collage_1.setVisibility(View.GONE);
                    llMainSticker.setVisibility(View.GONE);
                }
                break;

            // Leaves the sticker grid without adding anything and shows the header again. The
            // category row keeps its current visibility.
            case R.id.HlBack:
                removeBorder();
                ll_Header.setVisibility(View.VISIBLE);
                llHLSticker.setVisibility(View.GONE);
                break;

            // Hides both panels and opens TextDemoActivity for a result. The text image is added
            // later by onActivityResult, and only on RESULT_OK.
            case R.id.iv_Text:
                ll_Header.setVisibility(View.VISIBLE);
                removeBorder();
                CollageFlag = true;
                FlagForSticker = true;
                hlv_Collage_1.setVisibility(View.GONE);
                llMainSticker.setVisibility(View.GONE);
                Intent intenttext = new Intent(CollageEditingActivity.this, TextDemoActivity.class);
                startActivityForResult(intenttext, REQ_TEXT);
                break;

            // Showing the category row also hides the layout strip and sets CollageFlag, so the
            // next collage tap shows the strip. Hiding the row leaves the strip as it is.
            case R.id.iv_Sticker:
                removeBorder();
                ll_Header.setVisibility(View.VISIBLE);
                if (FlagForSticker) {
                    FlagForSticker = false;
                    llMainSticker.setVisibility(View.VISIBLE);
                    hlv_Collage_1.setVisibility(View.GONE);
                    CollageFlag = true;
                } else {
                    FlagForSticker = true;
                    CollageFlag = true;
                    llMainSticker.setVisibility(View.GONE);
                }
                break;

            // Each category button hides the header, opens the grid panel and loads that
            // category's list and tap handler. All eight categories share one grid, so opening a
            // category replaces the adapter and listener of the previous one.
            case R.id.sticker_type_01:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList1();
                break;

            case R.id.sticker_type_02:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList2();
                break;

            case R.id.sticker_type_03:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList3();
                break;

            case R.id.sticker_type_04:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList4();
                break;
            case R.id.sticker_type_05:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList5();
                break;

            case R.id.sticker_type_06:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList6();
                break;

            case R.id.sticker_type_07:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList7();
                break;

            case R.id.sticker_type_08:
                ll_Header.setVisibility(View.GONE);
                llHLSticker.setVisibility(View.VISIBLE);
                setStickerList8();
                break;

        }
    }

    /**
     * Only MY_REQUEST_CODE is handled. A grant runs the save that the click started; a denial, or
     * a request interrupted before an answer, saves nothing, and the next tap on save asks again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_REQUEST_CODE:
                // Only the first result is read, because the request asks for the single write
                // permission. An interrupted request gives an empty array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The same save the click would have run. The panels and sticker handles were
                    // already hidden in onClick before the request was made.
                    create_Save_Image();
                }
                break;
        }
    }

    /**
     * Draws FlMainFrame into a bitmap, writes it to disk, then opens SaveShare. The bitmap is also
     * held in the static finalEditedBitmapImage. When the write fails, a toast says so and
     * SaveShare is not opened.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        // Captures after onClick has hidden the sticker handles, so the saved image holds the
        // stickers without their controls.
        finalEditedBitmapImage = getMainFrameBitmap();
        if (!saveImage(finalEditedBitmapImage)) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after saveImage returns true, so finalEditedBitmapImage and _url both refer
        // to this save when SaveShare starts.
        Intent i = new Intent(CollageEditingActivity.this, SaveShare.class);
        startActivity(i);
    }

    /**
     * Creates an ARGB_8888 bitmap at FlMainFrame's current laid-out size and draws the frame and
     * all its children, stickers included, into it. The frame must already be laid out, because a
     * width or height of 0 makes createBitmap throw IllegalArgumentException. The output has the
     * frame's on-screen pixel size, not the size of the source photos.
     */
    private Bitmap getMainFrameBitmap() {
        Bitmap b = Bitmap.createBitmap(FlMainFrame.getWidth(), FlMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        FlMainFrame.draw(c);
        return b;
    }

    /**
     * Wraps TextDemoActivity's static finalBitmapText in a new sticker view and adds it the same
     * way a picture sticker is added. The bitmap arrives through that static field rather than
     * through the result Intent, so it must be set before RESULT_OK comes back.
     */
    private void addtext() {

        sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
        sticker.setImageBitmap(TextDemoActivity.finalBitmapText);
        Random rand = new Random();
        view_id = rand.nextInt();
        // make the random view id positive
        if (view_id < 0) {
            // view_id - view_id * 2 equals -view_id. For -7 that is -7 - (-14) = 7. Zero and
            // positive values skip this step unchanged.
            view_id = view_id - (view_id * 2);
        }
        // removeBorder finds this view again by this id. A sticker whose id is not in
        // stickerViewIds would never have its handles hidden.
        sticker.setId(view_id);
        stickerViewIds.add(view_id);
        // A click on the sticker shows its own handles. The other stickers keep their current
        // state until removeBorder runs.
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Added last, so it draws above the earlier children and is part of the next capture.
        FlMainFrame.addView(sticker);
    }

    /**
     * Hides the handles of every tracked sticker. Each id is looked up under FlMainFrame, and the
     * instanceof test is false for null. An id with no matching view, or a view of another type
     * that has the same id, is therefore skipped. The loop runs once for each sticker ever added.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerViewIds.size(); i++) {
            View v = FlMainFrame.findViewById(stickerViewIds.get(i));

            if (v instanceof StickerImageView) {
                ((StickerImageView) v).setControlItemsHidden(true);
            }
        }
    }

    /** Writes the bitmap as a JPEG under Pictures/app_name and tells whether it was written. */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File mypath;
        // The public Pictures directory in shared storage. The folder inside it is named by the
        // app_name string.
        File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        mypath = new File(myDir.getAbsolutePath() + "/" + getString(R.string.app_name));
        // If the folder cannot be made, opening the stream below throws, and the method returns
        // false from the catch.
        mypath.mkdirs();
        // The name is the time to the second in the default time zone, which gives 15 characters
        // before ".jpeg". Two saves in the same second get the same name, and the second one
        // replaces the first file, because FileOutputStream truncates it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        String fname = simpleDateFormat.format(date) + ".jpeg";
        mypath = new File(mypath, fname);
        mypath.renameTo(mypath);
        String TAG = "cache uri=";
        String cacheUri = "file://" + myDir.getAbsoluteFile() + "/" + getString(R.string.app_name) + "/" + fname;
        _url = myDir.getAbsoluteFile() + "/" + getString(R.string.app_name) + "/" + fname;
        Log.d(TAG, cacheUri);
        // The stream is closed whether or not the write succeeds.
        try (FileOutputStream out = new FileOutputStream(mypath)) {
            // Quality 100 is the highest JPEG setting. JPEG has no alpha channel, so any
            // transparency in the bitmap is lost. A false return from compress ends the method
            // with false.
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
            out.flush();
            // Asks the media scanner to index the new file so gallery apps can list it. The
            // broadcast is sent only after the write and flush have completed.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mypath)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only REQ_TEXT together with RESULT_OK adds a text image; a cancelled text editor or any
     * other request adds nothing. The data Intent is not read, because the bitmap comes through a
     * static field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_TEXT) {
            addtext();
        }
    }

    /**
     * 37 ids, sticker_type01 to sticker_type37, in grid order.
     */
    private void setArraylistForSticker1() {
        stickerSet1Ids = new ArrayList<>();
        stickerSet1Ids.add(R.drawable.sticker_type01);
        stickerSet1Ids.add(R.drawable.sticker_type02);
        stickerSet1Ids.add(R.drawable.sticker_type03);
        stickerSet1Ids.add(R.drawable.sticker_type04);
        stickerSet1Ids.add(R.drawable.sticker_type05);
        stickerSet1Ids.add(R.drawable.sticker_type06);
        stickerSet1Ids.add(R.drawable.sticker_type07);
        stickerSet1Ids.add(R.drawable.sticker_type08);
        stickerSet1Ids.add(R.drawable.sticker_type09);
        stickerSet1Ids.add(R.drawable.sticker_type10);
        stickerSet1Ids.add(R.drawable.sticker_type11);
        stickerSet1Ids.add(R.drawable.sticker_type12);
        stickerSet1Ids.add(R.drawable.sticker_type13);
        stickerSet1Ids.add(R.drawable.sticker_type14);
        stickerSet1Ids.add(R.drawable.sticker_type15);
        stickerSet1Ids.add(R.drawable.sticker_type16);
        stickerSet1Ids.add(R.drawable.sticker_type17);
        stickerSet1Ids.add(R.drawable.sticker_type18);
        stickerSet1Ids.add(R.drawable.sticker_type19);
        stickerSet1Ids.add(R.drawable.sticker_type20);
        stickerSet1Ids.add(R.drawable.sticker_type21);
        stickerSet1Ids.add(R.drawable.sticker_type22);
        stickerSet1Ids.add(R.drawable.sticker_type23);
        stickerSet1Ids.add(R.drawable.sticker_type24);
        stickerSet1Ids.add(R.drawable.sticker_type25);
        stickerSet1Ids.add(R.drawable.sticker_type26);
        stickerSet1Ids.add(R.drawable.sticker_type27);
        stickerSet1Ids.add(R.drawable.sticker_type28);
        stickerSet1Ids.add(R.drawable.sticker_type29);
        stickerSet1Ids.add(R.drawable.sticker_type30);
        stickerSet1Ids.add(R.drawable.sticker_type31);
        stickerSet1Ids.add(R.drawable.sticker_type32);
        stickerSet1Ids.add(R.drawable.sticker_type33);
        stickerSet1Ids.add(R.drawable.sticker_type34);
        stickerSet1Ids.add(R.drawable.sticker_type35);
        stickerSet1Ids.add(R.drawable.sticker_type36);
        stickerSet1Ids.add(R.drawable.sticker_type37);
    }

    /**
     * 20 ids, sticker_type0201 to sticker_type0220, in grid order.
     */
    private void setArraylistForSticker2() {
        stickerSet2Ids = new ArrayList<>();
        stickerSet2Ids.add(R.drawable.sticker_type0201);
        stickerSet2Ids.add(R.drawable.sticker_type0202);
        stickerSet2Ids.add(R.drawable.sticker_type0203);
        stickerSet2Ids.add(R.drawable.sticker_type0204);
        stickerSet2Ids.add(R.drawable.sticker_type0205);
        stickerSet2Ids.add(R.drawable.sticker_type0206);
        stickerSet2Ids.add(R.drawable.sticker_type0207);
        stickerSet2Ids.add(R.drawable.sticker_type0208);
        stickerSet2Ids.add(R.drawable.sticker_type0209);
        stickerSet2Ids.add(R.drawable.sticker_type0210);
        stickerSet2Ids.add(R.drawable.sticker_type0211);
        stickerSet2Ids.add(R.drawable.sticker_type0212);
        stickerSet2Ids.add(R.drawable.sticker_type0213);
        stickerSet2Ids.add(R.drawable.sticker_type0214);
        stickerSet2Ids.add(R.drawable.sticker_type0215);
        stickerSet2Ids.add(R.drawable.sticker_type0216);
        stickerSet2Ids.add(R.drawable.sticker_type0217);
        stickerSet2Ids.add(R.drawable.sticker_type0218);
        stickerSet2Ids.add(R.drawable.sticker_type0219);
        stickerSet2Ids.add(R.drawable.sticker_type0220);
    }

    /**
     * 21 ids in grid order. The numbering steps from 0311 to 0313, so grid position 11 is
     * sticker_type0313.
     */
    private void setArraylistForSticker3() {
        stickerSet3Ids = new ArrayList<>();
        stickerSet3Ids.add(R.drawable.sticker_type0301);
        stickerSet3Ids.add(R.drawable.sticker_type0302);
        stickerSet3Ids.add(R.drawable.sticker_type0303);
        stickerSet3Ids.add(R.drawable.sticker_type0304);
        stickerSet3Ids.add(R.drawable.sticker_type0305);
        stickerSet3Ids.add(R.drawable.sticker_type0306);
        stickerSet3Ids.add(R.drawable.sticker_type0307);
        stickerSet3Ids.add(R.drawable.sticker_type0308);
        stickerSet3Ids.add(R.drawable.sticker_type0309);
        stickerSet3Ids.add(R.drawable.sticker_type0310);
        stickerSet3Ids.add(R.drawable.sticker_type0311);
        stickerSet3Ids.add(R.drawable.sticker_type0313);
        stickerSet3Ids.add(R.drawable.sticker_type0314);
        stickerSet3Ids.add(R.drawable.sticker_type0315);
        stickerSet3Ids.add(R.drawable.sticker_type0316);
        stickerSet3Ids.add(R.drawable.sticker_type0317);
        stickerSet3Ids.add(R.drawable.sticker_type0318);
        stickerSet3Ids.add(R.drawable.sticker_type0319);
        stickerSet3Ids.add(R.drawable.sticker_type0320);
        stickerSet3Ids.add(R.drawable.sticker_type0321);
        stickerSet3Ids.add(R.drawable.sticker_type0322);
    }

    /**
     * 24 ids in grid order. The numbering steps from 0406 to 0408, so grid position 6 is
     * sticker_type0408.
     */
    private void setArraylistForSticker4() {
        stickerSet4Ids = new ArrayList<>();
        stickerSet4Ids.add(R.drawable.sticker_type0401);
        stickerSet4Ids.add(R.drawable.sticker_type0402);
        stickerSet4Ids.add(R.drawable.sticker_type0403);
        stickerSet4Ids.add(R.drawable.sticker_type0404);
        stickerSet4Ids.add(R.drawable.sticker_type0405);
        stickerSet4Ids.add(R.drawable.sticker_type0406);
        stickerSet4Ids.add(R.drawable.sticker_type0408);
        stickerSet4Ids.add(R.drawable.sticker_type0409);
        stickerSet4Ids.add(R.drawable.sticker_type0410);
        stickerSet4Ids.add(R.drawable.sticker_type0411);
        stickerSet4Ids.add(R.drawable.sticker_type0412);
        stickerSet4Ids.add(R.drawable.sticker_type0413);
        stickerSet4Ids.add(R.drawable.sticker_type0414);
        stickerSet4Ids.add(R.drawable.sticker_type0415);
        stickerSet4Ids.add(R.drawable.sticker_type0416);
        stickerSet4Ids.add(R.drawable.sticker_type0417);
        stickerSet4Ids.add(R.drawable.sticker_type0418);
        stickerSet4Ids.add(R.drawable.sticker_type0419);
        stickerSet4Ids.add(R.drawable.sticker_type0420);
        stickerSet4Ids.add(R.drawable.sticker_type0421);
        stickerSet4Ids.add(R.drawable.sticker_type0422);
        stickerSet4Ids.add(R.drawable.sticker_type0423);
        stickerSet4Ids.add(R.drawable.sticker_type0424);
        stickerSet4Ids.add(R.drawable.sticker_type0425);
    }

    /**
     * 36 ids, love_1 to love_36, in grid order.
     */
    private void setArraylistForSticker5() {
        stickerSet5Ids = new ArrayList<>();
        stickerSet5Ids.add(R.drawable.love_1);
        stickerSet5Ids.add(R.drawable.love_2);
        stickerSet5Ids.add(R.drawable.love_3);
        stickerSet5Ids.add(R.drawable.love_4);
        stickerSet5Ids.add(R.drawable.love_5);
        stickerSet5Ids.add(R.drawable.love_6);
        stickerSet5Ids.add(R.drawable.love_7);
        stickerSet5Ids.add(R.drawable.love_8);
        stickerSet5Ids.add(R.drawable.love_9);
        stickerSet5Ids.add(R.drawable.love_10);
        stickerSet5Ids.add(R.drawable.love_11);
        stickerSet5Ids.add(R.drawable.love_12);
        stickerSet5Ids.add(R.drawable.love_13);
        stickerSet5Ids.add(R.drawable.love_14);
        stickerSet5Ids.add(R.drawable.love_15);
        stickerSet5Ids.add(R.drawable.love_16);
        stickerSet5Ids.add(R.drawable.love_17);
        stickerSet5Ids.add(R.drawable.love_18);
        stickerSet5Ids.add(R.drawable.love_19);
        stickerSet5Ids.add(R.drawable.love_20);
        stickerSet5Ids.add(R.drawable.love_21);
        stickerSet5Ids.add(R.drawable.love_22);
        stickerSet5Ids.add(R.drawable.love_23);
        stickerSet5Ids.add(R.drawable.love_24);
        stickerSet5Ids.add(R.drawable.love_25);
        stickerSet5Ids.add(R.drawable.love_26);
        stickerSet5Ids.add(R.drawable.love_27);
        stickerSet5Ids.add(R.drawable.love_28);
        stickerSet5Ids.add(R.drawable.love_29);
        stickerSet5Ids.add(R.drawable.love_30);
        stickerSet5Ids.add(R.drawable.love_31);
        stickerSet5Ids.add(R.drawable.love_32);
        stickerSet5Ids.add(R.drawable.love_33);
        stickerSet5Ids.add(R.drawable.love_34);
        stickerSet5Ids.add(R.drawable.love_35);
        stickerSet5Ids.add(R.drawable.love_36);
    }

    /**
     * 28 ids, monster_01 to monster_28, in grid order.
     */
    private void setArraylistForSticker6() {
        stickerSet6Ids = new ArrayList<>();
        stickerSet6Ids.add(R.drawable.monster_01);
        stickerSet6Ids.add(R.drawable.monster_02);
        stickerSet6Ids.add(R.drawable.monster_03);
        stickerSet6Ids.add(R.drawable.monster_04);
        stickerSet6Ids.add(R.drawable.monster_05);
        stickerSet6Ids.add(R.drawable.monster_06);
        stickerSet6Ids.add(R.drawable.monster_07);
        stickerSet6Ids.add(R.drawable.monster_08);
        stickerSet6Ids.add(R.drawable.monster_09);
        stickerSet6Ids.add(R.drawable.monster_10);
        stickerSet6Ids.add(R.drawable.monster_11);
        stickerSet6Ids.add(R.drawable.monster_12);
        stickerSet6Ids.add(R.drawable.monster_13);
        stickerSet6Ids.add(R.drawable.monster_14);
        stickerSet6Ids.add(R.drawable.monster_15);
        stickerSet6Ids.add(R.drawable.monster_16);
        stickerSet6Ids.add(R.drawable.monster_17);
        stickerSet6Ids.add(R.drawable.monster_18);
        stickerSet6Ids.add(R.drawable.monster_19);
        stickerSet6Ids.add(R.drawable.monster_20);
        stickerSet6Ids.add(R.drawable.monster_21);
        stickerSet6Ids.add(R.drawable.monster_22);
        stickerSet6Ids.add(R.drawable.monster_23);
        stickerSet6Ids.add(R.drawable.monster_24);
        stickerSet6Ids.add(R.drawable.monster_25);
        stickerSet6Ids.add(R.drawable.monster_26);
        stickerSet6Ids.add(R.drawable.monster_27);
        stickerSet6Ids.add(R.drawable.monster_28);
    }

    /**
     * 21 ids, candy_01 to candy_21, in grid order.
     */
    private void setArraylistForSticker7() {
        stickerSet7Ids = new ArrayList<>();
        stickerSet7Ids.add(R.drawable.candy_01);
        stickerSet7Ids.add(R.drawable.candy_02);
        stickerSet7Ids.add(R.drawable.candy_03);
        stickerSet7Ids.add(R.drawable.candy_04);
        stickerSet7Ids.add(R.drawable.candy_05);
        stickerSet7Ids.add(R.drawable.candy_06);
        stickerSet7Ids.add(R.drawable.candy_07);
        stickerSet7Ids.add(R.drawable.candy_08);
        stickerSet7Ids.add(R.drawable.candy_09);
        stickerSet7Ids.add(R.drawable.candy_10);
        stickerSet7Ids.add(R.drawable.candy_11);
        stickerSet7Ids.add(R.drawable.candy_12);
        stickerSet7Ids.add(R.drawable.candy_13);
        stickerSet7Ids.add(R.drawable.candy_14);
        stickerSet7Ids.add(R.drawable.candy_15);
        stickerSet7Ids.add(R.drawable.candy_16);
        stickerSet7Ids.add(R.drawable.candy_17);
        stickerSet7Ids.add(R.drawable.candy_18);
        stickerSet7Ids.add(R.drawable.candy_19);
        stickerSet7Ids.add(R.drawable.candy_20);
        stickerSet7Ids.add(R.drawable.candy_21);
    }

    /**
     * 49 ids, emoji_001 to emoji_049, in grid order.
     */
    private void setArraylistForSticker8() {
        stickerSet8Ids = new ArrayList<>();
        stickerSet8Ids.add(R.drawable.emoji_001);
        stickerSet8Ids.add(R.drawable.emoji_002);
        stickerSet8Ids.add(R.drawable.emoji_003);
        stickerSet8Ids.add(R.drawable.emoji_004);
        stickerSet8Ids.add(R.drawable.emoji_005);
        stickerSet8Ids.add(R.drawable.emoji_006);
        stickerSet8Ids.add(R.drawable.emoji_007);
        stickerSet8Ids.add(R.drawable.emoji_008);
        stickerSet8Ids.add(R.drawable.emoji_009);
        stickerSet8Ids.add(R.drawable.emoji_010);
        stickerSet8Ids.add(R.drawable.emoji_011);
        stickerSet8Ids.add(R.drawable.emoji_012);
        stickerSet8Ids.add(R.drawable.emoji_013);
        stickerSet8Ids.add(R.drawable.emoji_014);
        stickerSet8Ids.add(R.drawable.emoji_015);
        stickerSet8Ids.add(R.drawable.emoji_016);
        stickerSet8Ids.add(R.drawable.emoji_017);
        stickerSet8Ids.add(R.drawable.emoji_018);
        stickerSet8Ids.add(R.drawable.emoji_019);
        stickerSet8Ids.add(R.drawable.emoji_020);
        stickerSet8Ids.add(R.drawable.emoji_021);
        stickerSet8Ids.add(R.drawable.emoji_022);
        stickerSet8Ids.add(R.drawable.emoji_023);
        stickerSet8Ids.add(R.drawable.emoji_024);
        stickerSet8Ids.add(R.drawable.emoji_025);
        stickerSet8Ids.add(R.drawable.emoji_026);
        stickerSet8Ids.add(R.drawable.emoji_027);
        stickerSet8Ids.add(R.drawable.emoji_028);
        stickerSet8Ids.add(R.drawable.emoji_029);
        stickerSet8Ids.add(R.drawable.emoji_030);
        stickerSet8Ids.add(R.drawable.emoji_031);
        stickerSet8Ids.add(R.drawable.emoji_032);
        stickerSet8Ids.add(R.drawable.emoji_033);
        stickerSet8Ids.add(R.drawable.emoji_034);
        stickerSet8Ids.add(R.drawable.emoji_035);
        stickerSet8Ids.add(R.drawable.emoji_036);
        stickerSet8Ids.add(R.drawable.emoji_037);
        stickerSet8Ids.add(R.drawable.emoji_038);
        stickerSet8Ids.add(R.drawable.emoji_039);
        stickerSet8Ids.add(R.drawable.emoji_040);
        stickerSet8Ids.add(R.drawable.emoji_041);
        stickerSet8Ids.add(R.drawable.emoji_042);
        stickerSet8Ids.add(R.drawable.emoji_043);
        stickerSet8Ids.add(R.drawable.emoji_044);
        stickerSet8Ids.add(R.drawable.emoji_045);
        stickerSet8Ids.add(R.drawable.emoji_046);
        stickerSet8Ids.add(R.drawable.emoji_047);
        stickerSet8Ids.add(R.drawable.emoji_048);
        stickerSet8Ids.add(R.drawable.emoji_049);
    }

    /**
     * Fills the grid with category 1 and sets its tap handler. The adapter and the handler both
     * use stickerSet1Ids, so grid position p adds the drawable at index p; position 0, for
     * example, adds sticker_type01.
     */
    private void setStickerList1() {
        setArraylistForSticker1();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet1Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds a new view on every tap, so tapping the same item twice adds two separate
                // stickers.
                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet1Ids.get(position);
                sticker.setImageResource(stickerId);

                // Uses the same non-negative random id scheme as addtext. Recording the id in
                // stickerViewIds is what lets removeBorder reach this sticker later.
                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                // Closes the grid after a single pick and shows the header again, the same end
                // state that HlBack leaves, plus the new sticker.
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 2, wired like category 1. Position 19 adds sticker_type0220, the last of its 20
     * items.
     */
    private void setStickerList2() {
        setArraylistForSticker2();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet2Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet2Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 3, wired like category 1. Position 11 adds sticker_type0313.
     */
    private void setStickerList3() {
        setArraylistForSticker3();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet3Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet3Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 4, wired like category 1. Position 23 adds sticker_type0425.
     */
    private void setStickerList4() {
        setArraylistForSticker4();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet4Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet4Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 5, wired like category 1. Position 35 adds love_36.
     */
    private void setStickerList5() {
        setArraylistForSticker5();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet5Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet5Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 6, wired like category 1. Position 27 adds monster_28.
     */
    private void setStickerList6() {
        setArraylistForSticker6();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet6Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet6Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 7, wired like category 1. Position 20 adds candy_21.
     */
    private void setStickerList7() {
        setArraylistForSticker7();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet7Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet7Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Category 8, wired like category 1. Position 48 adds emoji_049.
     */
    private void setStickerList8() {
        setArraylistForSticker8();
        stikerAdaptor = new StickerAdapter(CollageEditingActivity.this, stickerSet8Ids);
        HLSticker.setAdapter(stikerAdaptor);

        HLSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sticker = new StickerImageView(CollageEditingActivity.this, onTouchSticker);
                stickerId = stickerSet8Ids.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                if (view_id < 0) {
                    view_id = view_id - (view_id * 2);
                }
                sticker.setId(view_id);
                stickerViewIds.add(view_id);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerImageView) v).setControlItemsHidden(false);
                    }
                });
                FlMainFrame.addView(sticker);
                llHLSticker.setVisibility(View.GONE);
                ll_Header.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so a
     * connection in progress counts as online. getActiveNetworkInfo returns null when there is no
     * default network, and the method then returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
