package com.eltalix.yanxishe.base.multilist.interfaces;

import java.io.Serializable;

/**
 * 简单描述：列表页需要回调业务逻辑的回调点
 */
public interface IBaseMultiCallBack extends Serializable {
}
