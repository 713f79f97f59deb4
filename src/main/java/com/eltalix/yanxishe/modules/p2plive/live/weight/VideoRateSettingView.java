/*
 * A playback speed picker with five rows, from 1.0x to 2.0x in steps of 0.25. Every constructor
 * inflates the layout and fills rateGroups in ascending order, then bindClicks wires each row to
 * onClick. onClick maps the row's id to a speed, highlights that row through setRate and reports
 * the speed to SpeedSelectedListener. No row is highlighted until the first click.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.ugclive.R;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

public class VideoRateSettingView extends RelativeLayout implements View.OnClickListener {
    Context context;
    /**
     * Order matters: setRate turns a rate into an index into this list, so the groups must stay in
     * ascending speed order.
     */
    List<ViewGroup> rateGroups = new ArrayList<>();
    ViewGroup rate100Group;
    ViewGroup rate125Group;
    ViewGroup rate150Group;
    ViewGroup rate175Group;
    ViewGroup rate200Group;

    private SpeedSelectedListener speedListener;

    public VideoRateSettingView(Context context) {
        super(context);
        init(context);
        // Must follow init, which fills the list that bindClicks walks.
        bindClicks();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.p2plive_video_rate_setting, this, true);
        rate100Group = (ViewGroup) findViewById(R.id.ll_rate_1d00);
        rate125Group = (ViewGroup) findViewById(R.id.ll_rate_1d25);
        rate150Group = (ViewGroup) findViewById(R.id.ll_rate_1d50);
        rate175Group = (ViewGroup) findViewById(R.id.ll_rate_1d75);
        rate200Group = (ViewGroup) findViewById(R.id.ll_rate_2d00);

        rateGroups.add(rate100Group);
        rateGroups.add(rate125Group);
        rateGroups.add(rate150Group);
        rateGroups.add(rate175Group);
        rateGroups.add(rate200Group);

        setBackgroundResource(R.drawable.shape_gt_28000000_99000000);
    }


    private void bindClicks() {
        for (ViewGroup group : rateGroups) {
            group.setOnClickListener(this);
        }
    }

    private void setRate(float rate) {
        // Rates go up from 1.0 in steps of 0.25, one group per step
        int selectIndex = (int) ((rate - 1) / 0.25f);
        // A rate outside 1.0 to 2.0, such as 0.5 giving -2, leaves every row unchanged.
        if (CollectionUtils.isValidIndex(rateGroups, selectIndex)) {
            for (int i = 0; i < rateGroups.size(); i++) {
                ViewGroup viewGroup = rateGroups.get(i);

                // Each group's layout must hold the label as child 0 and the selection mark as
                // child 1, or these casts and calls fail.
                TextView textView = (TextView) viewGroup.getChildAt(0);
                View circleView = viewGroup.getChildAt(1);

                if (i == selectIndex) {
                    textView.setTextColor(ResourceUtils.getColor(R.color.yellow_100));
                    circleView.setVisibility(VISIBLE);
                } else {
                    textView.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    // INVISIBLE rather than GONE keeps the mark's space, so the rows don't shift
                    // when the selection moves.
                    circleView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Falls back to 1.0: a click from a view with none of the five ids still reports 1.0 to
        // the listener, without changing the highlight.
        float selectedSpeed = 1.0f;
        int id = v.getId();
        if (id == R.id.ll_rate_1d00) {
            selectedSpeed = 1.0f;
            setRate(1.00f);
        } else if (id == R.id.ll_rate_1d25) {
            selectedSpeed = 1.25f;
            setRate(1.25f);
        } else if (id == R.id.ll_rate_1d50) {
            selectedSpeed = 1.5f;
            setRate(1.50f);
        } else if (id == R.id.ll_rate_1d75) {
            selectedSpeed = 1.75f;
            setRate(1.75f);
        } else if (id == R.id.ll_rate_2d00) {
            selectedSpeed = 2.0f;
            setRate(2.00f);
        }
        if (null != speedListener) {
            speedListener.onSpeedSelected(selectedSpeed);
        }
    }

    public void setOnRateSeletedLisener(SpeedSelectedListener listener) {
        speedListener = listener;
    }

    public interface SpeedSelectedListener {
        void onSpeedSelected(float speed);
    }

    public VideoRateSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindClicks();
    }

    public VideoRateSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindClicks();
    }

}
