/*
 * Shows a bottom share dialog where the user picks one of two rewards, the yanzhi reward or the
 * extended month reward, and then shares to a friend or to moments. initData sets the starting
 * choice from VIP status, the stored choice and the server's suggested reward type.
 * onCheckedChanged keeps the two buttons mutually exclusive, and a user click stores the pick. On
 * share, UAShare rebuilds the same choice and reports it with the poster type, while the activity
 * loads the short url.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.disseminate.dialog.DisseminateShareBottomDialog;
import com.eltalix.yanxishe.modules.disseminate.entity.DissShareBean;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseBean;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.tools.DBUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.RadioButtonView;

import java.util.HashMap;

/**
 * @des：分销分享Dialog
 */

@SuppressLint("ValidFragment")
public class DisseminateFragment extends DisseminateShareBottomDialog implements  View.OnClickListener, RadioButtonView.OnCheckedViewChangeListener, RadioButtonView.OnCheckedViewClickListener {
    private RadioButtonView mRbvYanzhi;
    private RadioButtonView mRbvMonth;
    /**
     * Lock tip, shown only to non-VIP users beside the disabled month option.
     */
    private TextView mTvLock;
    private DisseminateActivity mActivity;
    private View mIvAct;
    private final DissShareBean mShareBean;
    /**
     * Poster the share is made from; setSpreadInfoListBean may swap it later, and it only affects
     * the picType sent by UAShare.
     */
    private DisseBean.SpreadInfoListBean mSpreadInfoListBean;

    /**
     * initView and initData run after super(activity) because they read mDialog, which
     * createDialog builds.
     */
    public DisseminateFragment(Activity activity, DissShareBean shareBean, DisseBean.SpreadInfoListBean spreadInfoListBean) {
        super(activity);
        if (activity instanceof DisseminateActivity) {
            this.mActivity = (DisseminateActivity) activity;
        }
        this.mShareBean = shareBean;
        this.mSpreadInfoListBean = spreadInfoListBean;
        initView();
        initData();
    }

    @Override
    public void setSpreadInfoListBean(DisseBean.SpreadInfoListBean spreadInfoListBean) {
        this.mSpreadInfoListBean = spreadInfoListBean;
    }

    private void initView() {
        mRbvYanzhi = mDialog.findViewById(R.id.rbv_yanzhi);
        mRbvMonth = mDialog.findViewById(R.id.rbv_month);
        mTvLock = mDialog.findViewById(R.id.tv_diss_lock);
        mIvAct = mDialog.findViewById(R.id.iv_diss_actvities);
        LinearLayout llMoment = mDialog.findViewById(R.id.ll_diss_moments);
        LinearLayout llFriend = mDialog.findViewById(R.id.ll_diss_friend);
        mRbvMonth.setOnCheckedChangeListener(this);
        mRbvYanzhi.setOnCheckedChangeListener(this);
        mRbvMonth.setOnCheckedViewClickListener(this);
        mRbvYanzhi.setOnCheckedViewClickListener(this);
        llFriend.setOnClickListener(this);
        llMoment.setOnClickListener(this);
    }

