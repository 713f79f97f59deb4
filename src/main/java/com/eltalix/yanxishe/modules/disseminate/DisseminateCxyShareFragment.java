/*
 * Shows a full-width bottom share dialog with a friend option, a moments option and a reward tip
 * taken from the share bean. The constructor builds the views only after super(activity), because
 * initView and initData read from mDialog, which createDialog builds. A tap on either option
 * starts the activity's short-url loading, reports the share and closes the dialog.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.disseminate.dialog.DisseminateShareBottomDialog;
import com.eltalix.yanxishe.modules.disseminate.entity.DissShareBean;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ResUtils;
import com.eltalix.yanxishe.tools.UAUtils;

/**
 * @des：分销分享Dialog
 */

@SuppressLint("ValidFragment")
public class DisseminateCxyShareFragment extends DisseminateShareBottomDialog implements View.OnClickListener {
    /**
     * Set only when the given activity is a DisseminateActivity; onClick calls into it.
     */
    private DisseminateActivity mActivity;
    private final DissShareBean mShareBean;
    private TextView mTvDissTip;


    public DisseminateCxyShareFragment(Activity activity, DissShareBean shareBean) {
        super(activity);
        if (activity instanceof DisseminateActivity) {
            this.mActivity = (DisseminateActivity) activity;
        }
        this.mShareBean = shareBean;
        initView();
        initData();
    }

    private void initView() {
        LinearLayout llMoment = mDialog.findViewById(R.id.ll_diss_moments);
        mTvDissTip = mDialog.findViewById(R.id.tv_diss_tips);
        LinearLayout llFriend = mDialog.findViewById(R.id.ll_diss_friend);


        final TextView tvDissTip = mDialog.findViewById(R.id.tv_diss_tips);


        Drawable diss_tips_rmb = ResUtils.getVectorDrawable( R.drawable.vector_ic_diss_share_coin);

        int drawableWidth = DisplayUtil.instance().dip2px(32f);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the 32dp
        // square has to be fixed here first.
        diss_tips_rmb.setBounds(0, 0, drawableWidth, drawableWidth);
        tvDissTip.setCompoundDrawables(diss_tips_rmb, null, null, null);


        llFriend.setOnClickListener(this);
        llMoment.setOnClickListener(this);

    }

    private void initData() {

        if (mShareBean != null) {
            // With no share bean, the tip text is left unset.
            mTvDissTip.setText(mShareBean.getSingleRewardName());
        }
    }

    @Override
    protected void createDialog() {
        mDialog = new BaseDialog.Builder(mContext, R.style.AppDialog)
                .setContentView(R.layout.dialog_diss_share_cyy_select)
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
        // Loading starts before the switch, so it shows for any click; the distinct codes 100 and
        // 101 pass the chosen target to loadShortUrl.
        mActivity.showLoading();
        switch (v.getId()) {
            case R.id.ll_diss_friend:
                mActivity.loadShortUrl(100);
                UAUtils.recommendAmbassadorShareCxy();
                break;
            case R.id.ll_diss_moments:
                mActivity.loadShortUrl(101);
                UAUtils.recommendAmbassadorShareCxy();
                break;
            default:
                break;
        }
        // The dialog closes after any click, including ids the switch ignores.
        disMiss();
    }



}
