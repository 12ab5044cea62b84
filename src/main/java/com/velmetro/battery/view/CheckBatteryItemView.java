/*
 * Builds one check row in code: a title that takes all spare width, then a status image at its
 * natural size.
 */
package com.velmetro.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A check item: its title and a status image. */
public class CheckBatteryItemView extends LinearLayout {
    private final TextView titleView;
    private final ImageView statView;

    public CheckBatteryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        statView = new ImageView(context);
        // LinearLayout defaults to horizontal, so zero width with weight 1 lets the title stretch
        // and pushes the image to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(statView);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getStatView() {
        return statView;
    }
}
