/*
 * A serializable holder for a shared audio item's text, thumbnail and three URLs. Each getter
 * turns null into "", except getMusicDataDecryptUrl, which transforms the data URL before
 * returning it.
 */
package com.eltalix.yanxishe.modules.share.entity;

import android.text.TextUtils;

import account.AccountManager;

import com.eltalix.yanxishe.tools.NativeEncryptor;

import java.io.Serializable;

/**
 * 分享音频信息
 */
public class ShareAudioInfo implements Serializable {

    private String content;
    private String thumbnail;
    private String title;
    private String music_data_url;
    private String music_low_band_url;
    private String music_url;


    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Returns "" when there is no data URL. Otherwise it passes the raw URL and the current
     * account's getUid2 value to NativeEncryptor.encrypt and returns the result, so the output
     * depends on which account is signed in.
     */
    public String getMusicDataDecryptUrl() {

        if (TextUtils.isEmpty(music_data_url)) {
            return "";
        }

        return NativeEncryptor.encrypt(music_data_url, AccountManager.getInstance().getUid2());
    }


    /**
     * Returns the stored URL unchanged, unlike getMusicDataDecryptUrl.
     */
    public String getMusic_data_url() {
        return music_data_url == null ? "" : music_data_url;
    }

    public String getMusic_low_band_url() {
        return music_low_band_url == null ? "" : music_low_band_url;
    }

    public String getMusic_url() {
        return music_url == null ? "" : music_url;
    }

    public String getThumbnail() {
        return thumbnail == null ? "" : thumbnail;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMusic_data_url(String music_data_url) {
        this.music_data_url = music_data_url;
    }

    public void setMusic_low_band_url(String music_low_band_url) {
        this.music_low_band_url = music_low_band_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
