/*
 * Holds the detail of one rich-text item: its content blocks, an optional CourseVideo, title,
 * cover and page url, plus access data that gates playback. The static helpers hasPermission and
 * getPermissionTips accept a possibly null instance and fall back to false or an empty string, so
 * callers can use them before a response arrives. PermissionData and BottomBtn are nested
 * serializable parts, and their string getters return an empty string instead of null.
 */
package com.eltalix.yanxishe.modules.college.entity;

import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseVideo;

import java.io.Serializable;
import java.util.List;

public class RichTextDetailInfoData extends BaseNetData {
    List<RichTextInfo> content;
    CourseVideo video;
    String title;
    String cover_img;
    String h5_url;

    private PermissionData permission_data;
    private int allow_play;
    private List<String> ppt_urls;
    private String sku_mode;
    private String live_course_id;
    private BottomBtn bottom_btn;

    /**
     * Returns true only when data and its permission_data are both non-null and is_permission
     * equals 1. Any missing piece counts as no permission.
     */
    public static boolean hasPermission(RichTextDetailInfoData data) {
        if (null != data && null != data.getPermission_data()) {
            return data.getPermission_data().hasPermission();
        }
        return false;
    }

    /**
     * Uses the same null guards as hasPermission, so a missing object yields an empty string.
     * PermissionData.getTips also maps a null tips to an empty string, so the result is never
     * null.
     */
    public static String getPermissionTips(RichTextDetailInfoData data) {
        if (null != data && null != data.getPermission_data()) {
            return data.getPermission_data().getTips();
        }
        return "";
    }

    public boolean videoIsAllowPlay() {
        // Playback is allowed only for allow_play values 1 and 2. A value of 0 (also the Java
        // default for an unset int) or any other value disallows it.
        return getAllow_play() == 1 || getAllow_play() == 2;
    }

    public int getAllow_play() {
        return allow_play;
    }

    public BottomBtn getBottom_btn() {
        return bottom_btn;
    }

    public List<RichTextInfo> getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getLive_course_id() {
        // Null is mapped to an empty string, so callers can compare or concatenate without a null
        // check.
        return live_course_id == null ? "" : live_course_id;
    }

    public PermissionData getPermission_data() {
        return permission_data;
    }

    public List<String> getPpt_urls() {
        return ppt_urls;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public String getTitle() {
        return title;
    }

    public CourseVideo getVideo() {
        return video;
    }

    public void setAllow_play(int allow_play) {
        this.allow_play = allow_play;
    }

    public void setBottom_btn(BottomBtn bottom_btn) {
        this.bottom_btn = bottom_btn;
    }

    public void setContent(List<RichTextInfo> content) {
        this.content = content;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setLive_course_id(String live_course_id) {
        this.live_course_id = live_course_id;
    }

    public void setPermission_data(PermissionData permission_data) {
        this.permission_data = permission_data;
    }

    public void setPpt_urls(List<String> ppt_urls) {
        this.ppt_urls = ppt_urls;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(CourseVideo video) {
        this.video = video;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public static class PermissionData implements Serializable {
        private int is_permission;
        private String tips;

        public int getIs_permission() {
            return is_permission;
        }

        public String getTips() {
            return tips == null ? "" : tips;
        }

        public boolean hasPermission() {
            // Only is_permission equal to 1 grants access; every other value, including the
            // default 0, denies it.
            return is_permission == 1;
        }

        public void setIs_permission(int is_permission) {
            this.is_permission = is_permission;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public static class BottomBtn implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static boolean isNull(BottomBtn bottomBtn) {
            // Treats a button as absent when the reference is null or its raw name is null or
            // empty. The url is not checked, so a button with a name but no url still counts as
            // present.
            return null == bottomBtn || TextUtils.isEmpty(bottomBtn.name);
        }
    }
}
