/*
 * Binds its views through TuitionRefundActivity_ViewBinding in initView and reads the
 * RefundInfoEle from the extras in initData. bindData then shows the sku name and lets showState
 * switch the screen by returns_state. While the form is shown, a text watcher updates a character
 * counter and enables btActionRefund only once the reason reaches the minimum length.
 * onViewClicked sends the reason to one of two endpoints, and a successful answer goes back
 * through showState, so the same screen switches to the progress view.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.post.RefundPost;
import com.eltalix.yanxishe.person.R;

import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import butterknife.Unbinder;
import callback.HttpCallback;

/**
 * The refund screen of a purchase (sku refund or the special OA refund), opened with its
 * RefundInfoEle under "refund_info". returns_state 0 shows the reason form, 1 the refund in
 * progress, 2 the refund done. A reason needs at least 20 characters.
 */
@Route(path = TuitionRefundActivity.ROUTER_PATH)
public class TuitionRefundActivity extends AbsBaseToolbarActivity {
    public static final String ROUTER_PATH = "/person/mine/refund";
    /**
     * Serves as both the counter's denominator and the enable threshold, so changing it moves
     * both.
     */
    private static final int MIN_REASON_LENGTH = 20;

    /**
     * None of these views is assigned in this class; the binding created in initView assigns them.
     */
    TextView toolbarTitle;
    Button btActionRefund;
    Button btKnowed;
    LinearLayout llContent;
    EditText et;
    TextView num;
    RelativeLayout rootView;
    ScrollView scrollView;
    RelativeLayout refundStatusLayout;
    ImageView statusIv;
    TextView tvName;
    TextView statusDesc;
    TextView tvRefunding;
    TextView tvRefunded;
    View line_2;
    View dot_3;
    ImageView ivRefundingArrow;
    ImageView ivRefundendArrow;

    private Unbinder unbinder;
    private RefundInfoEle refundInfo;
    private IPersonService personService;

    @Override
    protected int getContentLayoutId() {
        return R.layout.person_activity_tuition_refund;
    }

    @Override
    protected void initView() {
        unbinder = new TuitionRefundActivity_ViewBinding(this, getWindow().getDecorView());
    }

    @Override
    protected void initData() {
        personService = HttpRestManager.getInstance().createService(IPersonService.class);
        // Without extras or a "refund_info" entry, refundInfo stays null. bindData then leaves the
        // layout's defaults and onViewClicked sends nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refundInfo = (RefundInfoEle) bundle.getSerializable("refund_info");
        }
    }

    @Override
    protected void bindData() {
        if (refundInfo != null) {
            tvName.setText(refundInfo.getSku_name());
            showState(refundInfo);
        }
    }

    @Override
    protected void bindListener() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 characters show "12/20" and keep the button disabled; at 20
                // characters it turns on.
                num.setText(String.format("%d/%d", s.length(), MIN_REASON_LENGTH));
                btActionRefund.setEnabled(s.length() >= MIN_REASON_LENGTH);
            }
        });
    }

    private void showState(RefundInfoEle info) {
        // State 0 starts with the button off, and the watcher turns it on as the reason grows.
        // States other than 0, 1 and 2 change nothing on screen.
        if (info.getReturns_state() == 0) {
            setToolbarCustomTitle("退款申请");
            llContent.setVisibility(View.VISIBLE);
            refundStatusLayout.setVisibility(View.GONE);
            btActionRefund.setEnabled(false);
        } else if (info.getReturns_state() == 1 || info.getReturns_state() == 2) {
            // Example: state 2 sets the title 已退款, selects the refunded step and shows only its
            // arrow, while state 1 does the reverse. INVISIBLE keeps the hidden arrow's space, so
            // the steps do not shift.
            boolean done = info.getReturns_state() == 2;
            setToolbarCustomTitle(done ? "已退款" : "退款中");
            llContent.setVisibility(View.GONE);
            refundStatusLayout.setVisibility(View.VISIBLE);
            statusDesc.setText(info.getReturns_wording());
            tvRefunding.setSelected(!done);
            tvRefunded.setSelected(done);
            ivRefundingArrow.setVisibility(done ? View.INVISIBLE : View.VISIBLE);
            ivRefundendArrow.setVisibility(done ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sends the reason: the special refund goes to commit_oa_refund, a purchase's to commit_returns.
     */
    public void onViewClicked() {
        String reason = et.getText().toString();
        // Repeats the length rule, so an empty or short reason is never sent, whatever state the
        // button is in.
        if (refundInfo == null || TextUtils.isEmpty(reason) || reason.length() < MIN_REASON_LENGTH) {
            return;
        }
        RefundPost post = new RefundPost();
        post.setPay_id(refundInfo.getPay_id());
        post.setSku_mode(refundInfo.getSku_mode());
        post.setReturns_reason(reason);
        // isSpecial picks the endpoint; both endpoints receive the same pay_id, sku_mode and
        // reason.
        HttpResultMerger.subscribeWithFlagAndCallback(refundInfo.isSpecial()
                        ? personService.commitOaRefund(post) : personService.commitReturns(post),
                new ApplyRefundCallback().bindLifeCycle(this), true);
    }

    public void onKnowButtonClick() {
        finish();
    }

    private class ApplyRefundCallback extends HttpCallback<RefundInfoEle> {
        @Override
        public void onSuccess(int requestCode, RefundInfoEle data) {
            // The answer's returns_state decides the new view; for example, 1 swaps the form for
            // the in-progress steps. A null answer keeps the form.
            if (data != null) {
                showState(data);
            }
            // The settings screen reloads its refund entries from the server.
            RxBus.getInstance().post(new Intent("RECEIVER_ACTION_SHOULD_HIDE_REFUND"));
        }

        /**
         * A failed send changes nothing on screen, and the reason stays in the field for another
         * try.
         */
        @Override
        public void onFail(int requestCode, Throwable e) {
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder is null only if initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected int getSceneTag() {
        return 185828;
    }
}
