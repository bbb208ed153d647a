/*
 * Setters store their last arguments in calls, and the room, preview, remote views, recording and
 * volumes are plain fields that later calls read. Each request sends its success event to the
 * listener through report, but only when a listener is set.
 */
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the TRTC SDK's cloud: the real SDK is an AAR whose work runs in Android-only native
 * code and the vendor's cloud. This one keeps the last values of each setter and reports to its
 * listener what the cloud reports when a request succeeds.
 */
public class TRTCCloud {

    private static TRTCCloud sInstance;

    /** The last arguments of each setter, by its name. */
    public final Map<String, Object[]> calls = new HashMap<String, Object[]>();
    public final List<TRTCCloud> subClouds = new ArrayList<TRTCCloud>();
    public TRTCCloudListener listener;
    private final TXDeviceManager mDeviceManager = new TXDeviceManager();
    private final TXBeautyManager mBeautyManager = new TXBeautyManager();
    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private TXCloudVideoView mLocalView;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<String, TXCloudVideoView>();
    private boolean mInRoom;
    private boolean mRecording;
    private int mAudioCaptureVolume = 100;
    private int mAudioPlayoutVolume = 100;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    private interface Event {
        void reportTo(TRTCCloudListener listener);
    }

    /**
     * Unlike the SDK, which calls its listener asynchronously and can report failure codes, this
     * stub calls it at once on the caller's thread, always with a success code.
     */
    private void report(Event event) {
        if (listener != null) {
            event.reportTo(listener);
        }
    }

    private void keep(String name, Object... args) {
        calls.put(name, args);
    }

    public TXDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return mBeautyManager;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TRTCCloud createSubCloud() {
        TRTCCloud subCloud = new TRTCCloud();
        subClouds.add(subCloud);
        return subCloud;
    }

    public void destroySubCloud(TRTCCloud subCloud) {
        subClouds.remove(subCloud);
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        keep("enterRoom", params, scene);
        mInRoom = true;
        // The SDK's onEnterRoom passes a positive time in ms on success. Here the measured time is
        // nearly 0, so it is raised to at least 1 so that it still reads as success.
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        report(l -> l.onEnterRoom(elapsed));
    }

    public void exitRoom() {
        mInRoom = false;
        report(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        keep("switchRole", role);
        report(l -> l.onSwitchRole(0, ""));
    }

    public void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config) {
        keep("switchRoom", config);
        report(l -> l.onSwitchRoom(0, ""));
    }

