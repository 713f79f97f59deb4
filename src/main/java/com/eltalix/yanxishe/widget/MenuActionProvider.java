/*
 * Supplies a menu action view, inflated from a layout with one TextView and sized to the action
 * bar height. Clicks on it are reported to an ItemClickListener with the id given in
 * setItemListener. setTitle and setTextStyle only reach the TextView after onCreateActionView has
 * created it; calls made before that are ignored.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.eltalix.yanxishe.course.R;

/**
 *
 * 任务列表自定义actionview
 */

public class MenuActionProvider extends ActionProvider {
    private TextView textView;
    private ItemClickListener listener;

    /**
     * Stays 0 until setItemListener is called.
     */
    private int itemId;

    public MenuActionProvider(Context context) {
        super(context);
    }

    public void setItemListener(int itemId, ItemClickListener listener) {
        this.itemId = itemId;
        this.listener = listener;
    }

    public void setTitle(CharSequence title){
        if (textView!=null)
        textView.setText(title);
    }

    public void setTextStyle(float textSize, int textColor){
        if (textView!=null) {
            // setTextSize(float) takes scaled pixels, not raw pixels.
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
        }
    }

    @Override
    public View onCreateActionView() {
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        // Wraps its content in width while taking the standard action bar height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height);
        View actionView = LayoutInflater.from(getContext()).inflate(R.layout.menu_task_list_provider,null,false);
        actionView.setLayoutParams(params);
        textView =actionView.findViewById(R.id.tv_task_menu);
        actionView.setOnClickListener(clickListener);
        return actionView;
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored.
            if (listener!=null)
                listener.onItemClick(itemId);
        }
    };

    public interface ItemClickListener{
        void onItemClick(int itemId);
    }
}
