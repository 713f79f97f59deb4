package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 个人积分明细的一条记录
 */
public class CollegePersonalScoreDetailItem implements Serializable {
}
