/*
 * Serializable snapshot of the step list being edited: the UI model list, a minimum word count and
 * a timestamp in seconds set at construction. getStepModelList keeps only type-3 models, and the
 * other two methods build on it. getFullContent joins step titles and HTML contents into one
 * string. getSumWordsCount sums the rendered text length of each step's HTML. The filter first
 * checks the list with CollectionUtils.isEmpty and returns an empty list when that check passes.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import android.text.Html;
import android.text.Spanned;

import com.eltalix.yanxishe.modules.practice.model.PracticeEditOverviewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class PracticeEditStepListBean implements Serializable {
    
    private List<PracticeEditOverviewModel> uiList;
    private int minWordsNum;
    private long time_stamp; // 接口比对字段

    /**
     * Stamps the creation time in whole seconds; integer division drops the milliseconds, so
     * 12,345 ms becomes 12. setTimeStamp can replace the value later.
     */
    public PracticeEditStepListBean() {
        this.time_stamp = System.currentTimeMillis() / 1000;
    }

    /**
     * Each step adds its title, a newline, its HTML content and a newline. Two steps titled A and
     * B with contents x and y give "A\nx\nB\ny\n". This assumes every type-3 model has a step
     * bean, because getStepBean is used without a check. With no steps the result is "".
     */
    public String getFullContent() {
        StringBuilder contentSB = new StringBuilder();
        List<PracticeEditOverviewModel> stepModels = getStepModelList();
        if (!CollectionUtils.isEmpty(stepModels)) {
            for (PracticeEditOverviewModel model : stepModels) {
                contentSB.append(model.getStepBean().getStep_title());
                contentSB.append("\n");
                contentSB.append(model.getStepBean().getStep_content_html());
                contentSB.append("\n");
            }
        }
        return contentSB.toString();
    }

    public int getMinWordsNum() {
        return minWordsNum;
    }

    public List<PracticeEditOverviewModel> getStepModelList() {
        List<PracticeEditOverviewModel> models = new ArrayList<>();
        if (!CollectionUtils.isEmpty(uiList)) {
            for (PracticeEditOverviewModel model : uiList) {
                // type 3 marks a step item
                if (model.getType() == 3) {
                    models.add(model);
                }
            }
        }
        return models;
    }
    
    public int getSumWordsCount() {
        List<PracticeEditOverviewModel> list = getStepModelList();

        int count = 0;
        for (PracticeEditOverviewModel model : list) {
            PracticeEditOverviewStepBean bean = model.getStepBean();
            if (bean != null && bean.getStep_content_html() != null) {
                Spanned spanned = Html.fromHtml(bean.getStep_content_html());
                if (spanned != null) {
                    count += spanned.length();
                }
            }
        }
        return count;
    }

    public long getTimeStamp() {
        return time_stamp;
    }

    public List<PracticeEditOverviewModel> getUIList() {
        return uiList;
    }

    public void setMinWordsNum(int minWordsNum) {
        this.minWordsNum = minWordsNum;
    }

    public void setTimeStamp(long timeStamp) {
        this.time_stamp = timeStamp;
    }

    public void setUIList(List<PracticeEditOverviewModel> list) {
        uiList = list;
    }
}
