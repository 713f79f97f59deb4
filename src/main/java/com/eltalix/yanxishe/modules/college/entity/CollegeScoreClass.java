package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 班级积分榜中的一个班级
 */
public class CollegeScoreClass implements Serializable {
}
