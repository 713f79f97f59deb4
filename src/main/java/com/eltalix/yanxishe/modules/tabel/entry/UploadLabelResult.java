/*
 * Response body that carries chosen tag ids as integers, unlike the string ids sent in
 * UploadLabelPost. toString prints only that list, and hasMoreData is fixed to false.
 */
package com.eltalix.yanxishe.modules.tabel.entry;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

/**
 * @desc: 上传标签结果
 */
public class UploadLabelResult extends BaseNetData {
    /**
     * May be null when the response holds no such field.
     */
    private ArrayList<Integer> chosen_tag_ids;

    public ArrayList<Integer> getChosen_tag_ids() {
        return chosen_tag_ids;
    }

    public void setChosen_tag_ids(ArrayList<Integer> chosen_tag_ids) {
        this.chosen_tag_ids = chosen_tag_ids;
    }

    @Override
    public String toString() {
        return "UploadLabelResult{" +
                "chosen_tag_ids=" + chosen_tag_ids +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
