/*
 * Plays a battery repair sequence from one animator. Update events stretch a fill view to the
 * animated width. Start, repeat and end events walk through activity.itemViews, mark each item
 * healthy and raise the displayed score. The base score is 100 minus the first three item scores,
 * and each repeat adds back the score of the item it finishes. itemIndex advances once per repeat,
 * so the repeat count has to stay below the number of item views.
 */
package com.velmetro.battery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.base.BaseStep;
import com.velmetro.battery.view.CheckBatteryItemView;

class RepairAnimationListener extends BaseStep implements ValueAnimator.AnimatorUpdateListener {
    final CheckBatteryActivity activity;

    int repairedPercent;
    CheckBatteryItemView currentItem;
    int itemIndex = 0;

    RepairAnimationListener(CheckBatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Integer values, and the fill view must sit in a
        // RelativeLayout.
        Integer value = (Integer) animation.getAnimatedValue();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.progressFillView.getLayoutParams();
        params.width = value;
        activity.progressFillView.setLayoutParams(params);
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // With scores 10, 20 and 15, the score starts at 55, then goes to 65 and 85 after the two
        // repeats, and the end shows 100.
        repairedPercent = 100 - activity.itemScores[0] - activity.itemScores[1] - activity.itemScores[2];

        activity.noticeText.setText(R.string.notice_repairing);
        currentItem = (CheckBatteryItemView) activity.itemViews.get(0);
        activity.currentItemText.setVisibility(View.VISIBLE);
        activity.currentItemText.setText(currentItem.getTitleView().getText());
        // The button stays disabled until onAnimationEnd enables it again.
        activity.actionButton.setEnabled(false);
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
        repairedPercent += activity.itemScores[itemIndex];
        activity.scoreText.setText(repairedPercent + "");
        currentItem.getStatView().setImageResource(R.drawable.cb_health);
        currentItem.getStatView().setBackgroundResource(R.drawable.cb_health_bg);
        // Flips the status icon into view over 300 ms.
        ObjectAnimator.ofFloat(currentItem.getStatView(), "rotationY", -180f, 0f)
                .setDuration(300).start();
        itemIndex++;
        currentItem = (CheckBatteryItemView) activity.itemViews.get(itemIndex);
        activity.currentItemText.setText(currentItem.getTitleView().getText());
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        activity.scoreText.setText("100");
        // The last item gets no repeat event, so it is marked here instead.
        currentItem = (CheckBatteryItemView) activity.itemViews.get(itemIndex);
        currentItem.getStatView().setImageResource(R.drawable.cb_health);
        currentItem.getStatView().setBackgroundResource(R.drawable.cb_health_bg);
        ObjectAnimator.ofFloat(currentItem.getStatView(), "rotationY", -180f, 0f)
                .setDuration(300).start();
        activity.currentItemText.setVisibility(View.GONE);
        activity.actionButton.setText(R.string.finish);
        activity.actionButton.setBackgroundResource(R.drawable.cb_finish_selector);
        activity.noticeText.setText(R.string.repair_finish);
        activity.state = 3;
        activity.actionButton.setEnabled(true);
    }
}
