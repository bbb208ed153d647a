package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TRTC SDK's beauty manager (the real filters run in native code): it keeps the
 * last values of each setter.
 */
public class TXBeautyManager {

    /** The last arguments of each setter, by its name. */
    public final Map<String, Object[]> calls = new HashMap<String, Object[]>();

    public void setBeautyStyle(int style) {
        calls.put("setBeautyStyle", new Object[]{style});
    }

    public void setBeautyLevel(float level) {
        calls.put("setBeautyLevel", new Object[]{level});
    }

    public void setWhitenessLevel(float level) {
        calls.put("setWhitenessLevel", new Object[]{level});
    }

    public void setRuddyLevel(float level) {
        calls.put("setRuddyLevel", new Object[]{level});
    }

    public void enableSharpnessEnhancement(boolean enable) {
        calls.put("enableSharpnessEnhancement", new Object[]{enable});
    }

    public void setFilter(Bitmap image) {
        calls.put("setFilter", new Object[]{image});
    }

    public void setFilterStrength(float strength) {
        calls.put("setFilterStrength", new Object[]{strength});
    }
}
