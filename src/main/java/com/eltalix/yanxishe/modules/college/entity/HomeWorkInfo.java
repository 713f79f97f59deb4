package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 班级课程的作业信息
 */
public class HomeWorkInfo implements Serializable {
}
