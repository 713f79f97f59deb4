/*
 * Horizontal bar of actions for long-pressed text. Callers pass label strings with setItems, may
 * change the text colour, and then call addMenuItems. addMenuItems drops duplicate labels and
 * inflates one icon-plus-label view per distinct label. Each view carries its label as its tag.
 * Icons come from a fixed set of known labels.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;

/**
 * 文本长按事件菜单
 */

public class MenuActions extends LinearLayout {
    private Context context;
    /**
     * Read when each item view is created, so setMenuItemTextColor has to be called before
     * addMenuItems to take effect.
     */
    private int menuItemTextColor = Color.WHITE;
    private int itemMargin;
    private List<String> items;


    public MenuActions(Context context) {
        this(context, null);
    }

    public MenuActions(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuActions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();

    }

    /**
     * The view is inflated without a parent, so the LinearLayout params set here decide its size:
     * wrap-content width, full height, and itemMargin on both sides.
     */
    private View createItemView(String content) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_text_long_click_menu, null);
        ImageView iv_function_icon = inflateView.findViewById(R.id.iv_function_icon);
        TextView tv_function_name = inflateView.findViewById(R.id.tv_function_name);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = params.rightMargin = itemMargin;
        inflateView.setLayoutParams(params);
        tv_function_name.setText(content);
        tv_function_name.setTextColor(menuItemTextColor);
        iv_function_icon.setImageResource(getIconResource(content));
        inflateView.setTag(content);
        return inflateView;
    }

    /**
     * Matches the label exactly against each known action label and returns that action's icon. An
     * empty or unknown label gives -1.
     */
    private int getIconResource(String content) {
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        if ("写笔记".equals(content)) {
            return R.mipmap.icon_function_think;
        }
        if ("分享".equals(content)) {
            return R.mipmap.icon_function_share;
        }
        if ("划线".equals(content)) {
            return R.mipmap.icon_function_write_line;
        }
        if ("复制".equals(content)) {
            return R.mipmap.icon_function_copy;
        }
        if ("取消划线".equals(content)) {
            return R.mipmap.icon_funciton_delete_line;
        }
        if ("定位".equals(content)) {
            return R.mipmap.icon_function_play;
        }

        if ("看笔记".equals(content)) {
            return R.mipmap.icon_function_see_think;
        }
        return -1;
    }

    private void initLayout() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Raw pixel value, written straight into the layout margins without any dp conversion.
        itemMargin = 25;
    }

    /**
     * Returns without change when items is null or empty. Duplicates are removed in first-seen
     * order, so [A, B, A] shows A then B. Existing children are not removed, so each call adds a
     * new set of views after any earlier ones.
     */
    public void addMenuItems() {
        if (items == null || (null != items && items.size() == 0)) {
            return;
        }
        List<String> tempItems = new ArrayList<>();
        for (String s:items){
            if (!tempItems.contains(s)){
                tempItems.add(s);
            }
        }
        for (int index = 0; index < tempItems.size(); index++) {
            View child = createItemView(tempItems.get(index));
            addView(child);
        }
        // The rounded dark background is applied only once there are items to show.
        setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_333333_r12));
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setMenuItemTextColor(int menuItemTextColor) {
        this.menuItemTextColor = menuItemTextColor;
    }
}
