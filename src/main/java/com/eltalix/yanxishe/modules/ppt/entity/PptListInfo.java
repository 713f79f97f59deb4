/*
 * Network response carrying a presentation's image list and the id of the image currently shown;
 * both fields are set through the constructor or setters with no checks.
 */
package com.eltalix.yanxishe.modules.ppt.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;

import java.util.List;

/**
 * PPT列表数据 结构
 */
public class PptListInfo extends BaseNetData {

    int current_img_id;
    List<PptImgData> ppt_list;


    public PptListInfo(int current_img_id, List<PptImgData> ppt_list) {
        this.current_img_id = current_img_id;
        this.ppt_list = ppt_list;
    }

    public int getCurrent_img_id() {
        return current_img_id;
    }

    public List<PptImgData> getPpt_list() {
        return ppt_list;
    }

    public void setCurrent_img_id(int current_img_id) {
        this.current_img_id = current_img_id;
    }

    public void setPpt_list(List<PptImgData> ppt_list) {
        this.ppt_list = ppt_list;
    }

    /**
     * Returns false whatever the list holds, so this response never reports more data to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
