/*
 * Shows the outcome of a refund application from a RefundInfoEle passed under "refund_info", plus
 * an optional "pay_id". initData reads the extras and, when info is present, updateStatusView
 * picks the title and timeline styling from returns_state. The toolbar menu opens
 * RefundApplyDetailActivity with the stored pay id, and the acknowledge button closes the screen.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.person.R;

@Route(path = RefundApplyStatusActivity.ROUTER_PATH)
public class RefundApplyStatusActivity extends AbsBaseToolbarActivity implements View.OnClickListener {
    /**
     * Route path under which ARouter registers this screen.
     */
    public static final String ROUTER_PATH = "/person/mine/refund/apply/status";
    Button knowButton;
    RelativeLayout statusLayout;
    ImageView statusIcon;
    /**
     * Refund data from the extras; null when none were passed, which leaves the default layout.
     */
    RefundInfoEle refundInfo;
    TextView nameText;
    TextView statusDescText;
    TextView ingResultText;
    TextView endResultText;
    View ingLine;
    View endDot;
    ImageView ingArrow;
    ImageView endArrow;
    private String payId;

    /**
     * State 0 only sets the title. State 1 shows the status block with the in-progress step. State
     * 2 also restyles the timeline so the final step is highlighted and the in-progress step is
     * plain. Any other value changes nothing.
     */
    private void updateStatusView(RefundInfoEle refundInfo) {
        if (refundInfo != null) {
            if (refundInfo.getReturns_state() == 0) {
                setToolbarCustomTitle("退款申请");
            } else if (refundInfo.getReturns_state() == 1) {
                setToolbarCustomTitle("退款中");
                statusLayout.setVisibility(View.VISIBLE);
                statusDescText.setText(refundInfo.getReturns_wording());
                // While in progress, the arrow under the final step is hidden, so only the
                // in-progress arrow marks the current step.
                endArrow.setVisibility(View.INVISIBLE);
            } else if (refundInfo.getReturns_state() == 2) {
                setToolbarCustomTitle("已退款");
                statusLayout.setVisibility(View.VISIBLE);
                statusDescText.setText(refundInfo.getReturns_wording());

                // Moves the highlight: the in-progress text loses its background and turns gold,
                // the final text becomes white on the status background, and the line and final
                // dot take the gold drawables.
                ingResultText.setTextColor(getResources().getColor(R.color.color_d7ab70));
                ingResultText.setBackground(null);
                endResultText.setTextColor(getResources().getColor(R.color.white));
                endResultText.setBackgroundResource(R.drawable.shape_refund_result_tv_status_bg);
                ingLine.setBackgroundResource(R.drawable.shape_refund_result_line_d7ab70);
                endDot.setBackgroundResource(R.drawable.shape_refund_result_dot_d7ab70);
                statusIcon.setImageResource(R.mipmap.person_icon_refunded);
                // Hides the in-progress arrow so only the final arrow marks the current step.
                ingArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        knowButton.setOnClickListener(this::onKnowButtonClick);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.person_activity_refund_apply_status;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refundInfo = (RefundInfoEle) bundle.getSerializable("refund_info");
            // A missing pay_id becomes an empty string; with no extras at all, payId stays null.
            payId = bundle.getString("pay_id", "");
            if (refundInfo != null) {
                updateStatusView(refundInfo);
            }
        }

    }

    @Override
    protected void initView() {
        knowButton = findViewById(R.id.btn_refund_know);
        statusLayout = findViewById(R.id.rl_refund_status);
        statusIcon = findViewById(R.id.iv_refund_status);
        nameText = findViewById(R.id.tv_refund_name);
        statusDescText = findViewById(R.id.tv_status_desc);
        ingResultText = findViewById(R.id.tv_refund_result_ing);
        endResultText = findViewById(R.id.tv_refund_result_end);
        ingLine = findViewById(R.id.line_2);
        endDot = findViewById(R.id.dot_3);
        ingArrow = findViewById(R.id.iv_refund_ing_arrow);
        endArrow = findViewById(R.id.iv_refund_end_arrow);
        // Default title; states 1 and 2 in updateStatusView set their own.
        setToolbarCustomTitle("退款申请");
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.person_toolbar_menu_refund_detail, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onKnowButtonClick(View v) {
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The detail item opens the detail screen with the stored pay id; other items go to the
        // base class.
        if (item.getItemId() == R.id.menu_item_refund_detail) {
            Bundle bundle = new Bundle();
            bundle.putString("pay_id", payId);
            startNewActivity(RefundApplyDetailActivity.class, bundle);
            return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected int getSceneTag() {
        return 185827;
    }
}
