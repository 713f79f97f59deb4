/*
 * Bottom dialog fragment that asks the user to rate the app. The good button logs the choice and
 * opens the app's market page, the bad button logs it and routes to the customer chat screen, and
 * the close icon only dismisses. newInstance packs the texts and scene type into arguments, and
 * parseArguments reads them back by the same keys. initView binds the views, initData fills in the
 * texts, and onPostViewCreated wires the clicks.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import analytics.StoreReviewTrack;
import app.common.TimeUtils;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import refresh.RefreshView;
import router.Router;

/**
 * 应用市场评论弹框
 */

public class MarketCommentDialog extends BaseTrtcBttomDialog {

    private TextView titleView;

    private TextView contentView;

    private Button goodButton;

    private Button badButton;

    private ImageView closeView;

    private RefreshView helper;

    private String sceneType;

    private String titleText, contentText, goodText, badText;

    /**
     * Any argument may be null. initData keeps the layout's own text for null or empty strings,
     * while sceneType is logged as given.
     */
    public static MarketCommentDialog newInstance(String sceneType, String title, String content, String goodStr, String badStr) {
        MarketCommentDialog dialog = new MarketCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", title);
        bundle.putString("dialog_content", content);
        bundle.putString("dialog_good_str", goodStr);
        bundle.putString("dialog_bad_str", badStr);
        // These keys must match the ones read in parseArguments.
        bundle.putString("dialog_scene_type", sceneType);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void onDialogDismissed() {

    }

    @Override
    protected void parseArguments(Bundle bundle) {
        titleText = bundle.getString("dialog_title");
        contentText = bundle.getString("dialog_content");
        goodText = bundle.getString("dialog_good_str");
        badText = bundle.getString("dialog_bad_str");
        sceneType = bundle.getString("dialog_scene_type");
    }

    @Override
    protected void onPostViewCreated() {
        goodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss lets the click close the fragment even after the host
                // has saved its state.
                dismissAllowingStateLoss();
                // The market link needs an activity for its context and package name, so without
                // one the click only dismisses and nothing is logged.
                if (getActivity() != null) {
                    EventProperties properties = new EventProperties();
                    properties.put("scene_type", sceneType);
                    // The type value tells the two button events apart: 好评 here and 反馈 for the bad
                    // button, each logged with the same scene_type.
                    properties.put("type", "好评");
                    StoreReviewTrack.trackStoreReviewPopupClick(properties);
                    TimeUtils.openAppMarket(getActivity(), getActivity().getPackageName());
                }
            }
        });
        badButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                EventProperties properties = new EventProperties();
                properties.put("scene_type", sceneType);
                properties.put("type", "反馈");
                StoreReviewTrack.trackStoreReviewPopupClick(properties);
                // Navigation uses the inherited hostContext rather than getActivity(), so this
                // path has no activity check.
                Router.getInstance().build("/customer/chat").navigation(hostContext);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);
        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);
        if (!TextUtils.isEmpty(goodText))
            goodButton.setText(goodText);
        if (!TextUtils.isEmpty(badText))
            badButton.setText(badText);
    }

    @Override
    protected void initView(View view) {
        helper = getLoadingView();
        setCancelable(true);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        goodButton = view.findViewById(R.id.btn_good_action);
        badButton = view.findViewById(R.id.btn_bad_action);
        closeView = view.findViewById(R.id.iv_market_comment_close);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the AppDialog style instead of the default dialog theme.
        return new AppCompatDialog(getContext(), R.style.AppDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_market_comment;
    }
}
