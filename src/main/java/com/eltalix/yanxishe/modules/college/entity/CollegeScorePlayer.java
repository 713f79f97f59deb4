package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 个人积分榜中的一名学员
 */
public class CollegeScorePlayer implements Serializable {
}
