/*
 * Exposes the TRTC real-time audio and video SDK to a JavaScript page. Each jsmethod_ method reads
 * its arguments from a UZModuleContext, converts JS integer codes to SDK constants through
 * RYTrtcDataModel, calls TRTCCloud or one of its managers, and answers through the callbackSucc,
 * callbackParam or callbackFail helpers. jsmethod_init must run first, because it creates the SDK
 * instance, managers, data model and remote view map that most other methods dereference. SDK and
 * music events flow back as JSON objects tagged with eventType and pushed through a kept context.
 * Video views are inserted into the page window by rect and tracked so that stop calls can remove
 * them.
 */
package com.garviren.tencenttrtc;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every jsmethod_ entry point follows one pattern: validate arguments, map codes, call the SDK,
 * then reply. Success replies carry a status field, and error replies carry code and msg, so a new
 * method should reply through the helpers at the bottom to keep that shape.
 */
public class RYTrtc extends UZModule {

    /**
     * Shared SDK instance, set by jsmethod_init. A method that uses it before init dereferences
     * null and throws NullPointerException. jsmethod_destroy releases the singleton but leaves
     * this reference in place.
     */
    private TRTCCloud mTRTCCloud;
    /**
     * Only jsmethod_createSubCloud sets this field and only jsmethod_destroySubCloud reads it. A
     * second create overwrites the reference to the first sub instance.
     */
    private TRTCCloud mSubCloud;
    /**
     * Camera, torch, volume type and audio route controls, taken from mTRTCCloud once in init.
     */
    private TXDeviceManager mDeviceManager;
    /**
     * Beauty, filter and sharpness controls, taken from mTRTCCloud in init.
     */
    private TXBeautyManager mBeautyManager;
    /**
     * Ear monitor, voice effects and background music controls, taken from mTRTCCloud in init.
     * Music observers are registered on it per music id.
     */
    private TXAudioEffectManager mAudioEffectManager;
    /**
     * Window view of the latest jsmethod_startLocalPreview. jsmethod_stopLocalPreview removes this
     * view, so only the newest preview view is tracked.
     */
    private TXCloudVideoView mLocalView;
    private TXCloudVideoView mRemoteView;

    /**
     * Context kept from jsmethod_setTrtcListener. Each listener event is sent through it with
     * success(ret, false), so the same JS callback fires many times. While it is null, the
     * listener builds no JSON and drops the event.
     */
    private UZModuleContext rtcListenCallback;
    /**
     * This holds the context from setMusicListener and is shared by the observers of every music
     * id. While it is null, music events are dropped.
     */
    private UZModuleContext musicListenCallback;

    /**
     * This maps userId and JS streamType, as "userId/streamType", to the remote view inserted for
     * that stream, so stopRemoteView and stopAllRemoteView can take the views out of the window.
     */
    private Map<String, TXCloudVideoView> mRemoteViewList;
    /**
     * Converts between JS integer codes and SDK values. Its tx* methods map toward the SDK, and
     * its js* methods turn SDK values and objects into JSON-ready values for the events.
     */
    private RYTrtcDataModel dataModel;

    /**
     * Only hands the web view to UZModule; no SDK object exists until jsmethod_init runs.
     */
    public RYTrtc(UZWebView webView) {
        super(webView);
    }

    /**
     * Order matters here. The permission request goes out first, then the view map and data model
     * are created, then the SDK objects, and the reply comes last. Calling init again replaces
     * mRemoteViewList with an empty map and reads the managers again from the singleton.
     */
    public void jsmethod_init(UZModuleContext moduleContext) {
        // Asks for any missing camera, microphone and storage permissions without waiting for the
        // user. The Boolean result is not checked here, so init replies success even while the
        // system dialog is still open.
        checkPermission();
        mRemoteViewList = new HashMap<String, TXCloudVideoView>();
        dataModel = new RYTrtcDataModel();
        // sharedInstance hands back the process-wide singleton, so several module instances share
        // one SDK state. The three managers below belong to that singleton.
        mTRTCCloud = TRTCCloud.sharedInstance(context());
        mDeviceManager = mTRTCCloud.getDeviceManager();
        mBeautyManager = mTRTCCloud.getBeautyManager();
        mAudioEffectManager = mTRTCCloud.getAudioEffectManager();

        callbackSucc(moduleContext);
    }

    /**
     * A later call replaces the stored context, so events go only to the newest JS callback. A new
     * listener object is built on each call, but every listener reads the field when an event
     * arrives.
     */
    public void jsmethod_setTrtcListener(UZModuleContext moduleContext) {
        rtcListenCallback = moduleContext;
        mTRTCCloud.setListener(getTRTCCloudListener());
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The false flag keeps this context usable after the first reply. The same JS callback
        // first receives status true and then every eventType object the listener sends.
        rtcListenCallback.success(ret, false);
    }

