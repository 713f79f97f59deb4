package com.eltalix.yanxishe.modules.company.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * A colleague's personal page: the user, the header background, the study overview and the tab titles.
 */
@Getter
@Setter
public class HDCompanyPersonalNetData extends BaseNetData {
    private CollegeUserInfo user_info;
    private String background;
    private String study_duration;
    private String study_title;
    private String plan_num;
    private String plan_title;
    private String plan_rank;
    private String rank_title;
    private ArrayList<String> tab_title;

    /**
     * The page comes in one response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
