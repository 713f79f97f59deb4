package com.pelvador.vhalllive;

/**
 * Stand-in of the live SDK's observer of its native engine (see README): it holds the callback that
 * PelvadorPlayLive and PelvadorPushLive hand to NativeLive.AddPlayerObs/AddPushObs; the engine's
 * events, frames and samples reach that callback.
 */
public class LiveObs {

    public interface LiveCallback {
        void notifyEvent(int x, String msg);

        void onH264Video(byte[] in, int len, int flag);

        void notifyVideoData(byte[] in);

        int notifyAudioData(byte[] in, int len);
    }

    private final LiveCallback callback;

    public LiveObs(LiveCallback callback) {
        this.callback = callback;
    }
}
