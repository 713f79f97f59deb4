/*
 * Shows a dropdown PopupWindow under an anchor view listing the display text of each PopItem, one
 * 40dp row per item with a divider view between rows. Every showPop builds a fresh content view
 * and window from the current background, text colour and text size, so the setters affect only
 * later shows. A row click or the back key dismisses the popup; a click then reports the PopItem
 * and its index to the OnItemClicked callback when one is set.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.local.PopItem;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

public class SimpleListPop {
    private Context mContext;
    private View parents;
    private PopupWindow mPop;
    private List<PopItem> list;
    /**
     * mParams sizes each row at full width and 40dp high; mParams2 sizes each divider at full
     * width and the height of R.dimen.divider.
     */
    private LinearLayout.LayoutParams mParams, mParams2;
    private CallBackListener mListener;
    private OnItemClicked mOnItemClicked;
    /**
     * bgResId and textColorId are resource ids resolved when rows are built; textSize is in sp.
     */
    private int bgResId;
    private int textColorId;
    private int textSize;
    /**
     * Popup width in pixels, passed straight to the PopupWindow.
     */
    private int width;
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.mOnItemClicked = onItemClicked;
    }

    public SimpleListPop(Context mContext, View parents, List<PopItem> list,int width) {
        this.mContext = mContext;
        this.parents = parents;
        this.list = list;
        this.width = width;
        mListener = new CallBackListener();
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40));
        mParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.divider));
        bgResId = R.color.white;
        textColorId = R.color.c04_themes_color;
        textSize = 14;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    //init popItemView
    private View initView() {
        LinearLayout root = (LinearLayout) LinearLayout.inflate(mContext, R.layout.custom_pop_simple_list, null);
        root.setOnKeyListener(mListener);
        TextView text[] = new TextView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            text[i] = new TextView(mContext);
            text[i].setBackgroundResource(bgResId);
            text[i].setLayoutParams(mParams);
            text[i].setGravity(Gravity.CENTER);
            text[i].setText(list.get(i).getDisplay());
            text[i].setOnClickListener(mListener);
            // The row's index is stored as its tag and read back in onClick to find the PopItem.
            text[i].setTag(i);
            text[i].setSingleLine(true);
            text[i].setEllipsize(TextUtils.TruncateAt.END);
            // Single line, at most 4 ems wide, ellipsized at the end, so long labels are cut with
            // an ellipsis.
            text[i].setMaxEms(4);
            text[i].setTextColor(mContext.getResources().getColor(textColorId));
            text[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            root.addView(text[i]);

            // A divider follows every row except the last, so n rows get n-1 dividers.
            if (i != list.size() - 1) {
                ImageView mImageView = new ImageView(mContext);
                mImageView.setLayoutParams(mParams2);
                mImageView.setBackgroundResource(R.color.c09_divider_color);
                root.addView(mImageView);
            }
        }
        return root;
    }

    /**
     * 根据Item个数得height
     */
    private int getH() {
        int h;
        // A null or empty list gives a zero-height window.
        if (list == null || list.size() == 0) {
            h = 0;
        } else if (list.size() == 1) {
            h = ScreenUtils.dpToPx(40);
        } else {
            // Rows contribute 40dp each and every divider half a density-independent pixel: with 3
            // items at 480 dpi the extra part is (int)(0.5 * 2 * 480 / 160) = 3 px on top of three
            // 40dp rows.
            h = (ScreenUtils.dpToPx(40)) * list.size() + (int) (0.5 * (list.size() - 1) * ScreenUtils.getDensityDpi(mContext) / DisplayMetrics.DENSITY_DEFAULT);
        }
        return h;
    }

    public void showPop(int xoff, int yoff) {
        // Any earlier window is dismissed and dropped so only one popup is showing at a time.
        if (mPop != null) {
            mPop.dismiss();
            mPop = null;
        }
        mPop = new PopupWindow(initView(), width, getH());
        // Focusable and outside-touchable with a background drawable set, so a touch outside the
        // window closes it.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.update();
        mPop.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_video_menu));
        // Shown through VdsAgent with parents as the anchor and the given offsets.
        VdsAgent.showAsDropDown(mPop,parents, xoff, yoff);// 设置layout在PopupWindow中显示的位置
    }

    public void dismiss() {
        // Safe to call when nothing is showing; mPop is always cleared so the next showPop starts
        // fresh.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
        mPop = null;
    }

    private class CallBackListener implements View.OnClickListener, View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            boolean result = false;
            // Only the back key is consumed, closing the popup; other keys pass through.
            if (i == KeyEvent.KEYCODE_BACK) {
                dismiss();
                result = true;
            }
            return result;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The popup is closed before the callback runs, so the callback may open it again.
            dismiss();
            int position = (int) view.getTag();
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked(list.get(position), position);
            }
        }
    }

    public interface OnItemClicked {
        void onItemClicked(PopItem item, int position);
    }

}
