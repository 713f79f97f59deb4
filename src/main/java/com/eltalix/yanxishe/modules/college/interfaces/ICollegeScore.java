/*
 * Callback contract for a score list that adds, to the multi-list callbacks, a handler receiving
 * the CollegeScorePlayer whose avatar was clicked.
 */
package com.eltalix.yanxishe.modules.college.interfaces;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.college.entity.CollegeScorePlayer;

public interface ICollegeScore extends IBaseMultiCallBack {
    /**
     * 查看头像
     */
    void onAvatarClicked(CollegeScorePlayer item);

}
