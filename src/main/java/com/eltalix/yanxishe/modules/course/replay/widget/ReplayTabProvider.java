/*
 * Builds the custom tab views that a SmartTabLayout shows on the replay page, each with a title
 * and subtitle taken from tabData at the tab's position. setTabData has to be called before tabs
 * are created, since createTabView reads the list at that moment and does not revisit it later.
 * The nested ReplayTabItemView inflates the two-line tab layout and restyles its title whenever
 * its selected state changes.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayTabData;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import app.common.CollectionUtils;

/**
 * 回放页面的tab提供器
 */
public class ReplayTabProvider implements SmartTabLayout.TabProvider {
    //上下文
    private Context context;
    //tab的数据
    private List<ReplayTabData> tabData;

    public ReplayTabProvider(Context context) {
        this.context = context;
    }

    public void setTabData(List<ReplayTabData> tabData) {
        this.tabData = tabData;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        ReplayTabItemView itemView = new ReplayTabItemView(context);
        // The width wraps so that each tab sizes to its text, and the height fills the strip.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A position the index check rejects still yields a tab, but with the layout's default
        // texts.
        if (CollectionUtils.isValidIndex(tabData, position)) {
            itemView.titleView.setText(tabData.get(position).getTitle());
            itemView.subTitleView.setText(tabData.get(position).getSub_title());
        }
        return itemView;
    }

    static class ReplayTabItemView extends FrameLayout {
        private TextView titleView;
        private TextView subTitleView;

        public ReplayTabItemView(@NonNull Context context) {
            super(context);
            init(context);
        }

        public ReplayTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public ReplayTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.replay_page_tab_item, this, true);
            titleView = itemView.findViewById(R.id.custom_text);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
        }

        /**
         * setSelected on a view routes through dispatchSetSelected, so this override restyles the
         * title whenever the tab's selection changes: bold and HD_grey01 when selected, normal
         * weight and HD_grey02 otherwise.
         */
        @Override
        public void dispatchSetSelected(boolean selected) {
            super.dispatchSetSelected(selected);
            if (selected) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                //选中状态粗体
                titleView.setTextColor(getResources().getColor(R.color.HD_grey01));
            } else {
                titleView.setTextColor(getResources().getColor(R.color.HD_grey02));
                //选中状态之外的标题非粗体
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
