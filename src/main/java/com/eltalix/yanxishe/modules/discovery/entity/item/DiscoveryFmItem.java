/*
 * Discovery-feed item for an FM card that wraps a DiscoveryFm and tracks playback state set from
 * outside: whether audio is playing and which video id is playing. The first entry of the FM list
 * supplies the background play URL and the id compared with the playing id.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFm;

import app.common.CollectionUtils;

/**
 * @Des : 发现页 图文Fm
 */
public class DiscoveryFmItem extends BaseDiscoveryItemEntity {
    /**
     * 音频正在播放
     */
    private boolean isPlaying;
    private String playVideoId;


    private DiscoveryFm mDiscoveryFm;

    public DiscoveryFm getDiscoveryFm() {
        return mDiscoveryFm;
    }

    public void setDiscoveryFm(DiscoveryFm discoveryFm) {
        mDiscoveryFm = discoveryFm;
    }

    /**
     * Returns null when there is no FM data or the list is empty, unlike getFirstFm, which returns
     * an empty string.
     */
    public String getBackgroundPlayUrl() {
        if (mDiscoveryFm != null && CollectionUtils.isValidIndex(mDiscoveryFm.getFm_list(), 0)) {
            return mDiscoveryFm.getFm_list().get(0).getPage_url();
        }
        return null;
    }

    public String getFirstFm() {
        if (mDiscoveryFm != null && CollectionUtils.isValidIndex(mDiscoveryFm.getFm_list(), 0)) {
            return mDiscoveryFm.getFm_list().get(0).getVideo_id();
        } else {
            return "";
        }
    }

    /**
     * 第一个FM是否正在播放
     */
    public boolean isPlayingFirstFm() {
        // Both checks are needed, since the playing flag alone does not say which FM is playing.
        if (!isPlaying) {
            return false;
        }
        if (TextUtils.equals(playVideoId, getFirstFm())) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getPlayVideoId() {
        return playVideoId == null ? "" : playVideoId;
    }

    public void setPlayVideoId(String playVideoId) {
        this.playVideoId = playVideoId;
    }
}
