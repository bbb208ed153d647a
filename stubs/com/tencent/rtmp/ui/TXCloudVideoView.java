package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the TRTC SDK's video view (the SDK's rendering runs in native code): a plain View.
 */
public class TXCloudVideoView extends View {

    public TXCloudVideoView(Context context) {
        super(context);
    }
}
