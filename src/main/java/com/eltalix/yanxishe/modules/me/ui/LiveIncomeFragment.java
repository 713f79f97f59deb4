/*
 * Shows a paged list of live-stream income records beneath a header with the balance, an agreement
 * link and a withdraw button. The overrides feed the base class's paging: observableProvider
 * fetches from AnchorApi, and buildRefreshItemData and buildLoadItemData wrap each flow entry of
 * the response as a type-1 LiveIncomModel for LiveIncomeAdapter. The header view is created once
 * in createHeader and kept in a field. Only a refresh response rebinds it, and the withdraw click
 * listener reads the most recently stored response when tapped. meService is created in initData
 * and must exist before observableProvider is called.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.modules.me.adapter.LiveIncomeAdapter;
import com.eltalix.yanxishe.modules.me.dialog.LiveIncomeWithdrawTipDialog;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveIncomeNet;
import com.eltalix.yanxishe.modules.me.model.LiveIncomModel;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.http.HttpRestManager;

import app.apply.api.AnchorApi;

import router.Router;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

public class LiveIncomeFragment extends AbsBaseMultiFragment<LiveIncomModel, MineLiveIncomeNet, LiveIncomeAdapter> {

    private AnchorApi meService;
    private LiveIncomeHeader mLiveIncomeHeaderView;
    private MineLiveIncomeNet mHeadMineLiveIncomeData;

    @Override
    protected LiveIncomeAdapter getAdapter() {
        return new LiveIncomeAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        meService = HttpRestManager.getInstance().createService(AnchorApi.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list gets a rounded white background and 10dp side margins. The margins are applied
        // only when the layout params support them; otherwise the list keeps its width.
        mRecyclerView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_ffffff_r4));
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(ScreenUtils.getInstance().dp2px(10), 0, ScreenUtils.getInstance().dp2px(10), 0);
        }


    }

    @Override
    protected View createHeader() {
        // Kept in a field so that initHeaderData can rebind this same instance after each refresh.
        mLiveIncomeHeaderView = new LiveIncomeHeader(mContext);
        return mLiveIncomeHeaderView;
    }

    /**
     * Dividers are 1dp and coloured, and one is also drawn after the last row. Positions below the
     * adapter's header count, which is the header itself, span the full width. List rows are inset
     * 10dp on each side: with one header, position 0 gets 0 and position 1 gets 10dp. If there is
     * no adapter yet, the inset is used.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext).size(ScreenUtils.getInstance().dp2px(1)).showLastDivider()
                .marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
                    @Override
                    public int dividerLeftMargin(int position, RecyclerView parent) {
                        if (mAdapter == null || position >= mAdapter.getHeaderLayoutCount()) {
                            return ScreenUtils.getInstance().dp2px(10);
                        }
                        return ScreenUtils.getInstance().dp2px(0);
                    }

                    @Override
                    public int dividerRightMargin(int position, RecyclerView parent) {
                        BaseQuickAdapter adapter = mAdapter;
                        if (adapter == null || position >= adapter.getHeaderLayoutCount()) {
                            return ScreenUtils.getInstance().dp2px(10);
                        }
                        return ScreenUtils.getInstance().dp2px(0);
                    }
                })
                .color(getResources().getColor(R.color.color_eeeeee)).build();
    }

    @Override
    protected Flowable<HttpResult<MineLiveIncomeNet>> observableProvider(int i, String[] strings) {
        // The int argument is passed straight to getIncomeDetail; the string array is not used.
        return meService.getIncomeDetail(i);
    }

    @Override
    protected List<LiveIncomModel> buildLoadItemData(MineLiveIncomeNet liveIncomeData) {
        // Every flow entry becomes one type-1 model, in server order, and an empty flow list gives
        // an empty page.
        List<LiveIncomModel> items = new ArrayList<>();
        List<MineLiveIncomeNet.FlowBean> results = liveIncomeData.getFlow_list();
        for (int i = 0; i < liveIncomeData.getFlow_list().size(); i++) {
            LiveIncomModel balanceData = new LiveIncomModel();
            balanceData.setType(1);
            balanceData.setFlowBean(results.get(i));
            items.add(balanceData);
        }
        return items;
    }

    @Override
    protected List<LiveIncomModel> buildRefreshItemData(MineLiveIncomeNet liveIncomeData) {
        // Same mapping as buildLoadItemData, so refreshed and loaded pages look alike.
        List<LiveIncomModel> items = new ArrayList<>();
        List<MineLiveIncomeNet.FlowBean> results = liveIncomeData.getFlow_list();
        for (int i = 0; i < liveIncomeData.getFlow_list().size(); i++) {
            LiveIncomModel balanceData = new LiveIncomModel();
            balanceData.setType(1);
            balanceData.setFlowBean(results.get(i));
            items.add(balanceData);
        }
        return items;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    public void onRefreshSuccess(MineLiveIncomeNet liveIncomeData) {
        // The header is rebound only here, so a load-more response never changes the balance
        // shown; the header reflects the latest refresh.
        super.onRefreshSuccess(liveIncomeData);
        initHeaderData(liveIncomeData);
    }

    private void initHeaderData(MineLiveIncomeNet liveIncomeData) {
        // Stored so that the click listener reads the response current at tap time, not one
        // captured earlier.
        mHeadMineLiveIncomeData = liveIncomeData;
        mLiveIncomeHeaderView.bindData(liveIncomeData);
        mLiveIncomeHeaderView.setBtnWithdrawClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip dialog opens only when the response carries popup text; otherwise the
                // tap does nothing.
                if (mHeadMineLiveIncomeData != null && !TextUtils.isEmpty(mHeadMineLiveIncomeData.getButtonPopupText())) {
                    LiveIncomeWithdrawTipDialog liveIncomeWithdrawTipDialog = LiveIncomeWithdrawTipDialog.newInstance(mHeadMineLiveIncomeData.getButtonPopupText());
                    liveIncomeWithdrawTipDialog.show(mFragmentManager, LiveIncomeWithdrawTipDialog.TAG);
                }
            }
        });

    }



    /**
     * Header row inflated into itself. bindData fills its texts, and the withdraw action is
     * supplied from outside through setBtnWithdrawClickListener.
     */
    public static class LiveIncomeHeader extends RelativeLayout {
        private Context context;
        private TextView overageView;
        private TextView overageAmountView;
        private Button withdrawButton;
        private TextView protocolView;
        private MineLiveIncomeNet incomeData;

        public LiveIncomeHeader(Context context) {
            super(context);
            this.context = context;
            initViews();
        }

        private void initViews() {
            LayoutInflater.from(context).inflate(R.layout.item_live_income_header, this, true);
            overageView = findViewById(R.id.tv_income_overage);

            withdrawButton = findViewById(R.id.btn_withdraw);

            protocolView = findViewById(R.id.tv_protocol);
            overageAmountView = findViewById(R.id.tv_overage_amount);
            // The font is loaded from assets each time a header is built, and it is applied only
            // to the amount text.
            Typeface proximaNovaSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
            overageAmountView.setTypeface(proximaNovaSemibold);
            protocolView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads incomeData at click time, so a tap before the first bindData, or with
                    // no agreement URL, does nothing. Otherwise the URL is opened through Router.
                    if (incomeData != null && !TextUtils.isEmpty(incomeData.getAgreementUrl())) {
                        Router.getInstance().build(Uri.parse(incomeData.getAgreementUrl())).navigation(context);
                    }
                }
            });

        }

        public void bindData(MineLiveIncomeNet liveIncomeData) {
            // Stored even when null, which disables the agreement link. Missing parts of a
            // non-null response leave their views showing their earlier text.
            this.incomeData = liveIncomeData;
            if (liveIncomeData != null) {
                MineLiveIncomeNet.Agreement agreement = liveIncomeData.getAgreement();
                if (agreement != null) {
                    protocolView.setText(agreement.getText());
                }
                MineLiveIncomeNet.Balance balance = liveIncomeData.getBalance();
                if (balance != null) {
                    overageView.setText(balance.getText());
                    overageAmountView.setText(balance.getValue());
                }
                MineLiveIncomeNet.ButtonBean button = liveIncomeData.getButton();
                if (button != null) {
                    withdrawButton.setText(button.getText());
                }
            }
        }

        public void setBtnWithdrawClickListener(OnClickListener btnWithdrawClickListener) {
            if (withdrawButton != null) {
                withdrawButton.setOnClickListener(btnWithdrawClickListener);
            }

        }
    }
}
