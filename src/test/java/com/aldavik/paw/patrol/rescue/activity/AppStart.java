/*
 * Builds the index activity under Robolectric and prints its window's view tree, one line per
 * visible view.
 */
package com.aldavik.paw.patrol.rescue.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here, with Robolectric as its host, and prints what its first screen shows.
 * Left out of the plain test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        print(Robolectric.buildActivity(ActivityIndex.class).setup().get().getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have a non-positive id, which has no resource name to look up.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // Each level of depth adds two spaces of indent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
