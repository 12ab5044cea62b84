/*
 * Static helpers that ask the PackageManager about the com.facebook.katana package. One checks
 * whether it is installed at all. The other checks whether one of its activities appears as a
 * launcher entry. Both only log and return a boolean, and nothing is cached between calls.
 */
package com.velmetro.battery.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class FacebookHelper {
    private static String preferenceFile = "local_native_add_preference_file";
    private static String lastAdLoadKey = "last_ad_load_request";
    private static String lastGiftAdLoadKey = "last_gift_ad_load_request";
    private static String lastGiftAdAppWallKey = "last_gift_ad_app_wall";

    private static String logTag = "FACEBOOK";

    public static boolean isFacebookInstalled(Context context) {
        boolean installed;
        try {
            // A missing package makes this throw NameNotFoundException, which is how the
            // not-installed case is detected.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            Log.d(logTag, packageInfo.packageName);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d(logTag, "FACEBOOK not install");
            installed = false;
        }

        // Both outcomes are logged at error level before returning.
        if (installed) {
            Log.e(logTag, " yes");
            return true;
        } else {
            Log.e(logTag, " no");
            return false;
        }
    }

    public static boolean isFacebookOnLauncher(Context context) {
        boolean onLauncher = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every activity that answers the MAIN action with the LAUNCHER category.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(packageManager));
        // The scan does not stop at the first match. The result is true if any entry belongs to
        // the package.
        for (int i = 0; i < resolveInfos.size(); i++) {
            ActivityInfo activityInfo = resolveInfos.get(i).activityInfo;
            if ("com.facebook.katana".equals(activityInfo.packageName)) {
                onLauncher = true;
            }
        }

        return onLauncher;
    }
}
