package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 小组积分榜中的一个小组
 */
public class CollegeScoreGroup implements Serializable {
}
