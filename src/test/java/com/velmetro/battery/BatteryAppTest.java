/*
 * Runs the activities under Robolectric and checks what they show. It covers the lock-screen texts
 * and bars over a run of battery broadcasts, the check scores and repair animation, the clean
 * flow, the dialogs raised over ten cleans, and the Facebook lookup. A resumed LockScreenActivity
 * serves as the Context for broadcasts and the shadow package manager. The tests advance the main
 * looper before reading views, so queued broadcasts, animator frames and delayed messages have
 * run.
 */
package com.velmetro.battery;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.animation.TranslateAnimation;
import com.velmetro.battery.ads.FacebookHelper;
import com.velmetro.battery.data.prefs.AppPrefs;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryAppTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh lock screen with
     * its receiver registered.
     */
    private final LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    /**
     * The shadow lets tests install packages and icons that every activity in the test sees.
     */
    private final ShadowPackageManager packages = shadowOf(lock.getPackageManager());

    /**
     * Advances the main looper clock by ms and runs everything due by then, including animator
     * frames and the trickle message.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A plain broadcast reaches the registered receiver, and idle(0) delivers it before the views
     * are read. The result joins state, hours and minutes, for example Speed charging 1:39.
     */
    private String battery(int status, int level, int plugged) {
        lock.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_PLUGGED, plugged));
        idle(0);
        return lock.chargeStateText.getText() + " " + lock.hoursText.getText() + ":" + lock.minutesText.getText();
    }

    @Test
    public void lockScreenFollowsTheCharge() {
        // Discharging leaves both time fields empty and hides the charge info.
        assertEquals("Not charging :", battery(BATTERY_STATUS_DISCHARGING, 40, 0));
        assertFalse(lock.chargeInfoLayout.isShown());
        // At level 40 on AC the speed stage shows, its bar is 50, and trickle stays hidden; the
        // next lines put the speed/continuous boundary between 80 and 81.
        assertEquals("Speed charging 1:39", battery(BATTERY_STATUS_CHARGING, 40, BATTERY_PLUGGED_AC));
        assertTrue(lock.speedStageView.isShown() && !lock.trickleStageView.isShown());
        assertEquals(50, lock.speedProgress.getProgress());
        assertEquals("Speed charging 0:39", battery(BATTERY_STATUS_CHARGING, 80, BATTERY_PLUGGED_AC));
        assertEquals("Continuous charging 0:38", battery(BATTERY_STATUS_CHARGING, 81, BATTERY_PLUGGED_AC));
        // The test expects the same 0:12 at 99 for USB and for AC.
        assertEquals("Continuous charging 0:12", battery(BATTERY_STATUS_CHARGING, 99, BATTERY_PLUGGED_USB));
        assertEquals("Continuous charging 0:12", battery(BATTERY_STATUS_CHARGING, 99, BATTERY_PLUGGED_AC));
        // Message 1 goes once, then steps the bar.
        assertEquals("Trickle charging 0:12", battery(BATTERY_STATUS_CHARGING, 100, BATTERY_PLUGGED_AC));
        // Repeating the 100 % broadcast must not start a second chain; with one chain the bar
        // reads 10 after one delay, and a second chain would push it past that.
        battery(BATTERY_STATUS_CHARGING, 100, BATTERY_PLUGGED_AC);
        idle(LockScreenActivity.TRICKLE_DELAY_MS);
        assertEquals(10, lock.trickleProgress.getProgress());
        // Full status shows zero time and must end the chain, leaving no message 1 queued.
        assertEquals("Fully charged 0:0", battery(BATTERY_STATUS_FULL, 100, BATTERY_PLUGGED_AC));
        assertFalse(lock.chargeHandler.hasMessages(1));
    }

    /**
     * sendStickyBroadcast replaces the sticky intent that registerReceiver(null, …) returns in
     * onCreate, so each new activity scores these values.
     */
    private CheckBatteryActivity check(int level, int temperature, int health) {
        lock.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
                .putExtra(EXTRA_TEMPERATURE, temperature).putExtra(EXTRA_HEALTH, health));
        return Robolectric.buildActivity(CheckBatteryActivity.class).setup().get();
    }

    @Test
    public void repairRunsToFullScoreThenFinishes() {
        // All three checks fail: 100 − 10 − 20 − 30 = 40, with three items to repair.
        CheckBatteryActivity activity = check(10, 450, BATTERY_HEALTH_OVERHEAT);
        assertEquals("40 Items to repair: 3", activity.scoreText.getText() + " " + activity.noticeText.getText());
        activity.actionButton.performClick();
        // Five seconds covers the three one-second passes; after them the test expects 100 and a
        // Finish button, and the next press finishes the activity.
        idle(5000);
        assertEquals("100 Finish", activity.scoreText.getText() + " " + activity.actionButton.getText());
        activity.actionButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoresEachItemAndAddsItBackOnEachRepeat() {
        // Boundaries: level 20, temperature 400 and good health all pass, while 19, 401 and cold
        // cost 10, 20 and 30 in turn.
        assertEquals("100 90 80 70", check(20, 400, BATTERY_HEALTH_GOOD).scoreText.getText() + " "
                + check(19, 400, BATTERY_HEALTH_GOOD).scoreText.getText() + " "
                + check(20, 401, BATTERY_HEALTH_GOOD).scoreText.getText() + " "
                + check(20, 400, BATTERY_HEALTH_COLD).scoreText.getText());
        CheckBatteryActivity activity = check(10, 450, BATTERY_HEALTH_OVERHEAT);
        // Calling the listener directly skips timing; from 40 the first repeat gives 50 and the
        // second 70, adding back the level penalty and then the temperature penalty.
        RepairAnimationListener listener = new RepairAnimationListener(activity);
        listener.onAnimationStart(null);
        listener.onAnimationRepeat(null);
        assertEquals("50", "" + activity.scoreText.getText());
        listener.onAnimationRepeat(null);
        assertEquals("70", "" + activity.scoreText.getText());
    }

    @Test
    public void cleanStopsTheListedApps() {
        ActivityManager activityManager = lock.getSystemService(ActivityManager.class);
        // com.b is in both processes; this app's own package is dropped, and com.gone has no
        // installed package, so only com.a and com.b are listed.
        shadowOf(activityManager).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("a", 1, new String[] {"com.a", "com.b"}),
                new ActivityManager.RunningAppProcessInfo("b", 2, new String[] {"com.b", lock.getPackageName(), "com.gone"})));
        packages.setApplicationIcon("com.a", new ColorDrawable());
        packages.setApplicationIcon("com.b", new ColorDrawable());
        CleanRunningAppActivity activity = Robolectric.buildActivity(CleanRunningAppActivity.class).setup().get();
        assertEquals(2, activity.runningApps.size());
        activity.findViewById(cm.battery.clean.booster.saver.big.R.id.btn_clean).performClick();
        // The shadow reports the last package passed to killBackgroundProcesses; com.b matches the
        // end of the listing order.
        assertEquals("com.b", shadowOf(activityManager).getBackgroundPackage());
        assertTrue(activity.runningApps.isEmpty());
        // Three seconds outlasts the 1.5 s progress slide and what follows it; the test then
        // expects the result text and one recorded clean.
        idle(3000);
        assertEquals("2 apps stopped", "" + activity.cleanResultView.getText());
        assertEquals(1, AppPrefs.getCleanCount(activity));
    }

    private static List<Dialog> cleanTenTimes(CleanRunningAppActivity activity) {
        // The listener is built directly, and each onAnimationEnd counts as one finished clean.
        RunningAppAnimationListener listener = new RunningAppAnimationListener(activity,
                ObjectAnimator.ofFloat(activity.cleanProgressView, "alpha", 0f), new TranslateAnimation(0, 0, 0, 0));
        for (int i = 0; i < 10; i++) {
            listener.onAnimationEnd(null);
        }
        // Returns every dialog shown so far in this test, in the order shown.
        return ShadowDialog.getShownDialogs();
    }

    /**
     * The click runs the positive button's listener, and idle(0) runs any work it queued.
     */
    private static void accept(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void promptsOnTheirCleansUntilAccepted() {
        CleanRunningAppActivity activity = Robolectric.buildActivity(CleanRunningAppActivity.class).setup().get();
        List<Dialog> shown = cleanTenTimes(activity);
        // Ten cleans raise three dialogs; the started intents show the first is the lock-screen
        // prompt and the second the rate dialog.
        assertEquals(3, shown.size());
        accept(shown.get(0));
        assertEquals(LockScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        accept(shown.get(1));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        AppPrefs.setCleanCount(activity, 0);
        // getShownDialogs keeps adding up within a test, so a size still of 3 means ten more
        // cleans from a reset count raised no new dialog.
        assertEquals(3, cleanTenTimes(activity).size());
    }

    @Test
    public void findsFacebookInstalledAndOnTheLauncher() throws Exception {
        // With no package installed it reports false; adding com.facebook.katana makes it true,
        // but a launcher entry also needs an activity with a MAIN/LAUNCHER filter.
        assertFalse(FacebookHelper.isFacebookInstalled(lock));
        packages.addPackage("com.facebook.katana");
        assertTrue(FacebookHelper.isFacebookInstalled(lock));
        assertFalse(FacebookHelper.isFacebookOnLauncher(lock));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent registers the activity in the package, so the launcher filter
        // can attach to its component.
        packages.addIntentFilterForActivity(packages.addActivityIfNotPresent(
                new ComponentName("com.facebook.katana", "Main")).getComponentName(), launcher);
        assertTrue(FacebookHelper.isFacebookOnLauncher(lock));
    }
}
