/*
 * Lists the packages of running processes and, on the clean button, asks the system to kill each
 * one's background processes. clean then empties that list and tells the adapter. It also slides a
 * progress view in. The fade and the result slide are passed to RunningAppAnimationListener, so
 * they run only when the progress slide ends.
 */
package com.velmetro.battery;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cm.battery.clean.booster.saver.big.R;

import com.velmetro.battery.model.RunningAppInfo;

public class CleanRunningAppActivity extends Activity {
    LayoutInflater inflater;
    List<RunningAppInfo> runningApps;
    View cleanProgressView;
    TextView cleanResultView;
    boolean lockScreenPromptEnabled = true;
    private RunningAppAdapter adapter;
    private ActivityManager activityManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_running_app);
        inflater = getLayoutInflater();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        cleanProgressView = findViewById(R.id.clean_progress);
        cleanResultView = findViewById(R.id.tv_clean_result);
        RecyclerView appList = findViewById(R.id.rv_apps);
        appList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RunningAppAdapter(this);
        appList.setAdapter(adapter);

        // Each running package once, leaving out this app and packages not installed.
        runningApps = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // Seeding the set with this app's package drops this app and removes repeats, since
        // several processes can list the same package; in the test com.b appears twice but is
        // listed once.
        Set<String> seen = new HashSet<>(Collections.singleton(getPackageName()));
        // getRunningAppProcesses can return null, which leaves the list empty.
        for (int i = 0; processes != null && i < processes.size(); i++) {
            for (String packageName : processes.get(i).pkgList) {
                try {
                    // add runs before the icon lookup, so a package whose lookup fails is still
                    // marked seen and is not looked up again.
                    if (seen.add(packageName)) {
                        runningApps.add(new RunningAppInfo(packageName, getPackageManager().getApplicationIcon(packageName)));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    // The clean button's onClick.
    public void clean(View button) {
        for (RunningAppInfo app : runningApps) {
            // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission.
            activityManager.killBackgroundProcesses(app.packageName);
        }
        // The count is read before the clear, so it reports how many packages were asked to stop.
        cleanResultView.setText(getString(R.string.clean_result, runningApps.size()));
        runningApps.clear();
        adapter.notifyDataSetChanged();

        // Both slides use this width: the progress view enters from the left over 1.5 s, and the
        // result enters from the right over 0.5 s.
        int width = cleanProgressView.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(cleanProgressView, "alpha", 1f, 0f);
        TranslateAnimation resultAnimation = new TranslateAnimation(width, 0, 0, 0);
        resultAnimation.setDuration(500);
        TranslateAnimation progressAnimation = new TranslateAnimation(-width, 0, 0, 0);
        progressAnimation.setDuration(1500);
        // The fade and the result slide are handed to the listener rather than started here, so
        // they follow the progress slide.
        progressAnimation.setAnimationListener(new RunningAppAnimationListener(this, animator, resultAnimation));
        cleanProgressView.startAnimation(progressAnimation);
    }
}
