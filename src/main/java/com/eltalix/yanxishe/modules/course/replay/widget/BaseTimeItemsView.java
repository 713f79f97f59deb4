/*
 * Abstract panel of four timed-close option views that mirrors the shared CountdownManager state.
 * After bindContext finds the views, setupViews takes the option list from the manager, registers
 * this view as its listener and paints each option. Manager callbacks and clicks repaint the
 * options: the selected one gets the selected colour and, except for type 1, its remaining time.
 * Clicks forward the chosen option to a TimeUpdateListener rather than changing the selection
 * here. Subclasses supply the two text colours.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.base.TimeUpdateListener;

import app.common.CollectionUtils;
import countdown.CountdownListener;
import countdown.CountdownManager;

import java.util.List;

/**
 * 定时关闭选择View
 */
public abstract class BaseTimeItemsView extends FrameLayout implements ComponentLayout, View.OnClickListener, CountdownListener {
    /**
     * Shared with CountdownManager; it is set in setupViews and is null before that, which
     * refreshItems tolerates by doing nothing.
     */
    private List<TimeModel> timeModels;
    protected TextView timerTitleView;
    private TextView closeView;
    private TextView sectionView;
    private TextView time30View;
    private TextView time60View;
    private TimeUpdateListener listener;


    /**
     * Each constructor calls initCommon, which passes this view to ViewHelper.attachView as its
     * own parent layout.
     */
    public BaseTimeItemsView(@NonNull Context context) {
        super(context);
        initCommon(context, this);
    }

    /**
     * Repaints every option view against the manager's current selection.
     */
    private void refreshItems(){
        if(CollectionUtils.isEmpty(timeModels)){
            return;
        }
        for (TimeModel timeModel : timeModels) {
            updateItemView(timeModel);

        }
    }

    /**
     * 刷新单个定时选项的View
     *
     * @param timeModel
     */
    private void updateItemView(TimeModel timeModel) {
        if (timeModel == null) {
            return;
        }
        // The selection is read on each call so the highlight follows the manager rather than a
        // local copy.
        TimeModel currentTimeModel = CountdownManager.getInstance().getSelected();
        TextView view = null;
        // Types 1 and 2 each map to one view. Type 3 is matched by duration, so a type-3 model
        // whose duration is neither 1800 nor 3600 seconds leaves view null and is not painted.
        switch (timeModel.getType()) {
            case 1:
                view = closeView;
                break;
            case 2:
                view = sectionView;
                break;
            case 3:
                if (timeModel.getSeconds() == 1800L) {
                    view = time30View;
                } else if (timeModel.getSeconds() == 3600L) {
                    view = time60View;
                }
                break;
            default:
                break;
        }
        DebugLog.logDebug("更新倒计时--》"+timeModel.toString());
        // currentTimeModel is dereferenced here, so the manager must return a non-null selection.
        DebugLog.logDebug("更新倒计时 currentTimeModel--》"+currentTimeModel.toString());
        if (view != null) {
            view.setText(timeModel.getTypeDes());
            // Resetting the text and colour first clears any earlier highlight or countdown text
            // on this view.
            view.setTextColor(getNormalColor());
            if (timeModel.equals(currentTimeModel)) {
                view.setTextColor(getSelectedColor());

                // Type 1 keeps its label. The other types show the remaining time in place of the
                // label while selected.
                if (timeModel.getType() != 1) {
                    view.setText(timeModel.getFormatRemainSeconds());
                }
            }
        }

    }

    /**
     * 选择定时关闭类型
     *
     * @param index
     */
    private void selectTimedOff(int index) {
        // Out-of-range indexes are ignored. Choosing the option already selected does nothing, so
        // the listener hears only changes. A null entry skips the equality check and is passed on
        // as is.
        if (CollectionUtils.isValidIndex(timeModels, index)) {
            TimeModel timeModel = timeModels.get(index);
            TimeModel currentTimeModel = CountdownManager.getInstance().getSelected();
            if (timeModel != null && timeModel.equals(currentTimeModel)) {
                return;
            }
            if (listener != null) {
                listener.onTimeUpdate(timeModel);
            }
        }
    }

    @Override
    public void onChanged() {
        refreshItems();
    }

    @Override
    public void bindContext(Context context) {
        // Must run before setupListeners, which attaches click handlers to these views.
        timerTitleView = (TextView) findViewById(R.id.tv_timer_title);
        closeView = (TextView) findViewById(R.id.tv_close);
        sectionView = (TextView) findViewById(R.id.tv_section);
        time30View = (TextView) findViewById(R.id.tv_time_30);
        time60View = (TextView) findViewById(R.id.tv_time_60);
    }

    @Override
    public void setupViews() {
        timeModels = CountdownManager.getInstance().getTimeModels();
        // Registers for the onChanged, onFinish and onRemainChanged callbacks below.
        CountdownManager.getInstance().addListener(this);
        refreshItems();
    }

    @Override
    public void onFinish() {
        refreshItems();
    }

    @Override
    public void setupListeners() {
        closeView.setOnClickListener(this);
        sectionView.setOnClickListener(this);
        time30View.setOnClickListener(this);
        time60View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view maps to a fixed index into the manager's list: 0 close, 1 section, 2 thirty
        // minutes, 3 sixty minutes. After each one, the repaint shows whatever selection the
        // manager holds once the listener returns.
        int id = v.getId();
        if (id == R.id.tv_close) {
            selectTimedOff(0);
            refreshItems();
        } else if (id == R.id.tv_section) {
            selectTimedOff(1);
            refreshItems();
        } else if (id == R.id.tv_time_30) {
            selectTimedOff(2);
            refreshItems();
        } else if (id == R.id.tv_time_60) {
            selectTimedOff(3);
            refreshItems();
        }
    }

    @Override
    public void onRemainChanged(long remainSeconds) {
        // On each tick only the selected option is repainted, since only its remaining-time text
        // changes.
        updateItemView(CountdownManager.getInstance().getSelected());
    }

    public void setOnSelectTimedOffListener(TimeUpdateListener timeUpdateListener) {
        this.listener = timeUpdateListener;
    }


    public BaseTimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCommon(context, this);
    }

    public BaseTimeItemsView(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCommon(context, this);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        // Layout attributes are not read here; handling goes to ViewHelper.ignoreAttributes.
        ViewHelper.ignoreAttributes(this, context, attributeSet);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attributeSet,
                                   ViewGroup parentLayout) {
        ViewHelper.initView(this, context, attributeSet, parentLayout);
    }

    public void initCommon(Context context, ViewGroup parentLayout) {
        ViewHelper.attachView(this, context, parentLayout);
    }

    /**
     * 未选中选项的文字颜色
     * @return color
     */
    protected abstract @ColorInt int getNormalColor();

    /**
     * Text colour for the option that equals the manager's current selection.
     */
    protected abstract @ColorInt int getSelectedColor();


    @Override
    public void inflateLayout(Context context, ViewGroup parentLayout) {
        ViewHelper.inflateLayout(this, context, parentLayout);
    }

}
