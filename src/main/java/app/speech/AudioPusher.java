package app.speech;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.entity.AsrCredentials;

import java.io.ByteArrayOutputStream;

/**
 * Pushes the room's captured microphone audio to speech recognition for one room: while started,
 * pushed frames are collected as the current segment; stopping ends the segment. Recognized text
 * goes to the listener. No recognition service is reachable here, so segments are collected and
 * dropped at stop without text.
 */
public class AudioPusher {

    private final AsrCredentials credentials;
    private final String roomId;
    @Nullable
    private SpeechListener listener;
    private final ByteArrayOutputStream segment = new ByteArrayOutputStream();
    private boolean started;

    public AudioPusher(AsrCredentials credentials, String roomId, @Nullable SpeechListener listener) {
        this.credentials = credentials;
        this.roomId = roomId;
        this.listener = listener;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void pushAudio(byte[] data) {
        if (started && data != null) {
            segment.write(data, 0, data.length);
        }
    }

    public synchronized void stop() {
        started = false;
        segment.reset();
    }

    public synchronized void release() {
        stop();
        listener = null;
    }
}