    /**
     * Each override first calls super. Then, only while rtcListenCallback is set, it copies the
     * event arguments into a JSON object whose eventType names the event and sends it with
     * success(ret, false). Arguments that carry SDK codes or objects, such as stream types, audio
     * routes, qualities and statistics, pass through dataModel's js* converters so that JS sees
     * its own codes.
     */
    private TRTCCloudListener getTRTCCloudListener() {
        TRTCCloudListener trtcListener = new TRTCCloudListener() {

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                // The field is read when the event arrives, not when the listener was built. So
                // jsmethod_removeTrtcListener silences events at once, and a newer setTrtcListener
                // context receives them.
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onError");
                        // errCode and errMsg pass through unchanged; extraInfo is not forwarded to
                        // JS.
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(warningCode, warningMsg, extraInfo);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onWarning");
                        ret.put("warningCode", warningCode);
                        ret.put("warningMsg", warningMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onEnterRoom(long result) {
                super.onEnterRoom(result);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onEnterRoom");
                        // result is sent unchanged as the SDK's long value; no mapping is applied.
                        ret.put("result", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                super.onExitRoom(reason);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onExitRoom");
                        // reason is the SDK's integer, sent unchanged.
                        ret.put("reason", reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSwitchRole(int errCode, String errMsg) {
                super.onSwitchRole(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    // On errCode 0 only eventType is sent. On failure errCode and errMsg are
                    // added, so JS tells success from failure by whether errCode is present.
                    if(errCode == 0) {
                        try {
                            ret.put("eventType", "onSwitchRole");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ret.put("eventType", "onSwitchRole");
                            ret.put("errCode", errCode);
                            ret.put("errMsg", errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
                super.onConnectOtherRoom(userId, errCode, errMsg);
                if (rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    // Same success/failure shape as onSwitchRole, except that success also carries
                    // the userId given by the SDK.
                    if(errCode == 0) {
                        try {
                            ret.put("eventType", "onConnectOtherRoom");
                            ret.put("userId", userId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ret.put("eventType", "onConnectOtherRoom");
                            ret.put("errCode", errCode);
                            ret.put("errMsg", errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                super.onDisConnectOtherRoom(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    if(errCode == 0) {
                        try {
                            // The eventType is spelled onDisconnectOtherRoom with a lowercase c,
                            // unlike the SDK method name. JS handlers must match this spelling.
                            ret.put("eventType", "onDisconnectOtherRoom");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ret.put("eventType", "onDisconnectOtherRoom");
                            ret.put("errCode", errCode);
                            ret.put("errMsg", errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSwitchRoom(int errCode, String errMsg) {
                super.onSwitchRoom(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    // Same shape as the other room events, with errCode present only on failure.
                    // This event answers jsmethod_switchRoom.
                    if(errCode == 0) {
                        try {
                            ret.put("eventType", "onSwitchRoom");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ret.put("eventType", "onSwitchRoom");
                            ret.put("errCode", errCode);
                            ret.put("errMsg", errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                super.onRemoteUserEnterRoom(userId);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onRemoteUserEnterRoom");
                        // No remote view is created here. A view appears only when JS calls
                        // jsmethod_startRemoteView for this user.
                        ret.put("userId", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                super.onRemoteUserLeaveRoom(userId, reason);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onRemoteUserLeaveRoom");
                        ret.put("userId", userId);
                        // Any view kept for this user in mRemoteViewList stays in the window after
                        // this event, until jsmethod_stopRemoteView or jsmethod_stopAllRemoteView
                        // removes it.
                        ret.put("reason", reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onUserVideoAvailable");
                        ret.put("userId", userId);
                        // available is sent as a JSON boolean; no view is started or stopped in
                        // response.
                        ret.put("available", available);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        // The sub stream is reported apart from the main video, matching the
                        // separate userId/streamType keys under which views are kept.
                        ret.put("eventType", "onUserSubStreamAvailable");
                        ret.put("userId", userId);
                        ret.put("available", available);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                super.onUserAudioAvailable(userId, available);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onUserAudioAvailable");
                        ret.put("userId", userId);
                        ret.put("available", available);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                super.onFirstVideoFrame(userId, streamType, width, height);
                if(rtcListenCallback != null) {
                    // The SDK stream type is mapped back to the JS code. This is the numbering JS
                    // passes as streamType to startRemoteView and stopRemoteView.
                    int jStreamType = dataModel.jsStreamType(streamType);

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onFirstVideoFrame");
                        ret.put("userId", userId);
                        ret.put("streamType", jStreamType);
                        ret.put("width", width);
                        ret.put("height", height);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                super.onFirstAudioFrame(userId);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onFirstAudioFrame");
                        ret.put("userId", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);
                if(rtcListenCallback != null) {
                    // Same stream type mapping as onFirstVideoFrame, for the local side; no userId
                    // is included.
                    int jStreamType = dataModel.jsStreamType(streamType);

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onSendFirstLocalVideoFrame");
                        ret.put("streamType", jStreamType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                super.onSendFirstLocalAudioFrame();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onSendFirstLocalAudioFrame");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
                super.onNetworkQuality(localQuality, remoteQualities);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onNetworkQuality");
                        // localQuality becomes one object and remoteQualities a list, both built
                        // by dataModel, which decides their JSON fields.
                        ret.put("localQuality", dataModel.jsTRTCQuality(localQuality));
                        ret.put("remoteQualities", dataModel.jsTRTCQualityList(remoteQualities));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onStatistics(TRTCStatistics statistics) {
                super.onStatistics(statistics);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onStatistics");
                        // Scalar fields are copied as the SDK reports them. Only the per-stream
                        // local and remote arrays go through dataModel converters.
                        ret.put("appCpu", statistics.appCpu);
                        ret.put("systemCpu", statistics.systemCpu);
                        ret.put("rtt", statistics.rtt);
                        ret.put("upLoss", statistics.upLoss);
                        ret.put("downLoss", statistics.downLoss);
                        ret.put("sendBytes", statistics.sendBytes);
                        ret.put("receiveBytes", statistics.receiveBytes);
                        ret.put("localArray", dataModel.jsLocalStatisticsList(statistics.localArray));
                        ret.put("remoteArray", dataModel.jsRemoteStatisticsList(statistics.remoteArray));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onConnectionLost");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onTryToReconnect() {
                super.onTryToReconnect();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onTryToReconnect");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onConnectionRecovery");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult result, int currentCount, int totalCount) {
                super.onSpeedTest(result, currentCount, totalCount);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onSpeedTest");
                        // The result object is converted by dataModel; currentCount and totalCount
                        // pass through unchanged.
                        ret.put("result", dataModel.jsSpeedTestResult(result));
                        ret.put("currentCount", currentCount);
                        ret.put("totalCount", totalCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onCameraDidReady");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onMicDidReady() {
                super.onMicDidReady();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onMicDidReady");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onAudioRouteChanged(int oldRoute, int newRoute) {
                super.onAudioRouteChanged(oldRoute, newRoute);
                if(rtcListenCallback != null) {
                    // Both routes go through jsAudioRoute, so JS receives its own route codes
                    // rather than SDK values.
                    int jOldRoute = dataModel.jsAudioRoute(oldRoute);
                    int jNewRoute = dataModel.jsAudioRoute(newRoute);

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onAudioRouteChanged");
                        ret.put("oldRoute", jOldRoute);
                        ret.put("newRoute", jNewRoute);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes, int totalVolume) {
                super.onUserVoiceVolume(volumes, totalVolume);
                if(rtcListenCallback != null) {
                    // Per-user volumes go out as userVolumes, a JSON array built by dataModel;
                    // totalVolume is sent as the SDK's integer.
                    JSONArray jUserVolumes = dataModel.jsVolumeInfoList(volumes);

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onUserVoiceVolume");
                        ret.put("userVolumes", jUserVolumes);
                        ret.put("totalVolume", totalVolume);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] bytes) {
                super.onRecvCustomCmdMsg(userId, cmdId, seq, bytes);
                if(rtcListenCallback != null) {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // expected to run. If messageStr stayed null, JSONObject.put with a null value
                    // would leave the message key out.
                    String messageStr = null;
                    try {
                        messageStr = new String(bytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onRecvCustomCmdMsg");
                        ret.put("userId", userId);
                        ret.put("cmdId", cmdId);
                        ret.put("seq", seq);
                        // message is the payload decoded as UTF-8, the same encoding
                        // jsmethod_sendCustomCmdMsg uses for msg. Bytes that are not valid UTF-8
                        // become replacement characters.
                        ret.put("message", messageStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int comId, int errCode, int missed) {
                super.onMissCustomCmdMsg(userId, comId, errCode, missed);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onMissCustomCmdMsg");
                        ret.put("userId", userId);
                        // The SDK's second argument goes out under the key comId, not cmdId as in
                        // onRecvCustomCmdMsg, so JS must read comId for this event.
                        ret.put("comId", comId);
                        ret.put("errCode", errCode);
                        ret.put("missed", missed);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onRecvSEIMsg(String userId, byte[] bytes) {
                super.onRecvSEIMsg(userId, bytes);
                if(rtcListenCallback != null) {
                    String dataStr = null;
                    try {
                        // SEI payloads are decoded like custom messages and sent under data,
                        // matching the UTF-8 encoding in jsmethod_sendSEIMsg.
                        dataStr = new String(bytes, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onRecvSEIMsg");
                        ret.put("userId", userId);
                        ret.put("data", dataStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onStartPublishing(int errCode, String errMsg) {
                super.onStartPublishing(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        // Unlike the role and room events, the publishing events always carry
                        // errCode and errMsg, including on success.
                        ret.put("eventType", "onStartPublishing");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onStopPublishing(int errCode, String errMsg) {
                super.onStopPublishing(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onStopPublishing");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onStartPublishCDNStream(int errCode, String errMsg) {
                super.onStartPublishCDNStream(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onStartPublishCDNStream");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }

            }

            @Override
            public void onStopPublishCDNStream(int errCode, String errMsg) {
                super.onStopPublishCDNStream(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onStopPublishCDNStream");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                super.onSetMixTranscodingConfig(errCode, errMsg);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        // Answers jsmethod_setMixTranscodingConfig; errCode and errMsg are always
                        // present.
                        ret.put("eventType", "onSetMixTranscodingConfig");
                        ret.put("errCode", errCode);
                        ret.put("errMsg", errMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onScreenCaptureStarted() {
                super.onScreenCaptureStarted();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        // Screen capture state events carry only eventType, except
                        // onScreenCaptureStopped, which adds the SDK's reason integer.
                        ret.put("eventType", "onScreenCaptureStarted");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onScreenCapturePaused() {
                super.onScreenCapturePaused();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onScreenCapturePaused");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onScreenCaptureResumed() {
                super.onScreenCaptureResumed();
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onScreenCaptureResumed");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }

            @Override
            public void onScreenCaptureStopped(int reason) {
                super.onScreenCaptureStopped(reason);
                if(rtcListenCallback != null) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("eventType", "onScreenCaptureStopped");
                        ret.put("reason", reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    rtcListenCallback.success(ret, false);
                }
            }
        };
        return trtcListener;
    }

    public void jsmethod_removeTrtcListener(UZModuleContext moduleContext) {
        // The SDK listener is cleared before the kept context is dropped, so no event is delivered
        // after this call. Music observers and their context are left in place.
        mTRTCCloud.setListener(null);
        if(rtcListenCallback != null) {
            rtcListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    /*
     * 销毁trtc单例
     * */
    public void jsmethod_destroy(UZModuleContext moduleContext) {
        // destroySharedInstance is static and needs no field. The fields still hold the instance
        // and managers taken in init, and only a new jsmethod_init assigns fresh ones.
        TRTCCloud.destroySharedInstance();
        callbackSucc(moduleContext);
    }

    // ***********************************************房间接口相关*********************************************

    /*
     * 进入房间，必填的params参数
     * params 房间信息
     * {
     *   sdkAppId 应用ID
     *   userId 用户ID
     *   userSig 签名
     *   roomId 房间号
     *   strRoomId 字符串房间号
     *   role  角色
     * }
     * scene 场景
     * */
    public void jsmethod_enterRoom(UZModuleContext moduleContext) {

        // isNull is true both for a missing key and for a JSON null, so either one counts as
        // absent. A failed check answers through callbackParam with code 110, and no room is
        // entered.
        if (moduleContext.isNull("params") || moduleContext.isNull("scene")) {
            callbackParam(moduleContext, "params和scene参数为必填");
            return;
        }

        JSONObject params = moduleContext.optJSONObject("params");

        // Missing credentials stop the call before any TRTCParams field is set.
        if (params.isNull("sdkAppId") || params.isNull("userId") || params.isNull("userSig")) {
            callbackParam(moduleContext, "params的sdkAppId、userId和userSig参数为必填");
            return;
        }

        // optInt coerces numeric strings, so a sdkAppId sent as "123" still reads as 123. A value
        // that is not a number becomes 0.
        int sdkAppId = params.optInt("sdkAppId");
        String userId = params.optString("userId");
        String userSig = params.optString("userSig");

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = sdkAppId;
        trtcParams.userId = userId;
        trtcParams.userSig = userSig;

        // At least one room id is required. When both are given, both are copied into TRTCParams
        // and no preference is applied here.
        if (params.isNull("roomId") && params.isNull("strRoomId")) {
            callbackParam(moduleContext, "params参数的roomId和strRoomId参数有一个必填");
            return;
        }
        if (!params.isNull("roomId")) {
            int roomId = params.optInt("roomId");
            trtcParams.roomId = roomId;
        }
        if (!params.isNull("strRoomId")) {
            String strRoomId = params.optString("strRoomId");
            trtcParams.strRoomId = strRoomId;
        }

        // role is optional, and when it is absent TRTCParams keeps its own default. When given,
        // txRole turns the JS code into the SDK role constant.
        if (!params.isNull("role")) {
            int role = params.optInt("role");
            int tRole = dataModel.txRole(role);
            trtcParams.role = tRole;
        }

        // The remaining fields are optional strings copied only when present, so absent ones keep
        // the TRTCParams defaults.
        if (!params.isNull("streamId")) {
            String streamId = params.optString("streamId");
            trtcParams.streamId = streamId;
        }

        if (!params.isNull("userDefineRecordId")) {
            String userDefineRecordId = params.optString("userDefineRecordId");
            trtcParams.userDefineRecordId = userDefineRecordId;
        }

        if (!params.isNull("privateMapKey")) {
            String privateMapKey = params.optString("privateMapKey");
            trtcParams.privateMapKey = privateMapKey;
        }
        if (!params.isNull("businessInfo")) {
            String businessInfo = params.optString("businessInfo");
            trtcParams.businessInfo = businessInfo;
        }

        // scene is required by the first check, and its JS code passes through txAppScene before
        // use.
        int scene = moduleContext.optInt("scene");
        int tScene = dataModel.txAppScene(scene);
        // An unmapped scene makes txAppScene return -1, and the room is not entered in that case.
        if (tScene == -1) {
            return;
        }
        // enterRoom only starts the join. The success reply means the request was issued, and the
        // outcome reaches JS later as the onEnterRoom event through the listener.
        mTRTCCloud.enterRoom(trtcParams, tScene);
        callbackSucc(moduleContext);
    }

    /*
     * 退出房间
     * */
    public void jsmethod_exitRoom(UZModuleContext moduleContext) {
        // Completion is reported later by onExitRoom. Views inserted by this module stay in the
        // window until the stop methods remove them.
        mTRTCCloud.exitRoom();
        callbackSucc(moduleContext);
    }

    /*
     * 切换角色
     * role 角色
     * */
    public void jsmethod_switchRole(UZModuleContext moduleContext) {
        // A missing role reads as JS code 0 and is mapped by txRole like any other value.
        int role = moduleContext.optInt("role", 0);

        int tRole = dataModel.txRole(role);

        // The outcome arrives as the onSwitchRole event.
        mTRTCCloud.switchRole(tRole);
        callbackSucc(moduleContext);
    }

    /*
     * 请求跨房通话
     * roomId 房间ID
     * userId 用户ID
     * */
    public void jsmethod_connectOtherRoom(UZModuleContext moduleContext) {
        if (moduleContext.isNull("roomId") || moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "roomId和userId参数为必填");
            return;
        }
        // roomId is read with optInt, so only a numeric id reaches the request; a non-numeric
        // value becomes 0.
        int roomId = moduleContext.optInt("roomId");
        String userId = moduleContext.optString("userId");

        JSONObject param = new JSONObject();
        try {
            param.put("roomId", roomId);
            param.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ConnectOtherRoom takes its arguments as one JSON string, for example
        // {"roomId":123,"userId":"u2"}. The result comes back as onConnectOtherRoom.
        mTRTCCloud.ConnectOtherRoom(param.toString());
        callbackSucc(moduleContext);
    }

    /*
     * 退出跨房通话
     * */
    public void jsmethod_disconnectOtherRoom(UZModuleContext moduleContext) {
        // The outcome arrives as the onDisconnectOtherRoom event.
        mTRTCCloud.DisconnectOtherRoom();
        callbackSucc(moduleContext);
    }

    /*
     * 设置默认是否自动订阅音视频流
     * isAudioAuto 是否自动订阅音频流
     * isVideoAuto 是否自动订阅视频流
     * */
    public void jsmethod_setDefaultStreamRecvMode(UZModuleContext moduleContext) {
        // Both flags default to true, so a call with no arguments sets automatic subscription for
        // both audio and video.
        boolean isAudioAuto = moduleContext.optBoolean("isAudioAuto", true);
        boolean isVideoAuto = moduleContext.optBoolean("isVideoAuto", true);
        mTRTCCloud.setDefaultStreamRecvMode(isAudioAuto, isVideoAuto);
        callbackSucc(moduleContext);
    }

    /*
     * 创建子实例
     * */
    public void jsmethod_createSubCloud(UZModuleContext moduleContext) {
        // The sub instance is kept only as a reference. No listener, view or other jsmethod
        // besides destroySubCloud uses it.
        mSubCloud = mTRTCCloud.createSubCloud();
        callbackSucc(moduleContext);
    }

    /*
     * 销毁子实例
     * */
    public void jsmethod_destroySubCloud(UZModuleContext moduleContext) {
        // Passes whatever the last createSubCloud stored, which is null if no sub instance was
        // created since init.
        mTRTCCloud.destroySubCloud(mSubCloud);
        callbackSucc(moduleContext);
    }

    /*
     * 切换房间
     * roomId 目标房间id
     * strRoomId 字符房间ID
     * userSig 用户签名
     * privateMapKey 权限位
     * */
    public void jsmethod_switchRoom(UZModuleContext moduleContext) {
        // The same rule as in enterRoom applies: at least one of roomId and strRoomId is required,
        // and both are copied when both are given.
        if (moduleContext.isNull("roomId") && moduleContext.isNull("strRoomId")) {
            callbackParam(moduleContext, "roomId和strRoomId参数有一个必填");
            return;
        }
        TRTCCloudDef.TRTCSwitchRoomConfig config = new TRTCCloudDef.TRTCSwitchRoomConfig();
        if (!moduleContext.isNull("roomId")) {
            int roomId = moduleContext.optInt("roomId");
            config.roomId = roomId;
        }
        if (!moduleContext.isNull("strRoomId")) {
            String strRoomId = moduleContext.optString("strRoomId");
            config.strRoomId = strRoomId;
        }
        // userSig and privateMapKey are optional, and absent ones keep the config's defaults.
        if (!moduleContext.isNull("userSig")) {
            String userSig = moduleContext.optString("userSig");
            config.userSig = userSig;
        }
        if (!moduleContext.isNull("privateMapKey")) {
            String privateMapKey = moduleContext.optString("privateMapKey");
            config.privateMapKey = privateMapKey;
        }

        // The outcome arrives as the onSwitchRoom event.
        mTRTCCloud.switchRoom(config);
        callbackSucc(moduleContext);
    }

    /*
     * 开始向腾讯云推流
     * streamId 自定义流ID
     * streamType 视频流类型，支持大流，小流和辅流
     * */
    public void jsmethod_startPublishing(UZModuleContext moduleContext) {
        if (moduleContext.isNull("streamId") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "streamId和streamType参数为必填");
            return;
        }
        String streamId = moduleContext.optString("streamId");
        int streamType = moduleContext.optInt("streamType");

        // txVideoStreamType yields -1 for a code it does not map, and the method then stops before
        // publishing.
        int tStreamType = dataModel.txVideoStreamType(streamType);
        if (tStreamType == -1) {
            return;
        }

        // The outcome arrives as the onStartPublishing event.
        mTRTCCloud.startPublishing(streamId, tStreamType);
        callbackSucc(moduleContext);
    }

    /*
     * 停止向腾讯云推流
     * */
    public void jsmethod_stopPublishing(UZModuleContext moduleContext) {
        mTRTCCloud.stopPublishing();
        callbackSucc(moduleContext);
    }

    /*
     * 启动旁路CDN
     * appId 应用ID
     * bizId 业务ID
     * url 转推的URL
     * */
    public void jsmethod_startPublishCDNStream(UZModuleContext moduleContext) {
        if (moduleContext.isNull("appId") || moduleContext.isNull("bizId") || moduleContext.isNull("url")) {
            callbackParam(moduleContext, "appId、bizId和url参数为必填");
            return;
        }
        // appId and bizId are read with optInt, so non-numeric strings become 0; url is copied as
        // given.
        int appId = moduleContext.optInt("appId");
        int bizId = moduleContext.optInt("bizId");
        String url = moduleContext.optString("url");

        TRTCCloudDef.TRTCPublishCDNParam param = new TRTCCloudDef.TRTCPublishCDNParam();
        param.appId = appId;
        param.bizId = bizId;
        param.url = url;
        // The outcome arrives as the onStartPublishCDNStream event.
        mTRTCCloud.startPublishCDNStream(param);
        callbackSucc(moduleContext);
    }

    /*
     * 停止旁路CDN
     * */
    public void jsmethod_stopPublishCDNStream(UZModuleContext moduleContext) {
        mTRTCCloud.stopPublishCDNStream();
        callbackSucc(moduleContext);
    }

    /*
     * 配置云端画面混合参数
     * */
    public void jsmethod_setMixTranscodingConfig(UZModuleContext moduleContext) {
        // dataModel reads the whole call's arguments and builds the config. Nothing is checked
        // here, so whatever txTranscodingConfig returns is passed on.
        TRTCCloudDef.TRTCTranscodingConfig config = dataModel.txTranscodingConfig(moduleContext);
        mTRTCCloud.setMixTranscodingConfig(config);
        callbackSucc(moduleContext);
    }

    // ***********************************************视频接口相关************************************************

    /*
     * 开启本地摄像头的预览画面
     * isFront 是否前置摄像头，默认true
     * rect 窗口大小
     * */
    public void jsmethod_startLocalPreview(UZModuleContext moduleContext) {
        // rect is required, but its x, y, w and h default to 0 when missing, so a rect without w
        // or h yields a zero-sized view.
        if (moduleContext.isNull("rect")) {
            callbackParam(moduleContext, "rect参数为必填");
            return;
        }

        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");

        // w and h become the view's size, and x and y become its left and top margins. For
        // example, rect {x:10, y:80, w:360, h:640} places a 360 by 640 view 10 right and 80 down
        // in its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);

        // A new view is created on each call and kept in mLocalView, the one stopLocalPreview
        // removes. The view of an earlier call is taken out of the window first.
        removeViewFromCurWindow(mLocalView);
        mLocalView = new TXCloudVideoView(context());

        // With fixedOn, the four-argument insert places the view relative to that target and
        // passes the fixed flag, which defaults to false. Without it, the two-argument insert is
        // used.
        if (!moduleContext.isNull("fixedOn")) {
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);

            insertViewToCurWindow(mLocalView, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(mLocalView, params);
        }

        // isFront defaults to true, and the SDK renders the camera into the view that was just
        // inserted.
        boolean isFront = moduleContext.optBoolean("isFront", true);
        mTRTCCloud.startLocalPreview(isFront, mLocalView);
        callbackSucc(moduleContext);
    }

    /*
     * 停止本地摄像头的预览画面
     * */
    public void jsmethod_stopLocalPreview(UZModuleContext moduleContext) {
        // The view is taken out of the window before the SDK stops the preview. mLocalView still
        // points at the removed view afterwards.
        removeViewFromCurWindow(mLocalView);
        mTRTCCloud.stopLocalPreview();
        callbackSucc(moduleContext);
    }

    /*
     * 停止向RTC中推送本地视频
     * isMute 是否停止推送
     * */
    public void jsmethod_muteLocalVideo(UZModuleContext moduleContext) {
        // isMute defaults to false, so a bare call resumes sending local video.
        Boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteLocalVideo(isMute);
        callbackSucc(moduleContext);
    }

    /*
     * 设置暂停时推流的背景图
     * img 背景图路径
     * fps 帧率，默认是5帧
     * */
    public void jsmethod_setVideoMuteImage(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img")) {
            callbackParam(moduleContext, "img参数为必填");
            return;
        }

        String img = moduleContext.optString("img");
        int fps = moduleContext.optInt("fps", 5);

        // The path goes straight to BitmapFactory.decodeFile without makeRealPath, so it must be a
        // file system path. decodeFile yields null for a file it cannot read or decode, and that
        // null is handed to the SDK.
        Bitmap image = BitmapFactory.decodeFile(img);
        mTRTCCloud.setVideoMuteImage(image, fps);
        callbackSucc(moduleContext);
    }

    /*
     * 开启远端用户的视频画面
     * userId 用户ID
     * rect 窗口
     * streamType 视频流类型
     * fixedOn 父组件模块ID
     * fixed 子窗是否随父窗滚动
     * */
    public void jsmethod_startRemoteView(UZModuleContext moduleContext) {
        // userId, rect and streamType are all required.
        if (moduleContext.isNull("userId") || moduleContext.isNull("rect") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "userId和rect参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");

        JSONObject rect = moduleContext.optJSONObject("rect");
        int x = rect.optInt("x");
        int y = rect.optInt("y");
        int w = rect.optInt("w");
        int h = rect.optInt("h");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);

        // A fresh view is made on every call, even when the same stream is already shown.
        TXCloudVideoView remoteView = new TXCloudVideoView(getContext());

        // Views are keyed by userId and streamType, so a user's main and sub streams each keep
        // their view. A second view for the same stream replaces the earlier one in the window.
        int streamType = moduleContext.optInt("streamType");
        // put returns the view previously stored under that key, or null, and that earlier view is
        // taken out of the window. For example, a second call for user u1 with streamType 0 swaps
        // out the first view kept under key u1/0.
        removeViewFromCurWindow(mRemoteViewList.put(userId + "/" + streamType, remoteView));
        if (!moduleContext.isNull("fixedOn")) {
            String fixedOn = moduleContext.optString("fixedOn");
            Boolean fixed = moduleContext.optBoolean("fixed", false);
            insertViewToCurWindow(remoteView, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(remoteView, params);
        }
        // Mapping happens after the view is stored, so the map key keeps the JS code while the SDK
        // receives the mapped value.
        int tStreamType = dataModel.txVideoStreamType(streamType);

        mTRTCCloud.startRemoteView(userId, tStreamType, remoteView);
        callbackSucc(moduleContext);
    }

    /*
     * 停止远端用户的视频画面
     * userId 用户ID
     * streamType 视频流类型
     * */
    public void jsmethod_stopRemoteView(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");

        int streamType = moduleContext.optInt("streamType");
        int tStreamType = dataModel.txVideoStreamType(streamType);

        // The key must be built from the same JS streamType that was given to startRemoteView.
        // With another code no view is found, so the earlier view stays in the window while the
        // SDK still stops the stream.
        TXCloudVideoView remoteView = mRemoteViewList.get(userId + "/" + streamType);
        mRemoteViewList.remove(userId + "/" + streamType);
        removeViewFromCurWindow(remoteView);

        mTRTCCloud.stopRemoteView(userId, tStreamType);
        callbackSucc(moduleContext);
    }

    /*
     * 停止接收所有远端视频流
     * */
    public void jsmethod_stopAllRemoteView(UZModuleContext moduleContext) {
        // All tracked views are removed first and the map is cleared afterwards, because removing
        // entries during this iteration would throw ConcurrentModificationException.
        for (Map.Entry<String, TXCloudVideoView> entry : mRemoteViewList.entrySet()) {
            removeViewFromCurWindow(entry.getValue());
        }
        mRemoteViewList.clear();
        mTRTCCloud.stopAllRemoteView();
        callbackSucc(moduleContext);
    }

    /*
     * 暂停/恢复订阅远端视频流
     * userId 用户ID
     * isMute true: 暂停；false: 恢复
     * */
    public void jsmethod_muteRemoteVideoStream(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        boolean isMute = moduleContext.optBoolean("isMute", false);

        mTRTCCloud.muteRemoteVideoStream(userId, isMute);
        callbackSucc(moduleContext);
    }

    /*
     * 暂停/恢复订阅所有远端视频流
     * isMute 是否暂停/恢复
     * */
    public void jsmethod_muteAllRemoteVideoStreams(UZModuleContext moduleContext) {
        // optBoolean without a default yields false when isMute is missing, so a bare call passes
        // false to the SDK.
        boolean isMute = moduleContext.optBoolean("isMute");
        mTRTCCloud.muteAllRemoteVideoStreams(isMute);
        callbackSucc(moduleContext);
    }


    /*
     * 设置本地画面编码参数
     * resolution 视频分辨率
     * resMode 横竖屏模式
     * fps 帧率
     * bitrate 目标视频码率
     * minBitrate 最小视频码率，SDK会在网络不佳时主动调整码率到这个最低值
     * enableAdjustRes 是否允许调整分辨率，默认不允许
     * */
    public void jsmethod_setVideoEncoderParam(UZModuleContext moduleContext) {
        if (moduleContext.isNull("resolution") || moduleContext.isNull("bitrate") || moduleContext.isNull("fps")) {
            callbackParam(moduleContext, "resolution、bitrate和fps参数为必填");
            return;
        }
        int resolution = moduleContext.optInt("resolution");
        int tResolution = dataModel.txVideoResolution(resolution);

        // resMode and minBitrate default to 0 and enableAdjustRes to false. resolution and resMode
        // go through dataModel, while fps and the bitrates are copied as given.
        int resolutionMode = moduleContext.optInt("resMode", 0);
        int tResolutionMode = dataModel.txVideoResolutionMode(resolutionMode);

        int fps = moduleContext.optInt("fps");
        int bitrate = moduleContext.optInt("bitrate");
        int minBitrate = moduleContext.optInt("minBitrate", 0);
        boolean enableAdjustRes = moduleContext.optBoolean("enableAdjustRes", false);

        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = tResolution;
        param.videoResolutionMode = tResolutionMode;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        param.minVideoBitrate = minBitrate;
        param.enableAdjustRes = enableAdjustRes;

        mTRTCCloud.setVideoEncoderParam(param);
        callbackSucc(moduleContext);
    }

    /*
     * 设置网络流控相关参数
     * preference 弱网下是选择"保清晰"或是"保流畅"
     * mode 默认以服务器下发的控制为参照，但也可以自定义覆盖默认参数
     * */
    public void jsmethod_setNetworkQosParam(UZModuleContext moduleContext) {
        if (moduleContext.isNull("preference")) {
            callbackParam(moduleContext, "preference参数为必填");
            return;
        }
        int preference = moduleContext.optInt("preference");
        int tPreference = dataModel.txVideoQosPreference(preference);

        // mode defaults to JS code 0 before txControlMode maps it.
        int mode = moduleContext.optInt("mode", 0);
        int tMode = dataModel.txControlMode(mode);

        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = tPreference;
        param.controlMode = tMode;

        mTRTCCloud.setNetworkQosParam(param);
        callbackSucc(moduleContext);
    }

    /*
     * 设置本地视频预览的渲染参数
     * fillMode 画面填充模式
     * mirrorType 镜像设置，默认开前置，关后置
     * rotation 图像旋转角度
     * */
    public void jsmethod_setLocalRenderParams(UZModuleContext moduleContext) {
        // Every field defaults to JS code 0 before mapping. An omitted setting is therefore not
        // left unchanged but set to whatever the mapping returns for 0.
        int fillMode = moduleContext.optInt("fillMode", 0);
        int tFillMode = dataModel.txVideoRenderMode(fillMode);

        int mirrorType = moduleContext.optInt("mirrorType", 0);
        int tMirrorType = dataModel.txVideoMirrorType(mirrorType);

        int rotation = moduleContext.optInt("rotation", 0);
        int tRotation = dataModel.txVideoRotation(rotation);

        TRTCCloudDef.TRTCRenderParams renderParams = new TRTCCloudDef.TRTCRenderParams();
        renderParams.fillMode = tFillMode;
        renderParams.mirrorType = tMirrorType;
        renderParams.rotation = tRotation;

        mTRTCCloud.setLocalRenderParams(renderParams);
        callbackSucc(moduleContext);
    }

    /*
     * 设置远端视频预览的渲染参数
     * userId 用户ID
     * streamType 视频流类型
     * renderParams 渲染参数
     * */
    public void jsmethod_setRemoteRenderParams(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }

        String userId = moduleContext.optString("userId");

        int streamType = moduleContext.optInt("streamType");
        int tStreamType = dataModel.txVideoStreamType(streamType);

        // Unlike setLocalRenderParams, the render fields sit in a nested renderParams object
        // rather than at the top level of the call.
        JSONObject renderParams = moduleContext.optJSONObject("renderParams");
        // Render fields left out of renderParams, or a renderParams left out, read as JS value 0
        // before mapping.
        if (renderParams == null) {
            renderParams = new JSONObject();
        }
        int fillMode = renderParams.optInt("fillMode", 0);
        int tFillMode = dataModel.txVideoRenderMode(fillMode);

        int mirrorType = renderParams.optInt("mirrorType", 0);
        int tMirrorType = dataModel.txVideoMirrorType(mirrorType);

        int rotation = renderParams.optInt("rotation", 0);
        int tRotation = dataModel.txVideoRotation(rotation);

        TRTCCloudDef.TRTCRenderParams tRenderParams = new TRTCCloudDef.TRTCRenderParams();
        tRenderParams.fillMode = tFillMode;
        tRenderParams.mirrorType = tMirrorType;
        tRenderParams.rotation = tRotation;

        mTRTCCloud.setRemoteRenderParams(userId, tStreamType, tRenderParams);
        callbackSucc(moduleContext);
    }

    /*
     * 设置视频编码器的顺时针旋转角度
     * rotation 顺时针旋转角度
     * */
    public void jsmethod_setVideoEncoderRotation(UZModuleContext moduleContext) {
        // rotation defaults to JS 0 and goes through txVideoEncoderRotation, a separate mapping
        // from the render rotation's txVideoRotation.
        int rotation = moduleContext.optInt("rotation", 0);
        int tRotation = dataModel.txVideoEncoderRotation(rotation);
        mTRTCCloud.setVideoEncoderRotation(tRotation);
        callbackSucc(moduleContext);
    }

    /*
     * 设置视频编码器输出的画面镜像模式
     * isMirror 是否镜像，默认false
     * */
    public void jsmethod_setVideoEncoderMirror(UZModuleContext moduleContext) {
        boolean isMirror = moduleContext.optBoolean("isMirror", false);
        mTRTCCloud.setVideoEncoderMirror(isMirror);
        callbackSucc(moduleContext);
    }

    /*
     * 设置重力感应的适应模式
     * mode 重力感应适应性
     * */
    public void jsmethod_setGSensorMode(UZModuleContext moduleContext) {
        // mode defaults to JS code 1, not 0, before txGSensorMode maps it.
        int mode = moduleContext.optInt("mode", 1);
        int tMode = dataModel.txGSensorMode(mode);
        mTRTCCloud.setGSensorMode(tMode);
        callbackSucc(moduleContext);
    }

    /*
     * 开启大小画面双路编码模式
     * enable 启动/关闭小画面编码
     * videoEncParam 小画面编码参数
     * */
    public void jsmethod_enableEncSmallVideoStream(UZModuleContext moduleContext) {
        // videoEncParam is required even when enable is false, because it is converted before the
        // SDK call.
        if (moduleContext.isNull("videoEncParam")) {
            callbackParam(moduleContext, "videoEncParam参数为必填");
            return;
        }

        boolean enable = moduleContext.optBoolean("enable", false);
        JSONObject jVideoEnc = moduleContext.optJSONObject("videoEncParam");
        // txVideoEncParam builds the small-stream settings from the nested object. The same
        // converter serves jsmethod_startScreenCapture.
        TRTCCloudDef.TRTCVideoEncParam tSmallVideoEncParam = dataModel.txVideoEncParam(jVideoEnc);
        mTRTCCloud.enableEncSmallVideoStream(enable, tSmallVideoEncParam);
        callbackSucc(moduleContext);
    }

    /*
     * 选定观看指定 uid 的大画面或小画面
     * userId 目标用户
     * streamType 视频流类型
     * */
    public void jsmethod_setRemoteVideoStreamType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId") || moduleContext.isNull("streamType")) {
            callbackParam(moduleContext, "userId和streamType参数为必填");
            return;
        }

        String userId = moduleContext.optString("userId");
        int streamType = moduleContext.optInt("streamType", 0);
        int tStreamType = dataModel.txVideoStreamType(streamType);

        mTRTCCloud.setRemoteVideoStreamType(userId, tStreamType);
        callbackSucc(moduleContext);
    }

    /*
     * 截取视频截图
     * userId 用户ID
     * streamType 视频流类型
     * path 截图保存的路径，含文件名
     * */
    public void jsmethod_snapshotVideo(UZModuleContext moduleContext) {
        // userId is optional and becomes null when absent; streamType and path are required.
        if (moduleContext.isNull("streamType") || moduleContext.isNull("path")) {
            callbackParam(moduleContext, "streamType和path参数为必填");
            return;
        }

        String userId = moduleContext.optString("userId", null);

        int streamType = moduleContext.optInt("streamType");
        int tStreamType = dataModel.txVideoStreamType(streamType);

        String path = moduleContext.optString("path");

        // The snapshot arrives asynchronously, so this method returns without replying. The
        // listener below sends the only reply, either success or error, once the bitmap arrives.
        mTRTCCloud.snapshotVideo(userId, tStreamType, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap bitmap) {
                // The suffix is the text after the last dot, compared without regard to case. For
                // example, shots/a.PNG gives PNG and selects PNG, while a path with no dot yields
                // the whole path as its suffix.
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                Bitmap.CompressFormat format = null;
                if (suffix.equalsIgnoreCase("jpeg") || suffix.equalsIgnoreCase("jpg")) {
                    format = Bitmap.CompressFormat.JPEG;
                } else if (suffix.equalsIgnoreCase("png")) {
                    format = Bitmap.CompressFormat.PNG;
                }
                // Any other suffix has no format and is a bad path; no file or folder is made for it.
                if (format == null) {
                    callbackParam(moduleContext, "path须以.jpg、.jpeg或.png结尾");
                    return;
                }

                // The path is resolved with makeRealPath only after the format check. The resolved
                // string is both where the file goes and what is returned to JS.
                String realPath = moduleContext.makeRealPath(path);

                File f = new File(realPath);
                File fParentDir = f.getParentFile();
                // Missing parent folders are made first, because FileOutputStream does not create
                // directories and would throw FileNotFoundException.
                if (!fParentDir.exists()) {
                    fParentDir.mkdirs();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(f);
                    // Quality 100 is the highest JPEG setting; PNG is lossless and ignores the
                    // quality value.
                    bitmap.compress(format, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure replies through callbackFail with code 911 and the exception
                    // message, and returns before the success reply.
                    callbackFail(moduleContext, e.getMessage());
                    return;
                } finally {
                    // The finally block also closes the stream when writing threw before the close
                    // inside try ran.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The success reply carries the resolved path rather than the path JS passed in.
                JSONObject ret = new JSONObject();
                try {
                    ret.put("status", true);
                    ret.put("path", realPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(ret);
            }
        });
    }

    // ***********************************************视频接口相关************************************************

    // **********************************************音频接口相关*********************************************

    /*
     * 开启本地音频的采集和上行
     * quality 设置音频质量
     * */
    public void jsmethod_startLocalAudio(UZModuleContext moduleContext) {
        if (moduleContext.isNull("quality")) {
            callbackParam(moduleContext, "quality参数为必填");
            return;
        }
        int quality = moduleContext.optInt("quality");
        // quality is required and mapped by txAudioQuality; it has no default.
        int tQuality = dataModel.txAudioQuality(quality);
        mTRTCCloud.startLocalAudio(tQuality);
        callbackSucc(moduleContext);
    }

    /*
     * 关闭本地音频的采集和上行
     * */
    public void jsmethod_stopLocalAudio(UZModuleContext moduleContext) {
        mTRTCCloud.stopLocalAudio();
        callbackSucc(moduleContext);
    }

    /*
     * 停止向 RTC 中推送本地音频
     * isMute 是否暂停向RTC中推送本地音频
     * */
    public void jsmethod_muteLocalAudio(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteLocalAudio(isMute);
        callbackSucc(moduleContext);
    }

    /*
     * 静音或取消静音某一路远端用户的声音
     * userId 用户ID
     * isMute 是否静音该用户的声音
     * */
    public void jsmethod_muteRemoteAudio(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteRemoteAudio(userId, isMute);
        callbackSucc(moduleContext);
    }

    /*
     * 静音或取消静音所有远端用户的声音
     * isMute 是否要静音所有远端用户的声音
     * */
    public void jsmethod_muteAllRemoteAudio(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute", false);
        mTRTCCloud.muteAllRemoteAudio(isMute);
        callbackSucc(moduleContext);
    }

    /*
     * 调整某一个用户的远端播放音量
     * userId 用户ID
     * volume 混音时的音量大小，范围是0 - 100, 默认值为100，取值越大，音量越高
     * */
    public void jsmethod_setRemoteAudioVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("userId")) {
            callbackParam(moduleContext, "userId参数为必填");
            return;
        }
        String userId = moduleContext.optString("userId");
        // volume defaults to 100 and is passed on unchecked, so the 0 to 100 range is not enforced
        // in this method; the same holds for the other volume setters.
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setRemoteAudioVolume(userId, volume);
        callbackSucc(moduleContext);
    }

    /*
     * 设置音频采集 Mixer 音量
     * volume 音量大小，取值范围0 - 100
     * */
    public void jsmethod_setAudioCaptureVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setAudioCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    /*
     * 获取当前麦克风的采集音量
     * */
    public void jsmethod_getAudioCaptureVolume(UZModuleContext moduleContext) {
        // Reads the current value back from the SDK and replies with status true plus volume.
        int volume = mTRTCCloud.getAudioCaptureVolume();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /*
     * 设置音频播放端 Mixer 音量
     * volume 音量大小，取值范围0 - 100
     * */
    public void jsmethod_setAudioPlayoutVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mTRTCCloud.setAudioPlayoutVolume(volume);
        callbackSucc(moduleContext);
    }

    /*
     * 获取当前的播放音量
     * */
    public void jsmethod_getAudioPlayoutVolume(UZModuleContext moduleContext) {
        int volume = mTRTCCloud.getAudioPlayoutVolume();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("volume", volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /*
     * 启用音频音量提示
     * interval设置提示间隔，反馈音量的等级 < 0 时，关闭该功能 >=0 时，启动该功能
     * */
    public void jsmethod_enableAudioVolumeEvaluation(UZModuleContext moduleContext) {
        if (moduleContext.isNull("interval")) {
            callbackParam(moduleContext, "interval参数为必填");
            return;
        }
        // interval is forwarded unchanged, with no check of its value here.
        int interval = moduleContext.optInt("interval");
        mTRTCCloud.enableAudioVolumeEvaluation(interval);
        callbackSucc(moduleContext);
    }

    /*
     * 开始录音或旁路录音
     * path 录音保存路径，需填写完整的路径和文件名，其余交由sdk处理
     * */
    public void jsmethod_startAudioRecording(UZModuleContext moduleContext) {
        if (moduleContext.isNull("path")) {
            callbackParam(moduleContext, "path参数为必填");
            return;
        }
        String filePath = moduleContext.optString("path");
        // The path is resolved with makeRealPath and its parent folders are made here, then the
        // SDK is given the resolved path.
        String realPath = moduleContext.makeRealPath(filePath);

        File file = new File(realPath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        TRTCCloudDef.TRTCAudioRecordingParams param = new TRTCCloudDef.TRTCAudioRecordingParams();
        param.filePath = realPath;
        // The SDK's return code decides the reply. 0 is success, while -1, -2 and -3 get the fixed
        // messages below, and any other nonzero code fails with an empty msg. Every failure sends
        // the SDK's own code as code, not 911.
        int code = mTRTCCloud.startAudioRecording(param);
        if (code == 0) {
            callbackSucc(moduleContext);
        } else {
            String msg = "";
            if (code == -1) {
                msg = "录音已经开始";
            }
            if (code == -2) {
                msg = "文件或目录创建失败";
            }
            if (code == -3) {
                msg = "后缀指定的音频格式不支持";
            }

            callbackFail(moduleContext, code, msg);
        }
    }

    /*
     * 停止录音或旁路录音
     * */
    public void jsmethod_stopAudioRecording(UZModuleContext moduleContext) {
        mTRTCCloud.stopAudioRecording();
        callbackSucc(moduleContext);
    }

    // **********************************************音频接口相关*********************************************

    // ***********************************************设备接口相关***********************************************

    /*
     * 判断当前是否是前置摄像头
     * */
    public void jsmethod_isFrontCamera(UZModuleContext moduleContext) {
        // The answer is the status true plus the camera side under isFront, read from the device
        // manager.
        Boolean status = mDeviceManager.isFrontCamera();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("isFront", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /*
     * 切换摄像头
     * isFront 是否切换前置摄像头
     * */
    public void jsmethod_switchCamera(UZModuleContext moduleContext) {
        Boolean isFront = moduleContext.optBoolean("isFront", true);
        mDeviceManager.switchCamera(isFront);
        callbackSucc(moduleContext);
    }

    /*
     * 获取当前设备支持的最大缩放倍数
     * */
    public void jsmethod_getCameraZoomMaxRatio(UZModuleContext moduleContext) {
        // The SDK's float is put into JSON and reaches JS as a number under maxRatio.
        float maxRatio = mDeviceManager.getCameraZoomMaxRatio();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("maxRatio", maxRatio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /*
     * 设置摄像头缩放倍数
     * ratio 摄像头缩放系数，最小值为1
     * */
    public void jsmethod_setCameraZoomRatio(UZModuleContext moduleContext) {
        if (!moduleContext.isNull("ratio")) {
            // ratio is required, read as a double and narrowed to float; for example, 2.5 stays
            // 2.5.
            float ratio = (float) moduleContext.optDouble("ratio", 1);
            mDeviceManager.setCameraZoomRatio(ratio);
            callbackSucc(moduleContext);
        } else {
            callbackParam(moduleContext, "ratio参数为必填");
        }
    }

    /*
     * 开启自动对焦
     * enable 是否开启自动对焦
     * */
    public void jsmethod_enableCameraAutoFocus(UZModuleContext moduleContext) {
        Boolean enable = moduleContext.optBoolean("enable", true);
        // The device manager returns 0 on success, and any other result replies through
        // callbackFail with code 911.
        int code = mDeviceManager.enableCameraAutoFocus(enable);
        if (code == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, "设置是否自动人脸识别位置失败");
        }
    }

    /*
     * 检查自动对焦功能是否开启
     * */
    public void jsmethod_isAutoFocusEnabled(UZModuleContext moduleContext) {
        Boolean status = mDeviceManager.isAutoFocusEnabled();
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
            ret.put("isEnabled", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /*
     * 设置摄像头的对焦位置
     * x x坐标轴
     * y y坐标轴
     * */
    public void jsmethod_setCameraFocusPosition(UZModuleContext moduleContext) {
        if (moduleContext.isNull("x") || moduleContext.isNull("y")) {
            callbackParam(moduleContext, "x和y参数为必填");
            return;
        }
        // x and y are read with optInt, so fractional coordinates are truncated; for example,
        // 120.7 becomes 120.
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        mDeviceManager.setCameraFocusPosition(x, y);
        callbackSucc(moduleContext);
    }

    /*
     * 闪光灯开关
     * enable 是否启用闪光灯
     * */
    public void jsmethod_enableCameraTorch(UZModuleContext moduleContext) {
        boolean enable = moduleContext.optBoolean("enable", false);
        // The torch result is reported as the status field of a success reply. A torch that could
        // not change still arrives on the success path with status false.
        Boolean status = mDeviceManager.enableCameraTorch(enable);
        callbackSucc(moduleContext, status);
    }

    /*
     * 设置使用手机通话模式还是媒体音量模式
     * type 声音类型
     * */
    public void jsmethod_setSystemVolumeType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("type")) {
            callbackParam(moduleContext, "type参数为必填");
            return;
        }
        int type = moduleContext.optInt("type");
        // Unlike most mappings in this class, this one returns an SDK enum rather than an int.
        TXDeviceManager.TXSystemVolumeType tType = dataModel.txDeviceSystemVolumeType(type);

        mDeviceManager.setSystemVolumeType(tType);
        callbackSucc(moduleContext);
    }

    /*
     * 设置设备音频路由
     * route 音频路由
     * */
    public void jsmethod_setAudioRoute(UZModuleContext moduleContext) {
        if (moduleContext.isNull("route")) {
            callbackParam(moduleContext, "route参数为必填");
            return;
        }
        int route = moduleContext.optInt("route");
        TXDeviceManager.TXAudioRoute tRoute = dataModel.txDeviceAudioRoute(route);

        // A nonzero result from setAudioRoute is answered with callbackFail and code 911.
        int code = mDeviceManager.setAudioRoute(tRoute);
        if (code == 0) {
            callbackSucc(moduleContext);
        } else {
            callbackFail(moduleContext, "设置设备音频路由失败");
        }
    }

    // ***********************************************设备接口相关***********************************************

    // ***********************************************美颜相关**************************************************

    /*
     * 设置美颜算法
     * mode 美颜算法
     * */
    public void jsmethod_setBeautyStyle(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        int tMode = dataModel.txBeautyStyle(mode);

        mBeautyManager.setBeautyStyle(tMode);
        callbackSucc(moduleContext);
    }

    /*
     * 磨皮等级
     * level 磨皮等级
     * */
    public void jsmethod_setBeautyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        // level is passed on as given, with no range check here; the whiteness and ruddy setters
        // below do the same.
        mBeautyManager.setBeautyLevel(level);
        callbackSucc(moduleContext);
    }

    /*
     * 美白等级
     * level 美白等级
     * */
    public void jsmethod_setWhitenessLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setWhitenessLevel(level);
        callbackSucc(moduleContext);
    }

    /*
     * 红润等级
     * level 红润等级
     * */
    public void jsmethod_setRuddyLevel(UZModuleContext moduleContext) {
        if (moduleContext.isNull("level")) {
            callbackParam(moduleContext, "level参数为必填");
            return;
        }
        int level = moduleContext.optInt("level");
        mBeautyManager.setRuddyLevel(level);
        callbackSucc(moduleContext);
    }

    /*
     * 锐化开关
     * enable 启动或关闭锐化
     * */
    public void jsmethod_enableSharpnessEnhancement(UZModuleContext moduleContext) {
        Boolean enable = moduleContext.optBoolean("enable", true);
        mBeautyManager.enableSharpnessEnhancement(enable);
        callbackSucc(moduleContext);
    }

    /*
     * 设置特效滤镜
     * img 滤镜在磁盘的位置
     * */
    public void jsmethod_setFilter(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img")) {
            callbackParam(moduleContext, "img参数为必填");
            return;
        }

        String img = moduleContext.optString("img");
        // As in setVideoMuteImage, the raw path goes to decodeFile without makeRealPath, and a
        // null bitmap is passed on when decoding fails.
        Bitmap image = BitmapFactory.decodeFile(img);
        mBeautyManager.setFilter(image);
        callbackSucc(moduleContext);
    }

    /*
     * 设置滤镜浓度
     * strength 滤镜浓度
     * */
    public void jsmethod_setFilterStrength(UZModuleContext moduleContext) {
        // strength defaults to 0.5 and is narrowed from double to float.
        float strength = (float) moduleContext.optDouble("strength", 0.5);
        mBeautyManager.setFilterStrength(strength);
        callbackSucc(moduleContext);
    }

    /*
     * 添加水印
     * img 水印图片路径
     * streamType 视频流类型
     * rect 水印显示的大小位置
     * */
    public void jsmethod_setWatermark(UZModuleContext moduleContext) {
        if (moduleContext.isNull("img") || moduleContext.isNull("streamType") || moduleContext.isNull("rect")) {
            callbackParam(moduleContext, "img、streamType和rect参数为必填");
            return;
        }
        String img = moduleContext.optString("img");
        Bitmap image = BitmapFactory.decodeFile(img);

        int streamType = moduleContext.optInt("streamType");
        int tStreamType = dataModel.txVideoStreamType(streamType);

        JSONObject rect = moduleContext.optJSONObject("rect");

        // x, y and w are required inside rect, which is checked only after the image was decoded
        // and the stream type mapped.
        if (rect.isNull("x") || rect.isNull("y") || rect.isNull("w")) {
            callbackParam(moduleContext, "rect的参数x、y和w为必填参数");
            return;
        }

        float x = (float) rect.optDouble("x");
        float y = (float) rect.optDouble("y");
        float width = (float) rect.optDouble("w");
        float height = (float) rect.optDouble("h");

        // The SDK call takes the decoded image, the mapped stream type, and x, y and the width as
        // floats.
        mTRTCCloud.setWatermark(image, tStreamType, x, y, width);
        callbackSucc(moduleContext);
    }

    // *************************************************美颜相关***********************************************

    // *************************************************音效相关***********************************************

    /*
     * 开启耳返，耳返只有在佩戴了耳机之后才有效果
     * enable 开启或关闭耳返
     * */
    public void jsmethod_enableVoiceEarMonitor(UZModuleContext moduleContext) {
        // enable defaults to false when missing.
        boolean enable = moduleContext.optBoolean("enable");
        mAudioEffectManager.enableVoiceEarMonitor(enable);
        callbackSucc(moduleContext);
    }

    /*
     * 设置耳返音量
     * volume 耳返音量
     * */
    public void jsmethod_setVoiceEarMonitorVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setVoiceEarMonitorVolume(volume);
        callbackSucc(moduleContext);
    }

    /*
     * 设置麦克风采集声音的混响效果
     * mode 混响模式
     * */
    public void jsmethod_setVoiceReverbType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        // Returns an SDK enum, like the voice changer mapping below.
        TXAudioEffectManager.TXVoiceReverbType tMode = dataModel.txVoiceReverbType(mode);

        mAudioEffectManager.setVoiceReverbType(tMode);
        callbackSucc(moduleContext);
    }

    /*
     * 设置麦克风采集声音的变声效果
     * mode 变声模式
     * */
    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext) {
        if (moduleContext.isNull("mode")) {
            callbackParam(moduleContext, "mode参数为必填");
            return;
        }
        int mode = moduleContext.optInt("mode");
        TXAudioEffectManager.TXVoiceChangerType tMode = dataModel.txVoiceChangeType(mode);

        mAudioEffectManager.setVoiceChangerType(tMode);
        callbackSucc(moduleContext);
    }

    /*
     * 调节麦克风采集的音量
     * volume 麦克风采集的音量
     * */
    public void jsmethod_setVoiceCaptureVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setVoiceCaptureVolume(volume);
        callbackSucc(moduleContext);
    }

    // *************************************************音效相关***********************************************

    // *************************************************背景音相关***********************************************
    /*
     * 设置背景音乐相关回调
     * id 标识背景音id
     * */
    public void jsmethod_setMusicListener(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }

        // The context is stored before the observer is registered and is shared by every id.
        // Calling again for another id redirects the events of all earlier ids to this newest
        // context.
        musicListenCallback = moduleContext;

        int id = moduleContext.optInt("id");
        // One observer is built per call for the given id. The JSON events carry no id, so when
        // several ids are observed JS cannot tell which music an event belongs to.
        mAudioEffectManager.setMusicObserver(id, new TXAudioEffectManager.TXMusicPlayObserver() {
            @Override
            public void onStart(int id, int errCode) {
                // errCode 说明
                // 0.背景音乐开始播放
                // -1.打开文件出错
                // -2.非法的子参数
                // -3.解码失败

                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onStart");
                    ret.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The shared field is read when the event fires, so jsmethod_removeMusicListener
                // for any id stops events for every id.
                if (musicListenCallback != null) {
                    musicListenCallback.success(ret, false);
                }
            }

            @Override
            public void onPlayProgress(int id, long progressMs, long durationMs) {
                //progressMs 当前播放进度
                //durationMs 当前文件总时长
                JSONObject ret = new JSONObject();
                try {
                    // The eventType is onProgress, not onPlayProgress; progressMs and durationMs
                    // are sent as longs.
                    ret.put("eventType", "onProgress");
                    ret.put("progressMs", progressMs);
                    ret.put("durationMs", durationMs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (musicListenCallback != null) {
                    musicListenCallback.success(ret, false);
                }
            }

            @Override
            public void onComplete(int id, int errCode) {
                //errCode 说明
                // 0.正常的播放结束
                // -1.打开文件出错
                // -2.非法的子参数
                // -3.解码失败
                // -4.网络断开（已经重试了，但无法连接上服务器）
                JSONObject ret = new JSONObject();
                try {
                    ret.put("eventType", "onComplete");
                    ret.put("errCode", errCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (musicListenCallback != null) {
                    musicListenCallback.success(ret, false);
                }
            }
        });
        // As in setTrtcListener, the reply keeps the context so the music events can follow it.
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        musicListenCallback.success(ret, false);
    }

    /*
     * 移除背景音乐回调
     * id 标识背景音id
     * */

    public void jsmethod_removeMusicListener(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // Passing null clears the observer for this id only, but the shared context is dropped for
        // all ids.
        mAudioEffectManager.setMusicObserver(id, null);
        if (musicListenCallback != null) {
            musicListenCallback = null;
        }
        callbackSucc(moduleContext);
    }

    /*
     * 播放背景音乐
     * id 背景音ID
     * path 文件路径
     * publish 是否上行到远端
     * isShortFile 是否为短音频文件
     * loopCount 循环次数，负数表示无限循环
     * startTimeMS 背景音乐开始播放的起始时间点（单位ms）
     * endTimeMS 播放的结束时间点（填0表示播放至文件末尾）
     * */
    public void jsmethod_startPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("path")) {
            callbackParam(moduleContext, "id和path参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        String path = moduleContext.optString("path");
        // The param starts from id and path. loopCount and the time bounds are set only when
        // given, so absent ones keep the SDK defaults, while publish and isShortFile are always
        // written.
        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(id, path);
        // publish defaults to false when missing.
        boolean publish = moduleContext.optBoolean("publish");
        param.publish = publish;

        boolean isShortFile = moduleContext.optBoolean("isShortFile", false);
        param.isShortFile = isShortFile;
        if (!moduleContext.isNull("loopCount")) {
            int loopCount = moduleContext.optInt("loopCount");
            param.loopCount = loopCount;
        }
        if (!moduleContext.isNull("startTimeMS")) {
            long startTimeMS = moduleContext.optLong("startTimeMS");
            param.startTimeMS = startTimeMS;
        }
        if (!moduleContext.isNull("endTimeMS")) {
            long endTimeMS = moduleContext.optLong("endTimeMS");
            param.endTimeMS = endTimeMS;
        }
        // The SDK's boolean is sent as status on the success path. Playback events come through
        // setMusicListener only if an observer is set for this id.
        boolean status = mAudioEffectManager.startPlayMusic(param);
        callbackSucc(moduleContext, status);
    }

    /*
     * 停止播放背景音
     * id 背景音ID
     * */
    public void jsmethod_stopPlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.stopPlayMusic(id);
        callbackSucc(moduleContext);
    }

    /*
     * 暂停播放背景音
     * id 背景音ID
     * */
    public void jsmethod_pausePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.pausePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /*
     * 恢复播放背景音
     * id 背景音ID
     * */
    public void jsmethod_resumePlayMusic(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        mAudioEffectManager.resumePlayMusic(id);
        callbackSucc(moduleContext);
    }

    /*
     * 调整背景音上行音量
     * id 背景音ID
     * volume 上行音量
     * */
    public void jsmethod_setMusicPublishVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setMusicPublishVolume(id, volume);
        callbackSucc(moduleContext);
    }

    /*
     * 调整背景音本地播放音量
     * id 背景音ID
     * volume 播放音量
     * */
    public void jsmethod_setMusicPlayoutVolume(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setMusicPlayoutVolume(id, volume);
        callbackSucc(moduleContext);
    }

    /*
     * 调整所有背景音音量
     * volume 所有背景音音量
     * */
    public void jsmethod_setAllMusicVolume(UZModuleContext moduleContext) {
        int volume = moduleContext.optInt("volume", 100);
        mAudioEffectManager.setAllMusicVolume(volume);
        callbackSucc(moduleContext);
    }

    /*
     * 调整背景音调
     * id 背景音ID
     * pitch 音调，默认值为0
     * */
    public void jsmethod_setMusicPitch(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        float pitch = (float) moduleContext.optDouble("pitch", 0);
        mAudioEffectManager.setMusicPitch(id, pitch);
        callbackSucc(moduleContext);
    }

    /*
     * 调整背景音速，调整后会有快放，慢放音效
     * id 背景音ID
     * speedRate 背景音倍率，默认值为1
     * */
    public void jsmethod_setMusicSpeedRate(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        float speedRate = (float) moduleContext.optDouble("speedRate", 1);
        mAudioEffectManager.setMusicSpeedRate(id, speedRate);
        callbackSucc(moduleContext);
    }

    /*
     * 获取当前已经播放的时长（单位ms）
     * id 背景音ID
     * */
    public void jsmethod_getMusicCurrentPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id")) {
            callbackParam(moduleContext, "id参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");

        // -1 is treated as failure and answered with code 911; any other value, including 0, is
        // returned as pos.
        long pos = mAudioEffectManager.getMusicCurrentPosInMS(id);
        if (pos == -1) {
            callbackFail(moduleContext, "获取失败");
        } else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", true);
                ret.put("pos", pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(ret);
        }
    }

    /*
     * 设置背景音播放进度
     * id 背景音ID
     * pts 目标播放位置（单位ms）
     * */
    public void jsmethod_seekMusicToPosInMS(UZModuleContext moduleContext) {
        if (moduleContext.isNull("id") || moduleContext.isNull("pts")) {
            callbackParam(moduleContext, "id和pts参数为必填");
            return;
        }
        int id = moduleContext.optInt("id");
        // pts is read as an int millisecond position, so values beyond int range cannot be
        // expressed.
        int pts = moduleContext.optInt("pts");
        mAudioEffectManager.seekMusicToPosInMS(id, pts);
        callbackSucc(moduleContext);
    }

    /*
     * 获取音乐文件总时长（单位毫秒）
     * path 音乐文件路径
     * */
    public void jsmethod_getMusicDurationInMS(UZModuleContext moduleContext) {
        // path is optional, and null is passed to the SDK when it is absent. A duration of -1 is
        // treated as failure; any other value is returned as duration.
        String path = moduleContext.optString("path", null);
        long duration = mAudioEffectManager.getMusicDurationInMS(path);
        if (duration == -1) {
            callbackFail(moduleContext, "获取失败");
        } else {
            JSONObject ret = new JSONObject();
            try {
                ret.put("status", true);
                ret.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(ret);
        }
    }

    // *************************************************背景音相关***********************************************

    // ***********************************************屏幕分享相关*************************************************
    /*
     * 启动录屏并分享
     * videoEnc 编码参数
     * shareParams 分享配置
     * */
    public void jsmethod_startScreenCapture(UZModuleContext moduleContext) {
        // On Android 6.0 and later, when the app may not draw overlays, the method opens the
        // system overlay settings page for this package and returns. Capture is not started and no
        // reply is sent in that call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(getContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                getContext().startActivity(intent);
                return;
            }
        } else {
            // Before Android 6.0 the app-op check in checkOp decides; when it does not allow the
            // operation, a toast is shown and the method returns.
            if(!checkOp(context(), 24)) {
                Toast.makeText(getContext(), "进入设置页面失败,请手动开启悬浮窗权限",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // tParam stays null when videoEnc is absent and is passed to the SDK as null.
        TRTCCloudDef.TRTCVideoEncParam tParam = null;
        if (!moduleContext.isNull("videoEnc")) {
            JSONObject jVideoEnc = moduleContext.optJSONObject("videoEnc");
            tParam = dataModel.txVideoEncParam(jVideoEnc);
        }
        // The share params start with their constructor defaults, and floatingView is set to null
        // explicitly when shareParams is absent.
        TRTCCloudDef.TRTCScreenShareParams tShareParams = new TRTCCloudDef.TRTCScreenShareParams();
        if(!moduleContext.isNull("shareParams")) {
            JSONObject jShareParams = moduleContext.optJSONObject("shareParams");
            //TODO 悬浮窗资源暂时没处理
        } else {
            tShareParams.floatingView = null;
        }
        // Capture state is reported later through onScreenCaptureStarted and the related screen
        // capture events.
        mTRTCCloud.startScreenCapture(tParam, tShareParams);
        callbackSucc(moduleContext);
    }

    /*
     * 停止录屏并分享
     * */
    public void jsmethod_stopScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.stopScreenCapture();
        callbackSucc(moduleContext);
    }

    /*
     * 暂停分享
     * */
    public void jsmethod_pauseScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.pauseScreenCapture();
        callbackSucc(moduleContext);
    }

    /*
     * 恢复分享
     * */
    public void jsmethod_resumeScreenCapture(UZModuleContext moduleContext) {
        mTRTCCloud.resumeScreenCapture();
        callbackSucc(moduleContext);
    }

    // ***********************************************屏幕分享相关*************************************************

    // *********************************************自定义消息发送*************************************************

    /*
     * 发送自定义消息
     * cmdId 消息ID
     * msg 自定义消息
     * reliable 是否可靠
     * ordered 是否可定序
     * */
    public void jsmethod_sendCustomCmdMsg(UZModuleContext moduleContext) {
        if(moduleContext.isNull("cmdId") || moduleContext.isNull("msg")) {
            callbackParam(moduleContext, "cmdId和msg参数为必填");
            return;
        }
        // msg is sent as UTF-8 bytes, which onRecvCustomCmdMsg decodes the same way on the
        // receiving side. reliable and ordered default to false when missing.
        int cmdId = moduleContext.optInt("cmdId");
        String msg = moduleContext.optString("msg");
        byte[] data = null;
        try {
            data = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        boolean reliable = moduleContext.optBoolean("reliable");
        boolean ordered = moduleContext.optBoolean("ordered");

        // The SDK's boolean result goes back as status on the success path, so false does not
        // trigger the error callback.
        boolean status = mTRTCCloud.sendCustomCmdMsg(cmdId, data, reliable, ordered);
        callbackSucc(moduleContext, status);
    }

    /*
     * 发送 SEI 消息
     * msg 数据
     * repeatCount 重复发送次数
     * */
    public void jsmethod_sendSEIMsg(UZModuleContext moduleContext) {
        if(moduleContext.isNull("msg") || moduleContext.isNull("repeatCount")) {
            callbackParam(moduleContext, "msg和repeatCount参数为必填");
            return;
        }
        String msg = moduleContext.optString("msg");
        byte[] data = null;

        try {
            data = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int repeatCount = moduleContext.optInt("repeatCount");

        // Same reply rule as sendCustomCmdMsg: the SDK's result becomes status on the success
        // path.
        Boolean status = mTRTCCloud.sendSEIMsg(data, repeatCount);
        callbackSucc(moduleContext, status);
    }

    // *********************************************自定义消息发送*************************************************

    /*
     * 检查权限
     * */
    private Boolean checkPermission() {
        // On Android 6.0 and later, collects each of the four permissions not yet granted and asks
        // for them in one system request. It returns false when a request was made, and true when
        // nothing was missing or on older versions, where permissions are granted at install. The
        // user's answer is not read in this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(context(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                // context() is cast to Activity because requestPermissions needs one; the request
                // code is fixed here.
                ActivityCompat.requestPermissions((Activity) context(), permissions.toArray(new String[0]), 4096);
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否具有特殊权限
     */
    private boolean checkOp(Context context, int op) {
        // Calls the AppOpsManager.checkOp(int, int, String) overload by reflection with the
        // calling uid and this package, and answers true only when it returns MODE_ALLOWED. When
        // reflection throws, the exception is printed and the method falls through to true, which
        // is also the answer before Android 4.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 统一参数错误回调
     */
    private void callbackParam(UZModuleContext moduleContext, int code, String msg) {
        // Parameter errors reply through error() with a JSON object that holds code and msg.
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret);
    }

    /**
     * 统一参数错误回调
     */
    private void callbackParam(UZModuleContext moduleContext, String msg) {
        // Every missing or bad argument in this class, including the snapshot suffix check, uses
        // code 110.
        callbackParam(moduleContext, 110, msg);
    }

    /**
     * 统一成功回调
     */
    private void callbackSucc(UZModuleContext moduleContext, Boolean status) {
        // Success replies are a JSON object with status, sent with the single-argument success,
        // unlike the event pushes that use success(ret, false).
        JSONObject ret = new JSONObject();
        try {
            ret.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret);
    }

    /**
     * 统一成功回调
     */
    private void callbackSucc(UZModuleContext moduleContext) {
        // Uses status true for calls whose SDK method reports nothing back.
        callbackSucc(moduleContext, true);
    }

    /**
     * 统一错误回调
     */
    private void callbackFail(UZModuleContext moduleContext, int code, String msg) {
        // Failures other than parameter errors use error() with code and msg, the same shape as
        // callbackParam, so JS tells the two apart only by code.
        JSONObject err = new JSONObject();
        try {
            err.put("code", code);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(err);
    }

    /**
     * 统一错误回调
     */
    private void callbackFail(UZModuleContext moduleContext, String msg) {
        // Failures without an SDK code use 911. jsmethod_startAudioRecording instead passes the
        // SDK's own code through the three-argument form.
        callbackFail(moduleContext, 911, msg);
    }
}
