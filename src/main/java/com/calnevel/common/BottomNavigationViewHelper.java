/*
 * One static call sets up a BottomNavigationView through two support-library setters. Nothing is
 * kept between calls, so it can run on any view at any time.
 */
package com.calnevel.common;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {
    /**
     * Every item keeps its label, and items don't shift when one is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
