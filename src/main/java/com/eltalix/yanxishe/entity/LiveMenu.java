/*
 * Describes one live-room menu entry: an int type, a text description and a nested LiveMenuData
 * payload, named after the keys of the sample JSON. In the sample, the payload holds an
 * offline_info object with desc, url and button.
 */
package com.eltalix.yanxishe.entity;

/**
 * 直播间菜单项
 */

public class LiveMenu {

    /**
     * menu_type : 1
     * menu_desc : 开设线下见面会
     * menu_data : {"offline_info":{"desc":"desc","url":"http://menu.example","button":"button"}}
     */

    private int menu_type;
    private String menu_desc;
    /**
     * This class does not check that the payload's contents fit menu_type; the two are stored
     * independently.
     */
    private LiveMenuData menu_data;

    public int getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(int menu_type) {
        this.menu_type = menu_type;
    }

    public String getMenu_desc() {
        return menu_desc;
    }

    public void setMenu_desc(String menu_desc) {
        this.menu_desc = menu_desc;
    }

    public LiveMenuData getMenu_data() {
        return menu_data;
    }

    public void setMenu_data(LiveMenuData menu_data) {
        this.menu_data = menu_data;
    }

    @Override
    public String toString() {
        return "LiveMenu{" +
                "menu_type=" + menu_type +
                ", menu_desc='" + menu_desc + '\'' +
                ", menu_data=" + menu_data +
                '}';
    }
}
