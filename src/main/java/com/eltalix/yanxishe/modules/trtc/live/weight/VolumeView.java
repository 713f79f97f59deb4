/*
 * Draws a vertical stack of thin bars, lighting a number of them in proportion to a volume level.
 * setupBars must be called before setVolume; until then barViews is null and setVolume does
 * nothing. setupBars builds the bars as plain Views that narrow from top to bottom and stores them
 * in barViews in bottom-to-top order. setVolume relies on that order when it gives a rounded share
 * of the bars the selected background and the rest the unselected one.
 */
package com.eltalix.yanxishe.modules.trtc.live.weight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.common.ScreenUtils;

import com.eltalix.yanxishe.ugclive.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 录像的时候，根据音量大小显示的柱图
 */
public class VolumeView extends LinearLayout {

    final int durationMs = 1000;
    final int maxBarWidth = ScreenUtils.getInstance().dpToPx(40);
    /**
     * 条高度
     */
    final int barHeight = ScreenUtils.getInstance().dpToPx(3);
    final int barWidthStep = ScreenUtils.getInstance().dpToPx(4);
    final int minBarWidth = ScreenUtils.getInstance().dpToPx(4);
    final int barSpacing = ScreenUtils.getInstance().dpToPx(5);

    int barCount = 8;
    int maxVolume = 100;

    /**
     * 选中的背景资源id
     */
    int selectedBackgroundRes = R.drawable.shape_cr_ff5a5a5a_r1d5;
    /**
     * 非选中的背景资源id
     */
    int unselectedBackgroundRes = R.drawable.shape_cr_ffffff_r1d5;

    List<View> barViews = null;
    Handler outHandler;

    public VolumeView(Context context) {
        super(context);
        initView();
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each call appends barCount new views and replaces barViews without removing earlier
     * children; RecodingPopView calls it once, from initView.
     */
    public void setupBars(int barCount, int maxVolume, int selectedBackgroundRes, int unselectedBackgroundRes) {
        this.barCount = barCount;
        this.maxVolume = maxVolume;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.unselectedBackgroundRes = unselectedBackgroundRes;

        barViews = new ArrayList<>();

        for (int i = 0; i < this.barCount; i++) {
            View barView = new View(getContext());
            // The top bar (i = 0) is 40dp wide and each next bar is 4dp narrower, with a floor of
            // 4dp: 8 bars give widths of 40, 36 … 12dp, and from the tenth bar on every bar is
            // 4dp.
            int barWidth = maxBarWidth - barWidthStep * i;
            barWidth = barWidth < minBarWidth ? minBarWidth : barWidth;
            LayoutParams layoutParams = new LayoutParams(barWidth, barHeight);
            if (i > 0) {
                layoutParams.topMargin = barSpacing;
            } else {
                layoutParams.topMargin = 0;
            }
            barView.setLayoutParams(layoutParams);
            addView(barView);
            // Inserting at index 0 reverses the list, so barViews.get(0) is the bottom, narrowest
            // bar while the layout order stays top to bottom.
            barViews.add(0, barView);
        }
    }

    public void setOutHandler(Handler outHandler) {
        this.outHandler = outHandler;
    }

    public void setVolume(int volume) {
        if (barViews == null) {
            return;
        }
        // Share of bars to light: volume 45 of 100 with 8 bars gives 3.6, rounded half up to 4;
        // volume 31 gives 2.48, rounded to 2; any volume above maxVolume lights every bar.
        double selectedCount = ((double) volume / maxVolume) * barCount;
        // This truncated value is kept if BigDecimal rejects the double. With maxVolume 0, a
        // positive volume gives Infinity, which the cast turns into Integer.MAX_VALUE, lighting
        // every bar; volume 0 gives NaN, cast to 0, lighting none.
        int adjustSelectedCount = (int) selectedCount;
        try {
            BigDecimal bigDecimal = new BigDecimal(selectedCount);
            adjustSelectedCount = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = barViews.size() - 1; i >= 0; i--) {
            View barView = barViews.get(i);
            // Uses <, so count bars light from the bottom. A volume of 0 lights no bar, 3 lights
            // three bars, and a negative count lights none.
            if (i < adjustSelectedCount) {
                barView.setBackgroundResource(selectedBackgroundRes);
            } else {
                barView.setBackgroundResource(unselectedBackgroundRes);
            }
        }
    }
}
