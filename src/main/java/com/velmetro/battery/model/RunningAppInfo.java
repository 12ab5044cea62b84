/*
 * Holds one running package's name and icon as final fields, made once for each package when the
 * running list is built.
 */
package com.velmetro.battery.model;

import android.graphics.drawable.Drawable;

public class RunningAppInfo {
    public final String packageName;
    public final Drawable icon;

    public RunningAppInfo(String packageName, Drawable icon) {
        this.packageName = packageName;
        this.icon = icon;
    }
}
