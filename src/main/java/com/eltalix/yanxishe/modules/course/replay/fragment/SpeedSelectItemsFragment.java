/*
 * Shows a list of playback speeds for the replay screen and reports the chosen one. newInstance
 * stores the current speed and a listener, then attaches the fragment to the given container.
 * initView sets up the list, bindData marks the current speed in it, and bindListener wraps the
 * caller's listener so each pick is forwarded and the fragment then dismisses itself. Speed and
 * listener must be set before bindData runs, since that is the only place the speed reaches the
 * list.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.base.SpeedListener;
import com.eltalix.yanxishe.modules.course.replay.widget.ReplaySpeedItemsView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.ScreenUtils;

/**
 * 播放速度选择
 */
public class SpeedSelectItemsFragment extends PlayAreaBaseItemsFragment {
    private ReplaySpeedItemsView speedItemsView;
    // 当前播放速度
    private float speed = 1.0f;
    private SpeedListener speedListener;

    // ============== public api start
    public static SpeedSelectItemsFragment newInstance(FragmentManager fm, @IdRes int containerId, float speed, SpeedListener listener) {
        // Without a FragmentManager nothing can be attached, so callers get null and must check
        // for it.
        if (fm == null) {
            return null;
        }
        SpeedSelectItemsFragment fragment = new SpeedSelectItemsFragment();
        fragment.setSpeed(speed);
        fragment.setSpeedListener(listener);
        // Attaching only after speed and listener are stored means view binding reads the caller's
        // values rather than the defaults.
        fragment.attach(fm, containerId);
        return fragment;
    }

    // 设置当前播放速度
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedListener(SpeedListener listener) {
        this.speedListener = listener;
    }
    // ============== public api end

    @Override
    protected void bindData() {
        // Passes the stored speed so the list can mark it; a later setSpeed does not reach the
        // list unless bindData runs again.
        speedItemsView.configure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, speed);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // The inner listener forwards the speed and flag unchanged, then closes the fragment even
        // when no outer listener was set.
        speedItemsView.setSpeedSelectListener(new SpeedListener() {
            @Override
            public void onSpeedChanged(float speed, boolean flag) {
                if (speedListener != null) {
                    speedListener.onSpeedChanged(speed, flag);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View view) {
        speedItemsView = view.findViewById(R.id.replay_speed_items_view);
        view.findViewById(R.id.view_bg).setBackground(createBackground());
        // The third argument reverses the layout, so the first item sits at the bottom and the
        // list grows upward; the transparent 32dp divider below acts only as spacing.
        speedItemsView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, true));
        // 间隔32dp，color设置透明
        speedItemsView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(32.0F))
                .build()
        );
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's root are ignored and the view
        // comes back unattached.
        return inflater.inflate(R.layout.fragment_replay_speed_select_items, null);
    }
}
