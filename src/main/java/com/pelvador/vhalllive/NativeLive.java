/*
 * Wraps one native live session, either a publisher or a player, behind an integer handle. The
 * constructor asks the native library to create a session and keeps the index it returns. Every
 * instance method then passes its arguments plus that index to a private native method of the same
 * name, so callers never handle the index. DestoryVinnyLive releases the session and resets the
 * index, and finalize calls it again when the object is collected. The static natives convert and
 * rotate YUV and RGBA buffers and need no session.
 */
package com.pelvador.vhalllive;

public class NativeLive {

    static {
        // Runs once when the class initializes, loading ffmpeg before PelvadorLiveApi. If either
        // library is missing, UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("PelvadorLiveApi");
    }

    /**
     * A value of -1 means there is no native session: it holds before creation, stays if creation
     * fails, and returns after destruction. Methods called in that state still pass -1 to native
     * code.
     */
    private int index = -1;
    @SuppressWarnings("unused")
    private NativeLive() {

    }

    /**
     * Int codes for the constructor's livetype argument: 0 is publish and 1 is player.
     */
    public enum LiveCreateType {
        kLivePublish(0), kLivePlayer(1);

        private int _value;

        LiveCreateType(int Value) {
            this._value = Value;
        }


        public int getValue() {
            return _value;
        }
    }

    public NativeLive(int livetype) {
        int ret = CreateVinnyLive(livetype);
        // A negative result is an error code. It is logged and index stays -1, so the object
        // exists but has no session.
        if (ret >= 0) {
            index = ret;
            LogManager.d("CreateVinnyLive(livetype) index:" + index);
        } else {
            LogManager.e("CreateVinnyLive(livetype) Error Code:" + ret);
        }
    }

    /**
     * Runs on garbage collection. Because DestoryVinnyLive sets index to -1, an object destroyed
     * earlier passes -1 here.
     */
    protected void finalize() throws Throwable {
        DestoryVinnyLive();
        super.finalize();
    }


    public int AddPushObs(java.lang.Object object) {
        return AddPushObs(object, index);
    }

    public int AddPlayerObs(java.lang.Object object) {
        return AddPlayerObs(object, index);
    }

    public int SetParam(String param, int livetype) {
        return SetParam(param, livetype, index);
    }

    public int SetMonitorLogParam(String param) {
        return SetMonitorLogParam(param, index);
    }

    public int StartPublish(String url) {
        return StartPublish(url, index);
    }

    public int StopPublish() {
        return StopPublish(index);
    }

    public int StartRecv(String urls) {
        return StartRecv(urls, index);
    }

    public int StopRecv() {
        return StopRecv(index);
    }


    public int PushVideoData(byte[] video_data, int size) {
        return PushVideoData(video_data, size, index);
    }

    public int PushAudioData(byte[] audio_data, int size) {
        return PushAudioData(audio_data, size, index);
    }

    /**
     * The Ts variants add a caller-supplied timestamp. size travels separately from the array, so
     * native code receives both.
     */
    public int PushH264Data(byte[] video_data, int size, int encode_pix_fmt) {
        return PushH264Data(video_data, size, encode_pix_fmt, index);
    }

    public int PushAACData(byte[] audio_data, int size) {
        return PushAACData(audio_data, size, index);
    }

    public int PushH264DataTs(byte[] video_data, int size, int encode_pix_fmt,
                              long timestamp) {
        return PushH264DataTs(video_data, size, encode_pix_fmt, timestamp, index);
    }

    public int PushAACDataTs(byte[] audio_data, int size, int encode_pix_fmt,
                             long timestamp) {
        return PushAACDataTs(audio_data, size, encode_pix_fmt, timestamp, index);
    }

    /**
     * Releases the native session and clears the handle, so any later call carries -1.
     */
    public void DestoryVinnyLive() {
        DestoryVinnyLive(index);
        index = -1;
    }

    public int GetRealityBufferTime() {
        return GetRealityBufferTime(index);
    }

    private native int CreateVinnyLive(int livetype);

    private native void DestoryVinnyLive(int index);

    private native int AddPlayerObs(java.lang.Object object, int index);

    private native int AddPushObs(java.lang.Object object, int index);

    private native int SetParam(String param, int livetype, int index);

    private native int SetMonitorLogParam(String param, int index);

    private native int StartPublish(String url, int index);

    private native int StopPublish(int index);

    private native int StartRecv(String urls, int index);

    private native int StopRecv(int index);

    private native int PushVideoData(byte[] video_data, int size, int index);

    private native int PushAudioData(byte[] audio_data, int size, int index);

    private native int PushH264Data(byte[] video_data, int size,
                                    int encode_pix_fmt, int index);

    private native int PushAACData(byte[] audio_data, int size, int index);

    private native int PushH264DataTs(byte[] video_data, int size,
                                      int encode_pix_fmt, long timestamp, int index);

    private native int PushAACDataTs(byte[] audio_data, int size,
                                     int encode_pix_fmt, long timestamp, int index);

    private native int GetRealityBufferTime(int index);

    /**
     * The static natives need no instance, but their first use still triggers the library loading
     * above.
     */
    public static native void EnableDebug(boolean enable);

    public static native String GetVersion();

    /**
     * Each helper reads from the first array and writes into a second array that the caller
     * supplies, using the given width and height.
     */
    public static native void SwapYV122SemiPlanar(byte[] input, byte[] output,
                                                  int width, int height);

    public static native void SwapYV122YuvPlanar(byte[] input, byte[] output,
                                                 int width, int height);

    public static native void SwapNV212SemiPlanar(byte[] input, byte[] output,
                                                  int width, int height);

    public static native void SwapNV212YuvPlanar(byte[] input, byte[] output,
                                                 int width, int height);

    public static native void YUV420spRotate90(byte[] src, byte[] dst, int w,
                                               int h, int nFlip);

    public static native void RGBARotate(byte[] src, byte[] dst, int w, int h);

    public static native void YUV420spToRBGA(byte[] yuv, byte[] rgba, int w,
                                             int h);

    public static native void ConvertABGR8888ToYUV420SP(byte[] yuv, byte[] c,
                                                        int picw, int pich); //abgr8888, abgr8888, YUV420SP转换------------

    public static native void ConvertARGB8888ToYUV420SP(byte[] yuv, byte[] c,
                                                        int picw, int pich); //ARGB8888, YUV420SP转换------------

    public static native void ConvertABGRPlaneToData(byte[] src, byte[] dst,
                                                     int w, int h, int stride, int offset );

    public static native void ConvertRGBA8888ToYUV420SP(byte[] yuv, byte[] c,
                                                        int picw, int pich);

}
