/*
 * Request body wrapping a list of CourseRecommend records under the key action_list; the list is
 * held exactly as it was set.
 */
package com.eltalix.yanxishe.modules.data.entity.post;

import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.data.entity.CourseRecommend;

import java.util.List;

public class CourseRecommendPost extends BasePost {
    private List<CourseRecommend> action_list;

    public void setAction_list(List<CourseRecommend> action_list) {
        this.action_list = action_list;
    }

    public List<CourseRecommend> getAction_list() {
        return action_list;
    }
}
