/*
 * Supplies a toolbar action view, inflated from menu_task_list_provider at the action bar's
 * default height, whose click reports a stored int to a listener. setTaskListener stores that int
 * and the listener. setTitle and setTextStyle write to the TextView found in onCreateActionView,
 * so they work only after that view has been created.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import androidx.core.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class TaskListActionProvider extends ActionProvider {

    private TextView textView;
    private int taskId;
    private OnTaskClickListener taskListener;

    /**
     * Reads taskId and taskListener when the click happens, so a later setTaskListener call
     * changes what the next click reports. With no listener set, the click is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (taskListener != null) {
                taskListener.onTaskClick(taskId);
            }
        }
    };

    public interface OnTaskClickListener {
        void onTaskClick(int state);
    }

    /**
     * Creates a new instance.
     *
     * @param context Context for accessing resources.
     */
    public TaskListActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        int height = getContext().getResources().
                getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        View taskProvider = LayoutInflater.from(getContext()).inflate(R.layout.menu_task_list_provider, null, false);
        taskProvider.setLayoutParams(params);
        textView = (TextView) taskProvider.findViewById(R.id.tv_task_menu);
        taskProvider.setOnClickListener(clickListener);
        return taskProvider;
    }

    public void setTaskListener(int taskState, OnTaskClickListener listener) {
        taskId = taskState;
        taskListener = listener;
    }


    public void setTitle(CharSequence title) {
        textView.setText(title);
    }

    public void setTextStyle(float size, int color) {
        // setTextSize(float) interprets size as scaled pixels (sp).
        textView.setTextSize(size);
        textView.setTextColor(color);
    }
}
