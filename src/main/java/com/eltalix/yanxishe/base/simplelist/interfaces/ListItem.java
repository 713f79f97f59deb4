package com.eltalix.yanxishe.base.simplelist.interfaces;

/**
 * 列表条目：可放入列表展示的数据
 */
public interface ListItem {
}
