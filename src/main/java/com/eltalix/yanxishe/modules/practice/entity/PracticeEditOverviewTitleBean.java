/*
 * List entry for the title row of the edit overview. It holds the allow_title flag, a default
 * title and a custom title, and both title getters return "" instead of null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class PracticeEditOverviewTitleBean implements IBaseMultiItemEntity {
    /**
     * 总标题是否可以被编辑
     */
    private int allow_title;
    /**
     * 标题
     */
    private String default_title;
    /**
     * 具体标题，可能为空
     */
    private String custom_title;


    public int getAllow_title() {
        return allow_title;
    }

    /**
     * An unset custom title reads as an empty string, never null.
     */
    public String getCustom_title() {
        return custom_title == null ? "" : custom_title;
    }

    public String getDefault_title() {
        return default_title == null ? "" : default_title;
    }

    public void setAllow_title(int allow_title) {
        this.allow_title = allow_title;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setDefault_title(String default_title) {
        this.default_title = default_title;
    }
}
