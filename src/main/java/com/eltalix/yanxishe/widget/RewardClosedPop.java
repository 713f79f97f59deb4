/*
 * Shows a drop-down list of teacher names taken from a list of rewards, one tappable row per
 * entry, and reports the index of the tapped row to a registered listener. The constructor fixes
 * the row width and the layout params. showPop rebuilds the rows each time and opens a new window
 * below the anchor view, replacing any window still open. One inner listener handles both taps and
 * the back key, and either one closes the window.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.Reward;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

public class RewardClosedPop {
    public static final double scaleH = 0.07;
    private Context mContext;
    private PopupWindow mPop;
    private View parents;
    private List<Reward> list;
    private CallBackListener mListener;
    private LayoutParams mParams;
    private LayoutParams mParams2;
    private int width;
    private OnItemClicked mOnItemClicked;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    public RewardClosedPop(Context mContext, View parents,
                         List<Reward> list, int width) {
        this.mContext = mContext;
        this.parents = parents;
        this.list = list;
        this.width = width;
        mListener = new CallBackListener();
        // Each row is 49dp high at the given width, and the divider below it is 1 pixel high.
        mParams = new LayoutParams(width, ScreenUtils.dpToPx(mContext, 49));
        mParams2 = new LayoutParams(width, 1);
    }

    private View initView() {
        LinearLayout root = (LinearLayout) LinearLayout.inflate(mContext, R.layout.custom_pop_reward_closed, null);
        root.setOnKeyListener(mListener);

        for (int i = 0; i < list.size(); i++) {
            TextView text = new TextView(mContext);
            text.setLayoutParams(mParams);
            text.setGravity(Gravity.CENTER);
            text.setText(list.get(i).getTeacher_name());
            text.setOnClickListener(mListener);
            // The index is stored as the tag so onClick can tell which row was tapped.
            text.setTag(i);
            text.setTextColor(mContext.getResources().getColor(R.color.c04_themes_color));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            root.addView(text);

            ImageView image = new ImageView(mContext);
            image.setLayoutParams(mParams2);
            image.setBackgroundResource(R.color.c09_divider_color);
            // A divider follows every row, the last one included.
            root.addView(image);
        }

        return root;
    }

    public void showPop(int xoff, int yoff) {
        if (mPop != null) {
            mPop.dismiss();
            mPop = null;
        }
        // The height must match the rows built by initView. For 3 rewards, if dpToPx returns 98
        // for 49dp, the window is 3 * (98 + 1) = 297 pixels high.
        mPop = new PopupWindow(initView(), width, list.size() * (ScreenUtils.dpToPx(mContext, 49) + 1));
        // Not focusable and not outside-touchable, so a touch outside the window does not close
        // it.
        mPop.setFocusable(false);
        mPop.setOutsideTouchable(false);
        mPop.update();
        mPop.showAsDropDown(parents, xoff, yoff);
    }

    public void dismiss() {
        if (mPop != null) {
            mPop.dismiss();
        }
        mPop = null;
    }

    class CallBackListener implements OnClickListener, OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            // The window is closed and cleared before the callback runs.
            dismiss();
            int position = (int) v.getTag();
            // The listener is optional, and without one a tap only closes the window.
            if(mOnItemClicked != null){
                mOnItemClicked.onItemClicked(position);
            }
        }
    }

    public interface OnItemClicked {
        void onItemClicked(int position);
    }
}