    private void initData() {

        if (mShareBean != null) {
            mRbvYanzhi.setText(mShareBean.getYanzhiReward());
            mRbvMonth.setText(mShareBean.getExtendReward());
            boolean vip = AccountManager.getInstance(mContext).isYxsVip();
            // For a VIP the order is stored month, then stored yanzhi, then the server's type; for
            // example, an empty store with a selectRewardType of spread_url_extend checks month.
            if (vip){
                mTvLock.setVisibility(View.GONE);
                mRbvMonth.setCheckedVisibility(true);
                mRbvMonth.setEnabled(true);
                String seletYZ = DBUtils.getString(DBUtils.IS_SELECT_YANZHI);
                if ("month".equals(seletYZ)) {
                    mRbvMonth.setChecked(true);
                } else if ("yanzhi".equals(seletYZ)){
                    mRbvYanzhi.setChecked(true);
                } else {
                    if (TextUtils.equals(mShareBean.getSelectRewardType(), "spread_url_extend")){
                        mRbvMonth.setChecked(true);
                    }else{
                        mRbvYanzhi.setChecked(true);
                    }
                }
            }else{
                // Non-VIP users always get the yanzhi reward: month is disabled, its check mark
                // hidden and the lock tip shown, whatever choice is stored.
                mRbvYanzhi.setChecked(true);
                mRbvMonth.setEnabled(false);
                mTvLock.setVisibility(View.VISIBLE);
                mRbvMonth.setCheckedVisibility(false);
            }
            // The marker image follows getIsInActivities for the spread_url_extend type.
            if (mShareBean.getIsInActivities("spread_url_extend")){
                mIvAct.setVisibility(View.VISIBLE);
            }else{
                mIvAct.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void createDialog() {
        mDialog = new BaseDialog.Builder(mContext, R.style.AppDialog)
                .setContentView(R.layout.dialog_share_select)
                .type(1)
                .cancelable(false)
                .canceledOnTouchOutside(true)
                .isFullWidth(true)
                .windowAnimations(R.style.HDDialogBottom)
                .build();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Loading starts for any click; 100 and 101 pass the chosen target to loadShortUrl.
        mActivity.showLoading();
        switch (v.getId()) {
            case R.id.ll_diss_friend:
                mActivity.loadShortUrl(100);
                UAShare();
                break;
            case R.id.ll_diss_moments:
                mActivity.loadShortUrl(101);
                UAShare();
                break;
            default:
                break;
        }
        disMiss();
    }

    private void UAShare() {
        HashMap<String, String> exPara = new HashMap<>(); // 1代表选择月会员时长
        // Applies the same rule as initData to the stored choice, so rewardType matches the
        // option that is checked.
        String seletYZ = DBUtils.getString(DBUtils.IS_SELECT_YANZHI);
        // Example: a non-VIP with month stored gives false and rewardType 0; a VIP with nothing
        // stored and a server type of spread_url_extend gives true and rewardType 1.
        boolean month = AccountManager.getInstance(mContext).isYxsVip()
                && ("month".equals(seletYZ) || (!"yanzhi".equals(seletYZ) && mShareBean != null
                && TextUtils.equals(mShareBean.getSelectRewardType(), "spread_url_extend")));
        if (!month) {
            exPara.put("rewardType", "0");
        }else {
            exPara.put("rewardType", "1");
        }
        // picType is left out when no poster was given; otherwise 1 marks an editable poster and 0
        // a fixed one.
        if (mSpreadInfoListBean != null) {
            exPara.put("picType", mSpreadInfoListBean.getCan_edit() == 1 ? "1" : "0");
        }
        UAUtils.recommendAmbassadorShare(exPara);
    }

    @Override
    public void onCheckedChanged(RadioButtonView radioButtonView, boolean isChecked) {
        // Only a button turning on acts, and it clears the other one; the other button's unchecked
        // callback then does nothing, so the pair cannot loop.
        if (radioButtonView.getId() == R.id.rbv_month && isChecked) {
            mRbvYanzhi.setChecked(isChecked ? false : true);
        } else if (radioButtonView.getId() == R.id.rbv_yanzhi && isChecked) {
            mRbvMonth.setChecked(isChecked ? false : true);
        }
    }

    @Override
    public void onCheckedViewClick(RadioButtonView radioButtonView, boolean isChecked) {
        // Writes the choice that initData and UAShare read back on the next dialog or share.
        if (radioButtonView.getId() == R.id.rbv_month && isChecked) {
            DBUtils.savaString(DBUtils.IS_SELECT_YANZHI, "month");
        } else if (radioButtonView.getId() == R.id.rbv_yanzhi && isChecked) {
            DBUtils.savaString(DBUtils.IS_SELECT_YANZHI, "yanzhi");
        }
    }
}
