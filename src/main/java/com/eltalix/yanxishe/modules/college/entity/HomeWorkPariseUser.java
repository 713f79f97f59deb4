package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 给作业点赞的一名用户
 */
public class HomeWorkPariseUser implements Serializable {
}
