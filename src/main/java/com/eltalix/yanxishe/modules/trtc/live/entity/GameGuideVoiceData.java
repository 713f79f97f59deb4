/*
 * Network result carrying a list of voice metadata and a URL for that list. hasMoreData always
 * returns false.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class GameGuideVoiceData extends BaseNetData {

    List<VoiceMeta> voice_list;

    String voice_list_url;

    public List<VoiceMeta> getVoice_list() {
        return voice_list;
    }

    public String getVoice_list_url() {
        return voice_list_url;
    }

    public void setVoice_list(List<VoiceMeta> voice_list) {
        this.voice_list = voice_list;
    }

    public void setVoice_list_url(String voice_list_url) {
        this.voice_list_url = voice_list_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
