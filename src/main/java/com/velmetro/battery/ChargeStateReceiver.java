/*
 * Reacts to battery-changed broadcasts by switching a lock screen's charging widgets on or off
 * and, while charging, drawing the current level as one of three charge stages with an estimated
 * time to full. onReceive reads the status extra, calls switchChargeView, and then calls
 * updateChargeInfo only when charging. The two methods share lastLevel: updateChargeInfo uses it
 * to skip redraws, and switchChargeView resets it on unplug. Every view, the estimator, the
 * handler and the trickleStarted flag belong to the activity passed in.
 */
package com.velmetro.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;

import cm.battery.clean.booster.saver.big.R;

class ChargeStateReceiver extends BroadcastReceiver {
    /**
     * Last level drawn. It starts at 0, so the first charging broadcast always redraws.
     */
    private int lastLevel;
    final LockScreenActivity activity;

    ChargeStateReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // A full battery still counts as charging, so the full-stage branch in
            // updateChargeInfo can be reached.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;

            if (isCharging) {
                switchChargeView(true);
                updateChargeInfo(intent);
            } else {
                switchChargeView(false);
            }
        }
    }

    public void updateChargeInfo(Intent batteryIntent) {

        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        // skip repeated updates for the same level unless fully charged
        if (level < 100 && lastLevel == level) {
            return;
        }

        // Every stage view is hidden below, and then only the matching one is shown again.
        lastLevel = level;
        activity.levelText.setText("" + level);

        int plug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        activity.remainingTimeLayout.setVisibility(View.VISIBLE);
        activity.speedStageView.setVisibility(View.GONE);
        activity.continuousStageView.setVisibility(View.GONE);
        activity.trickleStageView.setVisibility(View.GONE);

        // Speed stage for levels 0 to 80, with the progress scaled to the 80 range. For example,
        // level 60 gives 60*100/80 = 75.
        if (level <= 80) {
            activity.chargeStateText.setText(R.string.charge_speed);
            activity.speedStageView.setVisibility(View.VISIBLE);

            activity.speedProgress.setProgress(level * 100 / 80);
            // The fixed 0.16 is added to the estimate, and the result is split into whole hours
            // and truncated minutes. For example, an estimate of 1.25 becomes 1.41, shown as 1
            // hour and 24 minutes.
            double hourLeft = activity.chargeEstimator.estimateHoursToFull(level, plug == BatteryManager.BATTERY_PLUGGED_USB) + 0.16;
            int hour = (int) hourLeft;
            activity.hoursText.setText(hour + "");
            activity.minutesText.setText((int) ((hourLeft - hour) * 60) + "");
        } else if (level < 100 && status != BatteryManager.BATTERY_STATUS_FULL) {
            activity.chargeStateText.setText(R.string.charge_continuous);
            activity.continuousStageView.setVisibility(View.VISIBLE);

            activity.speedProgress.setProgress(100);
            activity.continuousProgress.setProgress((level - 80) * 5);
            double hourLeft = activity.chargeEstimator.estimateHoursToFull(level, plug == BatteryManager.BATTERY_PLUGGED_USB) + 0.16;
            int hour = (int) hourLeft;
            activity.hoursText.setText(hour + "");
            activity.minutesText.setText((int) ((hourLeft - hour) * 60) + "");
        } else {
            // Reached either when the status is full at a level above 80, or at level 100.
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                activity.chargeStateText.setText(R.string.charge_full);

                activity.trickleProgress.setProgress(100);
                activity.speedProgress.setProgress(100);
                activity.continuousProgress.setProgress(100);
                activity.hoursText.setText("0");
                activity.minutesText.setText("0");
                // A null token clears every pending callback and message on the handler, including
                // any queued by the trickle branch.
                activity.chargeHandler.removeCallbacksAndMessages(null);
                activity.remainingTimeLayout.setVisibility(View.INVISIBLE);
            } else {
                // Level 100 without a full status gives the trickle stage.
                activity.chargeStateText.setText(R.string.charge_trickle);
                activity.trickleStageView.setVisibility(View.VISIBLE);
                activity.speedProgress.setProgress(100);
                activity.continuousProgress.setProgress(100);
                // The flag makes sure message 1 is sent only once, however many broadcasts arrive.
                if (!activity.trickleStarted) {
                    activity.trickleStarted = true;
                    activity.chargeHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void switchChargeView(boolean charging) {
        activity.chargeIconView.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
        activity.chargeInfoLayout.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
        activity.remainingTimeLayout.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
        if (!charging) {
            activity.chargeStateText.setText(R.string.no_charge);
            // Reset so that the first update after plugging in again is not skipped as a repeat.
            lastLevel = 0;
        } else {
            Log.i("LockScreenActivity", "switchChargeView: wave animation start");
        }
    }
}
