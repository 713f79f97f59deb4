/*
 * List entity for a menu header row. Only the name is set by the constructor; the description,
 * icon and link start unset.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;


public class MajorCourseMenuItemEntity implements IBaseMultiItemEntity {
    private String menuName;
    private String menuDesc;
    private String menuDescIcon;
    private String menuLink;

    public MajorCourseMenuItemEntity(String menuName) {
        this.menuName = menuName;
    }

    /**
     * Unlike getMenuName, this getter and the icon and link getters return their values as stored,
     * so they may be null.
     */
    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuDescIcon() {
        return menuDescIcon;
    }

    public String getMenuLink() {
        return menuLink;
    }

    /**
     * A missing name is returned as "", so a header built from a menu without a name shows empty
     * text.
     */
    public String getMenuName() {
        return menuName == null ? "" : menuName;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public void setMenuDescIcon(String menuDescIcon) {
        this.menuDescIcon = menuDescIcon;
    }

    public void setMenuLink(String menuLink) {
        this.menuLink = menuLink;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
