/*
 * Renders a horizontal row of sort tabs and reports a change of sort order. initView builds the
 * tab RecyclerView and its adapter once. setData copies the item's sort list into answerTabs for
 * the adapter to show, and keeps the item so convert can highlight the tab whose sort_type equals
 * its order type. A tap on another tab writes the new order into that same item, restyles the tabs
 * and passes the order to the callback through IPractice.onOrderChanged.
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

/**
 * 作业答案排序标题holder
 *
 */
public class CompanyPractiseBigTitleHolder extends AbsBaseMultiViewHolder<CompanyPractiseTitleItem> {

    private RecyclerView mRvAnswerTab;
    private BaseQuickAdapter<CompanyPractiseTitleItem.SortData, BaseViewHolder> mAdapter;
    /**
     * Owned by this holder and cleared on each bind, so the adapter is handed this list rather
     * than the caller's.
     */
    private List<CompanyPractiseTitleItem.SortData> answerTabs = new ArrayList<>();
    private ArrayList<CompanyPractiseTitleItem.SortData> mSorts;
    /**
     * The bound item also stores the selected order; clicks change it in place, so a later rebind
     * with the same item keeps the selection.
     */
    private CompanyPractiseTitleItem mNewTitleItem;
    private TabItemClickListener mListener;
    public CompanyPractiseBigTitleHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    @Override
    public void initView() {
        mListener = new TabItemClickListener();
        mRvAnswerTab = (RecyclerView) getView(R.id.rv_answer_tab);
        mRvAnswerTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));

        // Divider color 0 is fully transparent, so the divider only adds 12dp of space between
        // tabs.
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(mContext)
                .color(0)
                .size(ScreenUtils.getInstance().dp2px(12.0F)).build();
        mRvAnswerTab.addItemDecoration(verticalDecoration);
        // Nested scrolling is turned off so this horizontal list does not take part in the outer
        // list's nested scroll.
        mRvAnswerTab.setNestedScrollingEnabled(false);

        // The adapter starts from mSorts and gets its rows only when setData passes it answerTabs.
        mAdapter = new BaseQuickAdapter<CompanyPractiseTitleItem.SortData, BaseViewHolder>(R.layout.company_item_practice_big_title_holder_tab, mSorts) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyPractiseTitleItem.SortData item) {
                helper.setText(R.id.tv_tab_name, item.getSort_name());
                // The tab matching the current order type gets the orange bordered background and
                // bold text; every other tab gets the grey border and normal text.
                if (mNewTitleItem != null && mNewTitleItem.getOrderType() == item.getSort_type()) {
                    helper.setBackgroundRes(R.id.tv_tab_name,R.drawable.shape_cr_19ff7801_r14_border_4cff7801_w1);
                    helper.setTextColor(R.id.tv_tab_name,helper.itemView.getResources().getColor(R.color.orange01));
                    helper.setTypeface(R.id.tv_tab_name, Typeface.defaultFromStyle(Typeface.BOLD));
                }else {
                    helper.setBackgroundRes(R.id.tv_tab_name,R.drawable.shape_cr_r14_border_hd_grey06_w1);
                    helper.setTextColor(R.id.tv_tab_name,helper.itemView.getResources().getColor(R.color.HD_grey02));
                    helper.setTypeface(R.id.tv_tab_name, Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        mAdapter.bindToRecyclerView(mRvAnswerTab);
        mAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void setData(CompanyPractiseTitleItem data) {
        mNewTitleItem=data;
        answerTabs.clear();
        // A null or empty sort list leaves answerTabs empty and the tab row blank.
        if (!CollectionUtils.isEmpty(data.getSorts())) {
            answerTabs.addAll(data.getSorts());
        }
        mAdapter.setNewData(answerTabs);
    }

    private class TabItemClickListener implements BaseQuickAdapter.OnItemClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            // Clicks before any bind, or at a position outside answerTabs, are ignored.
            if (mNewTitleItem != null && CollectionUtils.isValidIndex(answerTabs, position)) {

                CompanyPractiseTitleItem.SortData tab = answerTabs.get(position);

                // Tapping the tab that is already selected does nothing; with order type 1,
                // tapping the tab of sort_type 2 sets the type to 2, redraws the tabs and sends
                // "2".
                if (mNewTitleItem.getOrderType() != tab.getSort_type()) {

                    mNewTitleItem.setOrderType(tab.getSort_type());

                    // A full refresh is needed because both the old and the new selected tab
                    // change style.
                    mAdapter.notifyDataSetChanged();

                    ((IPractice)mIBaseItemCallBack).onOrderChanged(String.valueOf(tab.getSort_type()));

                }
            }
        }

        @Override
        public void onDismiss() {
        }
    }
}
