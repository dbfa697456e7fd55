package com.calnevel.dxmobilemaintain;

import android.net.Uri;

/**
 * Callbacks from fragments to their host activity.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
    /**
     * Implemented by the host activity. Fragments call it to finish the main page.
     */
    void finishMainPage();
}
