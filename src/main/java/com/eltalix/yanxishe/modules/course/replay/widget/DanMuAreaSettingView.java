/*
 * Shows a title and four options for the bullet-comment (弹幕) display area, highlights the chosen
 * option and saves a clicked choice to AppPrefs. The choice is an int from 1 to 4: quarter screen,
 * half screen, full screen, and full screen with overlap. setupViews reads the choice from
 * AppPrefs, using 3 when none is saved, and updateColors paints the matching option yellow and the
 * others in normalColor. A click stores the new mode, passes it to the LiveRoomView listener if
 * one is set, and repaints the options.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;

import app.common.ResourceUtils;
import app.liveroom.listener.LiveRoomView;
import app.settings2.AppPrefs;

/**
 * 弹幕区域设置
 */
public class DanMuAreaSettingView extends FrameLayout implements ComponentLayout, View.OnClickListener {

    private TextView titleText;
    private TextView option25;
    private TextView option50;
    private TextView option100;
    private TextView option100Cover;
    private LiveRoomView listener;
    /**
     * Current option, numbered 1 to 4 in the order of the four option TextViews; it holds 3 (full
     * screen) until loadSelectedMode runs.
     */
    private int selectedMode = 3;
    /**
     * Color for unselected options. setNormalColor changes it without repainting, so a new value
     * shows only at the next updateColors call, from setupViews or a click.
     */
    private int normalColor = Color.WHITE;

    public DanMuAreaSettingView(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    /**
     * Resets all four options to normalColor first, so the previously highlighted option loses its
     * yellow, then highlights the option for selectedMode. A stored value outside 1 to 4 leaves no
     * option highlighted.
     */
    private void updateColors() {
        option25.setTextColor(normalColor);
        option50.setTextColor(normalColor);
        option100.setTextColor(normalColor);
        option100Cover.setTextColor(normalColor);

        if (selectedMode == 1) {
            option25.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
        } else if (selectedMode == 2) {
            option50.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
        } else if (selectedMode == 3) {
            option100.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
        } else if (selectedMode == 4) {
            option100Cover.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
        }
    }
    /**
     * AppPrefs gives -1 when no area has been saved, and that maps to 3 (full screen). Any other
     * stored value is used as it is, with no range check.
     */
    private void loadSelectedMode() {
        int model = AppPrefs.getInstance().getDanMuArea();
        if (model == -1) {
            selectedMode = 3;
        } else {
            selectedMode = model;
        }
    }


    /**
     * Must run before setupViews and setupListeners, because both dereference the TextViews looked
     * up here.
     */
    @Override
    public void bindContext(Context context) {
        titleText = (TextView) findViewById(R.id.tv_danmu_title);
        option25 = (TextView) findViewById(R.id.tv_danmu_25);
        option50 = (TextView) findViewById(R.id.tv_danmu_50);
        option100 = (TextView) findViewById(R.id.tv_danmu_100);
        option100Cover = (TextView) findViewById(R.id.tv_danmu_100_cover);

        // The labels are set in code, in the same order as mode numbers 1 to 4.
        titleText.setText("弹幕显示区域:");
        option25.setText("1/4屏");
        option50.setText("半屏");
        option100.setText("全屏");
        option100Cover.setText("全屏可重叠");
    }

    @Override
    public void setupViews() {
        loadSelectedMode();
        updateColors();
    }

    @Override
    public void setupListeners() {
        this.option25.setOnClickListener(this);
        this.option50.setOnClickListener(this);
        this.option100.setOnClickListener(this);
        this.option100Cover.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_danmu_setting_items;
    }

    /**
     * Maps the clicked id to a mode from 1 to 4. An id that matches no branch keeps the previous
     * mode, which is then saved and reported again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_danmu_25) {
            selectedMode = 1;
        } else if (id == R.id.tv_danmu_50) {
            selectedMode = 2;
        } else if (id == R.id.tv_danmu_100) {
            selectedMode = 3;
        } else if (id == R.id.tv_danmu_100_cover) {
            selectedMode = 4;
        }

        // The mode is saved on every click, including a click on the option that is already
        // selected, and then handed to setTabIndex when a listener is set.
        AppPrefs.getInstance().setDanMuArea(selectedMode);
        if (this.listener != null) {
            this.listener.setTabIndex(selectedMode);
        }
        updateColors();
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
    }

    public void setOnDanMuSettingListener(LiveRoomView liveRoomView) {
        this.listener = liveRoomView;
    }

    public DanMuAreaSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public DanMuAreaSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup viewGroup) {
        ViewHelper.initView(this, context, attrs, viewGroup);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup viewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup);
    }

    /**
     * All three constructors call this, and ViewHelper.attachView carries out the rest of the
     * setup.
     */
    public void initView(Context context, ViewGroup viewGroup) {
        ViewHelper.attachView(this, context, viewGroup);
    }



}
