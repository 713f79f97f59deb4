/*
 * Shows a drop-down menu of live menu entries below an anchor view. Its width is a fixed fraction
 * of the screen and its height follows from the number of entries. showPop rebuilds the rows each
 * time and closes any window still open. The shared inner listener closes the window on a tap or
 * on the back key, and a tap passes the tapped entry and its index to the registered listener.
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
import com.eltalix.yanxishe.entity.LiveMenu;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.List;

public class VideoChatMenuPop {
    /**
     * Fraction of the screen width used as the window width.
     */
    public static final double scaleW = 0.392;
    private Context mContext;
    private PopupWindow mPop;
    private View parents;
    private List<LiveMenu> list;
    private CallBackListener mListener;
    private LayoutParams mParams;
    private LayoutParams mParams2;
    /**
     * Rebuilt on every initView call, so it holds only the rows of the window shown last.
     */
    private TextView[] text;
    private OnItemClicked mOnItemClicked;

    public void setOnItemClicked(OnItemClicked mOnItemClicked) {
        this.mOnItemClicked = mOnItemClicked;
    }

    public VideoChatMenuPop(Context mContext, View parents,
                            List<LiveMenu> list) {
        this.mContext = mContext;
        this.parents = parents;
        this.list = list;
        mListener = new CallBackListener();
        mParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40));
        // The divider height comes from the divider dimension resource and is cut to whole pixels.
        mParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mContext
                .getResources().getDimension(R.dimen.divider));
    }

    private View initView() {
        LinearLayout root = (LinearLayout) LinearLayout.inflate(mContext, R.layout.custom_pop_video_chat_menu, null);
        root.setOnKeyListener(mListener);
        text = new TextView[list.size()];

        for (int i = 0; i < list.size(); i++) {
            text[i] = new TextView(mContext);
            text[i].setLayoutParams(mParams);
            text[i].setGravity(Gravity.CENTER);
            text[i].setText(list.get(i).getMenu_desc());
            text[i].setOnClickListener(mListener);
            // The index tag lets onClick find the entry again in list.
            text[i].setTag(i);
            text[i].setTextColor(
                    mContext.getResources().getColor(R.color.c04_themes_color));
            text[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            root.addView(text[i]);

            // Dividers go only between rows, so n entries get n - 1 dividers.
            if (i != (list.size() - 1)) {
                ImageView mImageView = new ImageView(mContext);
                mImageView.setLayoutParams(mParams2);
                mImageView.setBackgroundResource(R.color.c09_divider_color);
                root.addView(mImageView);
            }
        }

        return root;
    }

    /**
     * The window height is 0 for a null or empty list and 52dp for one entry. Otherwise it is 12dp
     * plus 40dp per entry, so 3 entries give 12dp + 120dp = 132dp, each part converted by dpToPx
     * on its own.
     */
    private int getH() {
        if (list == null || list.size() == 0) {
            return 0;
        }

        if (list.size() == 1) {
            return ScreenUtils.dpToPx(52);
        }

        return ScreenUtils.dpToPx(12)
                + ScreenUtils.dpToPx(40) * list.size();
    }

    public void showPop(int xoff, int yoff) {
        if(mPop != null){
            mPop.dismiss();
            mPop = null;
        }
        // Uses the same list as initView, so the rows just built and the window height agree on
        // the entry count.
        mPop = new PopupWindow(initView(), (int)(ScreenUtils.getScreenW() * scaleW), getH());
        // Focusable and outside-touchable, so a touch outside the window can close it, unlike the
        // reward pop.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.update();
        mPop.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_video_menu));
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
            // The window is closed and cleared first. The callback then receives
            // list.get(position), the entry shown in that row.
            dismiss();
            int position = (int) v.getTag();
            // The listener is optional, and without one a tap only closes the menu.
            if (mOnItemClicked != null) {
                mOnItemClicked.onItemClicked(list.get(position), position);
            }
        }
    }

    public interface OnItemClicked {
        public void onItemClicked(LiveMenu liveMenu, int position);
    }
}
