/*
 * Holds one task's answers as parsed from JSON: the user's own answer under "my_answer" and every
 * answer under "all_list". Either is left null when its key is absent. hasMoreData always returns
 * false, so the response counts as a single page.
 */
package com.eltalix.yanxishe.modules.college.zalverel.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 作业回答列表：我的回答和全部回答
 */
public class TaskAnswerNetData extends BaseNetData{

    @SerializedName("my_answer")
    private TaskAnswer my_answer;
    @SerializedName("all_list")
    private List<TaskAnswer> all_list;

    public TaskAnswer getMy_answer() {
        return my_answer;
    }

    public List<TaskAnswer> getAll_list() {
        return all_list;
    }

    public void setMy_answer(TaskAnswer my_answer) {
        this.my_answer = my_answer;
    }

    public void setAll_list(List<TaskAnswer> all_list) {
        this.all_list = all_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
