/*
 * Holds a visitor gift network response: a live-course flag stored as a string and a list of Taste
 * items. hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.welcome.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.coin.bean.Taste;

import java.util.List;

public class VisitorGift extends BaseNetData{
    private String has_live_course;
    private List<Taste> taste_list;

    public String getHas_live_course() {
        return has_live_course;
    }

    public List<Taste> getTaste_list() {
        return taste_list;
    }

    public void setHas_live_course(String has_live_course) {
        this.has_live_course = has_live_course;
    }

    public void setTaste_list(List<Taste> taste_list) {
        this.taste_list = taste_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
