/*
 * Response body listing candidate labels in tag_list, plus integer chosen_tag_ids. isNeedShowLabel
 * is true only when tag_list is non-null and holds at least MIN_LABEL_COUNT entries. For example,
 * 3 labels give false and 4 give true. hasMoreData is fixed to false.
 */
package com.eltalix.yanxishe.modules.tabel.entry;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

/**
 * @desc:  标签列表
 */
public class RecommendLabel extends BaseNetData {
    private static final int MIN_LABEL_COUNT = 4;
    private ArrayList<Label> tag_list;
    private ArrayList<Integer> chosen_tag_ids;

    public ArrayList<Integer> getChosen_tag_ids() {
        return chosen_tag_ids;
    }

    public ArrayList<Label> getTag_list() {
        return tag_list;
    }

    public boolean isNeedShowLabel() {
        return tag_list != null && tag_list.size() >= MIN_LABEL_COUNT;
    }

    public void setChosen_tag_ids(ArrayList<Integer> chosen_tag_ids) {
        this.chosen_tag_ids = chosen_tag_ids;
    }

    public void setTag_list(ArrayList<Label> label_list) {
        this.tag_list = label_list;
    }

    @Override
    public String toString() {
        // Prints only tag_list; chosen_tag_ids is left out of the text.
        return "RecommendLabel{" +
                "tag_list=" + tag_list +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
