/*
 * Row model for answer lists, mapping a numeric row type to the item object the list adapter
 * should bind. The static factories turn PracticeAnswer entities into models, choosing a video or
 * plain answer type and wrapping each answer in a PracticeAnswerItem. getData then returns the
 * field that matches the requested type. Title, new-title and multimedia rows are filled through
 * their setters instead of the factories.
 */
package com.eltalix.yanxishe.modules.practice.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswer;
import com.eltalix.yanxishe.modules.practice.entity.PracticeAnswerItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeNewTitleItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTitleItem;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;

/**
 * 实操回答列表model
 */

public class PracticeAnswerModel extends AbsBaseMultiItemModel {
    /**
     * 实操回答、实操详情回答ITEM
     */
    public static final int PRACTICE_ANSWER_V2 = 22;
    /**
     * 实操回答、实操详情回答ITEM（视频）
     */
    public static final int PRACTICE_ANSWER_VIDEO = 5;
    /**
     * 我的实操回答
     */
    public static final int MY_PRACTICE_ANSWER = 4;
    /**
     * 我的实操回答（视频类型）
     */
    public static final int MY_PRACTICE_ANSWER_VIDEO = 44;
    /**
     * 回答列表顶部不同排序tab
     */
    public final static int TITLE = 1;
    /**
     * 回答列表顶部不同排序tab
     */
    public final static int TITLE_NEW = 11;
    /**
     * 多媒体回答列表item
     */
    public final static int ANSWER_MULTI_MEDIA = 6;
    /**
     * 空布局
     */
    public final static int EMPTY = 3;
    /**
     * 单条实操回答
     */
    private PracticeAnswerItem practiceItem;
    /**
     * 多媒体回答ITEM
     */
    private AnswerDynamicItem multiAnswerItem;
    /**
     * 回答列表顶部不同排序tab
     */
    private PracticeTitleItem practiceTitleItem;
    /**
     * Only reached through getData with TITLE_NEW; it has no getter of its own.
     */
    private PracticeNewTitleItem practiceNewTitleItem;

    /**
     * The answer must be non-null, since isVideoType is called on it directly. For example, a
     * video answer gets type 5 and a plain one gets 22, and getData with either type then returns
     * the PracticeAnswerItem built here.
     */
    public static PracticeAnswerModel createByPracticeAnswer(PracticeAnswer answer, String pageId, boolean showChosenTag) {
        PracticeAnswerModel model = new PracticeAnswerModel();
        if (answer.isVideoType()) {
            model.setType(PRACTICE_ANSWER_VIDEO);
        } else {
            model.setType(PRACTICE_ANSWER_V2);
        }

        PracticeAnswerItem item = new PracticeAnswerItem();
        item.setPracticeAnswer(answer);
        item.setPageId(pageId);
        item.setShowChosenTag(showChosenTag);
        model.setPracticeItem(item);
        return model;
    }

    /**
     * Convenience overload that always shows the chosen tag, passing true as the third argument.
     */
    public static List<PracticeAnswerModel> createByPracticeAnswerList(List<PracticeAnswer> answerList, String pageId) {
        return createByPracticeAnswerList(answerList, pageId, true);
    }

    public static List<PracticeAnswerModel> createByPracticeAnswerList(List<PracticeAnswer> answerList, String pageId,
                                                                       boolean showChosenTag) {
        List<PracticeAnswerModel> modelList = new ArrayList<>();
        // When CollectionUtils.isEmpty reports no answers, returns a fresh empty list rather than
        // null, so callers can add to it or iterate over it directly.
        if (CollectionUtils.isEmpty(answerList)) {
            return modelList;
        }
        // Keeps the input order; each answer becomes exactly one model, with the same pageId and
        // tag flag on all of them.
        for (PracticeAnswer answer : answerList) {
            modelList.add(createByPracticeAnswer(answer, pageId, showChosenTag));
        }

        return modelList;
    }

    @Override
    public IBaseMultiItemEntity getData(int type) {
        IBaseMultiItemEntity data = null;
        switch (type) {
            case PRACTICE_ANSWER_V2:
                // 实操回答、实操详情回答ITEM
            case MY_PRACTICE_ANSWER_VIDEO:
                // 我的实操回答（视频）
            case MY_PRACTICE_ANSWER:
                // 我的实操回答
            case PRACTICE_ANSWER_VIDEO:
                // 实操回答、实操详情回答ITEM（视频）
                data = practiceItem;
                break;
            case TITLE:
                // 回答列表顶部不同排序tab
                data = practiceTitleItem;
                break;
            case TITLE_NEW:
                data = practiceNewTitleItem;
                break;
            case EMPTY:
                // 空布局
                break;
            case ANSWER_MULTI_MEDIA:
                data = multiAnswerItem;
                break;
            default:
                break;
        }

        return data;
    }

    public AnswerDynamicItem getMultiAnswerItem() {
        return multiAnswerItem;
    }

    public PracticeAnswerItem getPracticeItem() {
        return practiceItem;
    }

    public PracticeTitleItem getPracticeTitleItem() {
        return practiceTitleItem;
    }

    public void setMultiAnswerItem(AnswerDynamicItem multiAnswerItem) {
        this.multiAnswerItem = multiAnswerItem;
    }

    public void setPracticeItem(PracticeAnswerItem practiceItem) {
        this.practiceItem = practiceItem;
    }

    public void setPracticeNewTitleItem(PracticeNewTitleItem practiceNewTitleItem) {
        this.practiceNewTitleItem = practiceNewTitleItem;
    }

    public void setPracticeTitleItem(PracticeTitleItem practiceTitleItem) {
        this.practiceTitleItem = practiceTitleItem;
    }

}