    public void ConnectOtherRoom(String param) {
        keep("ConnectOtherRoom", param);
        String userId = null;
        try {
            userId = new JSONObject(param).getString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String otherUserId = userId;
        report(l -> l.onConnectOtherRoom(otherUserId, 0, ""));
    }

    public void DisconnectOtherRoom() {
        report(l -> l.onDisConnectOtherRoom(0, ""));
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        keep("setDefaultStreamRecvMode", autoRecvAudio, autoRecvVideo);
    }

    public void startPublishing(String streamId, int streamType) {
        keep("startPublishing", streamId, streamType);
        report(l -> l.onStartPublishing(0, ""));
    }

    public void stopPublishing() {
        report(l -> l.onStopPublishing(0, ""));
    }

    public void startPublishCDNStream(TRTCCloudDef.TRTCPublishCDNParam param) {
        keep("startPublishCDNStream", param);
        report(l -> l.onStartPublishCDNStream(0, ""));
    }

    public void stopPublishCDNStream() {
        report(l -> l.onStopPublishCDNStream(0, ""));
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        keep("setMixTranscodingConfig", config);
        report(l -> l.onSetMixTranscodingConfig(0, ""));
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mLocalView = view;
        mDeviceManager.cameraOn = true;
        mDeviceManager.switchCamera(frontCamera);
        report(l -> l.onCameraDidReady());
    }

    public void stopLocalPreview() {
        mLocalView = null;
        mDeviceManager.cameraOn = false;
    }

    public void muteLocalVideo(boolean mute) {
        keep("muteLocalVideo", mute);
    }

    public void setVideoMuteImage(Bitmap image, int fps) {
        keep("setVideoMuteImage", image, fps);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        keep("startRemoteView", userId, streamType, view);
        mRemoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        keep("stopRemoteView", userId, streamType);
        mRemoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        mRemoteViews.clear();
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        keep("muteRemoteVideoStream", userId, mute);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        keep("muteAllRemoteVideoStreams", mute);
    }

    public void setRemoteVideoStreamType(String userId, int streamType) {
        keep("setRemoteVideoStreamType", userId, streamType);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        keep("setVideoEncoderParam", param);
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallVideoEncParam) {
        keep("enableEncSmallVideoStream", enable, smallVideoEncParam);
        return 0;
    }

    public void setVideoEncoderRotation(int rotation) {
        keep("setVideoEncoderRotation", rotation);
    }

    public void setVideoEncoderMirror(boolean mirror) {
        keep("setVideoEncoderMirror", mirror);
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        keep("setNetworkQosParam", param);
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        keep("setLocalRenderParams", params);
    }

    public void setRemoteRenderParams(String userId, int streamType, TRTCCloudDef.TRTCRenderParams params) {
        keep("setRemoteRenderParams", userId, streamType, params);
    }

    public void setGSensorMode(int mode) {
        keep("setGSensorMode", mode);
    }

    /**
     * Hands on a blank picture the size of the view that shows the stream: the local preview for a
     * null userId, else that user's remote view.
     */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        // Unlike the SDK, which captures the rendered frame later, this stub calls the listener
        // before returning. It passes a blank ARGB_8888 picture sized from the view's layout
        // params.
        TXCloudVideoView view = userId == null ? mLocalView : mRemoteViews.get(userId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        listener.onSnapshotComplete(Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888));
    }

    public void startLocalAudio(int quality) {
        keep("startLocalAudio", quality);
        report(l -> l.onMicDidReady());
    }

    public void stopLocalAudio() {
        keep("stopLocalAudio");
    }

    public void muteLocalAudio(boolean mute) {
        keep("muteLocalAudio", mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        keep("muteRemoteAudio", userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        keep("muteAllRemoteAudio", mute);
    }

    public void setRemoteAudioVolume(String userId, int volume) {
        keep("setRemoteAudioVolume", userId, volume);
    }

    public void setAudioCaptureVolume(int volume) {
        mAudioCaptureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return mAudioCaptureVolume;
    }

    public void setAudioPlayoutVolume(int volume) {
        mAudioPlayoutVolume = volume;
    }

    public int getAudioPlayoutVolume() {
        return mAudioPlayoutVolume;
    }

    public void enableAudioVolumeEvaluation(int interval) {
        keep("enableAudioVolumeEvaluation", interval);
    }

    /**
     * 0 when the recording starts, -1 while one runs, -2 when the file can't be created and -3 when
     * its suffix is not wav, aac or m4a.
     */
    public int startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        if (mRecording) {
            return -1;
        }
        if (!params.filePath.matches(".*\\.(wav|aac|m4a)")) {
            return -3;
        }
        try {
            new File(params.filePath).createNewFile();
        } catch (IOException e) {
            return -2;
        }
        mRecording = true;
        return 0;
    }

    public void stopAudioRecording() {
        mRecording = false;
    }

    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        keep("setWatermark", image, streamType, x, y, width);
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParams, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        keep("startScreenCapture", encParams, shareParams);
        report(l -> l.onScreenCaptureStarted());
    }

    public void stopScreenCapture() {
        report(l -> l.onScreenCaptureStopped(0));
    }

    public void pauseScreenCapture() {
        report(l -> l.onScreenCapturePaused());
    }

    public void resumeScreenCapture() {
        report(l -> l.onScreenCaptureResumed());
    }

    /** A message goes out only while the cloud is in a room. */
    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        keep("sendCustomCmdMsg", cmdId, data, reliable, ordered);
        return mInRoom;
    }

    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        keep("sendSEIMsg", data, repeatCount);
        return mInRoom;
    }
}
