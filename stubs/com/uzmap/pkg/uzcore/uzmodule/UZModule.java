package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the uzmap host's module base class, which no registry serves: a module belongs to
 * one window, gets its Activity and puts its views into it.
 */
public class UZModule {

    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
    }

    public Context context() {
        return mWebView.activity;
    }

    public Context getContext() {
        return mWebView.activity;
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        mWebView.layout.addView(view, params);
    }

    /**
     * The view goes into the frame named fixedOn when the window holds one, else into the window.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        View frame = mWebView.layout.findViewWithTag(fixedOn);
        if (frame instanceof ViewGroup) {
            ((ViewGroup) frame).addView(view, params);
        } else {
            insertViewToCurWindow(view, params);
        }
    }

    public void removeViewFromCurWindow(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
