/*
 * Confirms spending one audit ticket on a course and posts the purchase. For TYPE_COURSE, the
 * course detail from the "data" extra supplies the description and the remaining-ticket count. The
 * pay button posts a CoinCourse and shows a loading view, which onSuccess or onError hides. A
 * charge result of "yes" reloads the user and closes with RESULT_BUY_SUCCESS; any other result
 * shows the server's failure text.
 */
package com.eltalix.yanxishe.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.content.TicketCourseContent;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.connect.HttpUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;

public class TicketPayActivity extends AbsBaseActivity {
    public static final int ACTION_TICKET_PAY = 1;
    public static final int TYPE_COURSE = 1;
    public static final int RESULT_BUY_SUCCESS = 1;

    private BackButton mBackButton;
    private TextView textPrice;
    private TextView textName;
    private TextView textLeft;
    private Button mButton;

    private CallBackListener mListener;

    private int type;
    private CourseDetail mCourseDetail;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ticket_pay);
    }

    @Override
    protected void initView() {
        mBackButton = ((BackButton) findViewById(R.id.back_ticket_pay));
        textPrice = ((TextView) findViewById(R.id.text_ticket_pay_price));
        textName = ((TextView) findViewById(R.id.text_ticket_pay_name));
        textLeft = ((TextView) findViewById(R.id.text_ticket_pay_left));
        mButton = ((Button) findViewById(R.id.button_ticket_pay));
    }

    @Override
    protected void initData() {
        type = getIntent().getExtras().getInt("type");
        // With any other type mCourseDetail stays null, and bindData and the pay button then do
        // nothing.
        if (type == TYPE_COURSE) {
            mCourseDetail = ((CourseDetail) getIntent().getExtras().getSerializable("data"));
        }
        this.mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        if (type == TYPE_COURSE) {
            textPrice.setText("一张旁听券");
            textName.setText(mCourseDetail.getPlayback_button().getBuy_item().getBuy_desc());
            // Shows the count left after this purchase: a surplus of 3 displays 2.
            textLeft.setText("使用后剩余" + (mCourseDetail.getPlayback_button().getBuy_item().getSurplus_taste() - 1) + "张旁听券");
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(this.mListener);
        mButton.setOnClickListener(this.mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        // Loading is hidden before parsing, so it clears even when the reply carries no data.
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_TICKET_PAY:
                TicketCourseContent mContent = mGsonUtils.handleResult(response, TicketCourseContent.class, true);
                if ((mContent != null) && (mContent.getData() != null)) {
                    // Only the exact string "yes" counts as a successful charge.
                    if (mContent.getData().getCharge_ok().equals("yes")) {
                        AppBroadcasts.loadUserOnly();
                        // The user is reloaded through AppBroadcasts before RESULT_BUY_SUCCESS is
                        // handed back to the caller.
                        setResult(RESULT_BUY_SUCCESS, true, null);
                    } else {
                        ToastUtils.toastShort(mContent.getData().getFail_toast());
                    }
                }
                break;
        }
    }

    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // Errors only clear the loading view; no action-specific handling follows.
        hideLoadingProgress();
        switch (actionId) {

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_ticket_pay:
                    finish();
                    break;
                case R.id.button_ticket_pay:
                    if (type == TYPE_COURSE) {
                        CoinCourse mCoinCourse = new CoinCourse();
                        // Shared post fields are filled in first, then the course id of the detail
                        // received at start.
                        HttpUtils.addToPost(mCoinCourse, mContext);
                        mCoinCourse.setCourse_id(mCourseDetail.getCourse_meta().getCourse_id());
                        TicketPayActivity.this.mRequestFactory.postTicketCourse(TicketPayActivity.this, mCoinCourse, ACTION_TICKET_PAY);
                        showLoading(true);
                    }
                    break;
            }
        }
    }
}
