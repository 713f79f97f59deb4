/*
 * Serializable bean for one quote row: the text that GoldenWordHolder shows and whether that row's
 * divider image is visible.
 */
package com.eltalix.yanxishe.modules.course.golden.entity;

import java.io.Serializable;

public class GoldenWordItem implements Serializable {
    private String content;//所展示的金句文案
    private boolean isShowDivider;//是否展示金句分割线

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    /**
     * The field starts as false, so a row has no divider unless this is set.
     */
    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }
}
