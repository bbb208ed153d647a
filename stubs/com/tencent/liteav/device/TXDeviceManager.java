package com.tencent.liteav.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRTC SDK's device manager (the real one drives the phone's camera and audio
 * through native code). Its camera is on from startLocalPreview until stopLocalPreview.
 */
public class TXDeviceManager {

    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone, TXAudioRouteEarpiece
    }

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeAuto, TXSystemVolumeTypeMedia, TXSystemVolumeTypeVOIP
    }

    /** The stand-in camera's largest zoom. */
    public static final float MAX_ZOOM_RATIO = 5f;

    /** The last arguments of each setter, by its name. */
    public final Map<String, Object[]> calls = new HashMap<String, Object[]>();
    public boolean cameraOn;
    private boolean mFront = true;
    private boolean mAutoFocus;

    public boolean isFrontCamera() {
        return mFront;
    }

    public void switchCamera(boolean isFront) {
        mFront = isFront;
    }

    public float getCameraZoomMaxRatio() {
        return MAX_ZOOM_RATIO;
    }

    public void setCameraZoomRatio(float ratio) {
        calls.put("setCameraZoomRatio", new Object[]{ratio});
    }

    public int enableCameraAutoFocus(boolean enable) {
        if (!cameraOn) {
            return -1;
        }
        mAutoFocus = enable;
        return 0;
    }

    public boolean isAutoFocusEnabled() {
        return mAutoFocus;
    }

    public void setCameraFocusPosition(int x, int y) {
        calls.put("setCameraFocusPosition", new Object[]{x, y});
    }

    /** The front camera has no torch. */
    public boolean enableCameraTorch(boolean enable) {
        calls.put("enableCameraTorch", new Object[]{enable});
        return !(cameraOn && mFront);
    }

    public void setSystemVolumeType(TXSystemVolumeType type) {
        calls.put("setSystemVolumeType", new Object[]{type});
    }

    public int setAudioRoute(TXAudioRoute route) {
        if (route == null) {
            return -1;
        }
        calls.put("setAudioRoute", new Object[]{route});
        return 0;
    }
}
