package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the uzmap host's record of one JavaScript call, which no registry serves: the
 * call's JSON arguments and the callback that its replies go to.
 */
public class UZModuleContext {

    /** The JavaScript callback of the call. */
    public interface Callback {
        void onReply(JSONObject json, boolean error);
    }

    private final Context mContext;
    private final JSONObject mArgs;
    private Callback mCallback;

    public UZModuleContext(Context context, JSONObject args, Callback callback) {
        mContext = context;
        mArgs = args;
        mCallback = callback;
    }

    public boolean isNull(String name) {
        return mArgs.isNull(name);
    }

    public int optInt(String name) {
        return mArgs.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return mArgs.optInt(name, fallback);
    }

    public long optLong(String name) {
        return mArgs.optLong(name);
    }

    public double optDouble(String name, double fallback) {
        return mArgs.optDouble(name, fallback);
    }

    public boolean optBoolean(String name) {
        return mArgs.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return mArgs.optBoolean(name, fallback);
    }

    public String optString(String name) {
        return mArgs.optString(name);
    }

    public String optString(String name, String fallback) {
        return mArgs.optString(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return mArgs.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return mArgs.optJSONArray(name);
    }

    public void success(JSONObject ret) {
        success(ret, true);
    }

    /**
     * With delete false the callback stays for later replies, as events need.
     */
    public void success(JSONObject ret, boolean delete) {
        reply(ret, false, delete);
    }

    public void error(JSONObject err) {
        reply(err, true, true);
    }

    private void reply(JSONObject json, boolean error, boolean delete) {
        if (mCallback != null) {
            mCallback.onReply(json, error);
        }
        if (delete) {
            mCallback = null;
        }
    }

    /**
     * fs://x names x in the app's files folder and cache://x names x in its cache folder. Other
     * paths stay as they are.
     */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(mContext.getFilesDir(), path.substring(5)).getPath();
        }
        if (path.startsWith("cache://")) {
            return new File(mContext.getCacheDir(), path.substring(8)).getPath();
        }
        return path;
    }
}
