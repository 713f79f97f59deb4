/*
 * Serializable description of a shareable resource: an icon, a type code, a URL, tip and wording
 * texts, and an ordered list of ShareStep entries. Every String getter here, and in ShareStep,
 * returns "" in place of null, so text can go straight to display without null checks. The step
 * list gets no such fallback.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class CourseShareResource implements Serializable {
    private String icon_url;
    private int resource_type;
    private String resource_url;
    private String share_tips;
    private String share_words;
    private List<ShareStep> share_steps;

    /**
     * Returns "" instead of null; the stored field itself stays null until set.
     */
    public String getIcon_url() {
        return icon_url == null ? "" : icon_url;
    }

    /**
     * An int that reads 0 when the data never set it.
     */
    public int getResource_type() {
        return resource_type;
    }

    public String getResource_url() {
        return resource_url == null ? "" : resource_url;
    }

    /**
     * Unlike the String getters, this can return null, so callers must check before iterating.
     */
    public List<ShareStep> getShare_steps() {
        return share_steps;
    }

    public String getShare_tips() {
        return share_tips == null ? "" : share_tips;
    }

    public String getShare_words() {
        return share_words == null ? "" : share_words;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public void setShare_steps(List<ShareStep> share_steps) {
        this.share_steps = share_steps;
    }

    public void setShare_tips(String share_tips) {
        this.share_tips = share_tips;
    }

    public void setShare_words(String share_words) {
        this.share_words = share_words;
    }

    /**
     * One named step of the share instructions; both getters fall back to "" when the field is
     * null.
     */
    public static class ShareStep implements Serializable {
        private String step_desc;
        private String step_name;

        public String getStep_desc() {
            return step_desc == null ? "" : step_desc;
        }

        public String getStep_name() {
            return step_name == null ? "" : step_name;
        }

        public void setStep_desc(String step_desc) {
            this.step_desc = step_desc;
        }

        public void setStep_name(String step_name) {
            this.step_name = step_name;
        }
    }
}
