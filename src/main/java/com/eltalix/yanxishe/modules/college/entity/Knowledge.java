package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * 知识点列表中的一个知识点
 */
public class Knowledge implements Serializable {
}
