/*
 * Wraps a list of LiveMenu items in menu_list on a BaseContent subtype; the setter keeps the
 * caller's list, so later changes to it show through the getter.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.LiveMenu;

import java.util.List;

/** 直播菜单 **/
public class LiveMenuContent extends BaseContent {

    private List<LiveMenu> menu_list;	// array

    public List<LiveMenu> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<LiveMenu> menu_list) {
        this.menu_list = menu_list;
    }

    @Override
    public String toString() {
        return "LiveMenuContent{" +
                "menu_list=" + menu_list +
                '}';
    }
}
