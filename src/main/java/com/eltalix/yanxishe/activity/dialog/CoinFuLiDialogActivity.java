/*
 * Shows a dialog-styled reward panel built from a CoinFuLiPanel passed in the intent under "fuli",
 * with its rewards listed in a RecyclerView. If the panel has a start wait time, MyHandler drives
 * a once-per-second countDown that updates the timer text. When the count reaches zero, countDown
 * hides the waiting panel and marks every reward claimable. With no wait time the panel opens at
 * once. A reward tap reaches CallBackListener.onFuLiClicked, which sends a claim request, and the
 * reply in onSuccess rewrites that reward's entry in the shared list.
 */
package com.eltalix.yanxishe.activity.dialog;

import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CoinFuLiAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.entity.CoinFuLi;
import com.eltalix.yanxishe.entity.CoinFuLiPanel;
import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoinFuLiDialogActivity extends AbsBaseActivity {

    /**
     * Message code handled by MyHandler; each message runs one countDown step.
     */
    public static final int COUNT_DOWN = 1;

    private CallBackListener mListener;
    private LinearLayoutManager mLinearLayoutManager;
    private MyHandler mHandler;
    private CoinFuLiAdapter mAdapter;

    private RelativeLayout layoutPanel, layoutBack, layoutTitle, layoutBottom;
    private LinearLayout layoutMain;
    private TextView textTime, textName;
    private ImageView image;
    private RecyclerView mRecyclerView;

    private CoinFuLiPanel mCoinFuLiPanel;
    /**
     * Reward whose claim request is in flight. It is set in onFuLiClicked and read in onSuccess,
     * so a second tap before the reply arrives replaces it.
     */
    private CoinFuLi mCoinFuLi;
    private List<CoinFuLi> list;
    /**
     * Seconds left before rewards become claimable, lowered by one on each countDown step.
     */
    private int time;
    /**
     * Stays false until the wait time has run out; onFuLiClicked ignores every tap while it is
     * false.
     */
    private boolean isOpen = false;
    /**
     * Action id for the claim request, matched in onSuccess and onError. It shares the value 1
     * with COUNT_DOWN without clashing, because one is a request action id and the other a handler
     * message code.
     */
    public static final int ACTION_GET_FULI = 1;

    @Override
    protected void setContentView() {
        // Touches outside the dialog window do not close it, so leaving goes through the back
        // layout or finish.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_dialog_coin_fuli);
    }

    @Override
    protected void initView() {
        layoutMain = (LinearLayout) findViewById(R.id.layout_coin_fuli_main);
        layoutTitle = (RelativeLayout) findViewById(R.id.layout_coin_fuli_title);
        image = (ImageView) findViewById(R.id.image_coin_fuli);
        layoutPanel = (RelativeLayout) findViewById(R.id.layout_coin_fuli_panel);
        layoutBack = (RelativeLayout) findViewById(R.id.layout_coin_fuli_back);
        textTime = (TextView) findViewById(R.id.text_coin_fuli_time);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_coin_fuli);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_coin_fuli_bottom);
        textName = (TextView) findViewById(R.id.text_coin_fuli_name);
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry extras; the panel itself may still be null, which
        // bindData checks.
        mCoinFuLiPanel = (CoinFuLiPanel) getIntent().getExtras().getSerializable("fuli");
        mListener = new CallBackListener();
        mHandler = new MyHandler(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // The main layout's width is 86.93% of the screen width. Its height is the title height
        // plus three 65dp rows. On a 1080x1920 screen the width comes to 938px and the title part
        // to 457px.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.8693), (int) (ScreenUtils.getScreenH() * 0.2381) + ScreenUtils.dpToPx(mContext, 65) * 3);
        layoutMain.setLayoutParams(mParams);

        // The title area uses the same width and 23.81% of the screen height, which matches the
        // top part of the main layout's height.
        LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenW() * 0.8693), (int) (ScreenUtils.getScreenH() * 0.2381));
        layoutMain.setLayoutParams(mParams);
        layoutTitle.setLayoutParams(mParams1);
    }

    @Override
    protected void bindData() {
        if (mCoinFuLiPanel != null){
            ImageLoaderUtils.loadImage(mContext, mCoinFuLiPanel.getCover_image(), image, R.drawable.default_list_small);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // A positive wait starts the countdown with an immediate message. Zero or less opens
            // the panel straight away and leaves reward types as the server sent them.
            time = mCoinFuLiPanel.getStart_wait_time();
            if (time > 0){
                mHandler.sendEmptyMessage(COUNT_DOWN);
            } else {
                isOpen = true;
                layoutPanel.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
            }
            textName.setText(mCoinFuLiPanel.getTeacher_name());
            // The list is reused if it exists and refilled from the panel, so the adapter,
            // changeState and changeAllState all work on this same list object.
            if (list == null){
                list = new ArrayList<>();
            }
            list.clear();
            list.addAll(mCoinFuLiPanel.getYanzhi_reward_list());
            mAdapter = new CoinFuLiAdapter(mContext, list);
            mAdapter.setOnFuLiClicked(mListener);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void bindListener() {
        layoutBack.setOnClickListener(mListener);
    }

    @Override
    public void finish() {
        // Both finish variants pass 0, 0 to the base finish(int, int), so any animation values a
        // caller supplies are ignored.
        super.finish(0, 0);
    }

    @Override
    protected void finish(int enterAnim, int exitAnim) {
        super.finish(0, 0);
    }

    private class CallBackListener implements View.OnClickListener, CoinFuLiAdapter.OnFuLiClicked{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.layout_coin_fuli_back:
                    CoinFuLiDialogActivity.this.finish();
                    break;
            }
        }

        @Override
        public void onFuLiClicked(CoinFuLi mCoinFuLi) {
            // Types 2 and 3 are the sold-out and already-claimed states that changeState writes
            // after a claim reply. Any other type starts a claim request with the reward id, and
            // the reply arrives with ACTION_GET_FULI.
            if (mCoinFuLi != null && isOpen){
                if (mCoinFuLi.getType() == 2){
                    ToastUtils.toastShort(mContext, getResources().getString(R.string.coin_sold_out));
                } else if (mCoinFuLi.getType() == 3){
                    ToastUtils.toastShort(mContext, getResources().getString(R.string.coin_already_got));
                } else {
                    CoinFuLiDialogActivity.this.mCoinFuLi = mCoinFuLi;
                    mRequestFactory.coinGetFuLi().constructUrl(CoinFuLiDialogActivity.this, new String[]{mCoinFuLi.getId()}, mContext, ACTION_GET_FULI);
                }
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_GET_FULI:
                // handleResult may return null, in which case the reward is left unchanged.
                BaseContent mContent = mGsonUtils.handleResult(response, BaseContent.class, true, true, mContext);
                if (mContent != null){
                    // error_no 0 means the claim succeeded: the reward becomes type 3 and
                    // AppBroadcasts.loadUserOnly is called. error_no 1 marks it sold out as type
                    // 2. Any other code changes nothing.
                    if (mContent.getError_no() == 0){
                        /**
                         * 自定义Toast提示获取成功
                         */
                        View mView = LayoutInflater.from(mContext).inflate(R.layout.toast_coin_fuli, null);
                        TextView mTextView = (TextView) mView.findViewById(R.id.text_toast_coin_fuli);
                        mTextView.setText(mCoinFuLi.getTitle());
                        Toast mToast = new Toast(mContext);
                        mToast.setView(mView);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                        changeState(mCoinFuLi, 3);
                        AppBroadcasts.loadUserOnly(mContext);
                    } else if (mContent.getError_no() == 1){
                        changeState(mCoinFuLi, 2);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            // A failed claim leaves the reward's state as it was.
            case ACTION_GET_FULI:
                break;
        }
    }

    /**
     * Forwards each COUNT_DOWN message to the activity's countDown; other message codes are
     * ignored.
     */
    private static class MyHandler extends AbsBaseActivityHandler<CoinFuLiDialogActivity> {
        public MyHandler(CoinFuLiDialogActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(CoinFuLiDialogActivity mActivity, Message msg) {
            switch (msg.what){
                case COUNT_DOWN:
                    mActivity.countDown();
                    break;
            }
        }
    }

    /**
     * Shows the current value before decrementing it. A wait of 3 therefore displays 3, 2, 1 and 0
     * at one-second intervals, and the panel opens on the step that shows 0, about three seconds
     * after the first.
     */
    private void countDown(){
        textTime.setText(ToolUtils.intTime2StringTime(time));
        if (time > 0){
            time -- ;
            mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        } else if (time == 0){
            isOpen = true;
            layoutPanel.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            changeAllState(1);
        }
    }

    /**
     * Sets the same type on every reward and redraws the whole list. countDown passes type 1,
     * which onFuLiClicked treats as claimable.
     */
    private void changeAllState(int type){
        for (int i = 0; i < list.size(); i ++){
            list.get(i).setType(type);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Type 3 (claimed) lowers the quota by one but never below zero, so 5 becomes 4 and 0 stays 0.
     * Type 2 (sold out) sets the quota to 0.
     */
    private void changeState(CoinFuLi mCoinFuLi, int type){
        mCoinFuLi.setType(type);
        if (type == 3){
            if (mCoinFuLi.getQuota() > 0){
                mCoinFuLi.setQuota(mCoinFuLi.getQuota() - 1);
            }
        } else if (type == 2){
            mCoinFuLi.setQuota(0);
        }
        // Finds the reward again by id, puts it back at the same index and redraws only that row.
        // Only the first matching id is updated, and every list item needs a non-null id for the
        // equals call.
        for (int i = 0; i < list.size(); i ++){
            if (list.get(i).getId().equals(mCoinFuLi.getId())){
                list.remove(i);
                list.add(i, mCoinFuLi);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
