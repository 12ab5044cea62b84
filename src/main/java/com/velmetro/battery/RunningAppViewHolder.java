/*
 * Holds the icon view of one running-app row, looked up once from iv_app when the holder is made.
 */
package com.velmetro.battery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cm.battery.clean.booster.saver.big.R;

class RunningAppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public RunningAppViewHolder(final View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_app);
    }
}
