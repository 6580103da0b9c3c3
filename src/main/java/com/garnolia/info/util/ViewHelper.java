/*
 * Switches a ViewFlipper to a page, adding each page at most once.
 */
package com.garnolia.info.util;

import android.view.View;
import android.widget.ViewFlipper;

public class ViewHelper {

    /**
     * Adds the page to the flipper the first time, shows it, and tags the flipper with the page's
     * id, which MainActivity.onResume reads back.
     */
    public static void displayView(ViewFlipper viewFlipper, View view) {
        int index = viewFlipper.indexOfChild(view);
        // indexOfChild gives -1 for a page not yet added; after addView the page is found again at
        // the end.
        if (index < 0) {
            viewFlipper.addView(view);
            index = viewFlipper.indexOfChild(view);
        }
        viewFlipper.setDisplayedChild(index);
        viewFlipper.setTag(view.getId());
    }
}
