/*
 * Converts values between the JavaScript side of the plugin and the Tencent TRTC SDK, in both
 * directions. The tx methods turn JS integer indices or JSON parameters into SDK integers, enum
 * constants or config objects, and the js methods turn SDK callback data (quality, statistics,
 * speed test, volume) into JSONObject and JSONArray values for JS. An input with no mapping gives
 * -1 for integer results and null for enum results, except jsQuality, which falls back to 0. The
 * object builders return null when a required key is missing and fill optional keys with defaults.
 * The class has no fields, so the methods share no state and can be called in any order.
 */
package com.garviren.tencenttrtc;

import android.graphics.Color;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RYTrtcDataModel {

    /**
     * Stream types 0, 1 and 2 pass through unchanged, and any other value gives -1.
     */
    private int txStreamType(int type) {
        int tType = -1;
        switch (type) {
            case 0:
                tType = 0;
                break;
            case 1:
                tType = 1;
                break;
            case 2:
                tType = 2;
                break;
        }
        return tType;
    }

    /**
     * Both statistics converters use this to fill "streamType". Values 0 to 2 pass through, and
     * anything else gives -1, so JS can tell an unknown type from a real one.
     */
    int jsStreamType(int type) {
        int jType = -1;
        if (type == 0) {
            jType = 0;
        } else if (1 == type) {
            jType = 1;
        } else if (2 == type) {
            jType = 2;
        }
        return jType;
    }

    /**
     * Values 0 to 6 pass through unchanged. Unlike the other mappers, an unmatched value gives 0
     * rather than -1, so an unknown SDK quality reaches JS as 0: 7 gives 0, and so does -3.
     */
    private int jsQuality(int quality) {
        int jQuality = 0;

        if (quality == 0) {
            jQuality = 0;
        } else if (1 == quality) {
            jQuality = 1;
        } else if (2 == quality) {
            jQuality = 2;
        } else if (3 == quality) {
            jQuality = 3;
        } else if (4 == quality) {
            jQuality = 4;
        } else if (5 == quality) {
            jQuality = 5;
        } else if (6 == quality) {
            jQuality = 6;
        }

        return jQuality;
    }

    /**
     * Builds the JS quality entry for one user. The SDK quality goes through jsQuality first, so
     * it is always in the range 0 to 6.
     */
    JSONObject jsTRTCQuality(TRTCCloudDef.TRTCQuality trtcQuality) {
        int jQuality = jsQuality(trtcQuality.quality);
        JSONObject jTrtcQuality = new JSONObject();
        // A JSONException is only caught and printed. The method still returns the object,
        // possibly part filled, so callers never get null.
        try {
            jTrtcQuality.put("userId", trtcQuality.userId);
            jTrtcQuality.put("quality", jQuality);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jTrtcQuality;
    }

    /**
     * Makes one JSON object per SDK entry and keeps the list order. An empty list gives an empty
     * array.
     */
    JSONArray jsTRTCQualityList(ArrayList<TRTCCloudDef.TRTCQuality> trtcQualityList) {
        JSONArray jTrtcQualityList = new JSONArray();
        for (TRTCCloudDef.TRTCQuality trtcQuality : trtcQualityList) {
            JSONObject jTrtcQuality = jsTRTCQuality(trtcQuality);
            jTrtcQualityList.put(jTrtcQuality);
        }
        return jTrtcQualityList;
    }

    /**
     * Copies each local sending stream's size, frame rate and audio/video bitrates as they are.
     * Only streamType is remapped, through jsStreamType.
     */
    private JSONObject jsLocalStatistics(TRTCStatistics.TRTCLocalStatistics localStatistics) {
        JSONObject jLocalStatistics = new JSONObject();
        int jStreamType = jsStreamType(localStatistics.streamType);

        try {
            jLocalStatistics.put("width", localStatistics.width);
            jLocalStatistics.put("height", localStatistics.height);
            jLocalStatistics.put("frameRate", localStatistics.frameRate);
            jLocalStatistics.put("videoBitrate", localStatistics.videoBitrate);
            jLocalStatistics.put("audioSampleRate", localStatistics.audioSampleRate);
            jLocalStatistics.put("audioBitrate", localStatistics.audioBitrate);
            jLocalStatistics.put("streamType", jStreamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jLocalStatistics;
    }

    /**
     * Makes one object per local stream in the SDK's order, so an empty list gives an empty array.
     */
    JSONArray jsLocalStatisticsList(ArrayList<TRTCStatistics.TRTCLocalStatistics> localStatisticsList) {
        JSONArray jLocalStatisticsList = new JSONArray();
        for (TRTCStatistics.TRTCLocalStatistics localStatistics : localStatisticsList) {
            JSONObject jLocalStatistics = jsLocalStatistics(localStatistics);
            jLocalStatisticsList.put(jLocalStatistics);
        }
        return jLocalStatisticsList;
    }

    /**
     * Same layout as the local statistics plus "userId" and "finalLoss". streamType is the only
     * value that is remapped.
     */
    private JSONObject jsRemoteStatistics(TRTCStatistics.TRTCRemoteStatistics remoteStatistics) {
        JSONObject jRemoteStatistics = new JSONObject();
        int jStreamType = jsStreamType(remoteStatistics.streamType);
        try {
            jRemoteStatistics.put("userId", remoteStatistics.userId);
            jRemoteStatistics.put("finalLoss", remoteStatistics.finalLoss);
            jRemoteStatistics.put("width", remoteStatistics.width);
            jRemoteStatistics.put("height", remoteStatistics.height);
            jRemoteStatistics.put("frameRate", remoteStatistics.frameRate);
            jRemoteStatistics.put("videoBitrate", remoteStatistics.videoBitrate);
            jRemoteStatistics.put("audioSampleRate", remoteStatistics.audioSampleRate);
            // The audio bitrate is stored under the key "audioRate" here, while the local
            // statistics use "audioBitrate". JS readers must use the key that matches the source.
            jRemoteStatistics.put("audioRate", remoteStatistics.audioBitrate);
            jRemoteStatistics.put("streamType", jStreamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jRemoteStatistics;
    }

    /**
     * Makes one object per remote stream in the SDK's order. An empty list gives an empty array.
     */
    JSONArray jsRemoteStatisticsList(ArrayList<TRTCStatistics.TRTCRemoteStatistics> remoteStatisticsList) {
        JSONArray jRemoteStatisticsList = new JSONArray();
        for (TRTCStatistics.TRTCRemoteStatistics remoteStatistics : remoteStatisticsList) {
            JSONObject jRemoteStatistics = jsRemoteStatistics(remoteStatistics);
            jRemoteStatisticsList.put(jRemoteStatistics);
        }
        return jRemoteStatisticsList;
    }

    /**
     * All five fields are copied as they are. quality does not go through jsQuality, so whatever
     * the SDK reports reaches JS unchanged.
     */
    JSONObject jsSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
        JSONObject jResult = new JSONObject();

        try {
            jResult.put("ip", result.ip);
            jResult.put("quality", result.quality);
            jResult.put("upLostRate", result.upLostRate);
            jResult.put("downLostRate", result.downLostRate);
            jResult.put("rtt", result.rtt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jResult;
    }

    /**
     * One entry of the volume callback, as the user id and the volume number taken directly from
     * the SDK.
     */
    private JSONObject jsVolumeInfo(TRTCCloudDef.TRTCVolumeInfo info) {
        JSONObject jInfo = new JSONObject();

        try {
            jInfo.put("userId", info.userId);
            jInfo.put("volume", info.volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jInfo;
    }

    /**
     * Makes one {userId, volume} object per SDK entry in list order. An empty list gives an empty
     * array.
     */
    JSONArray jsVolumeInfoList(ArrayList<TRTCCloudDef.TRTCVolumeInfo> infoList) {
        JSONArray jInfoList = new JSONArray();

        for (TRTCCloudDef.TRTCVolumeInfo info : infoList) {
            JSONObject jInfo = jsVolumeInfo(info);
            jInfoList.put(jInfo);
        }

        return jInfoList;
    }

    /**
     * Scenes 0 and 3 pass through, and 1 and 2 trade places. For example, JS 1 gives SDK 2, and JS
     * 4 or -1 gives -1.
     */
    int txAppScene(int scene) {
        int tScene = -1;
        // JS scene index 1 and 2 are swapped relative to the SDK values
        switch (scene) {
            case 0:
                tScene = 0;
                break;
            case 1:
                tScene = 2;
                break;
            case 2:
                tScene = 1;
                break;
            case 3:
                tScene = 3;
                break;
        }
        return tScene;
    }

    /**
     * JS role 0 becomes 20 and role 1 becomes 21. Any other role gives -1.
     */
    int txRole(int role) {
        int tRole = -1;
        switch (role) {
            case 0:
                tRole = 20;
                break;
            case 1:
                tRole = 21;
                break;
        }
        return tRole;
    }

    /**
     * Stream types 0 to 2 pass through, and anything else gives -1. txMixUser stores this result
     * directly in the mix user.
     */
    int txVideoStreamType(int type) {
        int tType = -1;
        switch (type) {
            case 0:
                tType = 0;
                break;
            case 1:
                tType = 1;
                break;
            case 2:
                tType = 2;
                break;
        }
        return tType;
    }

    /**
     * Turns one JSON mix user into an SDK TRTCMixUser, or returns null when a required key is
     * missing so that txMixUserList can drop that entry.
     */
    private TRTCCloudDef.TRTCMixUser txMixUser(JSONObject jMixUser) {
        TRTCCloudDef.TRTCMixUser tMixUser = null;
        // userId, x, y, w, h, zOrder and streamType are required. A key that is missing or holds
        // JSON null rejects the whole entry. roomId and pureAudio are optional.
        if (jMixUser.isNull("userId") || jMixUser.isNull("x") || jMixUser.isNull("y") || jMixUser.isNull("w") || jMixUser.isNull("h") || jMixUser.isNull("zOrder") || jMixUser.isNull("streamType")) {
            return tMixUser;
        }

        String userId = jMixUser.optString("userId");
        // optString gives an empty string when roomId is absent, and that empty string is stored
        // in the mix user.
        String roomId = jMixUser.optString("roomId");
        int x = jMixUser.optInt("x");
        int y = jMixUser.optInt("y");
        int width = jMixUser.optInt("w");
        int height = jMixUser.optInt("h");
        int zOrder = jMixUser.optInt("zOrder");
        int streamType = jMixUser.optInt("streamType");
        // A streamType outside 0 to 2 is not rejected. It becomes -1 and is stored as -1.
        int tStreamType = txVideoStreamType(streamType);
        // optBoolean gives false when pureAudio is absent or is not a boolean.
        boolean pureAudio = jMixUser.optBoolean("pureAudio");

        tMixUser = new TRTCCloudDef.TRTCMixUser();
        tMixUser.userId = userId;
        tMixUser.roomId = roomId;
        tMixUser.x = x;
        tMixUser.y = y;
        tMixUser.width = width;
        tMixUser.height = height;
        tMixUser.zOrder = zOrder;
        tMixUser.streamType = tStreamType;
        tMixUser.pureAudio = pureAudio;

        return tMixUser;
    }

    /**
     * Each entry is converted by txMixUser. An entry that is not an object, or that txMixUser
     * rejects, is left out.
     */
    private ArrayList<TRTCCloudDef.TRTCMixUser> txMixUserList(JSONArray jMixUserList) {
        ArrayList<TRTCCloudDef.TRTCMixUser> tMixUserList = new ArrayList<TRTCCloudDef.TRTCMixUser>();

        for (int i = 0; i < jMixUserList.length(); i++) {
            JSONObject jMixUser = jMixUserList.optJSONObject(i);

            TRTCCloudDef.TRTCMixUser tMixUser = jMixUser == null ? null : txMixUser(jMixUser);
            if (tMixUser != null) {
                tMixUserList.add(tMixUser);
            }
        }

        return tMixUserList;
    }

    /**
     * Transcoding modes 0 to 4 pass through unchanged. Any other mode gives -1, which
     * txTranscodingConfig stores without checking.
     */
    private int txTranscodingConfigMode(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 1;
                break;
            case 2:
                tMode = 2;
                break;
            case 3:
                tMode = 3;
                break;
            case 4:
                tMode = 4;
                break;
        }
        return tMode;
    }

    /**
     * Builds the stream mixing config from the JS call parameters. It returns null unless mode,
     * appId, bizId and mixUserList are all present. Each optional field has a fixed default.
     */
    TRTCCloudDef.TRTCTranscodingConfig txTranscodingConfig(UZModuleContext contextParam) {
        TRTCCloudDef.TRTCTranscodingConfig config = null;
        if (contextParam.isNull("mode") || contextParam.isNull("appId") || contextParam.isNull("bizId") || contextParam.isNull("mixUserList")) {
            return config;
        }

        // The mode goes through txTranscodingConfigMode, so an unknown value is stored as -1.
        // appId and bizId are copied as integers.
        int mode = contextParam.optInt("mode");
        int tMode = txTranscodingConfigMode(mode);
        int appId = contextParam.optInt("appId");
        int bizId = contextParam.optInt("bizId");
        // The defaults apply only when a key is missing or null. They are 360x640 pixels, video
        // bitrate 0, 15 fps, GOP 2, a black background, 48000 Hz sample rate, audio bitrate 64 and
        // 1 channel.
        int videoWidth = 360;
        if (!contextParam.isNull("videoWidth")) {
            videoWidth = contextParam.optInt("videoWidth");
        }
        int videoHeight = 640;
        if (!contextParam.isNull("videoHeight")) {
            videoHeight = contextParam.optInt("videoHeight");
        }
        int videoBitrate = 0;
        if (!contextParam.isNull("videoBitrate")) {
            videoBitrate = contextParam.optInt("videoBitrate");
        }
        int videoFramerate = 15;
        if (!contextParam.isNull("videoFramerate")) {
            videoFramerate = contextParam.optInt("videoFramerate");
        }
        int videoGOP = 2;
        if (!contextParam.isNull("videoGOP")) {
            videoGOP = contextParam.optInt("videoGOP");
        }
        String backgroundColor = "#000000";
        if (!contextParam.isNull("backgroundColor")) {
            backgroundColor = contextParam.optString("backgroundColor");
        }
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color. Any other string
        // throws IllegalArgumentException and gives the default black.
        int tBackgroundColor = Color.BLACK;
        try {
            tBackgroundColor = Color.parseColor(backgroundColor);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        int audioSampleRate = 48000;
        if (!contextParam.isNull("audioSampleRate")) {
            audioSampleRate = contextParam.optInt("audioSampleRate");
        }
        int audioBitrate = 64;
        if (!contextParam.isNull("audioBitrate")) {
            audioBitrate = contextParam.optInt("audioBitrate");
        }
        int audioChannels = 1;
        if (!contextParam.isNull("audioChannels")) {
            audioChannels = contextParam.optInt("audioChannels");
        }

        // Each usable entry becomes a TRTCMixUser through txMixUserList. Entries that are rejected
        // are dropped, so mixUsers can be shorter than the JS array, or empty.
        JSONArray mixUserList = contextParam.optJSONArray("mixUserList");
        ArrayList<TRTCCloudDef.TRTCMixUser> tMixUserList = txMixUserList(mixUserList);

        config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.mode = tMode;
        config.appId = appId;
        config.bizId = bizId;
        config.videoWidth = videoWidth;
        config.videoHeight = videoHeight;
        config.videoBitrate = videoBitrate;
        config.videoFramerate = videoFramerate;
        config.videoGOP = videoGOP;
        config.backgroundColor = tBackgroundColor;
        config.audioSampleRate = audioSampleRate;
        config.audioBitrate = audioBitrate;
        config.audioChannels = audioChannels;
        config.mixUsers = tMixUserList;
        return config;
    }

    /**
     * JS indices 0 to 19 cover four groups: 0 to 3 give 1, 3, 5, 7; 4 to 11 give 50 to 64 in steps
     * of 2; 12 to 19 give 100 to 114 in steps of 2. For example, 9 gives 60. Any other index gives
     * -1.
     */
    int txVideoResolution(int videoResolution) {
        int tVideoResolution = -1;
        // maps the JS resolution index to the SDK resolution value
        switch (videoResolution) {
            case 0:
                tVideoResolution = 1;
                break;
            case 1:
                tVideoResolution = 3;
                break;
            case 2:
                tVideoResolution = 5;
                break;
            case 3:
                tVideoResolution = 7;
                break;
            case 4:
                tVideoResolution = 50;
                break;
            case 5:
                tVideoResolution = 52;
                break;
            case 6:
                tVideoResolution = 54;
                break;
            case 7:
                tVideoResolution = 56;
                break;
            case 8:
                tVideoResolution = 58;
                break;
            case 9:
                tVideoResolution = 60;
                break;
            case 10:
                tVideoResolution = 62;
                break;
            case 11:
                tVideoResolution = 64;
                break;
            case 12:
                tVideoResolution = 100;
                break;
            case 13:
                tVideoResolution = 102;
                break;
            case 14:
                tVideoResolution = 104;
                break;
            case 15:
                tVideoResolution = 106;
                break;
            case 16:
                tVideoResolution = 108;
                break;
            case 17:
                tVideoResolution = 110;
                break;
            case 18:
                tVideoResolution = 112;
                break;
            case 19:
                tVideoResolution = 114;
                break;
        }
        return tVideoResolution;
    }

    /**
     * The two modes trade places: JS 0 gives 1 and JS 1 gives 0. Any other value gives -1.
     */
    int txVideoResolutionMode(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 1;
                break;
            case 1:
                tMode = 0;
                break;
        }
        return tMode;
    }

    /**
     * Builds the video encoder parameters from a JSON object. It returns null unless resolution,
     * fps and bitrate are all present, and the optional fields get defaults.
     */
    public TRTCCloudDef.TRTCVideoEncParam txVideoEncParam(JSONObject jVideoEnc) {

        TRTCCloudDef.TRTCVideoEncParam param = null;
        if (jVideoEnc.isNull("resolution") || jVideoEnc.isNull("fps") || jVideoEnc.isNull("bitrate")) {
            return param;
        }
        // The resolution goes through txVideoResolution, so an index outside 0 to 19 reaches the
        // SDK as -1.
        int resolution = jVideoEnc.optInt("resolution");
        int tResolution = txVideoResolution(resolution);
        // When resMode is absent it defaults to 0, which txVideoResolutionMode turns into 1. So
        // leaving out resMode gives SDK mode 1, not 0.
        int resolutionMode = jVideoEnc.optInt("resMode", 0);
        int tResolutionMode = txVideoResolutionMode(resolutionMode);
        int fps = jVideoEnc.optInt("fps");
        int bitrate = jVideoEnc.optInt("bitrate");
        // minBitrate defaults to 0 and enableAdjustRes defaults to false. fps and bitrate are
        // passed on without any range check.
        int minBitrate = jVideoEnc.optInt("minBitrate", 0);
        boolean enableAdjustRes = jVideoEnc.optBoolean("enableAdjustRes", false);

        param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = tResolution;
        param.videoResolutionMode = tResolutionMode;
        param.videoFps = fps;
        param.videoBitrate = bitrate;
        param.minVideoBitrate = minBitrate;
        param.enableAdjustRes = enableAdjustRes;
        return param;
    }

    /**
     * Shifts by one: JS 0 gives 1 and JS 1 gives 2. Any other value gives -1.
     */
    int txVideoQosPreference(int preference) {
        int tPreference = -1;
        switch (preference) {
            case 0:
                tPreference = 1;
                break;
            case 1:
                tPreference = 2;
                break;
        }
        return tPreference;
    }

    /**
     * JS 0 and 1 trade places (0 gives 1, 1 gives 0). The default branch leaves -1 for any other
     * value.
     */
    int txControlMode(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 1;
                break;
            case 1:
                tMode = 0;
                break;
            default:
                break;
        }
        return tMode;
    }

    /**
     * Render modes 0 and 1 pass through. Anything else gives -1.
     */
    int txVideoRenderMode(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 1;
                break;
        }
        return tMode;
    }

    /**
     * Rotations 0 to 3 pass through unchanged. Anything else gives -1.
     */
    int txVideoRotation(int rotation) {
        int tRotation = -1;
        switch (rotation) {
            case 0:
                tRotation = 0;
                break;
            case 1:
                tRotation = 1;
                break;
            case 2:
                tRotation = 2;
                break;
            case 3:
                tRotation = 3;
                break;
        }
        return tRotation;
    }

    /**
     * Only two inputs are accepted: JS 0 gives 0 and JS 1 gives 2. Every other input, including 2
     * and 3, gives -1.
     */
    int txVideoEncoderRotation(int rotation) {
        int tRotation = -1;
        switch (rotation) {
            case 0:
                tRotation = 0;
                break;
            case 1:
                tRotation = 2;
                break;
        }
        return tRotation;
    }

    /**
     * Mirror types 0 to 2 pass through unchanged. Any other value gives -1.
     */
    int txVideoMirrorType(int type) {
        int tType = -1;
        switch (type) {
            case 0:
                tType = 0;
                break;
            case 1:
                tType = 1;
                break;
            case 2:
                tType = 2;
                break;
        }
        return tType;
    }

    /**
     * Modes 0 to 2 (disabled, UI auto layout, UI fixed layout) pass through unchanged. Any other
     * value returns -1.
     */
    int txGSensorMode(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 1;
                break;
            case 2:
                tMode = 2;
                break;
        }
        return tMode;
    }

    /**
     * Shifts up by one: JS 0, 1, 2 give 1, 2, 3. Any other value, such as 3, gives -1.
     */
    int txAudioQuality(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 1;
                break;
            case 1:
                tMode = 2;
                break;
            case 2:
                tMode = 3;
                break;
        }
        return tMode;
    }

    /**
     * Routes 0 and 1 pass through to the SDK integer. Anything else gives -1.
     */
    int txAudioRoute(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 1;
                break;
        }
        return tMode;
    }

    /**
     * The reverse of txAudioRoute for values reported back to JS. 0 and 1 pass through, and
     * anything else gives -1.
     */
    int jsAudioRoute(int route) {
        int jRoute = -1;
        if (route == 0) {
            jRoute = 0;
        } else if (1 == route) {
            jRoute = 1;
        }
        return jRoute;
    }

    /**
     * JS 0 selects the speakerphone enum and 1 selects the earpiece enum. Any other value gives
     * null, so callers must handle a null route.
     */
    TXDeviceManager.TXAudioRoute txDeviceAudioRoute(int route) {
        TXDeviceManager.TXAudioRoute tRoute = null;
        switch (route) {
            case 0:
                tRoute = TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone;
                break;
            case 1:
                tRoute = TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece;
                break;
        }
        return tRoute;
    }

    /**
     * Builds an SDK audio effect from JSON. It returns null unless effectId and path are present.
     * loopCount, publish and volume are set only when present, so otherwise the values from the
     * TRTCAudioEffectParam constructor stay in place.
     */
    private TRTCCloudDef.TRTCAudioEffectParam txAudioEffectParam(JSONObject contextParam) {
        TRTCCloudDef.TRTCAudioEffectParam param = null;
        if (contextParam.isNull("effectId") || contextParam.isNull("path")) {
            return param;
        }
        int effectId = contextParam.optInt("effectId");
        String path = contextParam.optString("path");

        param = new TRTCCloudDef.TRTCAudioEffectParam(effectId, path);
        if (!contextParam.isNull("loopCount")) {
            int loopCount = contextParam.optInt("loopCount");
            param.loopCount = loopCount;
        }
        if (!contextParam.isNull("publish")) {
            boolean publish = contextParam.optBoolean("publish");
            param.publish = publish;
        }
        if (!contextParam.isNull("volume")) {
            int volume = contextParam.optInt("volume");
            param.volume = volume;
        }
        return param;
    }

    /**
     * 0 passes through while 1 and 2 trade places, so JS 1 gives 2 and JS 2 gives 1. Any other
     * value gives -1.
     */
    int txSystemVolumeType(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 2;
                break;
            case 2:
                tMode = 1;
                break;
        }
        return tMode;
    }

    /**
     * Picks the device-manager enum straight from the index, with no swap: 0 is Auto, 1 is VOIP
     * and 2 is Media. Any other value gives null.
     */
    TXDeviceManager.TXSystemVolumeType txDeviceSystemVolumeType(int type) {
        TXDeviceManager.TXSystemVolumeType tType = null;
        switch (type) {
            case 0:
                tType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto;
                break;
            case 1:
                tType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP;
                break;
            case 2:
                tType = TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia;
                break;
        }
        return tType;
    }

    /**
     * Inputs 0 to 3 select constants _0 to _3. Input 4 has no case and gives null. Inputs 5 to 8
     * select constants _4 to _7, one lower than the input, so 6 gives _5. Any other value gives
     * null.
     */
    TXAudioEffectManager.TXVoiceReverbType txVoiceReverbType(int mode) {
        TXAudioEffectManager.TXVoiceReverbType tMode = null;
        switch (mode) {
            case 0:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_0;
                break;
            case 1:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_1;
                break;
            case 2:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_2;
                break;
            case 3:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_3;
                break;
            case 5:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_4;
                break;
            case 6:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_5;
                break;
            case 7:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_6;
                break;
            case 8:
                tMode = TXAudioEffectManager.TXVoiceReverbType.TXLiveVoiceReverbType_7;
                break;
        }
        return tMode;
    }

    /**
     * Each input 0 to 11 selects the constant with the same suffix, so 7 gives _7. Any other value
     * gives null.
     */
    TXAudioEffectManager.TXVoiceChangerType txVoiceChangeType(int mode) {
        TXAudioEffectManager.TXVoiceChangerType tMode = null;
        switch (mode) {
            case 0:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_0;
                break;
            case 1:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_1;
                break;
            case 2:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_2;
                break;
            case 3:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_3;
                break;
            case 4:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_4;
                break;
            case 5:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_5;
                break;
            case 6:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_6;
                break;
            case 7:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_7;
                break;
            case 8:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_8;
                break;
            case 9:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_9;
                break;
            case 10:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_10;
                break;
            case 11:
                tMode = TXAudioEffectManager.TXVoiceChangerType.TXLiveVoiceChangerType_11;
                break;
        }
        return tMode;
    }

    /**
     * Log levels 0 to 6 pass through unchanged. Anything else gives -1.
     */
    private int jLogLevel(int level) {
        int jLevel = -1;
        if (level == 0) {
            jLevel = 0;
        } else if (1 == level) {
            jLevel = 1;
        } else if (2 == level) {
            jLevel = 2;
        } else if (3 == level) {
            jLevel = 3;
        } else if (4 == level) {
            jLevel = 4;
        } else if (5 == level) {
            jLevel = 5;
        } else if (6 == level) {
            jLevel = 6;
        }
        return jLevel;
    }

    /**
     * Beauty styles 0 and 1 pass through unchanged. Any other value gives -1.
     */
    int txBeautyStyle(int mode) {
        int tMode = -1;
        switch (mode) {
            case 0:
                tMode = 0;
                break;
            case 1:
                tMode = 1;
                break;
        }
        return tMode;
    }

}
