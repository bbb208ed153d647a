package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the uzmap host's window, which no registry serves. The host makes it on an
 * Activity; it holds the window's layout, a RelativeLayout, where modules put their views. A frame
 * of the window is a view in that layout whose tag is the frame's name.
 */
public class UZWebView {

    public final Activity activity;
    public final RelativeLayout layout;

    public UZWebView(Activity activity) {
        this.activity = activity;
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
    }
}
