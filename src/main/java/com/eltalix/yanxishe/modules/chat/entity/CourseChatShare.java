/*
 * Serializable holder for the three strings of a course chat share: title, name and icon_image.
 * The accessor names keep the underscore of the field name.
 */
package com.eltalix.yanxishe.modules.chat.entity;

import java.io.Serializable;

public class CourseChatShare implements Serializable {
    private String title;
    private String name;
    private String icon_image;

    public String getIcon_image() {
        return icon_image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
