/*
 * Gives empty bodies for all four Animator.AnimatorListener callbacks, so a step added to an
 * animator overrides only the ones it needs.
 */
package com.velmetro.battery.base;

import android.animation.Animator;

/** An animation step; it overrides only the callbacks it uses. */
public abstract class BaseStep implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(final Animator animation) {}

    @Override
    public void onAnimationEnd(final Animator animation) {}

    @Override
    public void onAnimationCancel(final Animator animation) {}

    @Override
    public void onAnimationRepeat(final Animator animation) {}
}
