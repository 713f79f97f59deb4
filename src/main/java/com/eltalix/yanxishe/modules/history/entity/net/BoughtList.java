/*
 * Carries a network response with two lists for the multi-item list framework: purchased courses
 * and taste cards. It always reports a single page, and it counts as non-empty when either list
 * has an element.
 */
package com.eltalix.yanxishe.modules.history.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.modules.history.entity.Bought;

import java.util.List;

public class BoughtList extends AbsBaseMultiNetData{

    /**
     * course_list
     * taste_list
     */

    private List<Bought> course_list;
    private List<CourseCardData> taste_list;

    @Override
    public boolean hasMoreData() {
        // Always returns false, so this response never reports another page, whatever the lists
        // hold.
        return false;
    }

    public List<Bought> getCourse_list() {
        return course_list;
    }

    public List<CourseCardData> getTaste_list() {
        return taste_list;
    }

    @Override
    public boolean isListNotEmpty() {
        // True if either list has at least one element. An empty course_list with a one-item
        // taste_list gives true, while two null lists give false.
        return (course_list != null && course_list.size() > 0)
                ||( taste_list != null && taste_list.size() > 0);
    }

    public void setCourse_list(List<Bought> course_list) {
        this.course_list = course_list;
    }

    public void setTaste_list(List<CourseCardData> taste_list) {
        this.taste_list = taste_list;
    }
}
