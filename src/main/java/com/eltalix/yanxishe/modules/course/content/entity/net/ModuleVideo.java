/*
 * Top-level group for an expandable list: one module with its id, name, video count, video list
 * and head text. It extends AbstractExpandableItem<SingleVideo> and implements MultiItemEntity,
 * returning item type 1 and level 0. The JSON fields are mapped through @SerializedName, while
 * head has no annotation and keeps its own name.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ModuleVideo extends AbstractExpandableItem<SingleVideo> implements MultiItemEntity, Serializable {

    @SerializedName("module_id")
    private int moduleId;

    @SerializedName("module_name")
    private String moduleName;

    /**
     * Read as sent from module_video_num; it is not derived from videoList.size().
     */
    @SerializedName("module_video_num")
    private int subVideoNum;

    /**
     * Kept separately from the sub-items that AbstractExpandableItem stores; setVideoList changes
     * only this field.
     */
    @SerializedName("video_list")
    private List<SingleVideo> videoList;

    private String head;

    /**
     * Constant 1 for every module, so a multi-type adapter can pick the module layout for this
     * entry.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 marks this as the outermost entry in the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public String getHead() {
        return head;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getSubVideoNum() {
        return subVideoNum;
    }

    public List<SingleVideo> getVideoList() {
        return videoList;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSubVideoNum(int subVideoNum) {
        this.subVideoNum = subVideoNum;
    }

    public void setVideoList(List<SingleVideo> videoList) {
        this.videoList = videoList;
    }
}
