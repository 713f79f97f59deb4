/*
 * Holds one points mission as plain data: its name, type, display value, an int finish value, and
 * a CoinMissionJump carrying the H5 link it leads to. The getters and setters only read and write
 * the fields, with no checks, so any field may be null or zero.
 */
package com.eltalix.yanxishe.modules.coin.bean;

import java.io.Serializable;

/**
 * 积分任务
 */
public class CoinMission implements Serializable {
    private String name;
    private String type;
    private String value_display;
    private int finish;
    private CoinMissionJump jump_data;

    public int getFinish() {
        return finish;
    }

    public CoinMissionJump getJump_data() {
        return jump_data;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue_display() {
        return value_display;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setJump_data(CoinMissionJump jump_data) {
        this.jump_data = jump_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue_display(String value_display) {
        this.value_display = value_display;
    }
}
