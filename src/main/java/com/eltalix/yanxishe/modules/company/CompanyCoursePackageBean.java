/*
 * Carries one course package from a network response: its id, titles, lock text, left and right
 * image URLs, background color, a lock-state code and the list of actual courses. Lombok generates
 * the getters and setters. The three constants give the values model_lock_state is compared
 * against (0 plain module, 1 new-module tag, 2 locked), and static getters expose them.
 */
package com.eltalix.yanxishe.modules.company;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CompanyCoursePackageBean extends BaseNetData {

    /**
     * 显示普通模块
     */
    public static final int MODEL_LOCK_STATE_NORMAL = 0;
    /**
     * 显示新模块标签
     */
    public static final int MODEL_LOCK_STATE_NEW = 1;
    /**
     * 显示锁的状态
     */
    public static final int MODEL_LOCK_STATE_LOCK = 2;

    private String child_package_id;
    private String package_name;
    private String sub_package_name;
    private String lock_str;
    private String left_package_img_url;
    private String right_package_img_url;
    private String bg_color; // 项目包片背景色
    private int model_lock_state; // 0: 显示普通模块 1: 显示新模块标签 2: 显示锁的状态
    private ArrayList<CompanyCourseInfo> real_course_list; // 实际课程列表

    public static int getModelLockStateLock() {
        return MODEL_LOCK_STATE_LOCK;
    }

    public static int getModelLockStateNew() {
        return MODEL_LOCK_STATE_NEW;
    }

    public static int getModelLockStateNormal() {
        return MODEL_LOCK_STATE_NORMAL;
    }

    @Override
    public String toString() {
        // Prints under the label ChildCoursePackage; the course list is rendered by ArrayList's
        // toString, which calls each element's toString.
        return "ChildCoursePackage{child_package_id=" + child_package_id + ", package_name='" + package_name
                + "', sub_package_name='" + sub_package_name + "', lock_str='" + lock_str + "', left_package_img_url='"
                + left_package_img_url + "', right_package_img_url='" + right_package_img_url + "', bg_color='"
                + bg_color + "', model_lock_state=" + model_lock_state + ", real_course_list=" + real_course_list + "}";
    }

    /**
     * Returns false unconditionally, reporting no further pages for this data.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
