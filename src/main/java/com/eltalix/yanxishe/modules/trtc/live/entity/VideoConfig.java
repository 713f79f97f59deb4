/*
 * Stores video and beauty settings as received. Each int setting starts at the sentinel
 * DEFAULT_INTI, so its getter can tell whether the payload supplied a value; while the field still
 * holds the sentinel, the getter returns the matching DEFAULT_ constant instead. recording_config
 * isn't filled from the payload here: TrtcLiveData.getVideo_config copies it in through
 * setRecoding_config.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

public class VideoConfig implements Serializable {

    final int DEFAULT_VIDEO_RESOLUTION = 106;
    final int DEFAULT_VIDEO_FPS = 15;
    final int DEFAULT_VIDEO_BITRATE = 350;
    final int DEFAULT_BEAUTY_STYLE = 0;
    final int DEFAULT_BEAUTY_LEVEL = 5;//美颜
    final int DEFAULT_WHITENESS_LEVEL = 5;//美白
    final int DEFAULT_RUDDINESS_LEVEL = 5;//红润
    /**
     * Sentinel for "not supplied". Example: no video_fps in the payload leaves -9329, so
     * getVideo_fps returns 15, while a supplied 24 is returned as 24. A real value equal to the
     * sentinel is also replaced by the default.
     */
    final int DEFAULT_INTI = -9329;

    //视频分辨率，默认106
    int video_resolution = DEFAULT_INTI;
    int video_fps = DEFAULT_INTI;
    /**
     * Has no default and stays null when not supplied.
     */
    AndroidConfig android_config;
    int video_bitrate = DEFAULT_INTI;

    int beauty_style= DEFAULT_INTI;
    int beauty_level= DEFAULT_INTI;
    int whiteness_level= DEFAULT_INTI;
    int ruddiness_level= DEFAULT_INTI;

    String recording_config;

    public AndroidConfig getAndroid_config() {
        return android_config;
    }

    public int getVideo_resolution() {
//        视频分辨率，默认106
        if(DEFAULT_INTI == video_resolution){
            return DEFAULT_VIDEO_RESOLUTION;
        }

        return video_resolution;
    }

    public int getVideo_fps() {
//        视频帧率：15，默认15
        if(DEFAULT_INTI == video_fps){
            return DEFAULT_VIDEO_FPS;
        }
        return video_fps;
    }

    public int getVideo_bitrate() {
//        视频码率，默认350
        if(DEFAULT_INTI == video_bitrate){
            return DEFAULT_VIDEO_BITRATE;
        }

        return video_bitrate;
    }

    public int getBeauty_style() {
        if(DEFAULT_INTI == beauty_style){
            return DEFAULT_BEAUTY_STYLE;
        }

        return beauty_style;
    }

    public int getBeauty_level() {
        if(DEFAULT_INTI == beauty_level){
            return DEFAULT_BEAUTY_LEVEL;
        }

        return beauty_level;
    }

    public int getWhiteness_level() {
        if(DEFAULT_INTI == whiteness_level){
            return DEFAULT_WHITENESS_LEVEL;
        }

        return whiteness_level;
    }

    public int getRuddiness_level() {
        if(DEFAULT_INTI == ruddiness_level){
            return DEFAULT_RUDDINESS_LEVEL;
        }

        return ruddiness_level;
    }

    public void setAndroid_config(AndroidConfig android_config) {
        this.android_config = android_config;
    }

    /**
     * Called by TrtcLiveData.getVideo_config each time the config is read, overwriting any earlier
     * value.
     */
    public void setRecoding_config(String recording_config) {
        this.recording_config = recording_config;
    }

    public String getRecoding_config() {
        return recording_config;
    }
}
