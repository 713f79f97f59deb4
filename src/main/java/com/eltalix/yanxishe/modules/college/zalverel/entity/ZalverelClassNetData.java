/*
 * Carries the class list under "class_list" together with the ids of the current class and
 * semester. hasMoreData returns false, so one response holds the whole list.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 该网络数据类封装了校友班级列表以及用户当前选中的班级信息
 */
public class ZalverelClassNetData extends BaseNetData {

    @SerializedName("class_list")
    private List<ZalverelClass> class_list;

    /**
     * Stays 0 when the key is absent from the JSON, because Gson leaves the primitive at its
     * default; cur_semester_id behaves the same way.
     */
    @SerializedName("cur_class_id")
    private int cur_class_id;

    @SerializedName("cur_semester_id")
    private int cur_semester_id;

    public List<ZalverelClass> getClass_list() {
        return class_list;
    }

    public int getCur_class_id() {
        return cur_class_id;
    }

    public int getCur_semester_id() {
        return cur_semester_id;
    }

    public void setClass_list(List<ZalverelClass> class_list) {
        this.class_list = class_list;
    }

    public void setCur_class_id(int cur_class_id) {
        this.cur_class_id = cur_class_id;
    }

    public void setCur_semester_id(int cur_semester_id) {
        this.cur_semester_id = cur_semester_id;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
