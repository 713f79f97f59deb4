/*
 * Builds JSON parameter strings for live publishing and watching. getPushParam and getWarchParam
 * each lazily create one shared holder, and the first call with a non-null Context also stores the
 * Wi-Fi MAC address as a device identifier used by both holders. Callers set public fields or the
 * clamping setters, then call getParamStr. For pushing, getParamStr first runs deviceFilter, which
 * looks up the device model in an embedded table of supported resolution and frame-rate pairs and
 * may lower either setting in place before serializing. Resolution codes 1, 2 and 3 stand for
 * 640x480, 1280x720 and 1920x1080.
 */
package com.pelvador.vhalllive;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveParam implements Constants {
    private static final String TAG = "LiveParam";
    private static final int platform = 1;
    /**
     * Each listed model maps 480p, 720p and 1080p to whether 10, 15 and 25 fps work. deviceFilter
     * parses this text again on every call and looks up device_type as the key.
     */
    private static String blacklist = "{\n" +
            "  \"MI 4LTE\" : {\n" +
            "    \"1080p\" : {\n" +
            "      \"10fps\" : false,\n" +
            "      \"15fps\" : false,\n" +
            "      \"25fps\" : false\n" +
            "    },\n" +
            "    \"480p\" : {\n" +
            "      \"10fps\" : true,\n" +
            "      \"15fps\" : true,\n" +
            "      \"25fps\" : false\n" +
            "    },\n" +
            "    \"720p\" : {\n" +
            "      \"10fps\" : true,\n" +
            "      \"15fps\" : false,\n" +
            "      \"25fps\" : false\n" +
            "    }\n" +
            "  },\n" +
            "  \"HUAWEI P7-L07\" : {\n" +
            "    \"1080p\" : {\n" +
            "      \"10fps\" : false,\n" +
            "      \"15fps\" : false,\n" +
            "      \"25fps\" : false\n" +
            "    },\n" +
            "    \"480p\" : {\n" +
            "      \"10fps\" : true,\n" +
            "      \"15fps\" : true,\n" +
            "      \"25fps\" : false\n" +
            "    },\n" +
            "    \"720p\" : {\n" +
            "      \"10fps\" : false,\n" +
            "      \"15fps\" : false,\n" +
            "      \"25fps\" : false\n" +
            "    }\n" +
            "  }\n" +
            "}";
    /**
     * Read once at class initialization from the Build model string. It is both the table lookup
     * key and the device_type value in every JSON string.
     */
    private static String device_type = android.os.Build.MODEL;
    /**
     * Shared by both holders. It stays null until a getter runs with a non-null Context, and once
     * set it is never read again from the system.
     */
    private static String device_identifier = null;
    private static PushParam push_param = null;
    private static WatchParam warch_param = null;

    /**
     * Returns the one shared WatchParam, creating it on the first call. A null Context skips only
     * the identifier lookup, so a holder is still returned. Field changes made through it are seen
     * by every caller.
     */
    public static WatchParam getWarchParam(Context context) {
        if (device_identifier == null && context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            device_identifier = info.getMacAddress();
        }
        if (warch_param == null) {
            warch_param = new WatchParam();
        }
        return warch_param;
    }

    /**
     * Each enum here carries an explicit int code returned by getValue, and the parameter holders
     * store these codes rather than the enum constants.
     */
    public enum PelvaDorStreamType {
        kPelvaDorStreamTypeNone(0),
        kPelvaDorStreamTypeVideoAndAudio(1),
        kPelvaDorStreamTypeOnlyVideo(2),
        kPelvaDorStreamTypeOnlyAudio(3);

        private int _value;

        PelvaDorStreamType(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }
    }

    public enum LiveFormat {
        kLiveFormatNone(0),
        kLiveFormatRtmp(1),
        kLiveFormatFlV(2);

        private int _value;

        LiveFormat(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }

    }

    public enum VideoEncoderMode {
        kVideoEncoderModeSoftware(0),
        kVideoEncoderModeHardware(1);

        private int _value;

        VideoEncoderMode(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }
    }

    /**
     * Unlike the other enums, the codes start at 1: software is 1 and hardware is 2.
     */
    public enum VideoDecoderMode {
        kVideoDecoderModeSoftware(1),
        kVideoDecoderModeHardware(2);

        private int _value;

        VideoDecoderMode(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }
    }

    public enum LivePublishModel {
        kLivePublishModelNone(0),
        kLivePublishModelVideoAndAudio(1),
        kLivePublishModelOnlyVideo(2),
        kLivePublishModelOnlyAudio(3);

        private int _value;

        LivePublishModel(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }
    }

    public enum EncodePixFmt {
        kEncodePixFmtYuv420spNV21(0),
        kEncodePixFmtYUV420spNV12(1),
        kEncodePixFmtYUV420pYV21(2),
        kEncodePixFmtYUV420pYV12(3);

        private int _value;

        EncodePixFmt(int Value) {
            this._value = Value;
        }

        public int getValue() {
            return _value;
        }

    }

    /**
     * Follows the same lazy shared-instance pattern as getWarchParam and shares device_identifier
     * with it, so settings made on the returned PushParam persist across calls.
     */
    public static PushParam getPushParam(Context context) {
        if (device_identifier == null && context != null) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            device_identifier = info.getMacAddress();
        }
        if (push_param == null) {
            push_param = new PushParam();
        }
        return push_param;
    }

    /**
     * Reads a raw resource line by line and appends a newline after each line, so the result
     * always ends in a newline; for example, lines a and b come back as a, newline, b, newline. A
     * read error returns null rather than partial text, and the finally block closes the reader in
     * both cases.
     */
    public static String readTextFile(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        try {
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result.toString();
    }

    /**
     * Maps a resolution code to a width: 1 gives 640, 2 gives 1280 and 3 gives 1920. Any other
     * value falls back to 640, the same as code 1.
     */
    public static final int getVideoWidth(int type) {
        switch (type) {
            case 1:
                return 640;
            case 2:
                return 1280;
            case 3:
                return 1920;
            default:
                return 640;
        }
    }

    /**
     * Height counterpart of getVideoWidth: 480, 720 or 1080, and any unknown code gives 480.
     */
    public static final int getVideoHeight(int type) {
        switch (type) {
            case 1:
                return 480;
            case 2:
                return 720;
            case 3:
                return 1080;
            default:
                return 480;
        }
    }

    /**
     * Player settings, serialized together with the shared platform, device_type and
     * device_identifier values. The defaults are timeout 5000, 3 reconnect attempts, buffer time
     * 2, software decoding and RTMP.
     */
    public static class WatchParam {
        public int watch_timeout = 5000;
        public int watch_reconnect_times = 3;
        public int buffer_time = 2;
        private int video_decoder_mode = VideoDecoderMode.kVideoDecoderModeSoftware.getValue();
        public LiveFormat live_format = LiveFormat.kLiveFormatRtmp;

        public int getVideo_decoder_mode() {
            return video_decoder_mode;
        }

        /**
         * @param video_decoder_mode can set value below:VideoDecoderMode
         */
        public void setVideo_decoder_mode(int video_decoder_mode) {
            // Stored as given, with no range check.
            this.video_decoder_mode = video_decoder_mode;
        }

        /**
         * A JSONException is only logged, so the string holds whatever keys were added before the
         * failure. In Android's org.json, putting a null device_identifier removes that key
         * instead of writing null.
         */
        public String getParamStr() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("watch_timeout", watch_timeout);
                obj.put("watch_reconnect_times", watch_reconnect_times);
                obj.put("buffer_time", buffer_time);
                obj.put("video_decoder_mode", video_decoder_mode);
                obj.put("platform", platform);
                obj.put("device_type", device_type);
                obj.put("device_identifier", device_identifier);
                obj.put("live_format", live_format.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }
    }

    /**
     * Publisher settings. The defaults describe 640x480 at 15 fps, video bitrate 400000 and mono
     * audio at a 16000 sample rate.
     */
    public static class PushParam {
        private int frame_rate = 15;
        public int video_width = 640;
        public int video_height = 480;
        public int video_bitrate = 400000;
        public int audio_bitrate = 16000;
        public int sample_rate = 16000;
        public int channel_num = 1;
        public int publish_timeout = 5 * 1000;
        public int publish_reconnect_times = 5;
        public int orientation = 0;
        public int live_publish_model = LivePublishModel.kLivePublishModelVideoAndAudio.getValue();
        public int encode_pix_fmt = EncodePixFmt.kEncodePixFmtYUV420spNV12.getValue();
        /**
         * Resolution code 1, 2 or 3. It selects which table entry deviceFilter checks, and
         * deviceFilter may lower it.
         */
        private int pixel_type = 1;
        public int live_format = LiveFormat.kLiveFormatRtmp.getValue();
        /**
         * Outcome of the last deviceFilter run: 0 if nothing changed or the model is not listed,
         * -1 if the resolution or frame rate was lowered, and -2 if even 480p has no supported
         * rate.
         */
        private int mParamState;

        public int getPixel_type() {
            return pixel_type;
        }

        /**
         * @param pixel_type can set value below
         *                   1 (480p), 2 (720p) or 3 (1080p); anything else falls back to 1
         */
        public void setPixel_type(int pixel_type) {
            // An out-of-range code is stored as 1. Width and height are computed from the raw
            // argument, but the lookup default also yields 640x480, so they still match the stored
            // code.
            if (pixel_type != 1 && pixel_type != 2 && pixel_type != 3) {
                this.pixel_type = 1;
            } else {
                this.pixel_type = pixel_type;
            }
            video_width = getVideoWidth(pixel_type);
            video_height = getVideoHeight(pixel_type);
        }

        public int getFrame_rate() {
            return frame_rate;
        }

        public void setFrame_rate(int frame_rate) {
            // Clamps the rate into 10..25: 5 becomes 10, 30 becomes 25, and 15 is kept.
            if (frame_rate < 10)
                frame_rate = 10;
            this.frame_rate = (frame_rate > 25 ? 25 : frame_rate);
        }

        private int getVideo_width() {
            return video_width;
        }

        private int getVideo_height() {
            return video_height;
        }

        /**
         * Meaningful only after getParamStr, which runs deviceFilter and resets this value first.
         */
        public int getParamState() {
            return mParamState;
        }

        private class Section {
            public int max = 0;
            public int min = 0;
        }

        /**
         * min becomes 10 if 10 fps works. max becomes the highest of 15 or 25 that works, and
         * otherwise falls back to min. Missing keys read as false through optBoolean. For example,
         * 10 true, 15 false and 25 false gives min 10 and max 10; all false gives max 0, meaning
         * the resolution cannot be used.
         */
        private Section fpsSection(JSONObject resolutionObj) throws JSONException {
            boolean is10fps = resolutionObj.optBoolean("10fps");
            boolean is15fps = resolutionObj.optBoolean("15fps");
            boolean is25fps = resolutionObj.optBoolean("25fps");
            Section section = new Section();
            if (is10fps)
                section.min = 10;
            if (is15fps)
                section.max = 15;
            if (is25fps)
                section.max = 25;
            if (section.max == 0)
                section.max = section.min;
            return section;
        }

        /**
         * Changes this object in place to fit the listed model's table. The switch falls through
         * from 1080p to 720p to 480p. At each level, a non-zero max caps frame_rate and returns; a
         * zero max lowers pixel_type one step, recomputes width and height, and moves on to the
         * next level. Only max is used, so min never raises the rate.
         */
        private void deviceFilter() {
            // Reset first so that a result from an earlier call does not carry over.
            mParamState = 0;
            try {
                JSONObject object = new JSONObject(blacklist);
                // isNull is true for a missing key, so a model not in the table skips every
                // adjustment.
                if (!object.isNull(device_type)) {
                    JSONObject phone = object.getJSONObject(device_type);
                    // Example for the first listed model at code 3 and 15 fps: 1080p has max 0, so
                    // the state becomes -1 and the size 1280x720; 720p has max 10, so frame_rate
                    // drops to 10 and the method returns.
                    switch (pixel_type) {
                        case 3: {
                            JSONObject obj = phone.getJSONObject("1080p");
                            Section section = fpsSection(obj);
                            if (section.max != 0) {
                                // A rate within range is kept along with the state set so far; in
                                // either case this resolution is accepted.
                                if (frame_rate > section.max) {
                                    frame_rate = section.max;
                                    mParamState = -1;
                                }
                                return;
                            }
                            mParamState = -1;
                            pixel_type = 2;
                            video_width = getVideoWidth(pixel_type);
                            video_height = getVideoHeight(pixel_type);
                        }
                        // 1080p unsupported: continue with the 720p check
                        case 2: {
                            JSONObject obj = phone.getJSONObject("720p");
                            Section section = fpsSection(obj);
                            if (section.max != 0) {
                                if (frame_rate > section.max) {
                                    frame_rate = section.max;
                                    mParamState = -1;
                                }
                                return;
                            }
                            mParamState = -1;
                            pixel_type = 1;
                            video_width = getVideoWidth(pixel_type);
                            video_height = getVideoHeight(pixel_type);
                        }
                        // 720p unsupported: continue with the 480p check
                        case 1:
                            break;
                        // setPixel_type stores only 1 to 3, so this branch changes nothing.
                        default:
                            return;
                    }
                    JSONObject obj = phone.getJSONObject("480p");
                    Section section = fpsSection(obj);
                    // With no supported rate at 480p there is nothing lower to try, so only the -2
                    // state is set and the values are sent unchanged.
                    if (section.max == 0) {
                        mParamState = -2;
                    } else if (frame_rate > section.max) {
                        frame_rate = section.max;
                        mParamState = -1;
                    }
                }
            } catch (JSONException e) {
                // getJSONObject throws on a missing resolution key, which stops the check
                // part-way; changes already made stay in place.
                e.printStackTrace();
            }
        }

        /**
         * Because deviceFilter runs first, this call can change frame_rate, pixel_type, width and
         * height for all later calls as well.
         */
        public String getParamStr() {
            deviceFilter();
            JSONObject obj = new JSONObject();
            try {
                // Any non-zero orientation swaps the two values; for example, 640x480 is sent as
                // width 480 and height 640.
                if (orientation == 0) {
                    obj.put("width", video_width);
                    obj.put("height", video_height);
                } else {
                    obj.put("width", video_height);
                    obj.put("height", video_width);
                }
                obj.put("frame_rate", frame_rate);
                obj.put("bit_rate", video_bitrate);
                obj.put("sample_rate", sample_rate);
                obj.put("ch_num", channel_num);
                obj.put("audio_bitrate", audio_bitrate);
                obj.put("publish_timeout", publish_timeout);
                obj.put("publish_reconnect_times", publish_reconnect_times);
                obj.put("live_publish_model", live_publish_model);
                obj.put("encode_pix_fmt", encode_pix_fmt);
                // The encoder flag is always the software code, 0, whatever the other fields hold.
                obj.put("is_hw_encoder", VideoEncoderMode.kVideoEncoderModeSoftware.getValue());
                obj.put("platform", platform);
                obj.put("device_type", device_type);
                obj.put("device_identifier", device_identifier);
                obj.put("live_format", live_format);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }
    }

}
