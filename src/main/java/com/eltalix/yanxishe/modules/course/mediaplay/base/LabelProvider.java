/*
 * Single-method contract for any object that supplies a text label.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

/**
 * 提供标签
 */
public interface LabelProvider {

    String getLabel();
}
