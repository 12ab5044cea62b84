/*
 * Starts each of the three screens under Robolectric and prints every visible TextView's text,
 * walking the view tree depth first from the window's decor view.
 */
package com.velmetro.battery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: opens each screen and prints the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        for (Class<? extends Activity> screen : Arrays.asList(CheckBatteryActivity.class,
                CleanRunningAppActivity.class, LockScreenActivity.class)) {
            System.out.println(screen.getSimpleName() + ":");
            // setup runs create, start and resume, so the views hold what onCreate put in them.
            print(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown also checks the ancestors, so text inside a hidden parent is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the loop condition makes leaf views end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
