package com.eltalix.yanxishe.modules.company.modules.study.entity.post;

import com.eltalix.yanxishe.base.BasePost;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * 换一批 Post: the child package and the ids of the courses shown now.
 */
@Getter
@Setter
public class RefreshCourse extends BasePost {
    private String child_package_id;
    private ArrayList<String> course_ids;
}
