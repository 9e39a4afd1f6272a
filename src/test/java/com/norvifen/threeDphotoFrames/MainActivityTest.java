/*
 * Checks the home screen under Robolectric. The first test resolves the launcher intent to exactly
 * one activity, MainActivity, and checks that its two buttons start the template screen and the
 * web page screen. The second checks that Back starts the exit screen and finishes home. Started
 * intents are read from the shadow's queue in the order they were started.
 */
package com.norvifen.threeDphotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the home screen does. */
    @Test
    public void launcherStartsTheHomeScreen() throws Exception {
        // setPackage limits the query to this app, so other packages' launcher activities cannot
        // change the count of one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);

        // Loading the resolved class by name starts whatever the manifest names; setup() runs
        // create, start and resume, so the buttons exist.
        Activity home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        TextView start = home.findViewById(R.id.btnStart);
        TextView privacy = home.findViewById(R.id.btnPrivacy);
        // Only reports the labels and asserts nothing about them.
        System.out.println("Started " + name + " showing [" + start.getText() + "] [" + privacy.getText() + "]");

        start.performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the privacy
        // click sees that click's intent, not the start button's.
        assertEquals(SelectCollageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        privacy.performClick();
        assertEquals(WebviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenAndLeaves() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that home closed itself after starting BackActivity.
        assertTrue(home.isFinishing());
    }
}
