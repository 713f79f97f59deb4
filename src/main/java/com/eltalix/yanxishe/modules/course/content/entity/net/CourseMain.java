/*
 * Holds one network response for the course main screen: lists of cards, SKUs and diamonds plus a
 * single invite object. Each getter and setter returns or stores the same reference it was given,
 * without copying. As a BaseNetData subtype it answers the paging question with a constant, so
 * callers never see a further page from this response.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCard;
import com.eltalix.yanxishe.modules.course.content.entity.CourseDiamond;
import com.eltalix.yanxishe.modules.course.content.entity.CourseInvite;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSku;

import java.util.List;

public class CourseMain extends BaseNetData {
    private List<CourseCard> card_list;
    private List<CourseSku> sku_list;
    private CourseInvite invite_info;
    private List<CourseDiamond> diamond_list;

    public List<CourseCard> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CourseCard> card_list) {
        this.card_list = card_list;
    }

    public List<CourseSku> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<CourseSku> sku_list) {
        this.sku_list = sku_list;
    }

    public CourseInvite getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(CourseInvite invite_info) {
        this.invite_info = invite_info;
    }

    public List<CourseDiamond> getDiamond_list() {
        return diamond_list;
    }

    public void setDiamond_list(List<CourseDiamond> diamond_list) {
        this.diamond_list = diamond_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
