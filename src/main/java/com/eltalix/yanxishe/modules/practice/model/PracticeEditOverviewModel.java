/*
 * Row model for the practice edit overview screen, where each row is one of four sections: title,
 * thinking model, steps and bottom attachments. The caller sets the bean for a row's section, and
 * getData picks the bean by type, so only the bean that matches the row's type is read.
 */
package com.eltalix.yanxishe.modules.practice.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.practice.entity.PracticeEditOverviewBottomOthersBean;
import com.eltalix.yanxishe.modules.practice.entity.PracticeEditOverviewStepBean;
import com.eltalix.yanxishe.modules.practice.entity.PracticeEditOverviewThoughtModelBean;
import com.eltalix.yanxishe.modules.practice.entity.PracticeEditOverviewTitleBean;

public class PracticeEditOverviewModel extends AbsBaseMultiItemModel {

    /**
     * Section type codes passed to getData; each maps to exactly one bean field below.
     */
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_THOUGHT_MODEL = 2;
    public final static int TYPE_STEP = 3;
    public final static int TYPE_BOTTOM_OTHERS = 4;

    /**
     * 在编辑页顶部显示课程标题、学习目标
     */
    private PracticeEditOverviewTitleBean titleBean;
    /**
     * 在编辑页思维模型
     */
    private PracticeEditOverviewThoughtModelBean thoughtModelBean;
    /**
     * 在编辑页实操步骤
     */
    private PracticeEditOverviewStepBean stepBean;
    /**
     * 在实操编辑中底部的图片视频链接音乐显示
     */
    private PracticeEditOverviewBottomOthersBean bottomOthersBean;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        IBaseMultiItemEntity data = null;
        switch (type) {
            case TYPE_TITLE:
                data = getTitleBean();
                break;
            case TYPE_THOUGHT_MODEL:
                data = getThoughtModelBean();
                break;
            case TYPE_STEP:
                data = getStepBean();
                break;
            case TYPE_BOTTOM_OTHERS:
                data = getBottomOthersBean();
                break;
            default:
                break;
        }
        return data;
    }

    public PracticeEditOverviewBottomOthersBean getBottomOthersBean() {
        return bottomOthersBean;
    }

    public PracticeEditOverviewStepBean getStepBean() {
        return stepBean;
    }

    public PracticeEditOverviewThoughtModelBean getThoughtModelBean() {
        return thoughtModelBean;
    }

    public PracticeEditOverviewTitleBean getTitleBean() {
        return titleBean;
    }

    public void setBottomOthersBean(PracticeEditOverviewBottomOthersBean bottomOthersBean) {
        this.bottomOthersBean = bottomOthersBean;
    }

    public void setStepBean(PracticeEditOverviewStepBean stepBean) {
        this.stepBean = stepBean;
    }

    public void setThoughtModelBean(PracticeEditOverviewThoughtModelBean thoughtModelBean) {
        this.thoughtModelBean = thoughtModelBean;
    }

    public void setTitleBean(PracticeEditOverviewTitleBean titleBean) {
        this.titleBean = titleBean;
    }
}
