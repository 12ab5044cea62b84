/*
 * Offers the charging lock screen in an alert built on the given activity, which supplies its
 * texts and launches the screen.
 */
package com.velmetro.battery.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.LockScreenActivity;
import com.velmetro.battery.data.prefs.AppPrefs;

/** Enable turns the charging lock screen on and opens it; Cancel closes. */
public class LockScreenPromptDialog extends AlertDialog {
    public LockScreenPromptDialog(Activity activity) {
        super(activity);
        setMessage(activity.getText(R.string.lock_screen_prompt));
        setButton(BUTTON_POSITIVE, activity.getText(R.string.enable), (dialog, which) -> {
            // The flag is stored before the screen starts, so it stays on even if the launch
            // throws.
            AppPrefs.setBoolean(activity, "showLockScreen", true);
            activity.startActivity(new Intent(activity, LockScreenActivity.class));
        });
        // The cast picks the listener overload over the Message one; a null listener still shows
        // Cancel, which just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, activity.getText(android.R.string.cancel), (OnClickListener) null);
    }
}
