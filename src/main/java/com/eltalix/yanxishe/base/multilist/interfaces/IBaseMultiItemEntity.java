package com.eltalix.yanxishe.base.multilist.interfaces;

import java.io.Serializable;

/**
 * 简单描述：可由itemtype设置viewHolder的bean
 */
public interface IBaseMultiItemEntity extends Serializable {
}
