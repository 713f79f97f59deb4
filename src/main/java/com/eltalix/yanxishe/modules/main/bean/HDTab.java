/*
 * Serializable data holder for one tab: a tag, an icon, a page URL and an isNotLottieFile flag,
 * read and written only through getters and setters.
 */
package com.eltalix.yanxishe.modules.main.bean;

import java.io.Serializable;

public class HDTab implements Serializable {

    private String tag;
    private String icon;
    private String page_url;
    private boolean isNotLottieFile;

    public HDTab(String tag, String icon) {
        this.tag = tag;
        this.icon = icon;
    }

    public HDTab() {
    }

    public String getIcon() {
        return icon;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getTag() {
        return tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // The string includes tag, icon and page_url but leaves out isNotLottieFile.
        return "HDTab{" +
                "tag='" + tag + '\'' +
                ", icon='" + icon + '\'' +
                ", page_url='" + page_url + '\'' +
                '}';
    }

    /**
     * The argument is stored unchanged, so passing true makes isNotLottieFile() return true.
     */
    public void setNotLottieFile(boolean isLottieFile) {
        this.isNotLottieFile = isLottieFile;
    }

    public boolean isNotLottieFile() {
        return isNotLottieFile;
    }
}
