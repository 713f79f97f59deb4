/*
 * Carries one ArtAudioInfoData value on top of what BaseContent holds, read and replaced through a
 * plain getter and setter.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ArtAudioInfoData;

public class ArtAudioInfoContent extends BaseContent {
    ArtAudioInfoData data;

    public ArtAudioInfoData getData() {
        return data;
    }

    public void setData(ArtAudioInfoData data) {
        this.data = data;
    }
}
