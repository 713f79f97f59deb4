package com.eltalix.yanxishe.modules.course.live.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * One winner of a red packet as the winner list shows it: phone and name.
 */
public class RedPacketWinner implements IBaseMultiItemEntity {
    private String phone;
    private String name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
