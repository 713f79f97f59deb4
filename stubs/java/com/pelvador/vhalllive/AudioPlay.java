package com.pelvador.vhalllive;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in of the live SDK's PCM player (see README): plays the decoded samples PelvadorPlayLive
 * hands it through the platform's AudioTrack.
 */
public class AudioPlay {

    private AudioTrack track;

    public void init(int sampleRate, int channelConfig, int audioFormat) {
        int size = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (size <= 0) {
            return;
        }
        AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                size, AudioTrack.MODE_STREAM);
        if (t.getState() == AudioTrack.STATE_INITIALIZED) {
            t.play();
            track = t;
        } else {
            t.release();
        }
    }

    public boolean isInitOK() {
        return track != null;
    }

    public void play(byte[] data, int len) {
        if (track != null) {
            track.write(data, 0, len);
        }
    }

    public void destroy() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
