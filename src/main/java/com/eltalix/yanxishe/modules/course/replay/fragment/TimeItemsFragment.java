/*
 * Sleep-timer picker built on BaseItemsFragment. It shows CountdownManager's time models in a
 * 3-column grid and marks the model CountdownManager reports as selected. For timed options that
 * row shows the remaining time instead of its description. initData copies the models into items
 * after the base class has created the adapter, and registers a CountdownListener so that ticks
 * and changes rebind rows. Tapping a different option passes it to CountdownManager.selectTime,
 * redraws the grid, closes the panel and tracks an analytics event with the screen type and the
 * action. The fragment keeps no selection of its own; each bind asks CountdownManager.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import app.common.ResourceUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.modules.analytics.tracker.EventTracker;
import com.eltalix.analytics.model.EventProperties;
import countdown.CountdownListener;
import countdown.CountdownManager;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;

/**
 * 定时关闭选择项
 */
public class TimeItemsFragment extends BaseItemsFragment<TimeModel> {

    private TimeItemsPlaybackListener playbackListener;

    public static void showTimeItems(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // An empty Bundle, rather than null, makes show call setArguments.
            new TimeItemsFragment().show(fragmentManager, new Bundle());
        }
    }

    @Override
    protected void initData() {
        // super.initData creates and attaches the adapter, so items must be filled and notified
        // after it.
        super.initData();

        // 填充数据
        items.clear();
        // items was just cleared, so this replaces any earlier list rather than appending to it.
        items.addAll(CountdownManager.getInstance().getTimeModels());
        adapter.notifyDataSetChanged();

        playbackListener = new TimeItemsPlaybackListener();
        CountdownManager.getInstance().addListener(playbackListener);
    }

    @Override
    protected XBaseQuickAdapter createAdapter() {
        // Captured once, when the adapter is built; this holds because a configuration change
        // dismisses the fragment.
        final boolean fullScreen = isFullScreen();
        // An existing adapter is reused, and fullScreen keeps the value captured when that adapter
        // was built.
        if (adapter == null) {
            adapter = new XBaseQuickAdapter<TimeModel, BaseViewHolder>(R.layout.widget_play_controller_select_item, items) {
                @Override
                protected void convert(BaseViewHolder helper, TimeModel item) {
                    bindTimeItem(helper, item);
                }

                protected void bindTimeItem(BaseViewHolder holder, TimeModel data) {
                    KLog.d("测试convert");
                    TextView textView = (TextView) holder.getView(R.id.tv_text);
                    textView.setMinWidth(DensityUtils.getInstance().dp2px(80));

                    if (fullScreen) {
                        textView.setTextSize(18);
                    } else {
                        textView.setTextSize(16);
                    }
                    TimeModel model = CountdownManager.getInstance().getSelected();

                    textView.setText(data.getTypeDes());

                    // Matching uses TimeModel.equals against the current selection, not the row
                    // position.
                    if (data.equals(model)) {
                        holder.setVisible(R.id.select, true);
                        textView.setTextColor(ResourceUtils.getColor(R.color.color_d7ab70));

                        // Example: a selected timed option shows getFormatRemainSeconds, while a
                        // selected close option or end-of-section option keeps its description.
                        if (data.getType() != TimeModel.TYPE_CLOSE &&
                            data.getType() != TimeModel.TYPE_SECTION) {
                            textView.setText(data.getFormatRemainSeconds());
                        }
                    } else {
                        holder.setVisible(R.id.select, false);
                        textView.setTextColor(ResourceUtils.getColor(R.color.white));
                    }

                }
            };
        }

        return adapter;
    }

    @Override
    protected void onItemSelected(TimeModel data) {
        super.onItemSelected(data);
        // Tapping the option that is already selected does nothing and sends no analytics event.
        if (!data.equals(CountdownManager.getInstance().getSelected())) {
            CountdownManager.getInstance().selectTime(data);
            adapter.notifyDataSetChanged();
            getUiCallback();

            EventProperties properties = new EventProperties();
            boolean fullScreen = isFullScreen();
            properties.put("screen_type", fullScreen ? "full" : "standard");

            // Close and section types are mapped to fixed action names; every other type reports
            // its own description.
            if (data.getType() == TimeModel.TYPE_CLOSE) {
                properties.put("action", "close");
            } else if (data.getType() == TimeModel.TYPE_SECTION) {
                properties.put("action", "finish");
            } else {
                properties.put("action", data.getTypeDes());
            }

            EventTracker.trackTimerSelected(properties);

        }
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }

    @Override
    protected int getHorizontalSpacing() {
        // Wider gaps in landscape (110dp against 50dp) spread the three columns across the
        // full-screen width.
        return isFullScreen() ? DensityUtils.getInstance().dp2px(110) : DensityUtils.getInstance().dp2px(50);
    }

    private class TimeItemsPlaybackListener implements CountdownListener {
        @Override
        public void onFinish() {
            // A finished countdown is handled like any other change: a full redraw.
            onChanged();
        }

        @Override
        public void onChanged() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRemainChanged(long position) {
            TimeModel model = CountdownManager.getInstance().getSelected();

            // Section-type timers are skipped because their row shows the description, not a
            // ticking time.
            if (!ListUtils.isEmpty(items)
                && model.getType() != TimeModel.TYPE_SECTION) {
                // indexOf relies on equals, and it returns -1 when the model is not in items;
                // isValidIndex then rejects it.
                int index = items.indexOf(model);

                if (ListUtils.isValidIndex(items, index) && adapter != null) {
                    // Only the selected row is rebound on each tick, so the grid does not redraw
                    // every second.
                    adapter.notifyItemRangeChanged(index, 1, "payload");
                }
            }
        }
    }
}
