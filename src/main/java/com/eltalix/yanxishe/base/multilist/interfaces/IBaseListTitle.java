package com.eltalix.yanxishe.base.multilist.interfaces;

import java.io.Serializable;

/**
 * 简单描述：列表页面的分栏栏目（p_tab）的结构类
 */
public interface IBaseListTitle extends Serializable {


}
