package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 班级课程的讲师信息
 */
public class CourseTeacherInfo implements Serializable {
}
