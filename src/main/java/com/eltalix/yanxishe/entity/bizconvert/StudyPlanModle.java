/*
 * Flattens a study plan into list rows: one header row holding the plan, followed by one row per
 * task in task-list order. Every row records its own position and the shared row count, and
 * getItemType is derived from position alone, so position 0 is the header and anything else an
 * item. The two position helpers use those same numbers to shift child positions passed in by the
 * caller.
 */
package com.eltalix.yanxishe.entity.bizconvert;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.StudyPlan;
import com.eltalix.yanxishe.entity.StudyPlanTask;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanModle implements MultiItemEntity {

    StudyPlanTask modlePlanTask;
    StudyPlan modlePlan;

    int position;

    int totalCount;


    String course_id;


    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }



    public StudyPlanTask getModlePlanTask() {
        return modlePlanTask;
    }

    public void setModlePlanTask(StudyPlanTask modlePlanTask) {
        this.modlePlanTask = modlePlanTask;
    }

    public StudyPlan getModlePlan() {
        return modlePlan;
    }

    public void setModlePlan(StudyPlan modlePlan) {
        this.modlePlan = modlePlan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static final int TYPE_PLAN_HEAD = 0;

    public static final int TYPE_PLAN_ITEM = 1;


    @Override
    public int getItemType() {
        return position == 0 ? TYPE_PLAN_HEAD : TYPE_PLAN_ITEM;
    }

    /**
     * Subtracts this row's position, e.g. a row at position 2 given childPosition 5 returns 3.
     */
    public int getCoursePositionInList(int childPosition){
        return childPosition - position;
    }

    /**
     * For the header returns childPosition unchanged; otherwise adds the number of rows from this
     * one to the end, e.g. with 3 tasks totalCount is 4, and the row at position 1 given
     * childPosition 2 returns 2 + (4 - 1) = 5.
     */
    public int getNextCoursePositionInList(int childPosition){
        return position==0?childPosition:childPosition+(totalCount-position);
    }


    public static class StudyPlanModleFactory {
        /**
         * Returns null, never an empty list, for a null plan, a null task list or a plan with no
         * tasks.
         */
        public static List<StudyPlanModle> convert(StudyPlan modlePlan) {
            if (modlePlan == null) {
                return null;
            }
            List<StudyPlanTask> tasks = modlePlan.getTask_list();
            if (tasks == null) {
                return null;
            }
            int totalCount = tasks.size();
            if (totalCount == 0) {
                return null;
            }
            List<StudyPlanModle> modleList = new ArrayList<>();

            StudyPlanModle modle = new StudyPlanModle();

            modle.setModlePlan(modlePlan);
            modle.setPosition(0);
            // totalCount counts the header too, so a plan with 3 tasks gives 4 on every row.
            modle.setTotalCount(totalCount + 1);

            modleList.add(modle);

            for (int i = 0; i < totalCount; i++) {
                modle = new StudyPlanModle();
                modle.setModlePlanTask(tasks.get(i));
                modle.setPosition(i+1);
                modle.setTotalCount(totalCount + 1);
                modleList.add(modle);
            }

            return modleList;
        }
    }


}
