/*
 * Result of a team action carrying the button to show afterwards, reusing
 * StudyTeamBean.ButtonObjBean; hasMoreData is always false, since there is nothing to page.
 */
package com.eltalix.yanxishe.square.team.entity;

import com.eltalix.connect.bean.BaseNetData;

public class TeamOpResult extends BaseNetData {


    private StudyTeamBean.ButtonObjBean success_button_obj;

    public StudyTeamBean.ButtonObjBean getSuccess_button_obj() {
        return success_button_obj;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setSuccess_button_obj(StudyTeamBean.ButtonObjBean success_button_obj) {
        this.success_button_obj = success_button_obj;
    }
}
