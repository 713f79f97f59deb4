package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 小组积分明细的一条记录
 */
public class CollegeGroupScoreDetailItem implements Serializable {
}
