/*
 * Describes a group's progress as a list item: a finish text, a float progress value and an array
 * of head image addresses, each passed through plain accessors with no checks.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CompanyTaskProForGroup implements IBaseMultiItemEntity {

    private String finish_str;

    /**
     * Stored as given with no clamping to any range; it is 0 when never set.
     */
    private float progress;

    private String[] head_img_list;

    public String getFinish_str() {
        return finish_str;
    }

    public String[] getHead_img_list() {
        return head_img_list;
    }

    public float getProgress() {
        return progress;
    }


    public void setFinish_str(String finish_str) {
        this.finish_str = finish_str;
    }

    public void setHead_img_list(String[] head_img_list) {
        this.head_img_list = head_img_list;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
