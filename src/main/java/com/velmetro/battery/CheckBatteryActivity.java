/*
 * Scores three battery checks from the sticky battery broadcast, then shows the score and how many
 * items need repair. onCreate fills itemScores, whose order must match both itemViews and the
 * check_items titles. onAction hands this activity to RepairAnimationListener and runs one
 * animation pass per item. Once state is 3, the next press finishes the screen instead.
 */
package com.velmetro.battery;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.view.CheckBatteryItemView;

public class CheckBatteryActivity extends Activity {
    View progressFillView;
    /**
     * Penalty for each item, indexed like itemViews (level, temperature, health); zero means the
     * item passed.
     */
    final int[] itemScores = new int[3];
    final List<View> itemViews = new ArrayList<>();
    TextView noticeText, currentItemText, scoreText;
    Button actionButton;
    int state;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_battery);
        progressFillView = findViewById(R.id.progress_fill);
        noticeText = findViewById(R.id.tv_notice);
        currentItemText = findViewById(R.id.tv_current_item);
        scoreText = findViewById(R.id.tv_score);
        actionButton = findViewById(R.id.btn_action);
        itemViews.add(findViewById(R.id.item_level));
        itemViews.add(findViewById(R.id.item_temperature));
        itemViews.add(findViewById(R.id.item_health));

        // Items are scored in itemViews' order; no battery intent counts as all well.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // A level below 20 costs 10 points; a missing extra defaults to 100, so that item
            // passes.
            itemScores[0] = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) < 20 ? 10 : 0;
            // The temperature extra is in tenths of a degree Celsius, so 400 is 40.0 °C; anything
            // above costs 20.
            itemScores[1] = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) > 400 ? 20 : 0;
            // Any health other than good costs 30, so with all three failing the score is 100 − 10
            // − 20 − 30 = 40.
            itemScores[2] = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                    != BatteryManager.BATTERY_HEALTH_GOOD ? 30 : 0;
        }
        int score = 100;
        int repairs = 0;
        // The array needs at least three entries, or the loop below throws.
        String[] titles = getResources().getStringArray(R.array.check_items);
        for (int i = 0; i < itemScores.length; i++) {
            score -= itemScores[i];
            repairs += itemScores[i] > 0 ? 1 : 0;
            ((CheckBatteryItemView) itemViews.get(i)).getTitleView().setText(titles[i]);
        }
        scoreText.setText(score + "");
        noticeText.setText(getString(R.string.notice_check, repairs));
    }

    // The action button's onClick.
    public void onAction(View button) {
        if (state == 3) {
            finish();
            return;
        }
        // The target is the width of the fill view's parent, read at click time because a width is
        // only known after layout.
        ValueAnimator animator = ValueAnimator.ofInt(0, ((View) progressFillView.getParent()).getWidth());
        animator.setDuration(1000);
        // With three items the animator repeats twice, which gives three one-second passes, one
        // for each item.
        animator.setRepeatCount(itemViews.size() - 1);
        RepairAnimationListener listener = new RepairAnimationListener(this);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.start();
    }
}
