/*
 * Shows the activity's runningApps list in a RecyclerView, one item_running_app row per app, with
 * only the icon bound. The list is read from the activity on every call, so changes appear only
 * after the adapter is notified.
 */
package com.velmetro.battery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.model.RunningAppInfo;

class RunningAppAdapter extends RecyclerView.Adapter<RunningAppViewHolder>{
    final CleanRunningAppActivity activity;

    RunningAppAdapter(CleanRunningAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final RunningAppViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public RunningAppViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return inflateHolder(parent, viewType);
    }

    public RunningAppViewHolder inflateHolder(final ViewGroup parent, final int viewType) {
        // Not attached to the parent, because RecyclerView adds the row itself.
        final View view = activity.inflater.inflate(R.layout.item_running_app, parent, false);
        return new RunningAppViewHolder(view);
    }

    public void bindItem(final RunningAppViewHolder holder, final int position) {
        final RunningAppInfo item = activity.runningApps.get(position);
        holder.icon.setImageDrawable(item.icon);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return activity.runningApps == null ? 0 :activity.runningApps.size();
    }

}
