/*
 * Runs when the clean-progress animation ends. It starts the supplied result animator and
 * translate animation, then adds one to the saved clean count. Depending on that new count and on
 * stored flags, it may open a rating dialog or a lock screen prompt.
 */
package com.velmetro.battery;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.velmetro.battery.data.prefs.AppPrefs;
import com.velmetro.battery.dialog.LockScreenPromptDialog;
import com.velmetro.battery.dialog.RateDialog;

class RunningAppAnimationListener implements Animation.AnimationListener {
    final CleanRunningAppActivity activity;
    final ObjectAnimator animator;
    final TranslateAnimation animation;

    RunningAppAnimationListener(CleanRunningAppActivity activity, ObjectAnimator animator, TranslateAnimation animation) {
        this.activity = activity;
        this.animator = animator;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        activity.cleanProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        animator.start();
        activity.cleanResultView.startAnimation(this.animation);
        activity.cleanResultView.setVisibility(View.VISIBLE);
        int appCleanedCount = AppPrefs.getCleanCount(activity.getApplicationContext());
        // Pre-increment, so the value saved and the value tested below are both the new total. For
        // example, a stored 3 is saved as 4 and matches the lock screen check.
        AppPrefs.setCleanCount(activity.getApplicationContext(), ++appCleanedCount);
        // The rating dialog appears only on the 5th and 10th clean, and only while the app is not
        // marked as rated.
        if (appCleanedCount == 5 || appCleanedCount == 10) {
            if (!AppPrefs.isRated(activity.getApplicationContext())) {
                RateDialog rateDialog = new RateDialog(activity);
                rateDialog.show();
            }
        }
        // On the 4th clean, the prompt appears only if the showLockScreen flag is false and the
        // activity allows it. Touching outside the prompt does not close it.
        if (appCleanedCount == 4) {
            boolean lockScreenClicked = AppPrefs.getBoolean(activity, "showLockScreen");
            if (!lockScreenClicked && activity.lockScreenPromptEnabled) {
                LockScreenPromptDialog lockScreenPromptDialog = new LockScreenPromptDialog(activity);
                lockScreenPromptDialog.setCanceledOnTouchOutside(false);
                lockScreenPromptDialog.show();
            }
        }

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {}
}
