/*
 * Asks the user to rate the app, in an alert built on the given activity.
 */
package com.velmetro.battery.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.data.prefs.AppPrefs;

/** Rate marks the app rated and opens its store page; Later closes. */
public class RateDialog extends AlertDialog {
    public RateDialog(Activity activity) {
        super(activity);
        setMessage(activity.getText(R.string.rate_message));
        setButton(BUTTON_POSITIVE, activity.getText(R.string.rate), (dialog, which) -> {
            // Marked as rated before the store opens, so the flag holds even if no app handles the
            // market link.
            AppPrefs.setRated(activity);
            // The market scheme with this package's id points the store at this app's page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        });
        // The cast resolves the null to the listener overload; Later only dismisses.
        setButton(BUTTON_NEGATIVE, activity.getText(R.string.later), (OnClickListener) null);
    }
}
