/*
 * Serializable data holder for a classmate's extra profile details, with two nested serializable
 * holders, VideoInfo and WeixinInfo, reached through the outer object's getters. Most String
 * getters turn a null field into an empty string, so callers can bind text without null checks.
 * The getters for the nested objects hand back null when nothing was set. Setters store the passed
 * reference unchanged, with no validation.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.entity;

import java.io.Serializable;

public class ClassmateExtraInfo implements Serializable {
    private String back_img_url;
    private String introduction;
    private String position;
    private String position_icon;
    private String strength;
    private String strength_url;
    private VideoInfo video_info;
    private WeixinInfo weixin_info;

    /**
     * A field that was never set and one set to null both read back as "" here, so callers cannot
     * tell an absent value from an empty one through the getter.
     */
    public String getBack_img_url() {
        return back_img_url == null ? "" : back_img_url;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public String getPosition_icon() {
        return position_icon == null ? "" : position_icon;
    }

    public String getStrength() {
        return strength == null ? "" : strength;
    }

    public String getStrength_url() {
        return strength_url == null ? "" : strength_url;
    }

    /**
     * Unlike the String getters, this returns null when no VideoInfo was set, so callers must
     * check it before reading the duration or the URLs.
     */
    public VideoInfo getVideo_info() {
        return video_info;
    }

    /**
     * Can return null in the same way as getVideo_info, so check it before calling any WeixinInfo
     * getter.
     */
    public WeixinInfo getWeixin_info() {
        return weixin_info;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosition_icon(String position_icon) {
        this.position_icon = position_icon;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setStrength_url(String strength_url) {
        this.strength_url = strength_url;
    }

    public void setVideo_info(VideoInfo video_info) {
        this.video_info = video_info;
    }

    public void setWeixin_info(WeixinInfo weixin_info) {
        this.weixin_info = weixin_info;
    }

    /**
     * Nested video holder; duration is a primitive long, so a value that was never set reads as 0
     * rather than null.
     */
    public static class VideoInfo implements Serializable {
        private long duration;
        private String video_page_url;
        private String video_url;

        public long getDuration() {
            return duration;
        }

        /**
         * Returns the raw field, so unlike getVideo_url this can yield null.
         */
        public String getVideo_page_url() {
            return video_page_url;
        }

        public String getVideo_url() {
            return video_url == null ? "" : video_url;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setVideo_page_url(String video_page_url) {
            this.video_page_url = video_page_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    /**
     * Nested holder whose four getters all map null to "", so every field is read safely even on a
     * freshly constructed instance.
     */
    public static class WeixinInfo implements Serializable {
        private String hint;
        private String page_url;
        private String weixin;
        private String weixin_icon;

        public String getHint() {
            return hint == null ? "" : hint;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getWeixin() {
            return weixin == null ? "" : weixin;
        }

        public String getWeixin_icon() {
            return weixin_icon == null ? "" : weixin_icon;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setWeixin_icon(String weixin_icon) {
            this.weixin_icon = weixin_icon;
        }
    }
}
