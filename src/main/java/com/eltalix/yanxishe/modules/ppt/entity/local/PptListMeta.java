/*
 * Serializable local snapshot of a presentation: the current image id, its image list and the flip
 * event ids.
 */
package com.eltalix.yanxishe.modules.ppt.entity.local;

import java.io.Serializable;
import java.util.List;

/**
 * 本地的ppt元数据
 */
public class PptListMeta implements Serializable {

    /**
     * Leaves currentImgId at 0 and both lists null; flipUids can only be filled through the
     * three-argument constructor.
     */
    public PptListMeta() {

    }

    int currentImgId;
    List<PptImgData> pptList;
    /**
     * 翻页事件id
     */
    List<String> flipUids;

    public int getCurrentImgId() {
        return currentImgId;
    }

    public List<PptImgData> getPptList() {
        return pptList;
    }

    public void setCurrentImgId(int currentImgId) {
        this.currentImgId = currentImgId;
    }

    public void setPptList(List<PptImgData> pptList) {
        this.pptList = pptList;
    }

    public PptListMeta(int currentImgId, List<PptImgData> pptList, List<String> flipUids) {
        this.currentImgId = currentImgId;
        this.pptList = pptList;
        this.flipUids = flipUids;
    }
}
