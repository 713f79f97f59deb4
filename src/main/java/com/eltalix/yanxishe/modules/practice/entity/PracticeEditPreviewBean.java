/*
 * Serializable bundle for a practice preview: the full overview model list, a minimum word count,
 * a render template and the pending save post. getStepModelList filters the list down to models of
 * type 3. getSumWordsCount renders each step's HTML with Html.fromHtml and adds up the resulting
 * text lengths. The class itself never compares that sum with minWordsNum.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import android.text.Html;
import android.text.Spanned;

import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditInfoBean;
import com.eltalix.yanxishe.modules.practice.entity.post.SavePracticePost;
import com.eltalix.yanxishe.modules.practice.model.PracticeEditOverviewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeEditPreviewBean implements Serializable {
    private List<PracticeEditOverviewModel> mList;
    private int minWordsNum;
    private PracticeEditInfoBean.RenderTemplateBean renderTemplateBean;
    private SavePracticePost savePracticePost;

    public List<PracticeEditOverviewModel> getList() {
        return mList;
    }

    public int getMinWordsNum() {
        return minWordsNum;
    }

    public PracticeEditInfoBean.RenderTemplateBean getRenderTemplateBean() {
        return renderTemplateBean;
    }

    public SavePracticePost getSavePracticePost() {
        return savePracticePost;
    }

    /**
     * Requires setList to have been called first: the loop reads mList directly, so a null list
     * throws NullPointerException. Returned steps keep the order of the source list.
     */
    public List<PracticeEditOverviewModel> getStepModelList() {
        List<PracticeEditOverviewModel> models = new ArrayList<>();
        for (PracticeEditOverviewModel model : mList) {
            // type 3 marks a step item
            if (model.getType() == 3) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Counts rendered characters, not HTML source: for the content "<b>abc</b>", Html.fromHtml
     * yields "abc", which adds 3. A step with no bean adds 0, and no steps give 0.
     */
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

    public void setList(List<PracticeEditOverviewModel> list) {
        mList = list;
    }

    public void setMinWordsNum(int minWordsNum) {
        this.minWordsNum = minWordsNum;
    }

    public void setRenderTemplateBean(PracticeEditInfoBean.RenderTemplateBean renderTemplateBean) {
        this.renderTemplateBean = renderTemplateBean;
    }

    public void setSavePracticePost(SavePracticePost savePracticePost) {
        this.savePracticePost = savePracticePost;
    }
}
