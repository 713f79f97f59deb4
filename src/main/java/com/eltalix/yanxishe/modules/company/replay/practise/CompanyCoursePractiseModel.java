/*
 * Wraps each list row in a type code plus one payload item, and builds rows from a list of
 * PractiseAnswer objects. The adapter reads the code to choose a holder, and getData returns the
 * payload that matches that code. An empty input yields a single EMPTY row; otherwise each answer
 * becomes one answer row carrying the page id and the chosen-tag flag.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

public class CompanyCoursePractiseModel extends AbsBaseMultiItemModel {

    /**
     * getData does not handle this code, so a row with it gets a null payload.
     */
    public static final int TYPE_STUDY_GOOD_WORK_SORT_TYPE = 102; //优秀作业排序入口

    /**
     * Row type codes must stay distinct, because the adapter and getData both switch on them.
     */
    public static final int TITLE_NEW = 11;//新版title
    public static final int TITLE_NEW_BIG = 12;//新版title 大标题
    public static final int PRACTICE_ANSWER_V2 = 22; //作业
    public static final int PRACTICE_ANSWER_VIDEO = 5; //视频作业
    public static final int EMPTY = 3;

    private CompanyPractiseAnswerItem answerItem;
    private CompanyPractiseEmptyItem emptyItem;
    private CompanyPractiseTitleItem titleItem;

    public CompanyPractiseAnswerItem getAnswerItem() {
        return answerItem;
    }

    @Override
    public IBaseMultiItemEntity getData(int i) {
        switch (i) {
            case PRACTICE_ANSWER_V2:
            case PRACTICE_ANSWER_VIDEO:
                return answerItem;
            case EMPTY:
                return emptyItem;
            case TITLE_NEW:
            case TITLE_NEW_BIG:
                return titleItem;
            default:
                return null;
        }
    }

    public CompanyPractiseEmptyItem getEmptyItem() {
        return emptyItem;
    }

    public CompanyPractiseTitleItem getTitleItem() {
        return titleItem;
    }

    public void setAnswerItem(CompanyPractiseAnswerItem answerItem) {
        this.answerItem = answerItem;
    }

    public void setEmptyItem(CompanyPractiseEmptyItem emptyItem) {
        this.emptyItem = emptyItem;
    }

    public void setTitleItem(CompanyPractiseTitleItem titleItem) {
        this.titleItem = titleItem;
    }

    public static List<CompanyCoursePractiseModel> createByPracticeAnswerList(List<PractiseAnswer> itemList, String pageId) {
        // Shows the chosen tag by default.
        return createByPracticeAnswerList(itemList, pageId, true);
    }

    public static List<CompanyCoursePractiseModel> createByPracticeAnswerList(List<PractiseAnswer> itemList, String pageId, boolean showChosenTag) {
        List<CompanyCoursePractiseModel> dataList = new ArrayList<>();
        // When CollectionUtils.isEmpty reports no answers, one EMPTY row with no payload is
        // returned so the list shows the empty layout; three answers give three answer rows.
        if (CollectionUtils.isEmpty(itemList)) {
            CompanyCoursePractiseModel model = new CompanyCoursePractiseModel();
            model.setType(EMPTY);
            dataList.add(model);
        } else {
            for (PractiseAnswer practice : itemList) {
                dataList.add(createByPracticeAnswer(practice, pageId, showChosenTag));
            }
        }
        return dataList;
    }

    private static CompanyCoursePractiseModel createByPracticeAnswer(PractiseAnswer practiseAnswer, String pageId, boolean showChosenTag) {
        CompanyCoursePractiseModel model = new CompanyCoursePractiseModel();
        // isVideoType selects code 5 for the video holder; any other answer gets code 22.
        if (practiseAnswer.isVideoType()) {
            model.setType(PRACTICE_ANSWER_VIDEO);
        } else {
            model.setType(PRACTICE_ANSWER_V2);
        }
        CompanyPractiseAnswerItem item = new CompanyPractiseAnswerItem();
        item.setPractiseAnswer(practiseAnswer);
        item.setPageId(pageId);
        item.setShowChosenTag(showChosenTag);
        model.setAnswerItem(item);
        return model;
    }
}
