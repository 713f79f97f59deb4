/*
 * Network data for a backup live source, holding a cover image, a live url and a title, with plain
 * getters and setters.
 */
package com.eltalix.yanxishe.modules.course.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;

public class DisasterBackupData extends BaseNetData {

    String cover_image;
    String live_url;
    String title;

    public String getCover_image() {
        return cover_image;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getTitle() {
        return title;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True only when all three fields are null or empty; any one set field makes it non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(live_url) && TextUtils.isEmpty(cover_image) && TextUtils.isEmpty(title);
    }

    @Override
    public String toString() {
        // The label reads BackupJson rather than the class name, so searches in logs should use
        // that.
        return "BackupJson{" +
                "cover_image='" + cover_image + '\'' +
                ", live_url='" + live_url + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
