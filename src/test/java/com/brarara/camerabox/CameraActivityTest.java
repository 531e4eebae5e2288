/*
 * Drives the camera screen the way a user would. A self-timer delay in milliseconds is written to
 * the default shared preferences, the shutter is clicked, and the paused main looper is stepped in
 * whole seconds. A picture counts as taken once a file exists in the app's external pictures
 * folder. The last two tests call CountdownTimer and SettingChecker directly.
 */
package com.brarara.camerabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;

import com.brarara.beautifulcamera.R;
import com.brarara.common.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * A field initializer, so each test's fresh instance gets its own activity, already created
     * and resumed by setup.
     */
    private final ActivityController<CameraActivity> controller =
            Robolectric.buildActivity(CameraActivity.class).setup();
    private final CameraActivity activity = controller.get();

    private void setDelay(String delay) {
        // commit writes at once, so the next onShutter reads the new delay.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(SettingChecker.prefKeys[SettingChecker.SELF_TIMER_INDEX], delay).commit();
    }

    private void pressShutter() {
        activity.findViewById(R.id.shutter).performClick();
    }

    private int pictures() {
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null for a missing folder, which counts as no pictures.
        return files == null ? 0 : files.length;
    }

    private void waitSeconds(int seconds) {
        // Moves the main looper's clock forward and runs the tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String countdown() {
        return activity.countdownView.getVisibility() == View.VISIBLE
                ? activity.countdownView.getText().toString() : "hidden";
    }

    @Test
    public void selfTimerCountsDownThenTakesOnePicture() {
        setDelay("3000");
        pressShutter();
        // With 3000 ms the text reads 2 at once, then 1 and 0 a second apart, and the picture only
        // comes one second after 0.
        assertEquals("2", countdown());
        waitSeconds(1);
        assertEquals("1", countdown());
        waitSeconds(1);
        assertEquals("0", countdown());
        assertEquals(0, pictures());
        waitSeconds(1);
        assertEquals(1, pictures());
        assertEquals("hidden", countdown());
        assertEquals(0, activity.captureController.mode);
    }

    @Test
    public void noDelayTakesThePictureAtOnce() {
        setDelay("0");
        pressShutter();
        // Checked straight after the click with no time passed, because a zero delay skips the
        // timer.
        assertEquals(1, pictures());
        assertEquals("hidden", countdown());
    }

    @Test
    public void shutterDuringCountdownStartsNoSecondOne() {
        setDelay("2000");
        pressShutter();
        waitSeconds(1);
        pressShutter();
        // Still 0, not restarted at 1: the second press leaves the running countdown alone.
        assertEquals("0", countdown());
        waitSeconds(1);
        assertEquals(1, pictures());
        waitSeconds(3);
        assertEquals(1, pictures());
    }

    @Test
    public void leavingTheScreenCancelsTheCountdown() {
        setDelay("3000");
        pressShutter();
        waitSeconds(1);
        controller.pause();
        assertEquals("hidden", countdown());
        waitSeconds(5);
        assertEquals(0, pictures());
    }

    @Test
    public void countdownRunsWithNoListenerSet() {
        HandlerThread thread = new HandlerThread("timer");
        thread.start();
        // The timer runs on a separate HandlerThread's looper and gets no context or callback
        // here, yet trigger must still report a started run.
        CountdownTimer timer = CountdownTimer.getInstance(thread.getLooper());
        timer.setDelay("1000");
        assertTrue(timer.trigger(true));
        assertTrue(timer.isRunning());
        thread.quit();
    }

    @Test
    public void refusedDelaysThrowAndStartNothing() {
        setDelay("20000");
        // onShutter calls setDelay first, so a refused or unparsable delay throws before any file
        // is named or timer started.
        assertThrows(RuntimeException.class, this::pressShutter);
        setDelay("soon");
        assertThrows(NumberFormatException.class, this::pressShutter);
        waitSeconds(12);
        assertEquals("hidden", countdown());
        assertEquals(0, pictures());
    }

    @Test
    public void settingTablesHoldAPreferencePerKeyUntilDestroyed() throws Exception {
        assertEquals(PreferenceKeys.getFaceBoxUiKey(),
                SettingChecker.prefKeys[SettingChecker.FACEBOX_UI_INDEX]);
        // slots keeps this same array object, so the final loop passes only if clearing nulls its
        // entries in place.
        Field field = SettingChecker.class.getDeclaredField("preferences");
        field.setAccessible(true);
        ListPreference[] slots = (ListPreference[]) field.get(activity.settingChecker);
        for (int i = 0; i < slots.length; i++) {
            if (SettingChecker.prefKeys[i] == null) {
                assertNull(slots[i]);
            } else {
                assertEquals(SettingChecker.prefKeys[i], slots[i].getKey());
            }
        }

        // Indexes -1 and 66 must be accepted without throwing.
        activity.settingChecker.setPreference(-1, new ListPreference(activity));
        activity.settingChecker.setPreference(66, new ListPreference(activity));

        controller.pause().stop().destroy();
        for (ListPreference slot : slots) {
            assertNull(slot);
        }
    }
}
