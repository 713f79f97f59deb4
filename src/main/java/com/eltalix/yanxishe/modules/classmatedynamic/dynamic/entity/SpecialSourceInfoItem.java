package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity;

import java.io.Serializable;

/**
 * Where a feed answer comes from (特约回答 / 专栏来源): a label text with its icon.
 */
public class SpecialSourceInfoItem implements Serializable {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
