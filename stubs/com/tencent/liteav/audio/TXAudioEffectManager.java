/*
 * Setters here only store their last arguments in calls, by method name. A music position lives in
 * mPositions from a startPlayMusic on a readable file until stopPlayMusic, and
 * getMusicCurrentPosInMS and seekMusicToPosInMS read and change it.
 */
package com.tencent.liteav.audio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the TRTC SDK's audio effect manager (the real one plays and mixes in native code).
 * It keeps the last values of each setter, tracks the position of each music id it plays and
 * reads a file's length with javax.sound.sampled.
 */
public class TXAudioEffectManager {

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
    }

    public enum TXVoiceChangerType {
        TXLiveVoiceChangerType_0, TXLiveVoiceChangerType_1, TXLiveVoiceChangerType_2, TXLiveVoiceChangerType_3,
        TXLiveVoiceChangerType_4, TXLiveVoiceChangerType_5, TXLiveVoiceChangerType_6, TXLiveVoiceChangerType_7,
        TXLiveVoiceChangerType_8, TXLiveVoiceChangerType_9, TXLiveVoiceChangerType_10, TXLiveVoiceChangerType_11
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long progressMs, long durationMs);

        void onComplete(int id, int errCode);
    }

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** The last arguments of each setter, by its name. */
    public final Map<String, Object[]> calls = new HashMap<String, Object[]>();
    /** The observer of each music id. */
    public final Map<Integer, TXMusicPlayObserver> observers = new HashMap<Integer, TXMusicPlayObserver>();
    private final Map<Integer, Long> mPositions = new HashMap<Integer, Long>();

    public void enableVoiceEarMonitor(boolean enable) {
        calls.put("enableVoiceEarMonitor", new Object[]{enable});
    }

    public void setVoiceEarMonitorVolume(int volume) {
        calls.put("setVoiceEarMonitorVolume", new Object[]{volume});
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        calls.put("setVoiceReverbType", new Object[]{type});
    }

    public void setVoiceChangerType(TXVoiceChangerType type) {
        calls.put("setVoiceChangerType", new Object[]{type});
    }

    public void setVoiceCaptureVolume(int volume) {
        calls.put("setVoiceCaptureVolume", new Object[]{volume});
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }

    /**
     * Plays param.path when it is a readable file, and tells the id's observer how the start went.
     */
    public boolean startPlayMusic(AudioMusicParam param) {
        // Unlike the SDK, which plays asynchronously and reports progress, this stub calls onStart
        // before returning, never calls onPlayProgress or onComplete, and leaves the position at
        // 0.
        calls.put("startPlayMusic", new Object[]{param});
        boolean readable = new File(param.path).canRead();
        if (readable) {
            mPositions.put(param.id, 0L);
        }
        TXMusicPlayObserver observer = observers.get(param.id);
        if (observer != null) {
            observer.onStart(param.id, readable ? 0 : -1);
        }
        return readable;
    }

    public void stopPlayMusic(int id) {
        mPositions.remove(id);
    }

    public void pausePlayMusic(int id) {
        calls.put("pausePlayMusic", new Object[]{id});
    }

    public void resumePlayMusic(int id) {
        calls.put("resumePlayMusic", new Object[]{id});
    }

    public void setMusicPublishVolume(int id, int volume) {
        calls.put("setMusicPublishVolume", new Object[]{id, volume});
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        calls.put("setMusicPlayoutVolume", new Object[]{id, volume});
    }

    public void setAllMusicVolume(int volume) {
        calls.put("setAllMusicVolume", new Object[]{volume});
    }

    public void setMusicPitch(int id, float pitch) {
        calls.put("setMusicPitch", new Object[]{id, pitch});
    }

    public void setMusicSpeedRate(int id, float speedRate) {
        calls.put("setMusicSpeedRate", new Object[]{id, speedRate});
    }

    /** -1 for an id that is not playing. */
    public long getMusicCurrentPosInMS(int id) {
        Long pos = mPositions.get(id);
        return pos == null ? -1 : pos;
    }

    public void seekMusicToPosInMS(int id, int pts) {
        if (mPositions.containsKey(id)) {
            mPositions.put(id, (long) pts);
        }
    }

    /** -1 when the file can't be read as audio. */
    public long getMusicDurationInMS(String path) {
        try {
            // Only formats that javax.sound.sampled can parse, such as WAV, give a length here, so
            // an MP3 that the SDK would measure gives -1.
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            return (long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
        } catch (Exception e) {
            return -1;
        }
    }
}
