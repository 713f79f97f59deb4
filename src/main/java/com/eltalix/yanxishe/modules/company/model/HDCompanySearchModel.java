/*
 * Wraps one search result row: a title, a course, an answer, or a row with no entity, such as a
 * divider or an empty marker. Each constructor fixes the inherited type, and getData returns the
 * entity that matches that type.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyTitleInfo;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

public class HDCompanySearchModel extends AbsBaseMultiItemModel {

    public static final int TYPE_TITLE = 1;

    public static final int TYPE_COURSE = 2;

    public static final int TYPE_ITEM_DIVIDER = 3;

    public static final int TYPE_TYPE_DIVIDER = 4;

    public static final int TYPE_ANSWER = 5;

    public static final int TYPE_EMPTY = 6;


    private HDCompanyTitleInfo title;

    private CompanyCourseInfo courseInfo;

    private PractiseAnswer answerItem;

    public HDCompanySearchModel(HDCompanyTitleInfo titleInfo){
        title = titleInfo;
        type = TYPE_TITLE;
    }

    /**
     * Writes keyWord into the passed course entity itself, so that object carries it afterwards; a
     * null info throws at this call.
     */
    public HDCompanySearchModel(CompanyCourseInfo info,String keyWord){
        courseInfo = info;
        courseInfo.setKeyWord(keyWord);
        type = TYPE_COURSE;
    }

    /**
     * Likewise stores keyWord on the passed answer entity.
     */
    public HDCompanySearchModel(PractiseAnswer answerItem, String keyWord){
        this.answerItem = answerItem;
        answerItem.setKeyWord(keyWord);
        type = TYPE_ANSWER;
    }

    /**
     * Used for rows with no entity, such as TYPE_ITEM_DIVIDER, TYPE_TYPE_DIVIDER or TYPE_EMPTY.
     */
    public HDCompanySearchModel(int type){
        this.type = type;
    }



    @Override
    public IBaseMultiItemEntity getData(int position) {
        IBaseMultiItemEntity data = null;

        if(type == TYPE_ANSWER){
            data = answerItem;
        }else if(type == TYPE_COURSE){
            data = courseInfo;
        }else if(type == TYPE_TITLE){
            data = title;
        }
        return data;
    }

    public PractiseAnswer getAnswerItem() {
        return answerItem;
    }

    public CompanyCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public HDCompanyTitleInfo getTitle() {
        return title;
    }

    /**
     * Setters do not change type, so setting an answer on a title row leaves getData returning the
     * title.
     */
    public void setAnswerItem(PractiseAnswer answerItem) {
        this.answerItem = answerItem;
    }

    public void setCourseInfo(CompanyCourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setTitle(HDCompanyTitleInfo title) {
        this.title = title;
    }
}
