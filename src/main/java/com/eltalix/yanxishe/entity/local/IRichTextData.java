package com.eltalix.yanxishe.entity.local;

/**
 * 数据实体类接口*
 */
public interface IRichTextData {
}
