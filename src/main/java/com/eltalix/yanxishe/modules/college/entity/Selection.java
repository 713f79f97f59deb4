package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 选择题的一道题目
 */
public class Selection implements Serializable {
}
