/*
 * Carries a list header's text and an isShowTop flag; ArtModel's title factory fills both and
 * always sets the flag true. toString prints the two values.
 */
package com.eltalix.yanxishe.entity.bizconvert.base;

public class ReplayTitle {
    private String title;
    private boolean isShowTop;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    @Override
    public String toString() {
        return "ReplayTitle{" + "title='" + title + '\'' + ", isShowTop=" + isShowTop + '}';
    }
}
