/*
 * A tab view for a reward rank list that inflates a title and an icon and restyles them when the
 * selection changes. Selection arrives through dispatchSetSelected, and on attach from the current
 * isSelected state. Both paths run updateStyle, which bolds the title when selected and loads the
 * matching icon URL. setIconUrls only stores the URLs, so they appear on the next selection change
 * or attach.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.ugclive.R;

public class RewardRankTabView extends FrameLayout {

    private Context context;

    private TextView tabNameView;

    private ImageView iconView;

    /**
     * Both stay null until setIconUrls is called.
     */
    private String selectedIconUrl;
    private String unselectedIconUrl;

    public RewardRankTabView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RewardRankTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called with the new state, not read from isSelected, because dispatch passes the incoming
     * value.
     */
    private void updateStyle(boolean isSelected) {
        if (isSelected) {
            tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Visibility depends only on selectedIconUrl. When it is set, the icon stays visible in
        // both states and unselectedIconUrl is loaded as given.
        if (TextUtils.isEmpty(selectedIconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            if (isSelected) {
                ImageLoader2.displayImagePlaceholder(getContext(), selectedIconUrl, iconView, 0);
            } else {
                ImageLoader2.displayImagePlaceholder(getContext(), unselectedIconUrl, iconView, 0);
            }
        }
    }

    /**
     * Attaches the inflated layout to this view, so the child lookups below find the title and
     * icon.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.p2plive_dialog_reward_rank_tab_view, this, true);
        tabNameView = findViewById(R.id.tv_tab_name);
        iconView = findViewById(R.id.iv_icon);
    }

    /**
     * Takes effect only on the next selection change or attach.
     */
    public void setIconUrls(String selectedIconUrl, String unselectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
        this.unselectedIconUrl = unselectedIconUrl;
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        updateStyle(selected);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateStyle(isSelected());
    }

    /**
     * Unlike the icons, the title applies immediately.
     */
    public void setTabTitle(CharSequence tabTitle) {
        if (tabNameView != null) {
            tabNameView.setText(tabTitle);
        }
    }

    /**
     * Like the other constructors, it inflates the layout so the views exist before any setter
     * runs.
     */
    public RewardRankTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
