/*
 * A card row holding a title block and a list of actions. Each action pairs a user with a time
 * string and a description. Lombok generates getters and setters for every field.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.card;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CollegeUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The study tab's card of colleagues' recent actions.
 */
@Getter
@Setter
public class HDCompanyStudyActionCard implements IBaseMultiItemEntity {
    private StudyTitleInfo title_info;
    /**
     * Null until set; a card with no actions may leave it that way.
     */
    private ArrayList<ActionBean> action_data;

    /**
     * ActionBean is Serializable, so the CollegeUserInfo it holds must be too, and it is.
     */
    @Getter
    @Setter
    public static class ActionBean implements Serializable {
        private CollegeUserInfo user_info;
        private String action_time;
        private String action_desc;
    }
}
