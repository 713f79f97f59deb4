/*
 * Shows a horizontal row of round avatars followed by a count label made of the member total plus
 * a suffix. setData clears the row and works out from the screen width how many avatars fit on one
 * line beside the label. It then adds up to that many image views loaded from the URLs and appends
 * the label. The two-argument overload supplies the default suffix.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 功能介绍：水平排列的头像列表
 */

public class LinearAratarlist extends LinearLayout {


    /**
     * These sizes are in dp and are converted with ScreenUtils.dpToPx each time a view is laid
     * out; avatars are square, AVATAR_SIDE on each side.
     */
    final int AVATAR_SIDE = 20;
    final int AVATAR_MARGIN = 7;
    final int TEXT_MARGIN = 10;

    public LinearAratarlist(Context context) {
        super(context);
        initView(context);
    }

    public LinearAratarlist(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinearAratarlist(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LinearAratarlist(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Only sets horizontal orientation; every constructor calls it, so rows built from XML and
     * rows built in code behave alike.
     */
    public void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        if (isInEditMode()) {
            return;
        }
    }


    public void setData(List<String> avatarList, int totalMemberNum) {
        setData(avatarList, totalMemberNum, "人参与");
    }

    /**
     * As {@link #setData(List, int)}, with the text shown after the count.
     */
    public void setData(List<String> avatarList, int totalMemberNum, String countText) {
        // The previous row goes first, so an empty or null list leaves the row empty.
        removeAllViews();
        if (ArrayUtils.isListEmpty(avatarList)) {
            return;
        }
        Context mContext = getContext();
        // 只显示单行能放下的头像个数
        int maxShowCount = enSureSingleLineShow(totalMemberNum, countText);
        // There are never more avatars than URLs given; if the estimate is zero or negative, the
        // loop adds none and only the label shows.
        int showCount = Math.min(maxShowCount, avatarList.size());
        for (int i = 0; i < showCount; i++) {
            String url = avatarList.get(i);
            RoundedImageView riv = new RoundedImageView(mContext);
            riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            riv.setOval(true);
            riv.setBackgroundResource(R.mipmap.ic_avatar_light);
            ImageLoaderUtils.loadImage(mContext, url, riv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(AVATAR_SIDE), ScreenUtils.dpToPx(AVATAR_SIDE));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Only the first avatar has no left margin, so the gaps fall between avatars and not
            // before the first one.
            if (i != 0) {
                layoutParams.leftMargin = ScreenUtils.dpToPx(AVATAR_MARGIN);
            }
            riv.setLayoutParams(layoutParams);
            addView(riv);
        }

        TextView tvTotalCount = new TextView(mContext);
        tvTotalCount.setText(totalMemberNum + countText);
        tvTotalCount.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
        tvTotalCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.text_ss_11));
        tvTotalCount.setGravity(Gravity.CENTER_VERTICAL);

        // -2 is WRAP_CONTENT for both width and height, so the label takes the size of its text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ScreenUtils.dpToPx(TEXT_MARGIN);
        tvTotalCount.setLayoutParams(layoutParams);
        addView(tvTotalCount);

    }

    /**
     * 最多要保证单行可以显示
     */
    private int enSureSingleLineShow(int totalMemberNum, String countText) {
        // Estimates the avatar slots from the whole screen width, charging 20 px for each
        // character of the label and 40 dp for each avatar. For example, on a 1080 px screen at
        // density 3, "12人参与" has 5 characters, which is 100 px, and 40 dp is 120 px, so (1080 -
        // 100) / 120 = 8 by integer division.
        int screentWith = ScreenUtils.getScreenW();
        int pxPerChar = 20;
        String text = totalMemberNum + countText;
        int reckonTextLength = text.length() * pxPerChar;
        return (screentWith - reckonTextLength) / (ScreenUtils.dpToPx(40));
    }

}
