/*
 * Shows a tuition refund screen whose layout depends on the returns_state of the RefundInfoEle
 * passed in the launching intent. A state of 0 shows an editable reason form, 1 shows an
 * in-progress panel and 2 shows a completed panel. initData assumes handlerIntent has already
 * filled refundInfoModel. A reason of at least 20 characters enables the submit button. Submitting
 * posts the reason and the pay_id through IPersonService, and on success the screen switches to
 * the in-progress panel with the returned data and a user-change broadcast is sent.
 */
package com.eltalix.yanxishe.modules.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinderAndRefresh;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.post.RefundPost;
import com.eltalix.yanxishe.tools.BroadcastUtils;
import com.eltalix.connect.loadui.IXRefreshView;

public class TuitionRefundActivity extends BaseAct {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.bv_action_refund)
    Button btActionRefund;
    @BindView(R.id.rl_edit)
    LinearLayout rlEdit;
    @BindView(R.id.img_refund_icon)
    ImageView imgRefundIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_explain_detail)
    TextView tvExplainDetail;
    @BindView(R.id.tv_refund_info)
    TextView tvRefundInfo;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    /**
     * Filled by handlerIntent. Its returns_state picks the panel, and its pay_id is sent with the
     * refund request.
     */
    RefundInfoEle  refundInfoModel;
    /**
     * Created in initData. onViewClicked uses it, so submitting relies on initData having already
     * run.
     */
    private IPersonService mIMeService;

    /**
     * Returns true only when the intent carries a non-null RefundInfoEle under "refund_info";
     * initData reads refundInfoModel with no null check of its own.
     */
    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                refundInfoModel = (RefundInfoEle) extras.getSerializable("refund_info");
                return refundInfoModel != null ;
            }
        }
        return false;
    }

    @Override
    protected void setContentView() {
        // A window feature has to be requested before content is set, so this call must stay ahead
        // of setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        this.setContentView(R.layout.activity_me_refund);
        Toolbar toolbar = this.getActionBarToolbar();
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // Clears the toolbar's own title, so the heading comes only from toolbarTitle, which each
        // panel method sets.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the instrumentation agent before the activity closes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mIMeService = HttpRestManager.getInstance().create(IPersonService.class);
        // Any returns_state other than 0, 1 or 2 sets no title and leaves the layout's default
        // visibility as it is.
        if (refundInfoModel.getReturns_state()==0) {
            setRefundEditInfo();
        } else if (refundInfoModel.getReturns_state()==1) {
            setRefunding(refundInfoModel);
        } else if (refundInfoModel.getReturns_state()==2) {
            setRefundComplete(refundInfoModel);
        }

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at 20 or more characters. For example, 19 characters
                // keep it disabled and 20 enable it; clearing the field disables it again.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length()>= 20) {
                        btActionRefund.setEnabled(true);
                    } else {
                        btActionRefund.setEnabled(false);
                    }
                } else {
                    btActionRefund.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.bv_action_refund)
    public void onViewClicked() {
        Editable text = etReason.getText();
        // Repeats the 20-character check at click time, so a click with a shorter reason sends
        // nothing.
        if (!TextUtils.isEmpty(text)) {
            if (text.length()>= 20) {
                //提交退学原因
                RefundPost refundPost = new RefundPost();
                refundPost.setReturns_reason(text.toString());
                refundPost.setPay_id(refundInfoModel.getPay_id());
                // The callback is tied to this activity's lifecycle and uses the progress bar,
                // cast to IXRefreshView, as its loading indicator.
                HttpRxCom.doApi(mIMeService.commitReturns(refundPost),
                        new ApplyRefundCallBack().bindLifeCycle(this).refreshWith((IXRefreshView) this.getXProgressBar()));
            }
        }
    }

    /**
     * Panel for state 0: shows the reason form, hides the status block and fills the explanation
     * from returns_wording.
     */
    private void setRefundEditInfo() {
        rlEdit.setVisibility(View.VISIBLE);
        llStatus.setVisibility(View.GONE);
        toolbarTitle.setText("退学申请");
        tvExplainDetail.setText(refundInfoModel.getReturns_wording());
    }

    /**
     * Panel for state 1. It is also called after a successful submit with the server's
     * RefundInfoEle, so the wording shown then comes from the response.
     */
    private void setRefunding(RefundInfoEle data) {
        toolbarTitle.setText("退款进度");
        rlEdit.setVisibility(View.GONE);
        llStatus.setVisibility(View.VISIBLE);
        imgRefundIcon.setImageResource(R.mipmap.ic_refund_running);
        tvStatus.setText("退款中");
        tvRefundInfo.setText(data.getReturns_wording());
    }

    /**
     * Panel for state 2. It uses the same layout as setRefunding, but with the finished icon and
     * status text.
     */
    private void setRefundComplete(RefundInfoEle data) {
        toolbarTitle.setText("退款进度");
        rlEdit.setVisibility(View.GONE);
        llStatus.setVisibility(View.VISIBLE);
        imgRefundIcon.setImageResource(R.mipmap.ic_refund_over);
        tvStatus.setText("已经退款");
        tvRefundInfo.setText(data.getReturns_wording());
    }

    /**
     * Receives the submit result. Its type parameter means the response body is handled as a
     * RefundInfoEle.
     */
    class ApplyRefundCallBack extends CallBackBinderAndRefresh<RefundInfoEle> {
        @Override
        public void onSuccess(int requestCode, RefundInfoEle data) {
            setRefunding(data);
            // Broadcasts a user change through BroadcastUtils after the panel has switched.
            BroadcastUtils.sendUserChange();
        }

        /**
         * A failure leaves the form visible and unchanged, so the reason can be submitted again.
         */
        @Override
        public void onFail(int requestCode, Throwable e) {

        }
    }
}
