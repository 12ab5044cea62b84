/*
 * Shows the charge state on a lock screen. ChargeStateReceiver gets this activity and every
 * battery-changed broadcast, and fills the texts, stage views and bars declared here.
 * chargeEstimator supplies the time to full, and chargeHandler steps the trickle bar on a timer.
 * The receiver is registered in onCreate. onDestroy removes it and drops pending handler messages,
 * so no callback touches the views after the screen is gone.
 */
package com.velmetro.battery;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cm.battery.clean.booster.saver.big.R;

public class LockScreenActivity extends Activity {
    /**
     * Gap between trickle steps; 5 points every 3 s takes the bar from 0 to 100 in 20 steps, about
     * a minute.
     */
    static final long TRICKLE_DELAY_MS = 3000;

    TextView levelText, chargeStateText, hoursText, minutesText;
    View remainingTimeLayout, chargeInfoLayout, chargeIconView;
    View speedStageView, continuousStageView, trickleStageView;
    ProgressBar speedProgress, continuousProgress, trickleProgress;
    final ChargeEstimator chargeEstimator = new ChargeEstimator();
    boolean trickleStarted;
    // Message 1 moves the trickle bar a step, and comes again after a delay until the bar is full.
    final Handler chargeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                trickleProgress.incrementProgressBy(5);
                // It reposts only while the bar is below 100, so the chain stops itself once the
                // bar is full.
                if (trickleProgress.getProgress() < 100) {
                    sendEmptyMessageDelayed(1, TRICKLE_DELAY_MS);
                }
            }
        }
    };
    private ChargeStateReceiver chargeStateReceiver;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        levelText = findViewById(R.id.tv_level);
        chargeStateText = findViewById(R.id.tv_charge_state);
        hoursText = findViewById(R.id.tv_hours);
        minutesText = findViewById(R.id.tv_minutes);
        remainingTimeLayout = findViewById(R.id.layout_remaining_time);
        chargeInfoLayout = findViewById(R.id.layout_charge_info);
        chargeIconView = findViewById(R.id.iv_charge);
        speedStageView = findViewById(R.id.stage_speed);
        continuousStageView = findViewById(R.id.stage_continuous);
        trickleStageView = findViewById(R.id.stage_trickle);
        speedProgress = findViewById(R.id.pb_speed);
        continuousProgress = findViewById(R.id.pb_continuous);
        trickleProgress = findViewById(R.id.pb_trickle);
        // The sticky battery broadcast gives the current state at once.
        chargeStateReceiver = new ChargeStateReceiver(this);
        registerReceiver(chargeStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(chargeStateReceiver);
        // A null token removes every pending message, which ends a trickle chain that would
        // otherwise keep posting after destroy.
        chargeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
