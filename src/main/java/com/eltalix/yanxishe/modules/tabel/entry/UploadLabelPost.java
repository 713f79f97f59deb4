/*
 * Request body for choosing interest tags. It holds one list of tag ids as strings, which
 * LabelActivity fills either with the checked ids or with an empty list when skipping.
 */
package com.eltalix.yanxishe.modules.tabel.entry;

import com.eltalix.template.BasePostEntity;

import java.util.ArrayList;

/**
 * @desc: 上传用户选中的标签的Post
 */
public class UploadLabelPost extends BasePostEntity {

    private ArrayList<String> chosen_tag_ids;

    public ArrayList<String> getChosen_tag_ids() {
        return chosen_tag_ids;
    }

    public void setChosen_tag_ids(ArrayList<String> chosen_tag_ids) {
        this.chosen_tag_ids = chosen_tag_ids;
    }
}
