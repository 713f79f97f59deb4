/*
 * Items told about a question's selection change, each reporting its list position.
 */
package com.eltalix.yanxishe.modules.company.select;

public interface IAction {


    /**
     * 选择状态变化
     * @param action 选择的acion
     */
    boolean onStatusChanged(SelectionAction action);

    int getIndexOfList();
}
