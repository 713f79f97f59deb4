package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 排行榜中的一名学员
 */
public class CollegeRankPlayer implements Serializable {
}
