/*
 * Adds expand and fold actions to the base multi-list callback, for item rows that can open and
 * close.
 */
package com.eltalix.yanxishe.modules.course.content.api;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

public interface IElectiveItemCallBack extends IBaseMultiCallBack {

    void expandItem();

    void foldItem();
}
