package com.eltalix.yanxishe.modules.common.ui.listpage;

/**
 * 所有列表内容数据必须继承此接口
 */

public interface IDataOfListEntity {
}
