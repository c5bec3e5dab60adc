/*
 * Walks the window's view tree from the decor view and prints each non-empty text. It then prints
 * the resource entry name of each of the four menu items with its enabled state; nothing is
 * asserted, so the output is only for reading.
 */
package com.eldarel.firebase.mathgames;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (mvn -q test -Dtest=Start): MainActivity, the manifest's launcher, under
 * Robolectric; after its 1500 ms intro it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = MainActivityTest.startMenu();
        print(activity.getWindow().getDecorView());
        for (int id : new int[]{R.id.levels_lin, R.id.sound_lin, R.id.rate_us_rel, R.id.exit_lin}) {
            // getResourceEntryName gives the id's declared name, such as levels_lin.
            System.out.println(activity.getResources().getResourceEntryName(id)
                    + (activity.findViewById(id).isEnabled() ? " enabled" : " disabled"));
        }
    }

    private static void print(View view) {
        // A view that is not visible or is at alpha 0 is skipped with its children, so a layout
        // still faded out prints nothing.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
