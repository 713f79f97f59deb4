/*
 * Brightness overlay that reuses the shared adjust layout with a light icon and a 0 to 100 bar;
 * each call applies a brightness change and shows the result.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.tools.VolumeBrightnessUtil;

/**
 * 亮度调节
 *
 */
public class AdjustLightView extends AdjustView {

    public AdjustLightView(Context context) {
        super(context);
    }

    public AdjustLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iconView.setImageResource(R.mipmap.ic_play_light);
        progressBar.setMax(100);
    }

    /**
     * 调节亮度
     *
     * @param percent 调节量
     */
    public void adjustBrightness(int percent) {
        setVisibility(VISIBLE);
        // 只在0~100范围内更新进度
        int parsePxValue = 0;
        // The context must be an Activity or this cast throws; the returned brightness is treated
        // as a 0 to 1 fraction, e.g. 0.37 becomes 37.
        float brightness = VolumeBrightnessUtil.adjustBrightness((Activity) context, percent);
        parsePxValue = (int) (brightness * 100);
        // Results outside 0 to 100 leave the bar where it was, while the view still becomes
        // visible.
        if (parsePxValue >= 0 && parsePxValue <= 100) {
            setProgress(parsePxValue);
        }
    }
}
