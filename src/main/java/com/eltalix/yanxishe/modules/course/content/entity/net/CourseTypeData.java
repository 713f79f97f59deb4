/*
 * Network response for a course type page: the current tag, the list of tags and the list of
 * cards. Fields have no @SerializedName, so they use their own snake_case names. Emptiness is
 * judged by card_list alone, and hasMoreData is constant false.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseTypeCard;

import java.util.List;


public class CourseTypeData extends AbsBaseMultiNetData {


    private String current_tag;
    private List<String> tag_list;
    private List<CourseTypeCard> card_list;

    public List<CourseTypeCard> getCard_list() {
        return card_list;
    }

    public String getCurrent_tag() {
        return current_tag;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    /**
     * Returns false for every instance, so this data is treated as one page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Only card_list counts: a response with tags but null or empty card_list reports empty, for
     * example tag_list of 3 entries and card_list of size 0 gives false.
     */
    @Override
    public boolean isListNotEmpty() {
        return card_list != null && card_list.size() > 0;
    }

    public void setCard_list(List<CourseTypeCard> card_list) {
        this.card_list = card_list;
    }

    public void setCurrent_tag(String current_tag) {
        this.current_tag = current_tag;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }
}
