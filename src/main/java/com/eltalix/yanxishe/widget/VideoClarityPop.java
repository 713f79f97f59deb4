/*
 * Shows a small dropdown of video clarity choices, held as integer codes, under an anchor view and
 * reports the code of the clicked entry. The content LinearLayout is built once on the first
 * showPop and reused afterwards. setView replaces the codes and, when that layout already exists,
 * rebuilds its children with image backgrounds instead of the text labels initView uses. The
 * window is neither focusable nor outside-touchable, so outside touches do not close it.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoClarityPop {
    private Context mContext;
    private View parents;
    private PopupWindow mPop;
    /**
     * Clarity codes; initView labels 0 to 3 and setView gives images to 0 to 2. The list passed to
     * the constructor is held by reference, so setView's clear and addAll also change that
     * caller's list.
     */
    private List<Integer> list;
    private OnClarityClicked mOnClarityClicked;
    private LinearLayout.LayoutParams mParams;
    private TextView[] text;
    private CallBackListener mListener;
    /**
     * Null until the first initView; decides whether setView rebuilds the entries now or only
     * stores the codes for the first show.
     */
    private LinearLayout root = null;

    public void setOnClarityClicked(OnClarityClicked onClarityClicked) {
        this.mOnClarityClicked = onClarityClicked;
    }

    public VideoClarityPop(Context mContext, View parents, List<Integer> list) {
        this.mContext = mContext;
        this.parents = parents;
        this.list = list;
        mListener = new CallBackListener();
        // Each entry is 50dp by 20dp with a 12dp top margin, 32dp of height per entry in total.
        mParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(20));
        mParams.setMargins(0, ScreenUtils.dpToPx(12), 0, 0);
    }

    //init popItemView
    private LinearLayout initView() {
        root = (LinearLayout) LinearLayout.inflate(mContext, R.layout.custom_pop_video_clarity, null);
        root.setOnKeyListener(mListener);
        // A code other than 0 to 3 still gets an entry, with no text.
        text = new TextView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            text[i] = new TextView(mContext);
            text[i].setLayoutParams(mParams);
            text[i].setGravity(Gravity.CENTER);
            text[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text[i].setTextColor(mContext.getResources().getColor(R.color.white));
            if (list.get(i) == 0) {
                text[i].setText(mContext.getResources().getString(R.string.play_clarity_hd));
            } else if (list.get(i) == 1) {
                text[i].setText(mContext.getResources().getString(R.string.play_clarity_sd));
            } else if (list.get(i) == 2) {
                text[i].setText(mContext.getResources().getString(R.string.play_clarity_shd));
            } else if (list.get(i) == 3) {
                text[i].setText(mContext.getResources().getString(R.string.play_clarity_op));
            }
            text[i].setBackgroundResource(R.drawable.stroke_corners_4dp_white_transparent);
            // The entry's index is stored as its tag; onClick maps it back to a code through list.
            text[i].setTag(i);
            text[i].setOnClickListener(mListener);
            root.addView(text[i]);
        }
        return root;
    }

    public void setView(List<Integer> list){
        if(root != null){

            // A null list is replaced before clear, so setView also works on an instance built
            // with no codes.
            if (this.list == null){
                this.list = new ArrayList<>();
            }
            this.list.clear();
            this.list.addAll(list);
            // Old entries are removed and rebuilt from the new codes; codes other than 0 to 2 get
            // an entry with neither text nor image.
            root.removeAllViews();
            text = new TextView[list.size()];
            for (int i = 0; i < list.size(); i++) {
                text[i] = new TextView(mContext);
                text[i].setLayoutParams(mParams);
                if (list.get(i) == 0) {
                    text[i].setBackgroundResource(R.mipmap.video_heigh_clarity);
                } else if (list.get(i) == 1) {
                    text[i].setBackgroundResource(R.mipmap.video_nomol_clarity);
                } else if (list.get(i) == 2) {
                    text[i].setBackgroundResource(R.mipmap.video_super_clarity);
                }
                text[i].setTag(i);
                text[i].setOnClickListener(mListener);
                root.addView(text[i]);
            }
        } else {
            // Before the first show, a copy of the codes is stored and initView builds from it
            // later.
            this.list = new ArrayList<>(list);
        }
    }

    public void showPop(int xoff, int yoff) {
        if (mPop != null) {
            mPop.dismiss();
            mPop = null;
        }
        // Later shows reuse the same root, including any entries setView rebuilt.
        if(root == null) {
            initView();
        }
        // Height is 32dp per code, matching each entry's 20dp plus 12dp margin: 3 codes give a
        // 96dp window.
        mPop = new PopupWindow(root, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(32) * list.size());
        mPop.setFocusable(false);
        mPop.setOutsideTouchable(false);
        mPop.update();
        VdsAgent.showAsDropDown(mPop,parents, xoff, yoff);// 设置layout在PopupWindow中显示的位置
    }

    public boolean isShowing() {
        // False when no window exists, as after dismiss or before the first showPop.
        return null != mPop && mPop.isShowing();
    }

    public void dismiss() {
        if (mPop != null) {
            mPop.dismiss();
        }
        // mPop is cleared even when the window was already closed, so isShowing reports false
        // afterwards.
        mPop = null;
    }

    private class CallBackListener implements View.OnClickListener, View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            boolean result = false;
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
            // The popup is closed first, then the code at the clicked index in the current list is
            // reported, if a callback is set.
            dismiss();
            if (mOnClarityClicked != null) {
                mOnClarityClicked.onClarityClicked(list.get((Integer) view.getTag()));
            }
        }
    }

    public interface OnClarityClicked {
        void onClarityClicked(int clarity);
    }
}
