/*
 * Pairs a voice id with its data string in a serializable value object that has getters and
 * setters.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

public class VoiceMeta implements Serializable {
    /**
     voice_id:语音id
     voice_data:语音数据
     */
    String voice_data;
    /**
     * Reads 0 until set.
     */
    int voice_id;

    public String getVoice_data() {
        return voice_data;
    }

    public int getVoice_id() {
        return voice_id;
    }

    public void setVoice_data(String voice_data) {
        this.voice_data = voice_data;
    }

    public void setVoice_id(int voice_id) {
        this.voice_id = voice_id;
    }
}
