/*
 * Holds a network response with two text blocks: a home page with a title, content and button
 * text, and an invite description with a title and three lines. It reports no further pages. Every
 * string getter turns null into an empty string, so callers never receive null text.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;

public class Instruction extends BaseNetData {

    private HomePage home_page;
    private InviteDesc invite_desc;

    public HomePage getHome_page() {
        return home_page;
    }

    public void setHome_page(HomePage home_page) {
        this.home_page = home_page;
    }

    public InviteDesc getInvite_desc() {
        return invite_desc;
    }

    public void setInvite_desc(InviteDesc invite_desc) {
        this.invite_desc = invite_desc;
    }

    /**
     * Always false: the response has no further pages.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Home page text; each field falls back to an empty string when missing.
     */
    public static class HomePage implements Serializable {

        private String title;
        private String content;
        private String button_info;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton_info() {
            return button_info == null ? "" : button_info;
        }

        public void setButton_info(String button_info) {
            this.button_info = button_info;
        }
    }

    /**
     * Invite description split into a title and three fixed lines; a missing line reads as empty.
     */
    public static class InviteDesc implements Serializable {

        private String title;
        private String line1;
        private String line2;
        private String line3;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLine1() {
            return line1 == null ? "" : line1;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public String getLine2() {
            return line2 == null ? "" : line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }

        public String getLine3() {
            return line3 == null ? "" : line3;
        }

        public void setLine3(String line3) {
            this.line3 = line3;
        }
    }
}
