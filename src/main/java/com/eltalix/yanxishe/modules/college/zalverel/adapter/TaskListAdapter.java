/*
 * Renders a task answer list that mixes three kinds of row, chosen by each model's item type: 1 is
 * a section title, 2 is an answer card and 3 is a placeholder tip. onCreateViewHolder builds the
 * matching holder for the type. convert then casts the holder back and hands it the part of the
 * model that belongs to that type. The click listener passed to the constructor reaches only
 * answer cards, and the compact flag reaches only placeholder rows.
 */
package com.eltalix.yanxishe.modules.college.zalverel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.holder.TaskItemHolder;
import com.eltalix.yanxishe.modules.college.zalverel.holder.TaskNoExcellentHolder;
import com.eltalix.yanxishe.modules.college.zalverel.holder.TaskTitleHolder;
import com.eltalix.yanxishe.modules.college.zalverel.model.TaskItemModel;

import java.util.List;

/**
 * 作业列表的adapter
 */
public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskItemModel, BaseViewHolder> {

    private Context context;

    private OnTaskClickListener listener;
    private List<TaskItemModel> items;
    /**
     * Read when a placeholder row is bound; false selects the large top margin.
     */
    private boolean compactLayout = false;

    public TaskListAdapter(Context context, List<TaskItemModel> items, OnTaskClickListener listener) {
        super(items);
        this.context = context;
        this.items = items;
        this.listener = listener;

        addItemType(1, R.layout.item_task_title);
        addItemType(2, R.layout.item_task_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskItemModel item) {
        int itemType = item.getItemType();

        // 1: 标题, 2: 作业, 3: 暂无精选
        switch (itemType) {
            case 1:
                // Each cast holds because onCreateViewHolder returns a TaskTitleHolder,
                // TaskItemHolder or TaskNoExcellentHolder for types 1, 2 and 3. A type outside 1
                // to 3 binds nothing here.
                TaskTitleHolder taskTitleHolder = (TaskTitleHolder) helper;
                taskTitleHolder.setData(item.getTitle());
                break;
            case 2:
                TaskItemHolder taskItemHolder = (TaskItemHolder) helper;
                taskItemHolder.setData(item.getTask());
                break;
            case 3:
                TaskNoExcellentHolder noExcellentHolder = (TaskNoExcellentHolder) helper;
                // The margin is set before the tip text on every bind, so a recycled row takes the
                // compact flag as it stands now.
                noExcellentHolder.setLayoutParam(compactLayout);
                noExcellentHolder.setData(item.getNoExcellentData());
                break;
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their margin until they
     * are bound again, for example after a data-set change.
     */
    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated with attachToRoot false so the RecyclerView can attach it. Only
        // answer cards receive the click listener.
        switch (viewType) {
            case 1:
                View titleView = LayoutInflater.from(context).inflate(R.layout.item_task_title, parent, false);
                return new TaskTitleHolder(titleView);
            case 2:
                View infoView = LayoutInflater.from(context).inflate(R.layout.item_task_info, parent, false);
                return new TaskItemHolder(infoView, listener);
            case 3:
                View noExcellentView = LayoutInflater.from(context).inflate(R.layout.item_task_no_excellent, parent, false);
                return new TaskNoExcellentHolder(noExcellentView);
        }
        // Types other than 1, 2 and 3 fall back to the base adapter's holder creation.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Callbacks from answer cards; position is the adapter position read at the moment of the tap.
     */
    public interface OnTaskClickListener {
        void onAvatarClicked(int position, String userId);

        void onAnswerClicked(int position, int answerId);
    }
}
