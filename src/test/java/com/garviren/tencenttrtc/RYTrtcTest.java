/*
 * Drives RYTrtc the way the host does: each test builds an Activity, wraps it in a UZWebView,
 * creates the module, sends init, then sends JS calls by reflection. It checks what the module
 * passed to the SDK and what reached the callback. Arguments the SDK received are read from the
 * calls maps of cloud and its device, beauty and audio-effect managers, and view changes from
 * window.layout. Events from setTrtcListener and setMusicListener arrive on the listener call's
 * own callback, so that reply list keeps growing. tearDown destroys the shared SDK instance, so
 * each test begins with a fresh one.
 */
package com.garviren.tencenttrtc;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * Each job of the module as the host joins it: an Activity, its window, RYTrtc on it and init,
 * then the job's calls; then the rules and error paths the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcTest {

    /**
     * The reply of a call that succeeded with nothing to report. Most tests compare a whole reply
     * list against it, so a second reply or an error reply fails the assertion.
     */
    private static final List<String> OK = List.of("{\"status\":true}");

    private Activity activity;
    private UZWebView window;
    private RYTrtc module;
    private TRTCCloud cloud;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start, resume and visible, as it would be on a
        // device before any JS call arrives.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new UZWebView(activity);
        module = new RYTrtc(window);
        // init runs before every test body, and its permission request is what the first test
        // inspects.
        call("init");
        // Taken after init, so this is the same shared instance the module calls into. destroy is
        // the only call here that replaces it.
        cloud = TRTCCloud.sharedInstance(activity);
    }

    @After
    public void tearDown() {
        // Without this, the next test's sharedInstance would hand back this test's object, with
        // its listener and recorded calls still set.
        TRTCCloud.destroySharedInstance();
    }

    /** Sends one JS call; the list gathers what reaches its callback, errors marked "error ". */
    private List<String> call(String name, String args) throws Exception {
        // Gathers every callback in order. For a listener call the module keeps adding events to
        // this same list after the method returns, which is how the tests read events.
        List<String> replies = new ArrayList<String>();
        UZModuleContext moduleContext = new UZModuleContext(activity, new JSONObject(args),
                (json, error) -> replies.add((error ? "error " : "") + json));
        // Finds jsmethod_<name> taking one UZModuleContext, as the host dispatches a JS name. An
        // unknown name throws NoSuchMethodException, and an exception inside the method arrives
        // wrapped in InvocationTargetException.
        RYTrtc.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, moduleContext);
        return replies;
    }

    private List<String> call(String name) throws Exception {
        // Empty arguments, so the module either applies its defaults or reports a missing field.
        return call(name, "{}");
    }

    private Object sdk(String name) {
        // Returns the first argument of the latest SDK call recorded under that name. Where a call
        // was made twice, as with setGSensorMode, the later one is what is read, and a call never
        // made throws NullPointerException.
        return cloud.calls.get(name)[0];
    }

    private static String event(List<String> events) {
        // Returns the last entry, which is the newest event when the list came from a listener
        // call.
        return events.get(events.size() - 1);
    }

    // ------------------------------------------------------------------ one test a job

    @Test
    public void initAsksForPermissionsAndDestroyDropsTheSdk() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No permission is granted in a fresh app, so init asks for all four, in this order, with
        // request code 4096.
        assertEquals(4096, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        assertEquals(OK, call("destroy"));
        // After destroy the shared instance is gone, so asking again yields a new object.
        assertNotSame(cloud, TRTCCloud.sharedInstance(activity));
    }

    @Test
    public void listenerForwardsEveryEventUntilRemoved() throws Exception {
        // Entry 0 is the setTrtcListener reply itself, and each later entry is one forwarded
        // event.
        List<String> events = call("setTrtcListener");
        assertEquals(OK, events);
        // The listener the module registered on the SDK. Calling it directly plays the SDK's part
        // in firing events.
        TRTCCloudListener l = cloud.listener;
        l.onError(-1, "e", null);
        l.onWarning(1, "w", null);
        l.onEnterRoom(5);
        l.onExitRoom(0);
        l.onSwitchRole(0, "");
        l.onConnectOtherRoom("u", 0, "");
        l.onDisConnectOtherRoom(0, "");
        l.onSwitchRoom(0, "");
        l.onRemoteUserEnterRoom("u");
        l.onRemoteUserLeaveRoom("u", 0);
        l.onUserVideoAvailable("u", true);
        l.onUserSubStreamAvailable("u", true);
        l.onUserAudioAvailable("u", true);
        l.onFirstVideoFrame("u", 0, 1, 1);
        l.onFirstAudioFrame("u");
        l.onSendFirstLocalVideoFrame(0);
        l.onSendFirstLocalAudioFrame();
        l.onNetworkQuality(new TRTCCloudDef.TRTCQuality(), new ArrayList<TRTCCloudDef.TRTCQuality>());
        l.onStatistics(new TRTCStatistics());
        l.onConnectionLost();
        l.onTryToReconnect();
        l.onConnectionRecovery();
        l.onSpeedTest(new TRTCCloudDef.TRTCSpeedTestResult(), 1, 1);
        l.onCameraDidReady();
        l.onMicDidReady();
        l.onAudioRouteChanged(0, 1);
        l.onUserVoiceVolume(new ArrayList<TRTCCloudDef.TRTCVolumeInfo>(), 0);
        l.onRecvCustomCmdMsg("u", 1, 1, new byte[0]);
        l.onMissCustomCmdMsg("u", 1, 0, 1);
        l.onRecvSEIMsg("u", new byte[0]);
        l.onStartPublishing(0, "");
        l.onStopPublishing(0, "");
        l.onStartPublishCDNStream(0, "");
        l.onStopPublishCDNStream(0, "");
        l.onSetMixTranscodingConfig(0, "");
        l.onScreenCaptureStarted();
        l.onScreenCapturePaused();
        l.onScreenCaptureResumed();
        l.onScreenCaptureStopped(0);
        List<String> types = new ArrayList<String>();
        // Skips the reply at index 0 and keeps only each event's eventType. Payload shapes are
        // checked in remoteEventsAreForwardedWithSdkValuesMappedBack.
        for (String event : events.subList(1, events.size())) {
            types.add(new JSONObject(event).getString("eventType"));
        }
        // One event per callback, in callback order. The SDK's onDisConnectOtherRoom is reported
        // to JS spelled onDisconnectOtherRoom.
        assertEquals(Arrays.asList("onError", "onWarning", "onEnterRoom", "onExitRoom", "onSwitchRole",
                "onConnectOtherRoom", "onDisconnectOtherRoom", "onSwitchRoom", "onRemoteUserEnterRoom",
                "onRemoteUserLeaveRoom", "onUserVideoAvailable", "onUserSubStreamAvailable", "onUserAudioAvailable",
                "onFirstVideoFrame", "onFirstAudioFrame", "onSendFirstLocalVideoFrame", "onSendFirstLocalAudioFrame",
                "onNetworkQuality", "onStatistics", "onConnectionLost", "onTryToReconnect", "onConnectionRecovery",
                "onSpeedTest", "onCameraDidReady", "onMicDidReady", "onAudioRouteChanged", "onUserVoiceVolume",
                "onRecvCustomCmdMsg", "onMissCustomCmdMsg", "onRecvSEIMsg", "onStartPublishing", "onStopPublishing",
                "onStartPublishCDNStream", "onStopPublishCDNStream", "onSetMixTranscodingConfig",
                "onScreenCaptureStarted", "onScreenCapturePaused", "onScreenCaptureResumed", "onScreenCaptureStopped"), types);

        int count = events.size();
        // Once removed, the SDK's listener is null.
        assertEquals(OK, call("removeTrtcListener"));
        assertNull(cloud.listener);
        // Even the old listener object, called directly, appends nothing once removal has
        // happened, so forwarding stops and not only the registration.
        l.onConnectionLost();
        assertEquals(count, events.size());
    }

    @Test
    public void enterAndExitRoom() throws Exception {
        List<String> events = call("setTrtcListener");
        // Scene code 1 and role code 0 go through the mappings, so the SDK receives scene 2 and
        // role 20.
        assertEquals(OK, call("enterRoom", "{params: {sdkAppId: 1400, userId: 'alice', userSig: 'sig', roomId: 12, role: 0}, scene: 1}"));
        TRTCCloudDef.TRTCParams params = (TRTCCloudDef.TRTCParams) sdk("enterRoom");
        assertEquals(1400, params.sdkAppId);
        assertEquals("alice", params.userId);
        assertEquals(12, params.roomId);
        assertEquals(20, params.role);
        // The mapped scene is the second argument of the SDK's enterRoom.
        assertEquals(2, cloud.calls.get("enterRoom")[1]);
        // The module forwards onEnterRoom with the SDK's positive result.
        assertTrue(new JSONObject(event(events)).getLong("result") > 0);

        assertEquals(OK, call("exitRoom"));
        // exitRoom is followed by onExitRoom with reason 0.
        assertEquals("{\"eventType\":\"onExitRoom\",\"reason\":0}", event(events));
    }

    @Test
    public void switchRoleAndRoom() throws Exception {
        List<String> events = call("setTrtcListener");
        assertEquals(OK, call("switchRole", "{role: 1}"));
        // Role code 1 reaches the SDK as 21.
        assertEquals(21, sdk("switchRole"));
        // On success onSwitchRole carries only its eventType; errCode and errMsg appear only on
        // failure.
        assertEquals("{\"eventType\":\"onSwitchRole\"}", event(events));

        assertEquals(OK, call("switchRoom", "{strRoomId: 'room-b', userSig: 'sig'}"));
        TRTCCloudDef.TRTCSwitchRoomConfig config = (TRTCCloudDef.TRTCSwitchRoomConfig) sdk("switchRoom");
        assertEquals("room-b", config.strRoomId);
        assertEquals("sig", config.userSig);
        assertEquals("{\"eventType\":\"onSwitchRoom\"}", event(events));
    }

    @Test
    public void crossRoomCall() throws Exception {
        List<String> events = call("setTrtcListener");
        assertEquals(OK, call("connectOtherRoom", "{roomId: 1234, userId: 'abc'}"));
        // The cross-room target goes to the SDK as one JSON string, roomId then userId, and is
        // recorded under ConnectOtherRoom with a capital C.
        assertEquals("{\"roomId\":1234,\"userId\":\"abc\"}", sdk("ConnectOtherRoom"));
        // The success event keeps only userId.
        assertEquals("{\"eventType\":\"onConnectOtherRoom\",\"userId\":\"abc\"}", event(events));

        assertEquals(OK, call("disconnectOtherRoom"));
        assertEquals("{\"eventType\":\"onDisconnectOtherRoom\"}", event(events));
    }

    @Test
    public void receiveModeAndSubCloud() throws Exception {
        assertEquals(OK, call("setDefaultStreamRecvMode", "{isVideoAuto: false}"));
        // Only the video flag was sent as false. The other flag, which is absent, arrives first
        // and defaults to true.
        assertArrayEquals(new Object[]{true, false}, cloud.calls.get("setDefaultStreamRecvMode"));

        // createSubCloud adds a sub-cloud distinct from the main instance, and destroySubCloud
        // takes it away again.
        assertEquals(OK, call("createSubCloud"));
        assertEquals(1, cloud.subClouds.size());
        assertNotSame(cloud, cloud.subClouds.get(0));
        assertEquals(OK, call("destroySubCloud"));
        assertTrue(cloud.subClouds.isEmpty());
    }

    @Test
    public void publishRelayAndMix() throws Exception {
        List<String> events = call("setTrtcListener");
        // streamType 2 is passed to startPublishing unchanged.
        assertEquals(OK, call("startPublishing", "{streamId: 's1', streamType: 2}"));
        assertArrayEquals(new Object[]{"s1", 2}, cloud.calls.get("startPublishing"));
        // Publishing events carry errCode 0 and an empty errMsg even on success, unlike the room
        // events, which drop them when nothing failed.
        assertEquals("{\"eventType\":\"onStartPublishing\",\"errCode\":0,\"errMsg\":\"\"}", event(events));
        assertEquals(OK, call("stopPublishing"));
        assertEquals("onStopPublishing", new JSONObject(event(events)).getString("eventType"));

        // appId, bizId and url are copied into a TRTCPublishCDNParam.
        assertEquals(OK, call("startPublishCDNStream", "{appId: 125, bizId: 88, url: 'rtmp://cdn.example.com/live/a'}"));
        TRTCCloudDef.TRTCPublishCDNParam cdn = (TRTCCloudDef.TRTCPublishCDNParam) sdk("startPublishCDNStream");
        assertEquals(125, cdn.appId);
        assertEquals(88, cdn.bizId);
        assertEquals("rtmp://cdn.example.com/live/a", cdn.url);
        assertEquals(OK, call("stopPublishCDNStream"));
        assertEquals("onStopPublishCDNStream", new JSONObject(event(events)).getString("eventType"));

        // The mixing JSON goes through txTranscodingConfig, so it supplies mode, appId, bizId and
        // a user entry with every field.
        assertEquals(OK, call("setMixTranscodingConfig", "{mode: 1, appId: 125, bizId: 88, mixUserList: [{userId: 'a', x: 0, y: 0, w: 9, h: 16, zOrder: 1, streamType: 0}]}"));
        TRTCCloudDef.TRTCTranscodingConfig config = (TRTCCloudDef.TRTCTranscodingConfig) sdk("setMixTranscodingConfig");
        assertEquals("a", config.mixUsers.get(0).userId);
        assertEquals("{\"eventType\":\"onSetMixTranscodingConfig\",\"errCode\":0,\"errMsg\":\"\"}", event(events));
    }

    @Test
    public void localPreviewShowsInTheWindow() throws Exception {
        List<String> events = call("setTrtcListener");
        // w and h become the view's width and height, and x and y become its left and top margins
        // inside window.layout.
        assertEquals(OK, call("startLocalPreview", "{rect: {x: 10, y: 20, w: 300, h: 400}}"));
        assertEquals(1, window.layout.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) window.layout.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[]{300, 400, 10, 20}, new int[]{params.width, params.height, params.leftMargin, params.topMargin});
        // Starting the preview is followed by onCameraDidReady through the listener.
        assertEquals("{\"eventType\":\"onCameraDidReady\"}", event(events));

        assertEquals(OK, call("stopLocalPreview"));
        // stopLocalPreview removes the view that startLocalPreview added.
        assertEquals(0, window.layout.getChildCount());
    }

    @Test
    public void muteLocalVideoWithAnImage() throws Exception {
        assertEquals(OK, call("muteLocalVideo", "{isMute: true}"));
        assertEquals(true, sdk("muteLocalVideo"));

        // img is a path the module loads into a Bitmap, and the example image is 32 pixels wide.
        assertEquals(OK, call("setVideoMuteImage", "{img: 'example/image.png'}"));
        Object[] muteImage = cloud.calls.get("setVideoMuteImage");
        assertEquals(32, ((Bitmap) muteImage[0]).getWidth());
        // The module adds the second argument, 5, on its own, since the JS call sent only img.
        assertEquals(5, muteImage[1]);
    }

    @Test
    public void remoteViewsShowInTheWindow() throws Exception {
        // Each remote view gets its own child of window.layout, and that child is passed to the
        // SDK as the third argument.
        assertEquals(OK, call("startRemoteView", "{userId: 'bob', streamType: 2, rect: {w: 100, h: 100}}"));
        assertArrayEquals(new Object[]{"bob", 2, window.layout.getChildAt(0)}, cloud.calls.get("startRemoteView"));
        // The same user with another stream type gets a separate view, so the three starts leave
        // three children.
        assertEquals(OK, call("startRemoteView", "{userId: 'bob', streamType: 0, rect: {w: 100, h: 100}}"));
        Object bobMain = cloud.calls.get("startRemoteView")[2];
        assertEquals(OK, call("startRemoteView", "{userId: 'carol', streamType: 0, rect: {w: 100, h: 100}}"));
        assertEquals(3, window.layout.getChildCount());

        // Only bob's stream type 2 view goes: it was the first child, so bob's main view moves up
        // to index 0 and carol's stays.
        assertEquals(OK, call("stopRemoteView", "{userId: 'bob', streamType: 2}"));
        assertArrayEquals(new Object[]{"bob", 2}, cloud.calls.get("stopRemoteView"));
        assertEquals(2, window.layout.getChildCount());
        assertSame(bobMain, window.layout.getChildAt(0));

        // stopAllRemoteView clears every remote view at once.
        assertEquals(OK, call("stopAllRemoteView"));
        assertEquals(0, window.layout.getChildCount());
    }

    @Test
    public void remoteVideoSubscription() throws Exception {
        // The remote video calls pass userId, the mute flag and the stream type straight through.
        assertEquals(OK, call("muteRemoteVideoStream", "{userId: 'bob', isMute: true}"));
        assertArrayEquals(new Object[]{"bob", true}, cloud.calls.get("muteRemoteVideoStream"));
        assertEquals(OK, call("muteAllRemoteVideoStreams", "{isMute: true}"));
        assertEquals(true, sdk("muteAllRemoteVideoStreams"));
        assertEquals(OK, call("setRemoteVideoStreamType", "{userId: 'bob', streamType: 1}"));
        assertArrayEquals(new Object[]{"bob", 1}, cloud.calls.get("setRemoteVideoStreamType"));
    }

    @Test
    public void videoEncoding() throws Exception {
        // Resolution 12 maps to 100. videoResolutionMode comes out 1, the mapping of mode code 0,
        // so the absent mode is taken as code 0.
        assertEquals(OK, call("setVideoEncoderParam", "{resolution: 12, fps: 15, bitrate: 900, minBitrate: 300}"));
        TRTCCloudDef.TRTCVideoEncParam param = (TRTCCloudDef.TRTCVideoEncParam) sdk("setVideoEncoderParam");
        assertArrayEquals(new int[]{100, 1, 15, 900, 300}, new int[]{param.videoResolution, param.videoResolutionMode,
                param.videoFps, param.videoBitrate, param.minVideoBitrate});

        // The small-stream encoder param uses the same mapping: resolution 4 becomes 50.
        assertEquals(OK, call("enableEncSmallVideoStream", "{enable: true, videoEncParam: {resolution: 4, fps: 10, bitrate: 200}}"));
        Object[] small = cloud.calls.get("enableEncSmallVideoStream");
        assertEquals(true, small[0]);
        assertEquals(50, ((TRTCCloudDef.TRTCVideoEncParam) small[1]).videoResolution);

        assertEquals(OK, call("setVideoEncoderRotation", "{rotation: 1}"));
        // Rotation code 1 becomes SDK value 2.
        assertEquals(2, sdk("setVideoEncoderRotation"));
        assertEquals(OK, call("setVideoEncoderMirror", "{isMirror: true}"));
        assertEquals(true, sdk("setVideoEncoderMirror"));

        assertEquals(OK, call("setNetworkQosParam", "{preference: 1}"));
        TRTCCloudDef.TRTCNetworkQosParam qos = (TRTCCloudDef.TRTCNetworkQosParam) sdk("setNetworkQosParam");
        // Preference 1 becomes 2. controlMode was not sent and comes out 1, which is the mapping
        // of control code 0.
        assertEquals(2, qos.preference);
        assertEquals(1, qos.controlMode);
    }

    @Test
    public void renderingAndOrientation() throws Exception {
        // Render params are not mapped: fill mode, mirror type and rotation pass through as given.
        assertEquals(OK, call("setLocalRenderParams", "{fillMode: 1, mirrorType: 2, rotation: 3}"));
        TRTCCloudDef.TRTCRenderParams local = (TRTCCloudDef.TRTCRenderParams) sdk("setLocalRenderParams");
        assertArrayEquals(new int[]{1, 2, 3}, new int[]{local.fillMode, local.mirrorType, local.rotation});

        // With renderParams present the SDK gets userId, streamType and a TRTCRenderParams. The
        // next call, without renderParams, still answers OK.
        assertEquals(OK, call("setRemoteRenderParams", "{userId: 'bob', streamType: 1, renderParams: {fillMode: 1, rotation: 2}}"));
        Object[] remote = cloud.calls.get("setRemoteRenderParams");
        assertEquals("bob", remote[0]);
        assertEquals(1, remote[1]);
        assertEquals(2, ((TRTCCloudDef.TRTCRenderParams) remote[2]).rotation);
        assertEquals(OK, call("setRemoteRenderParams", "{userId: 'bob', streamType: 1}"));

        assertEquals(OK, call("setGSensorMode", "{mode: 2}"));
        assertEquals(2, sdk("setGSensorMode"));
        // With no mode given, the G-sensor mode defaults to 1.
        assertEquals(OK, call("setGSensorMode"));
        assertEquals(1, sdk("setGSensorMode"));
    }

    @Test
    public void snapshotOfTheLocalPreview() throws Exception {
        // The preview view is 40 by 30, and the snapshot comes out at that size.
        call("startLocalPreview", "{rect: {w: 40, h: 30}}");
        List<String> replies = call("snapshotVideo", "{streamType: 0, path: 'fs://shots/a.png'}");
        File file = new File(activity.getFilesDir(), "shots/a.png");
        assertEquals(List.of(new JSONObject().put("status", true).put("path", file.getPath()).toString()), replies);
        Bitmap shot = BitmapFactory.decodeFile(file.getPath());
        assertEquals(40, shot.getWidth());
        assertEquals(30, shot.getHeight());
    }

    @Test
    public void localAndRemoteAudio() throws Exception {
        List<String> events = call("setTrtcListener");
        assertEquals(OK, call("startLocalAudio", "{quality: 2}"));
        // Audio quality code 2 maps to SDK 3.
        assertEquals(3, sdk("startLocalAudio"));
        // startLocalAudio is followed by onMicDidReady.
        assertEquals("{\"eventType\":\"onMicDidReady\"}", event(events));
        assertEquals(OK, call("stopLocalAudio"));
        // stopLocalAudio sends no arguments, so only the presence of a recorded call is checked.
        assertNotNull(cloud.calls.get("stopLocalAudio"));
        assertEquals(OK, call("muteLocalAudio", "{isMute: true}"));
        assertEquals(true, sdk("muteLocalAudio"));
        assertEquals(OK, call("muteRemoteAudio", "{userId: 'bob', isMute: true}"));
        assertArrayEquals(new Object[]{"bob", true}, cloud.calls.get("muteRemoteAudio"));
        assertEquals(OK, call("muteAllRemoteAudio", "{isMute: true}"));
        assertEquals(true, sdk("muteAllRemoteAudio"));
        // With no volume given, the remote volume defaults to 100.
        assertEquals(OK, call("setRemoteAudioVolume", "{userId: 'bob'}"));
        assertArrayEquals(new Object[]{"bob", 100}, cloud.calls.get("setRemoteAudioVolume"));
    }

    @Test
    public void captureAndPlayoutVolume() throws Exception {
        assertEquals(OK, call("setAudioCaptureVolume", "{volume: 30}"));
        // The get calls read back what the set calls stored, replying with status and volume.
        assertEquals(List.of("{\"status\":true,\"volume\":30}"), call("getAudioCaptureVolume"));
        assertEquals(OK, call("setAudioPlayoutVolume", "{volume: 40}"));
        assertEquals(List.of("{\"status\":true,\"volume\":40}"), call("getAudioPlayoutVolume"));
        assertEquals(OK, call("enableAudioVolumeEvaluation", "{interval: 300}"));
        // The evaluation interval reaches the SDK unchanged.
        assertEquals(300, sdk("enableAudioVolumeEvaluation"));
    }

    @Test
    public void recordAudioToAFile() throws Exception {
        assertEquals(OK, call("startAudioRecording", "{path: 'fs://records/talk.wav'}"));
        // The file exists right after start, with its records folder created under the files
        // directory.
        assertTrue(new File(activity.getFilesDir(), "records/talk.wav").isFile());
        assertEquals(OK, call("stopAudioRecording"));
        // After stopAudioRecording a new recording may start. A second start without a stop fails,
        // as audioRecordingFailuresCarryTheSdkCode shows.
        assertEquals(OK, call("startAudioRecording", "{path: 'fs://records/again.wav'}"));
    }

    @Test
    public void cameraControl() throws Exception {
        // isFront at preview start decides which camera isFrontCamera reports.
        call("startLocalPreview", "{rect: {w: 1, h: 1}, isFront: true}");
        assertEquals(List.of("{\"status\":true,\"isFront\":true}"), call("isFrontCamera"));
        // The torch is refused on the front camera with a plain status false, not an error reply.
        // After switching to the back camera the same call succeeds.
        assertEquals(List.of("{\"status\":false}"), call("enableCameraTorch", "{enable: true}"));
        assertEquals(OK, call("switchCamera", "{isFront: false}"));
        assertEquals(List.of("{\"status\":true,\"isFront\":false}"), call("isFrontCamera"));
        assertEquals(OK, call("enableCameraTorch", "{enable: true}"));

        // The maximum zoom ratio is reported as 5.
        assertEquals(List.of("{\"status\":true,\"maxRatio\":5}"), call("getCameraZoomMaxRatio"));
        assertEquals(OK, call("setCameraZoomRatio", "{ratio: 2.9}"));
        TXDeviceManager device = cloud.getDeviceManager();
        // The ratio reaches the device manager as a float.
        assertEquals(2.9f, device.calls.get("setCameraZoomRatio")[0]);
        assertEquals(OK, call("enableCameraAutoFocus", "{enable: false}"));
        // isAutoFocusEnabled reports the value given to the last enableCameraAutoFocus.
        assertEquals(List.of("{\"status\":true,\"isEnabled\":false}"), call("isAutoFocusEnabled"));
        assertEquals(OK, call("setCameraFocusPosition", "{x: 5, y: 6}"));
        assertArrayEquals(new Object[]{5, 6}, device.calls.get("setCameraFocusPosition"));
    }

    @Test
    public void audioRouteAndVolumeType() throws Exception {
        TXDeviceManager device = cloud.getDeviceManager();
        assertEquals(OK, call("setSystemVolumeType", "{type: 1}"));
        // Volume type code 1 maps to VOIP and route code 1 to the earpiece, both as enum constants
        // on the device manager.
        assertEquals(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP, device.calls.get("setSystemVolumeType")[0]);
        assertEquals(OK, call("setAudioRoute", "{route: 1}"));
        assertEquals(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece, device.calls.get("setAudioRoute")[0]);
    }

    @Test
    public void beauty() throws Exception {
        Map<String, Object[]> beauty = cloud.getBeautyManager().calls;
        assertEquals(OK, call("setBeautyStyle", "{mode: 1}"));
        // The beauty style stays an int, while the three levels below arrive as floats.
        assertEquals(1, beauty.get("setBeautyStyle")[0]);
        assertEquals(OK, call("setBeautyLevel", "{level: 7}"));
        assertEquals(7f, beauty.get("setBeautyLevel")[0]);
        assertEquals(OK, call("setWhitenessLevel", "{level: 3}"));
        assertEquals(3f, beauty.get("setWhitenessLevel")[0]);
        assertEquals(OK, call("setRuddyLevel", "{level: 2}"));
        assertEquals(2f, beauty.get("setRuddyLevel")[0]);
        // With enable omitted, sharpness enhancement defaults to true.
        assertEquals(OK, call("enableSharpnessEnhancement"));
        assertEquals(true, beauty.get("enableSharpnessEnhancement")[0]);
    }

    @Test
    public void filterAndWatermark() throws Exception {
        Map<String, Object[]> beauty = cloud.getBeautyManager().calls;
        assertEquals(OK, call("setFilter", "{img: 'example/image.png'}"));
        // setFilter hands the beauty manager a non-null object built from the image path.
        assertNotNull(beauty.get("setFilter")[0]);
        assertEquals(OK, call("setFilterStrength"));
        // With no strength given, it defaults to 0.5.
        assertEquals(0.5f, beauty.get("setFilterStrength")[0]);

        assertEquals(OK, call("setWatermark", "{img: 'example/image.png', streamType: 2, rect: {x: 0.1, y: 0.2, w: 0.3}}"));
        Object[] watermark = cloud.calls.get("setWatermark");
        assertNotNull(watermark[0]);
        // After the bitmap come the stream type and then x, y and w as floats. h was not sent and
        // is not checked.
        assertArrayEquals(new Object[]{2, 0.1f, 0.2f, 0.3f}, Arrays.copyOfRange(watermark, 1, 5));
    }

    @Test
    public void voiceEffects() throws Exception {
        Map<String, Object[]> effects = cloud.getAudioEffectManager().calls;
        assertEquals(OK, call("enableVoiceEarMonitor", "{enable: true}"));
        assertEquals(true, effects.get("enableVoiceEarMonitor")[0]);
        assertEquals(OK, call("setVoiceEarMonitorVolume", "{volume: 60}"));
        assertEquals(60, effects.get("setVoiceEarMonitorVolume")[0]);
        assertEquals(OK, call("setVoiceReverbType", "{mode: 6}"));
        // Reverb code 6 maps to _5, while changer code 11 maps to _11.
        assertEquals(TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5, effects.get("setVoiceReverbType")[0]);
        assertEquals(OK, call("setVoiceChangerType", "{mode: 11}"));
        assertEquals(TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11, effects.get("setVoiceChangerType")[0]);
        assertEquals(OK, call("setVoiceCaptureVolume", "{volume: 80}"));
        assertEquals(80, effects.get("setVoiceCaptureVolume")[0]);
    }

    @Test
    public void backgroundMusicAndItsEvents() throws Exception {
        TXAudioEffectManager effects = cloud.getAudioEffectManager();
        // Music events for id 1 are appended to this reply list.
        List<String> events = call("setMusicListener", "{id: 1}");
        assertEquals(OK, events);
        assertEquals(OK, call("startPlayMusic", "{id: 1, path: 'example/music.wav', publish: true, loopCount: 2}"));
        // startPlayMusic is followed by onStart with errCode 0 on that id's listener.
        assertEquals("{\"eventType\":\"onStart\",\"errCode\":0}", event(events));
        TXAudioEffectManager.AudioMusicParam param = (TXAudioEffectManager.AudioMusicParam) effects.calls.get("startPlayMusic")[0];
        // publish and loopCount are copied into the AudioMusicParam handed to the manager.
        assertTrue(param.publish);
        assertEquals(2, param.loopCount);

        // Duration is read from the file path, not from the id, and the example file lasts 1000
        // ms.
        assertEquals(List.of("{\"status\":true,\"duration\":1000}"), call("getMusicDurationInMS", "{path: 'example/music.wav'}"));
        assertEquals(OK, call("seekMusicToPosInMS", "{id: 1, pts: 500}"));
        // The position reads back the seek target, 500.
        assertEquals(List.of("{\"status\":true,\"pos\":500}"), call("getMusicCurrentPosInMS", "{id: 1}"));
        assertEquals(OK, call("pausePlayMusic", "{id: 1}"));
        assertEquals(1, effects.calls.get("pausePlayMusic")[0]);
        assertEquals(OK, call("resumePlayMusic", "{id: 1}"));
        assertEquals(1, effects.calls.get("resumePlayMusic")[0]);
        assertEquals(OK, call("setMusicPublishVolume", "{id: 1, volume: 30}"));
        assertArrayEquals(new Object[]{1, 30}, effects.calls.get("setMusicPublishVolume"));
        assertEquals(OK, call("setMusicPlayoutVolume", "{id: 1}"));
        // With no volume given, the playout volume defaults to 100.
        assertArrayEquals(new Object[]{1, 100}, effects.calls.get("setMusicPlayoutVolume"));
        assertEquals(OK, call("setAllMusicVolume", "{volume: 20}"));
        assertEquals(20, effects.calls.get("setAllMusicVolume")[0]);
        assertEquals(OK, call("setMusicPitch", "{id: 1, pitch: -0.5}"));
        assertArrayEquals(new Object[]{1, -0.5f}, effects.calls.get("setMusicPitch"));
        assertEquals(OK, call("setMusicSpeedRate", "{id: 1}"));
        // With no rate given, the speed rate defaults to 1.
        assertArrayEquals(new Object[]{1, 1f}, effects.calls.get("setMusicSpeedRate"));

        assertEquals(OK, call("stopPlayMusic", "{id: 1}"));
        assertEquals(OK, call("removeMusicListener", "{id: 1}"));
        // Removing the listener clears the observer the module registered for that id.
        assertTrue(effects.observers.isEmpty());
    }

    @Test
    public void screenSharing() throws Exception {
        // With the overlay permission granted, startScreenCapture goes ahead instead of opening
        // the settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        List<String> events = call("setTrtcListener");
        assertEquals(OK, call("startScreenCapture", "{videoEnc: {resolution: 12, fps: 10, bitrate: 1200}}"));
        // videoEnc goes through the resolution mapping, so 12 becomes 100.
        assertEquals(100, ((TRTCCloudDef.TRTCVideoEncParam) sdk("startScreenCapture")).videoResolution);
        assertEquals("{\"eventType\":\"onScreenCaptureStarted\"}", event(events));
        assertEquals(OK, call("pauseScreenCapture"));
        assertEquals("{\"eventType\":\"onScreenCapturePaused\"}", event(events));
        assertEquals(OK, call("resumeScreenCapture"));
        assertEquals("{\"eventType\":\"onScreenCaptureResumed\"}", event(events));
        assertEquals(OK, call("stopScreenCapture"));
        // Stopping reports reason 0.
        assertEquals("{\"eventType\":\"onScreenCaptureStopped\",\"reason\":0}", event(events));
    }

    @Test
    public void customAndSeiMessagesSentAndReceived() throws Exception {
        List<String> events = call("setTrtcListener");
        // sendSEIMsg needs the module to be in a room, so one is entered first. The last lines of
        // this test show the reply once out of the room.
        call("enterRoom", "{params: {sdkAppId: 1, userId: 'a', userSig: 's', roomId: 1}, scene: 0}");
        assertEquals(OK, call("sendCustomCmdMsg", "{cmdId: 3, msg: 'héllo', reliable: true}"));
        // The SDK gets cmdId 3, reliable true, and false as the fourth argument, which was not
        // sent.
        assertArrayEquals(new Object[]{3, true, false}, new Object[]{sdk("sendCustomCmdMsg"),
                cloud.calls.get("sendCustomCmdMsg")[2], cloud.calls.get("sendCustomCmdMsg")[3]});
        // The message text is sent as its UTF-8 bytes.
        assertArrayEquals("héllo".getBytes(StandardCharsets.UTF_8), (byte[]) cloud.calls.get("sendCustomCmdMsg")[1]);
        assertEquals(OK, call("sendSEIMsg", "{msg: 'frame', repeatCount: 2}"));
        assertArrayEquals("frame".getBytes(StandardCharsets.UTF_8), (byte[]) sdk("sendSEIMsg"));

        // Received bytes are decoded as UTF-8, so non-ASCII text comes through intact in the
        // message and data fields.
        cloud.listener.onRecvCustomCmdMsg("bob", 3, 7, "héllo".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"eventType\":\"onRecvCustomCmdMsg\",\"userId\":\"bob\",\"cmdId\":3,\"seq\":7,\"message\":\"héllo\"}", event(events));
        cloud.listener.onRecvSEIMsg("bob", "数据".getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"eventType\":\"onRecvSEIMsg\",\"userId\":\"bob\",\"data\":\"数据\"}", event(events));

        call("exitRoom");
        // Out of the room, sendSEIMsg replies with status false instead of an error.
        assertEquals(List.of("{\"status\":false}"), call("sendSEIMsg", "{msg: 'frame', repeatCount: 1}"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void initAsksOnlyForMissingPermissions() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        call("init");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With two of the four granted, init asks only for the other two, keeping its fixed order.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertEquals(OK, call("init"));
        // With all four granted, init replies OK and makes no new request, so the last request is
        // still the earlier one.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingArgumentsAnswerCode110() throws Exception {
        // A missing params object fails with code 110 before any field inside it is checked.
        assertEquals(List.of("error {\"code\":110,\"msg\":\"params和scene参数为必填\"}"), call("enterRoom", "{scene: 1}"));
        // userSig is missing here.
        assertEquals(List.of("error {\"code\":110,\"msg\":\"params的sdkAppId、userId和userSig参数为必填\"}"),
                call("enterRoom", "{params: {sdkAppId: 1, userId: 'a', roomId: 1}, scene: 1}"));
        // One of roomId and strRoomId must be present.
        assertEquals(List.of("error {\"code\":110,\"msg\":\"params参数的roomId和strRoomId参数有一个必填\"}"),
                call("enterRoom", "{params: {sdkAppId: 1, userId: 'a', userSig: 's'}, scene: 1}"));
        // None of the failing enterRoom calls reached the SDK.
        assertNull(cloud.calls.get("enterRoom"));
        assertEquals(List.of("error {\"code\":110,\"msg\":\"userId和rect参数为必填\"}"), call("startRemoteView", "{userId: 'b', streamType: 0}"));
        // rect is required for startRemoteView, and no view is added when it is missing.
        assertEquals(0, window.layout.getChildCount());

        assertEquals(OK, call("enterRoom", "{params: {sdkAppId: 1, userId: 'a', userSig: 's', strRoomId: 'r'}, scene: 3}"));
        // strRoomId alone is enough, scene 3 is accepted, and the string id is copied into the
        // params.
        assertEquals("r", ((TRTCCloudDef.TRTCParams) sdk("enterRoom")).strRoomId);
    }

    @Test
    public void sdkFailuresAnswerCode911() throws Exception {
        // Each case ends in code 911 rather than 110: route 2, autofocus with no enable argument,
        // an unknown music id and a path that is not playable audio.
        assertEquals(List.of("error {\"code\":911,\"msg\":\"设置设备音频路由失败\"}"), call("setAudioRoute", "{route: 2}"));
        assertEquals(List.of("error {\"code\":911,\"msg\":\"设置是否自动人脸识别位置失败\"}"), call("enableCameraAutoFocus"));
        assertEquals(List.of("error {\"code\":911,\"msg\":\"获取失败\"}"), call("getMusicCurrentPosInMS", "{id: 9}"));
        assertEquals(List.of("error {\"code\":911,\"msg\":\"获取失败\"}"), call("getMusicDurationInMS", "{path: 'example/calls.txt'}"));
    }

    @Test
    public void audioRecordingFailuresCarryTheSdkCode() throws Exception {
        // The error code is the negative value for each failing case: -3 for the .mp3 suffix here.
        assertEquals(List.of("error {\"code\":-3,\"msg\":\"后缀指定的音频格式不支持\"}"), call("startAudioRecording", "{path: 'fs://a.mp3'}"));
        // A plain file named blocker stands where a folder is needed, so the path cannot be
        // created, giving -2.
        assertTrue(new File(activity.getFilesDir(), "blocker").createNewFile());
        assertEquals(List.of("error {\"code\":-2,\"msg\":\"文件或目录创建失败\"}"), call("startAudioRecording", "{path: 'fs://blocker/a.wav'}"));
        assertEquals(OK, call("startAudioRecording", "{path: 'fs://a.wav'}"));
        // A second start while a recording is running gives -1.
        assertEquals(List.of("error {\"code\":-1,\"msg\":\"录音已经开始\"}"), call("startAudioRecording", "{path: 'fs://b.wav'}"));
    }

    @Test
    public void unmappedSceneOrStreamTypeGetsNoReplyAndNoSdkCall() throws Exception {
        // Scene 4 has no mapping, so the module makes no SDK call and invokes the callback not
        // even once, not even with an error.
        assertEquals(List.of(), call("enterRoom", "{params: {sdkAppId: 1, userId: 'a', userSig: 's', roomId: 1}, scene: 4}"));
        assertNull(cloud.calls.get("enterRoom"));
        // streamType 3 has no mapping either, with the same silent result.
        assertEquals(List.of(), call("startPublishing", "{streamId: 's', streamType: 3}"));
        assertNull(cloud.calls.get("startPublishing"));
    }

    @Test
    public void snapshotFormatFollowsTheSuffixInACreatedFolder() throws Exception {
        // A 20 by 10 remote view for bob gives snapshotVideo something to capture.
        call("startRemoteView", "{userId: 'bob', streamType: 0, rect: {w: 20, h: 10}}");
        call("snapshotVideo", "{userId: 'bob', streamType: 0, path: 'cache://a/b/shot.JPEG'}");
        call("snapshotVideo", "{userId: 'bob', streamType: 0, path: 'cache://a/b/shot.Png'}");
        call("snapshotVideo", "{userId: 'bob', streamType: 0, path: 'cache://a/b/shot.jpg'}");
        byte[] jpeg = Files.readAllBytes(new File(activity.getCacheDir(), "a/b/shot.JPEG").toPath());
        byte[] png = Files.readAllBytes(new File(activity.getCacheDir(), "a/b/shot.Png").toPath());
        byte[] jpg = Files.readAllBytes(new File(activity.getCacheDir(), "a/b/shot.jpg").toPath());
        // The format follows the suffix whatever its case: .JPEG and .jpg start with the JPEG
        // marker FF D8, and .Png with the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpg, 2));

        assertEquals(List.of("error {\"code\":110,\"msg\":\"path须以.jpg、.jpeg或.png结尾\"}"),
                call("snapshotVideo", "{userId: 'bob', streamType: 0, path: 'cache://a/b/shot.bmp'}"));
        // Other suffixes are refused with code 110, and no file is written.
        assertFalse(new File(activity.getCacheDir(), "a/b/shot.bmp").exists());
        // A file where the folder should be: the snapshot can't be written, and the reply says so.
        List<String> replies = call("snapshotVideo", "{userId: 'bob', streamType: 0, path: 'cache://a/b/shot.jpg/c.png'}");
        // Here shot.jpg is already a file, so c.png cannot be written, and only the code 911
        // prefix of the error is checked.
        assertTrue(replies.toString(), replies.get(0).startsWith("error {\"code\":911,"));
    }

    @Test
    public void viewWithFixedOnGoesIntoThatFrame() throws Exception {
        FrameLayout frame = new FrameLayout(activity);
        frame.setTag("header");
        // fixedOn names the tag of a frame already inside window.layout.
        window.layout.addView(frame);
        call("startLocalPreview", "{rect: {w: 10, h: 10}, fixedOn: 'header'}");
        // The preview goes into that frame instead of the layout itself, and stopping removes it
        // from there.
        assertEquals(1, frame.getChildCount());
        call("stopLocalPreview");
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void screenCaptureWithoutOverlayOpensTheSettingsAndAnswersNothing() throws Exception {
        // Without the overlay permission the module gives no reply at all.
        assertEquals(List.of(), call("startScreenCapture"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The intent opens the system overlay-permission screen for this app's own package.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // The SDK is never asked to start capture in that case.
        assertNull(cloud.calls.get("startScreenCapture"));
    }

    @Test
    public void roomEventsCarryErrCodeOnlyOnFailure() throws Exception {
        List<String> events = call("setTrtcListener");
        cloud.listener.onSwitchRole(-1, "no");
        cloud.listener.onConnectOtherRoom("carol", -2, "busy");
        cloud.listener.onDisConnectOtherRoom(-3, "gone");
        cloud.listener.onSwitchRoom(-4, "full");
        // On failure the room events add errCode and errMsg. switchRoleAndRoom and crossRoomCall
        // show the same events without them on success.
        assertEquals(List.of("{\"eventType\":\"onSwitchRole\",\"errCode\":-1,\"errMsg\":\"no\"}",
                "{\"eventType\":\"onConnectOtherRoom\",\"errCode\":-2,\"errMsg\":\"busy\"}",
                "{\"eventType\":\"onDisconnectOtherRoom\",\"errCode\":-3,\"errMsg\":\"gone\"}",
                "{\"eventType\":\"onSwitchRoom\",\"errCode\":-4,\"errMsg\":\"full\"}"), events.subList(1, 5));
    }

    @Test
    public void remoteEventsAreForwardedWithSdkValuesMappedBack() throws Exception {
        List<String> events = call("setTrtcListener");
        TRTCCloudListener l = cloud.listener;
        l.onWarning(1101, "cpu", null);
        l.onRemoteUserEnterRoom("bob");
        l.onRemoteUserLeaveRoom("bob", 1);
        l.onUserVideoAvailable("bob", true);
        l.onUserAudioAvailable("bob", false);
        l.onFirstVideoFrame("bob", 2, 640, 360);
        l.onFirstAudioFrame("bob");
        // Local stream type 7 has no mapping back and is reported as -1, while stream type 2 in
        // onFirstVideoFrame stays 2.
        l.onSendFirstLocalVideoFrame(7);
        // The old route 1 stays 1, while the new route 4 has no mapping back and becomes -1.
        l.onAudioRouteChanged(1, 4);
        TRTCCloudDef.TRTCVolumeInfo volume = new TRTCCloudDef.TRTCVolumeInfo();
        volume.userId = "bob";
        volume.volume = 60;
        l.onUserVoiceVolume(new ArrayList<TRTCCloudDef.TRTCVolumeInfo>(List.of(volume)), 60);
        TRTCCloudDef.TRTCQuality local = new TRTCCloudDef.TRTCQuality();
        local.userId = "";
        local.quality = 2;
        TRTCCloudDef.TRTCQuality remote = new TRTCCloudDef.TRTCQuality();
        remote.userId = "bob";
        // Remote quality 9 is reported as 0, while the speed test's quality 9 below stays 9. Local
        // quality 2 passes through unchanged.
        remote.quality = 9;
        l.onNetworkQuality(local, new ArrayList<TRTCCloudDef.TRTCQuality>(List.of(remote)));
        TRTCStatistics statistics = new TRTCStatistics();
        statistics.appCpu = 10;
        statistics.rtt = 40;
        statistics.sendBytes = 5000;
        TRTCStatistics.TRTCLocalStatistics localStatistics = new TRTCStatistics.TRTCLocalStatistics();
        localStatistics.width = 640;
        localStatistics.streamType = 1;
        statistics.localArray.add(localStatistics);
        TRTCStatistics.TRTCRemoteStatistics remoteStatistics = new TRTCStatistics.TRTCRemoteStatistics();
        remoteStatistics.userId = "bob";
        remoteStatistics.audioBitrate = 48;
        // Remote stats stream type 5 becomes -1, while local stats stream type 1 stays 1.
        remoteStatistics.streamType = 5;
        statistics.remoteArray.add(remoteStatistics);
        l.onStatistics(statistics);
        TRTCCloudDef.TRTCSpeedTestResult result = new TRTCCloudDef.TRTCSpeedTestResult();
        result.ip = "speed.example.com";
        result.quality = 9;
        result.upLostRate = 0.5f;
        result.rtt = 30;
        l.onSpeedTest(result, 1, 3);
        // Every listed field is forwarded, and fields never set come out as 0. The SDK's remote
        // audioBitrate is reported under the name audioRate.
        assertEquals(List.of("{\"eventType\":\"onWarning\",\"warningCode\":1101,\"warningMsg\":\"cpu\"}",
                "{\"eventType\":\"onRemoteUserEnterRoom\",\"userId\":\"bob\"}",
                "{\"eventType\":\"onRemoteUserLeaveRoom\",\"userId\":\"bob\",\"reason\":1}",
                "{\"eventType\":\"onUserVideoAvailable\",\"userId\":\"bob\",\"available\":true}",
                "{\"eventType\":\"onUserAudioAvailable\",\"userId\":\"bob\",\"available\":false}",
                "{\"eventType\":\"onFirstVideoFrame\",\"userId\":\"bob\",\"streamType\":2,\"width\":640,\"height\":360}",
                "{\"eventType\":\"onFirstAudioFrame\",\"userId\":\"bob\"}",
                "{\"eventType\":\"onSendFirstLocalVideoFrame\",\"streamType\":-1}",
                "{\"eventType\":\"onAudioRouteChanged\",\"oldRoute\":1,\"newRoute\":-1}",
                "{\"eventType\":\"onUserVoiceVolume\",\"userVolumes\":[{\"userId\":\"bob\",\"volume\":60}],\"totalVolume\":60}",
                "{\"eventType\":\"onNetworkQuality\",\"localQuality\":{\"userId\":\"\",\"quality\":2},"
                        + "\"remoteQualities\":[{\"userId\":\"bob\",\"quality\":0}]}",
                "{\"eventType\":\"onStatistics\",\"appCpu\":10,\"systemCpu\":0,\"rtt\":40,\"upLoss\":0,\"downLoss\":0,"
                        + "\"sendBytes\":5000,\"receiveBytes\":0,\"localArray\":[{\"width\":640,\"height\":0,\"frameRate\":0,"
                        + "\"videoBitrate\":0,\"audioSampleRate\":0,\"audioBitrate\":0,\"streamType\":1}],"
                        + "\"remoteArray\":[{\"userId\":\"bob\",\"finalLoss\":0,\"width\":0,\"height\":0,\"frameRate\":0,"
                        + "\"videoBitrate\":0,\"audioSampleRate\":0,\"audioRate\":48,\"streamType\":-1}]}",
                "{\"eventType\":\"onSpeedTest\",\"result\":{\"ip\":\"speed.example.com\",\"quality\":9,\"upLostRate\":0.5,"
                        + "\"downLostRate\":0,\"rtt\":30},\"currentCount\":1,\"totalCount\":3}"), events.subList(1, events.size()));
    }

    @Test
    public void musicListenerEvents() throws Exception {
        List<String> events = call("setMusicListener", "{id: 2}");
        // The file is missing: startPlayMusic replies status false, yet the listener still
        // receives onStart with errCode -1.
        assertEquals(List.of("{\"status\":false}"), call("startPlayMusic", "{id: 2, path: 'missing.wav'}"));
        // The observer the module registered under id 2.
        TXAudioEffectManager.TXMusicPlayObserver observer = cloud.getAudioEffectManager().observers.get(2);
        // Progress and completion are forwarded with their numbers, and the id argument does not
        // appear in the events.
        observer.onPlayProgress(2, 300, 1000);
        observer.onComplete(2, -4);
        assertEquals(List.of("{\"status\":true}", "{\"eventType\":\"onStart\",\"errCode\":-1}",
                "{\"eventType\":\"onProgress\",\"progressMs\":300,\"durationMs\":1000}",
                "{\"eventType\":\"onComplete\",\"errCode\":-4}"), events);

        // Removing another id's listener must not break the events of id 2.
        call("setMusicListener", "{id: 3}");
        assertEquals(OK, call("removeMusicListener", "{id: 3}"));
        // The observer for id 2 is still called afterwards and must not throw. Its events are not
        // checked here.
        observer.onComplete(2, 0);
    }
}
