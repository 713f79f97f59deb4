/*
 * Shows study plan tasks in a RecyclerView by passing each task to a custom task view holder. Rows
 * come from that holder's builder, and each bind hands the task to the holder with the create time
 * hidden.
 */
package com.eltalix.yanxishe.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.StudyPlanTask;
import com.eltalix.yanxishe.viewholder.IBaseViewHolder;
import com.eltalix.yanxishe.viewholder.studyplan.IStudyTaskViewHolder;
import com.eltalix.yanxishe.viewholder.studyplan.StudyPlanTaskViewHolder;

import java.util.List;

public class StudyPlanCardAdapter extends BaseQuickAdapter<StudyPlanTask, BaseViewHolder> {

    public StudyPlanCardAdapter(List<StudyPlanTask> taskList) {
        super(R.layout.item_recycle_study_plan, taskList);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built by the builder, not inflated from the layout given to super here. The
        // holder it returns must implement both IBaseViewHolder and IStudyTaskViewHolder, because
        // convert casts to each.
        return new StudyPlanTaskViewHolder.Builder().build(parent.getContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyPlanTask item) {
        ((IBaseViewHolder) helper).setData(item);
        ((IStudyTaskViewHolder) helper).showCreateTime(false);
    }

}
