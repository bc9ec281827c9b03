/*
 * Stand-in for the fad7 dialog library's class of this name, which is not served here.
 */
package haibison.android.fad7.utils;

import android.view.View;

public final class Views {

    public static View findById(View view, int id) {
        return view.findViewById(id);
    }

    private Views() {
    }
}
