/*
 * Callback contract for a ranking list that adds, to the multi-list callbacks, a handler receiving
 * the CollegeRankPlayer whose avatar was clicked.
 */
package com.eltalix.yanxishe.modules.college.interfaces;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayer;

public interface ICollegeRank extends IBaseMultiCallBack {
    /**
     * 查看头像
     */
    void onAvatarClicked(CollegeRankPlayer item);

}
