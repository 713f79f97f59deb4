/*
 * Abstract base holding fields shared by discovery sections: title texts, an icon, a link, a state
 * description and style, a start time, an is_sub flag and an optional RelatedInfo link. Every
 * String getter turns null into an empty string, so callers can use the values directly.
 * getRelated_info, getIs_sub and getState_style return the stored value as is.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

public abstract class DiscoveryBaseField implements Serializable {
    private String icon;
    private int is_sub;
    private String lttag;
    private String page_url;
    private RelatedInfo related_info;
    private String start_time;
    private String state_desc;
    /**
     * Kept as a raw int with no helper, and 0 when unset.
     */
    private int state_style;
    private String title;
    private String title_more;

    public String getIcon() {
        if (icon == null) {
            return "";
        }
        return icon;
    }

    public int getIs_sub() {
        return is_sub;
    }

    public String getLttag() {
        if (lttag == null) {
            return "";
        }
        return lttag;
    }

    public String getPage_url() {
        if (page_url == null) {
            return "";
        }
        return page_url;
    }

    /**
     * May return null when no related info was set; unlike the String getters, there is no
     * fallback object.
     */
    public RelatedInfo getRelated_info() {
        return related_info;
    }

    public String getStart_time() {
        if (start_time == null) {
            return "";
        }
        return start_time;
    }

    public String getState_desc() {
        if (state_desc == null) {
            return "";
        }
        return state_desc;
    }

    public int getState_style() {
        return state_style;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public String getTitle_more() {
        if (title_more == null) {
            return "";
        }
        return title_more;
    }

    /**
     * True only when is_sub is exactly 1; the default 0 and any other value give false.
     */
    public boolean isSub() {
        return is_sub == 1 ? true : false;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_sub(int is_sub) {
        this.is_sub = is_sub;
    }

    public void setLttag(String lttag) {
        this.lttag = lttag;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setRelated_info(RelatedInfo related_info) {
        this.related_info = related_info;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public void setState_style(int state_style) {
        this.state_style = state_style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_more(String title_more) {
        this.title_more = title_more;
    }

    /**
     * A link target paired with its wording; both getters turn null into an empty string.
     */
    public static class RelatedInfo implements Serializable {
        private String page_url;
        private String wording;

        public String getPage_url() {
            if (page_url == null) {
                return "";
            }
            return page_url;
        }

        public String getWording() {
            if (wording == null) {
                return "";
            }
            return wording;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setWording(String wording) {
            this.wording = wording;
        }
    }
}
