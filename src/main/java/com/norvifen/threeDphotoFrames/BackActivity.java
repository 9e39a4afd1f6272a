/*
 * Exit screen for the app. It runs full screen and offers three buttons: rate opens Glob.app_link
 * in an outside viewer, yes closes this screen, and no reopens MainActivity. Unless the launching
 * intent carries a "fromNotification" extra, Back must be pressed twice within two seconds to
 * leave. onCreate ends by working out the hours since the timestamp that setTimeForApp stores,
 * using the same date pattern on both sides.
 */
package com.norvifen.threeDphotoFrames;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.norvifen.threeDphotoFrames.View.ExpandableGridView;
import com.norvifen.threeDphotoFrames.View.Glob;
import com.norvifen.threeDphotoFrames.gcm_notification.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class BackActivity extends AppCompatActivity {
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listIcon1 = new ArrayList<>();
    public static ArrayList<String> listIcon2 = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listName1 = new ArrayList<>();
    public static ArrayList<String> listName2 = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listUrl1 = new ArrayList<>();
    public static ArrayList<String> listUrl2 = new ArrayList<>();
    TextView btnNo;
    private TextView btnRate;
    TextView btnYes;
    ExpandableGridView gridAppList;
    ExpandableGridView gridAppList1;
    ExpandableGridView gridAppList2;
    private PreferencesUtils pref;
    /**
     * Set on the first Back press and cleared by a delayed task 2000 ms later; while it is true,
     * the next Back press leaves the screen.
     */
    boolean backPressedOnce = false;
    private boolean isAlreadyCall = false;
    /**
     * Filled once per onCreate by setAppInList; stays 0 when the stored string cannot be parsed.
     */
    private int totalHours = 0;

    /**
     * Returns false when there is no active network; otherwise returns whether that network is
     * connected or connecting.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Hours elapsed since the time stored under "time_of_get_app_EXIT"; 0 if it cannot be parsed.
    private void setAppInList() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String now = simpleDateFormat.format(Calendar.getInstance().getTime());
        // A stored value that is not in the dd-MM-yyyy HH:mm:ss pattern makes parse throw, which
        // lands in the catch below.
        String prefString = this.pref.getPrefString("time_of_get_app_EXIT");
        try {
            // Both times go through the same pattern, so milliseconds are dropped and the
            // difference is whole seconds. Dividing by an hour in milliseconds truncates: 7,199,000
            // ms gives 1, 7,200,000 gives 2.
            this.totalHours = (int) ((simpleDateFormat.parse(now).getTime() - simpleDateFormat.parse(prefString).getTime()) / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            this.totalHours = 0;
        }
    }

    /**
     * Writes the current time in the same pattern setAppInList parses, so the two patterns must
     * change together.
     */
    public void setTimeForApp() {
        this.pref.setPrefString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));
    }

    @Override
    public void onBackPressed() {
        // hasExtra checks only that the key is present, not its value. With the extra, Back goes
        // straight to the default handling.
        if (!getIntent().hasExtra("fromNotification") && !this.backPressedOnce) {
            this.backPressedOnce = true;
            // btnRate is the anchor view, so it must already be set by onCreate.
            Snackbar snackbar = Snackbar.make(this.btnRate, "click BACK again to exit", Snackbar.LENGTH_SHORT);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snackbar.show();
            // The Handler is built on the calling (main) thread. After 2000 ms it resets the flag,
            // so a press after that window shows the snackbar again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackActivity.this.backPressedOnce = false;
                }
            }, 2000L);
            // Returning here skips super.onBackPressed, so the first press does not leave the
            // screen.
            return;
        }
        super.onBackPressed();
    }

    @Override
    @TargetApi(16)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.pref = PreferencesUtils.getInstance(this);
        // Checks the same extra as onBackPressed, so a notification launch has neither the
        // confirmation row nor the double-press rule.
        if (getIntent().hasExtra("fromNotification")) {
            // The exit confirmation is hidden when opened from a notification.
            findViewById(R.id.llConfirmExit).setVisibility(View.GONE);
        }
        this.btnYes = (TextView) findViewById(R.id.btnYes);
        this.btnNo = (TextView) findViewById(R.id.btnNo);
        this.btnRate = (TextView) findViewById(R.id.btnRate);
        this.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
                // NEW_TASK with CLEAR_TASK starts the viewer in a fresh task of its own, not on
                // top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    BackActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackActivity.this.finish();
            }
        });
        this.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started before finish, so the user goes back to the main screen
                // instead of leaving the app.
                BackActivity.this.startActivity(new Intent(BackActivity.this, MainActivity.class));
                BackActivity.this.finish();
            }
        });
        this.gridAppList = (ExpandableGridView) findViewById(R.id.gvAppList);
        this.gridAppList.setExpanded(true);
        this.gridAppList1 = (ExpandableGridView) findViewById(R.id.gvAppList1);
        this.gridAppList1.setExpanded(true);
        this.gridAppList2 = (ExpandableGridView) findViewById(R.id.gvAppList2);
        this.gridAppList2.setExpanded(true);
        // Must run after pref is assigned, because setAppInList reads from it.
        setAppInList();
    }
}
