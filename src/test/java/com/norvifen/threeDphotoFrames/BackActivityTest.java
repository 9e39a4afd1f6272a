/*
 * Drives BackActivity under Robolectric through its buttons, its back handling and its launch
 * extra, and checks what it starts, shows and finishes. The last test seeds the stored exit time
 * in PreferencesUtils and reads the private totalHours field by reflection.
 */
package com.norvifen.threeDphotoFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvifen.threeDphotoFrames.View.Glob;
import com.norvifen.threeDphotoFrames.gcm_notification.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void yesNoAndRate() {
        // No returns to MainActivity and closes this screen.
        BackActivity no = Robolectric.setupActivity(BackActivity.class);
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());

        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // Rate opens the store link from Glob and leaves this screen open.
        back.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Glob.app_link, rate.getDataString());
        assertTrue(Glob.app_link.endsWith("id=" + com.example.demo.BuildConfig.APPLICATION_ID));
        assertFalse(back.isFinishing());

        // With no app to open the store page, a toast says so.
        shadowOf(back.getApplication()).checkActivities(true);
        back.findViewById(R.id.btnRate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Yes closes the screen without starting anything.
        back.findViewById(R.id.btnYes).performClick();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        // A single back press shows a snackbar hint and keeps the screen open.
        back.onBackPressed();
        TextView message = back.findViewById(R.id.snackbar_text);
        assertEquals("click BACK again to exit", message.getText().toString());
        assertTrue(message.isShown());
        assertFalse(back.isFinishing());

        // After two seconds the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(back.findViewById(R.id.snackbar_text));
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void fromNotificationHidesTheConfirmationAndExitsAtOnce() {
        // With fromNotification true, the confirmation layout is hidden and one back press
        // finishes the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActivity.class).putExtra("fromNotification", true);
        BackActivity back = Robolectric.buildActivity(BackActivity.class, intent).setup().get();
        assertEquals(View.GONE, back.findViewById(R.id.llConfirmExit).getVisibility());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void readsTheHoursSinceTheStoredTime() {
        PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The stored time is 7,260,000 ms ago, which is 2 h 1 min, written in dd-MM-yyyy HH:mm:ss
        // form. totalHours comes out as 2, counting whole hours only.
        pref.setPrefString("time_of_get_app_EXIT", format.format(new Date(System.currentTimeMillis() - 7_260_000L)));
        BackActivity back = Robolectric.setupActivity(BackActivity.class);
        assertEquals(2, (int) ReflectionHelpers.getField(back, "totalHours"));

        // A value that does not parse as a time gives 0 hours rather than an error.
        pref.setPrefString("time_of_get_app_EXIT", "not a time");
        back = Robolectric.setupActivity(BackActivity.class);
        assertEquals(0, (int) ReflectionHelpers.getField(back, "totalHours"));
    }
}
