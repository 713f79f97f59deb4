/*
 * Holds the answer a user picked for a course fragment, along with the course, fragment and
 * package ids, all as strings on top of BasePost.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class ExampleFragmentOptionPost extends BasePost {

    private String course_id ;
    private String fragment_id ;
    private String option_selected ;
    private String package_id ;

    /**
     * Returns an empty string instead of null when the field was never set. The other three
     * getters follow the same rule, so callers never receive null from this class.
     */
    public String getCourse_id() {
        return course_id == null ? "" : course_id;
    }

    public String getFragment_id() {
        return fragment_id == null ? "" : fragment_id;
    }

    public String getOption_selected() {
        return option_selected == null ? "" : option_selected;
    }

    public String getPackage_id() {
        return package_id == null ? "" : package_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setFragment_id(String fragment_id) {
        this.fragment_id = fragment_id;
    }

    public void setOption_selected(String option_selected) {
        this.option_selected = option_selected;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
