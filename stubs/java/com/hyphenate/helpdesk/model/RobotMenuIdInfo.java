package com.hyphenate.helpdesk.model;

/** Stand-in for the Easemob customer-service SDK (see com.hyphenate.chat.ChatClient):  the robot menu entry a reply chose. */
public class RobotMenuIdInfo {
    String menuId;

    public RobotMenuIdInfo setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }
}
