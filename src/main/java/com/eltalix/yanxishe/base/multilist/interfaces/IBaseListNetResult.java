package com.eltalix.yanxishe.base.multilist.interfaces;

import java.io.Serializable;

/**
 * 简单描述：列表页面网络的数据结构
 */
public interface IBaseListNetResult extends Serializable {
}
