/*
 * Lists how the user's points were earned. initView shows a loading indicator and attaches an
 * empty adapter to the list. initData sends the request with this activity as the callback.
 * onSuccess parses the reply and hands the entries to the adapter. Both onSuccess and onError call
 * hideLoadingProgress, so the indicator goes away whatever the outcome.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.IntegralDetailBean;
import com.eltalix.astonmartin.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 积分详情明细
 */

public class IntegralDetailActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener
{

    /**
     * Action id sent with the request and matched in onSuccess to choose the response type to
     * parse.
     */
    private static final int ACTION_GET_INTEGRAL = 0;

    private BaseQuickAdapter<IntegralDetailBean.DataBean.DetailListBean,BaseViewHolder> mAdapter;

    @BindView(R.id.rv_integral)
    RecyclerView mRvIntegral;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_integral_detail);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.class_integral_detail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView()
    {
        showLoading(true);
        // The null check keeps a repeat call from creating a second adapter and stacking another
        // divider decoration on the list.
        if (mAdapter == null){
            mAdapter = new BaseQuickAdapter<IntegralDetailBean.DataBean.DetailListBean, BaseViewHolder>(R.layout.item_integral_detail, new ArrayList<IntegralDetailBean.DataBean.DetailListBean>()) {
                @Override
                protected void convert(BaseViewHolder helper, IntegralDetailBean.DataBean.DetailListBean item) {
                    // Fills one row of item_integral_detail from a single detail entry.
                    helper.setText(R.id.tv_name,item.getItem_name());
                    helper.setText(R.id.tv_time,item.getGain_time());
                    helper.setText(R.id.tv_integral,item.getIntegral());
                }
            };

            mLinearLayoutManager = new LinearLayoutManager(mContext);
            // Dividers are inset 70dp at the start and 0 at the end, and take their color and
            // thickness from resources.
            mRvIntegral.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .color(getResources().getColor(R.color.c09_divider_color))
                    .margin(ScreenUtils.dpToPx(70), 0)
                    .sizeResId(R.dimen.divider)
                    .build());

            mRvIntegral.setLayoutManager(mLinearLayoutManager);

            mRvIntegral.setAdapter(mAdapter);

        }
    }

    @Override
    protected void initData()
    {
        // The reply comes back through onSuccess or onError tagged with ACTION_GET_INTEGRAL.
        mRequestFactory.getIntegralDetail(this,ACTION_GET_INTEGRAL,30);
    }

    @Override
    protected void bindData()
    {

    }

    @Override
    protected void bindListener()
    {

    }

    @Override
    @Instrumented
    public boolean onMenuItemClick(MenuItem item)
    {
        VdsAgent.onMenuItemClick(this, item);
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId)
    {
        super.onSuccess(response, headers, url, actionId);
        // Hiding happens before parsing, so the indicator also goes away when the reply turns out
        // to be unusable.
        hideLoadingProgress();
        switch (actionId){

            case ACTION_GET_INTEGRAL:
                // The bean, its data and its list are each checked for null. If any of them is
                // null, the list keeps whatever it already showed.
                IntegralDetailBean integralDetailBean = mGsonUtils.handleResult(response, IntegralDetailBean.class);
                if (integralDetailBean != null && integralDetailBean.getData() != null && integralDetailBean.getData().getDetail_list() != null){
                    // Replaces the whole list. This relies on initView having created mAdapter
                    // before a reply arrives.
                    mAdapter.setNewData(integralDetailBean.getData().getDetail_list());
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId)
    {
        super.onError(errorMsg, url, actionId);
        // On failure this class only hides the indicator, and the list stays as it was.
        hideLoadingProgress();
    }
}
