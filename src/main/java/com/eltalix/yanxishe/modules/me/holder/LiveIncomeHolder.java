/*
 * List row that shows one income flow entry. The constructor runs initView, which finds four text
 * views and gives the amount view a font loaded from the app assets. setData then fills the
 * description, amount and time from a FlowBean and colors the amount and its unit by the entry's
 * type. A reused holder gets both colors set again on every bind, so no color from a previous row
 * is carried over.
 */
package com.eltalix.yanxishe.modules.me.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveIncomeNet;
import com.eltalix.yanxishe.ugclive.R;

import app.common.ResourceUtils;

public class LiveIncomeHolder extends AbsBaseMultiViewHolder<MineLiveIncomeNet.FlowBean> {

    private TextView mTvIncomeDate;
    private TextView mTvIncomeAmount;
    private TextView mtvIncomeDes;
    private TextView mTvIncomeAmountUnit;

    public LiveIncomeHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
        initView();
    }

    @Override
    public void initView() {
        mtvIncomeDes = getView(R.id.tv_income_des);
        mTvIncomeAmount = getView(R.id.tv_income_amount);
        mTvIncomeAmountUnit = getView(R.id.tv_income_amount_unit);
        mTvIncomeDate = getView(R.id.tv_income_date);
        // The typeface is created from assets each time a holder is constructed, and only the
        // amount view uses it.
        Typeface time = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedC-2.ttf");
        mTvIncomeAmount.setTypeface(time);
    }

    @Override
    public void setData(MineLiveIncomeNet.FlowBean flowBean) {
        mtvIncomeDes.setText(flowBean.getName());
        mTvIncomeAmount.setText(flowBean.getMoney());
        mTvIncomeDate.setText(flowBean.getTime());
        // Type 1 colors the amount and unit with color_dab077; any other type value falls through
        // to grey03.
        if (flowBean.getType() == 1) {
            mTvIncomeAmount.setTextColor(ResourceUtils.getColor(R.color.color_dab077));
            mTvIncomeAmountUnit.setTextColor(ResourceUtils.getColor(R.color.color_dab077));
        } else {
            mTvIncomeAmount.setTextColor(ResourceUtils.getColor(R.color.grey03));
            mTvIncomeAmountUnit.setTextColor(ResourceUtils.getColor(R.color.grey03));
        }
    }
}
