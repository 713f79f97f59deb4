/*
 * Renders a horizontal row of sort tabs for a practice title item and reports a newly chosen sort
 * to the list callback. setData keeps the item and copies its sorts into answerTabs, the list the
 * tab adapter shows. convert highlights the tab whose sort type equals the item's current order
 * type. A tap on a different tab writes that sort type back into the same item, redraws every tab
 * and calls onOrderChanged on the callback cast to IPractice. initView must run before setData,
 * because setData hands the list to mAdapter.
 */
package com.eltalix.yanxishe.modules.company.replay.practise;

import android.graphics.Typeface;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.practice.api.IPractice;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class CompanyPractiseTitleHolder extends AbsBaseMultiViewHolder<CompanyPractiseTitleItem> {

    private TabClickListener mListener;

    /**
     * The item last passed to setData. The current selection is kept in this item's order type,
     * not in the holder, so convert reads it and tab clicks change it.
     */
    private CompanyPractiseTitleItem mNewTitleItem;

    private RecyclerView mRvAnswerTab;

    private BaseQuickAdapter<CompanyPractiseTitleItem.SortData, BaseViewHolder> mAdapter;

    private ArrayList<CompanyPractiseTitleItem.SortData> mSorts;

    public CompanyPractiseTitleHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    /**
     * A single instance is made in initView and set as the tab adapter's click listener; onDismiss
     * has an empty body.
     */
    private class TabClickListener implements BaseQuickAdapter.OnItemClickListener, PopupWindow.OnDismissListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is checked against answerTabs, the list given to the adapter in
            // setData, so an index maps to the tab on screen.
            if (mNewTitleItem != null && CollectionUtils.isValidIndex(answerTabs, position)) {
                CompanyPractiseTitleItem.SortData sortData = answerTabs.get(position);

                // Tapping the tab that is already selected does nothing. Example: order type 2,
                // tap the tab with sort_type 2, and nothing happens; tap sort_type 1, and the
                // order type becomes 1, the tabs redraw and the callback gets "1".
                if (mNewTitleItem.getOrderType() != sortData.getSort_type()) {
                    mNewTitleItem.setOrderType(sortData.getSort_type());
                    // The whole set is redrawn because both the old and the new highlighted tab
                    // change style.
                    mAdapter.notifyDataSetChanged();

                    ((IPractice)mIBaseItemCallBack).onOrderChanged(String.valueOf(sortData.getSort_type()));
                }
            }
        }

        @Override
        public void onDismiss() {
        }
    }

    @SuppressWarnings("ALL")
    @Override
    public void initView() {
        mListener = new TabClickListener();

        mRvAnswerTab = (RecyclerView) getView(R.id.rv_answer_tab);

        mRvAnswerTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A fully transparent 12dp divider only adds space between tabs.
        mRvAnswerTab.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(mContext)
                        .color(0x00000000)
                        .size(ScreenUtils.getInstance().dp2px(12f))
                        .build());
        mRvAnswerTab.setNestedScrollingEnabled(false);

        mAdapter = new BaseQuickAdapter<CompanyPractiseTitleItem.SortData, BaseViewHolder>(
                R.layout.company_item_practice_title_holder_tab, mSorts) {

            @Override
            protected void convert(BaseViewHolder helper, CompanyPractiseTitleItem.SortData item) {
                int tvTabNameId = R.id.tv_tab_name;
                helper.setText(tvTabNameId, item.getSort_name());

                // The else branch resets the style, so a recycled tab view does not stay
                // highlighted from an earlier bind.
                if (mNewTitleItem != null && mNewTitleItem.getOrderType() == item.getSort_type()) {
                    helper.setBackgroundRes(tvTabNameId, R.drawable.shape_cr_19ff7801_r14_border_4cff7801_w1);
                    helper.setTextColor(tvTabNameId, helper.itemView.getResources().getColor(R.color.orange01));
                    helper.setTypeface(tvTabNameId, Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    helper.setBackgroundRes(tvTabNameId, R.drawable.shape_cr_r14_border_hd_grey06_w1);
                    helper.setTextColor(tvTabNameId, helper.itemView.getResources().getColor(R.color.HD_grey02));
                    helper.setTypeface(tvTabNameId, Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        mAdapter.bindToRecyclerView(mRvAnswerTab);

        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * One list reused for every bind. setData clears and refills it, and the adapter shows it.
     */
    private List<CompanyPractiseTitleItem.SortData> answerTabs = new ArrayList<>();

    @Override
    public void setData(CompanyPractiseTitleItem data) {
        mNewTitleItem = data;

        // Clearing first drops the tabs of the previously bound item. When the new item has no
        // sorts, the row is left empty.
        answerTabs.clear();
        if (!CollectionUtils.isEmpty(data.getSorts())) {
            answerTabs.addAll(data.getSorts());
        }
        mAdapter.setNewData(answerTabs);
    }
}
