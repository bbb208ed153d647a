/*
 * Checks the RYTrtcDataModel mappings that turn the integer codes a JS caller sends into SDK ints
 * or enum constants where a code does not pass through unchanged, and how txTranscodingConfig
 * checks and fills a mixing config. Each mapping is used through a method reference and applied to
 * a row of codes. A code with no match comes back as -1 for an int result or null for an enum
 * result. Both the mapped values and that fallback are pinned.
 */
package com.garviren.tencenttrtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.tencent.liteav.audio.TXAudioEffectManager.TXVoiceReverbType;
import com.tencent.liteav.device.TXDeviceManager.TXSystemVolumeType;
import com.tencent.trtc.TRTCCloudDef;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Arrays;
import java.util.function.IntFunction;
import java.util.function.IntUnaryOperator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mappings from JS codes to SDK values that are not identity, and the transcoding config's
 * rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcDataModelTest {

    private final RYTrtcDataModel model = new RYTrtcDataModel();

    /**
     * Applies one int-to-int mapping to each code in order, so the expected array lines up
     * position by position with the codes listed after the method reference.
     */
    private static int[] map(IntUnaryOperator mapping, int... codes) {
        return Arrays.stream(codes).map(mapping).toArray();
    }

    /**
     * Same as map for mappings that return an SDK enum constant, boxed into Object[] so
     * assertArrayEquals can compare them, with null wherever a code maps to nothing.
     */
    private static Object[] mapToObject(IntFunction<Object> mapping, int... codes) {
        return Arrays.stream(codes).mapToObj(mapping).toArray();
    }

    @Test
    public void mappingsThatAreNotIdentity() {
        // Scene codes 1 and 2 swap places on the SDK side, and 4 lies past the last code, so it
        // yields -1.
        assertArrayEquals(new int[]{0, 2, 1, 3, -1}, map(model::txAppScene, 0, 1, 2, 3, 4));
        // Role codes 0 and 1 become SDK values 20 and 21.
        assertArrayEquals(new int[]{20, 21, -1}, map(model::txRole, 0, 1, 2));
        // Resolution codes map onto sparse SDK numbers: 0 gives 1, 3 gives 7, 4 gives 50, 11 gives
        // 64 and 12 gives 100, while 20 is already past the table.
        assertArrayEquals(new int[]{1, 7, 50, 64, 100, 114, -1}, map(model::txVideoResolution, 0, 3, 4, 11, 12, 19, 20));
        // Resolution mode is inverted: JS 0 becomes 1 and JS 1 becomes 0. Control mode below is
        // inverted the same way.
        assertArrayEquals(new int[]{1, 0, -1}, map(model::txVideoResolutionMode, 0, 1, 2));
        // QoS preference shifts up by one: 0 gives 1 and 1 gives 2.
        assertArrayEquals(new int[]{1, 2, -1}, map(model::txVideoQosPreference, 0, 1, 2));
        assertArrayEquals(new int[]{1, 0, -1}, map(model::txControlMode, 0, 1, 2));
        // Rotation code 1 becomes SDK 2, and code 2 already has no match.
        assertArrayEquals(new int[]{0, 2, -1}, map(model::txVideoEncoderRotation, 0, 1, 2));
        assertArrayEquals(new int[]{1, 2, 3, -1}, map(model::txAudioQuality, 0, 1, 2, 3));
        // The int form swaps codes 1 and 2, while the enum form below gives Auto, VOIP and Media
        // for 0 to 2 and null for 3.
        assertArrayEquals(new int[]{0, 2, 1, -1}, map(model::txSystemVolumeType, 0, 1, 2, 3));
        assertArrayEquals(new Object[]{TXSystemVolumeType.TXSystemVolumeTypeAuto, TXSystemVolumeType.TXSystemVolumeTypeVOIP,
                TXSystemVolumeType.TXSystemVolumeTypeMedia, null}, mapToObject(model::txDeviceSystemVolumeType, 0, 1, 2, 3));
        // Reverb codes do not line up with the enum suffixes: 3 gives _3, 5 gives _4 and 8 gives
        // _7, while 4 and 9 give null, so the table has a gap inside its range as well as past its
        // end.
        assertArrayEquals(new Object[]{TXVoiceReverbType.TXLiveVoiceReverbType_3, null, TXVoiceReverbType.TXLiveVoiceReverbType_4,
                TXVoiceReverbType.TXLiveVoiceReverbType_7, null}, mapToObject(model::txVoiceReverbType, 3, 4, 5, 8, 9));
        // G-sensor mode passes 0 to 2 through and sends both 3 and a negative code to -1.
        assertArrayEquals(new int[]{0, 1, 2, -1, -1}, map(model::txGSensorMode, 0, 1, 2, 3, -1));
    }

    @Test
    public void transcodingConfigNeedsItsFieldsAndFillsDefaults() throws Exception {
        // Without mode the whole config is rejected and null comes back, even though appId, bizId
        // and mixUserList are all present.
        assertNull(model.txTranscodingConfig(new UZModuleContext(null, new JSONObject("{appId: 1, bizId: 2, mixUserList: []}"), null)));

        // Mode 5 is out of range, yet the config is still built. Of the three list entries only
        // the first is kept: 'b', which carries only x, and the bare number 7 are dropped.
        TRTCCloudDef.TRTCTranscodingConfig config = model.txTranscodingConfig(new UZModuleContext(null, new JSONObject(
                "{mode: 5, appId: 1, bizId: 2, mixUserList: [{userId: 'a', x: 1, y: 2, w: 3, h: 4, zOrder: 5, streamType: 4,"
                        + " pureAudio: true}, {userId: 'b', x: 0}, 7]}"), null));
        // Mode 5 becomes -1, and the fields absent from the JSON take these defaults: 360 by 640
        // video, video bitrate 0, 15 fps, GOP 2, a black background, 48000 Hz, audio bitrate 64
        // and one channel.
        assertArrayEquals(new int[]{-1, 1, 2, 360, 640, 0, 15, 2, Color.BLACK, 48000, 64, 1}, new int[]{config.mode, config.appId,
                config.bizId, config.videoWidth, config.videoHeight, config.videoBitrate, config.videoFramerate, config.videoGOP,
                config.backgroundColor, config.audioSampleRate, config.audioBitrate, config.audioChannels});
        assertEquals(1, config.mixUsers.size());
        TRTCCloudDef.TRTCMixUser user = config.mixUsers.get(0);
        // roomId defaults to the empty string, and streamType code 4 has no SDK value, so it
        // becomes -1 while the user is still kept.
        assertArrayEquals(new Object[]{"a", "", 1, 2, 3, 4, 5, -1, true}, new Object[]{user.userId, user.roomId, user.x, user.y,
                user.width, user.height, user.zOrder, user.streamType, user.pureAudio});

        // A given videoWidth and a '#RRGGBB' backgroundColor override the defaults.
        config = model.txTranscodingConfig(new UZModuleContext(null, new JSONObject(
                "{mode: 2, appId: 1, bizId: 2, mixUserList: [], videoWidth: 720, backgroundColor: '#FF0000'}"), null));
        assertArrayEquals(new int[]{2, 720, Color.RED}, new int[]{config.mode, config.videoWidth, config.backgroundColor});
        // A colour string that cannot be parsed falls back to black instead of rejecting the
        // config.
        config = model.txTranscodingConfig(new UZModuleContext(null, new JSONObject(
                "{mode: 2, appId: 1, bizId: 2, mixUserList: [], backgroundColor: 'black-ish'}"), null));
        assertEquals(Color.BLACK, config.backgroundColor);
    }
}
