package com.eltalix.yanxishe.modules.sytafen.entity.item;

import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenPlan;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareBaseMultiItem;

import app.common.CollectionUtils;

public class SytafenPlanItem extends  SquareBaseMultiItem{
    private SytafenPlan sytafenPlan;
    private P2PLiveListItem p2PLiveListItem;

    public SytafenPlanItem(SytafenPlan sytafenPlan) {
        this.sytafenPlan = sytafenPlan;
    }

    public SytafenPlan getSytafenPlan() {
        return sytafenPlan;
    }

    /**
     * Returns the course at the plan's task_location_index. Returns null when plan info is missing
     * or the index is outside course_list. sytafenPlan itself must not be null.
     */
    public TeamWeekPlanInfo.PlanCourseInfo getCourseInfo(){
        if(sytafenPlan.getPlan_info() != null && CollectionUtils.isValidIndex(sytafenPlan.getPlan_info().getCourse_list(),sytafenPlan.getPlan_info().getTask_location_index())){
            return sytafenPlan.getPlan_info().getCourse_list().get(sytafenPlan.getPlan_info().getTask_location_index());
        }
        return null;
    }

    /**
     * Built on first use from the first sytafen_list entry, then cached. It copies the view tab
     * and card name as they are at that first call. A cached item outlives setSytafenPlan. With
     * no plan info or an empty list it returns null, and the next call tries again.
     */
    public P2PLiveListItem getP2PLiveListItem() {
        if(p2PLiveListItem != null){
            return p2PLiveListItem;
        }
        if(sytafenPlan.getPlan_info() != null && !CollectionUtils.isEmpty(sytafenPlan.getPlan_info().getSytafen_list())){
            p2PLiveListItem = new P2PLiveListItem();
            p2PLiveListItem.setViewTab(getViewTab());
            p2PLiveListItem.setCardName(getCardName());
            p2PLiveListItem.setP2PLiveCardEntity(sytafenPlan.getPlan_info().getSytafen_list().get(0));
            return p2PLiveListItem;
        }
        return null;
    }

    public void setSytafenPlan(SytafenPlan sytafenPlan) {
        this.sytafenPlan = sytafenPlan;
    }
}
