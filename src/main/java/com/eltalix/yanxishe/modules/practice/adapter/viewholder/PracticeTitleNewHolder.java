/*
 * Shows a title row with a horizontal strip of answer tabs and a sort control, and reports the
 * user's choices through the list callback cast to IPractice. initView builds the views and an
 * adapter over the shared answerTabs list; it must run before setData, which uses that adapter and
 * the sort label. setData keeps the item so convert can highlight the tab whose page type matches
 * it. Tapping a new tab updates the item and fires onPageTypeChanged, then onPracticeTabClick.
 * Tapping the sort text or arrow opens a dropdown whose three entries fire onOrderChanged and then
 * close it.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.api.IPractice;
import com.eltalix.yanxishe.modules.practice.constant.PracticeConstants;
import com.eltalix.yanxishe.modules.practice.entity.PracticeNewTitleItem;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;

public class PracticeTitleNewHolder extends AbsBaseMultiViewHolder<PracticeNewTitleItem> {

    private RecyclerView mRvAnswerTab;
    private TextView mTvSort;
    private ImageView mIvSort;
    private CallBackListener mListener;
    private PracticeNewTitleItem mNewTitleItem;
    /**
     * A single list instance shared with the adapter; setData clears and refills it in place, so
     * the adapter keeps drawing from the same object.
     */
    private List<TopicDetailBean.AnswerTab> answerTabs = new ArrayList<>();
    private BaseQuickAdapter<TopicDetailBean.AnswerTab, BaseViewHolder> mAdapter;
    /**
     * The dropdown that is showing, or null; hideOrderPopWindow dismisses it and resets this
     * field.
     */
    private PopupWindow mPopupWindow;

    public PracticeTitleNewHolder(View itemView, IBaseMultiCallBack IBaseItemCallBack) {
        super(itemView, IBaseItemCallBack);
    }

    /**
     * One object serves the sort views, the popup entries, tab clicks and popup dismissal, so all
     * of them use the same fields of the holder.
     */
    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_order_default) {
                if (null != mIBaseItemCallBack) {
                    ((IPractice) mIBaseItemCallBack).onOrderChanged(PracticeConstants.PRACTICE_ANSWER_ORDER_DEFAULT);
                }
                hideOrderPopWindow();
            } else if (v.getId() == R.id.tv_order_time) {
                if (null != mIBaseItemCallBack) {
                    ((IPractice) mIBaseItemCallBack).onOrderChanged(PracticeConstants.PRACTICE_ANSWER_ORDER_TIME);
                }
                hideOrderPopWindow();
            } else if (v.getId() == R.id.tv_order_hot) {
                if (null != mIBaseItemCallBack) {
                    ((IPractice) mIBaseItemCallBack).onOrderChanged(PracticeConstants.PRACTICE_ANSWER_ORDER_HOT);
                }
                hideOrderPopWindow();
            } else if (v.getId() == R.id.tv_sort || v.getId() == R.id.iv_sort) {
                // Each tap inflates a new popup. The arrow is turned upside down while the popup
                // is open, and onDismiss turns it back.
                mPopupWindow = showOrderPopWindow(mTvSort);
                mIvSort.setRotation(180);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Tab clicks that arrive before setData has supplied an item are ignored.
            if (null != mNewTitleItem) {
                mAdapter.notifyDataSetChanged();
                if (CollectionUtils.isValidIndex(answerTabs, position)) {
                    TopicDetailBean.AnswerTab answerTab = answerTabs.get(position);
                    // Callbacks fire only when the page type changes, so tapping the tab that is
                    // already selected only redraws the strip.
                    if (mNewTitleItem.getPageType() != answerTab.getPage_type()) {
                        // The item is updated before the redraw because convert compares each tab
                        // against mNewTitleItem; this order moves the highlight to the tapped tab.
                        mNewTitleItem.setPageType(answerTab.getPage_type());
                        mAdapter.notifyDataSetChanged();
                        ((IPractice) mIBaseItemCallBack).onPageTypeChanged(answerTab.getPage_type());
                        ((IPractice) mIBaseItemCallBack).onPracticeTabClick(answerTab.getPage_type(), answerTab.getTab_name());
                    }
                }
            }
        }

        @Override
        public void onDismiss() {
            // Runs for every dismissal, whether from a touch outside the popup or from
            // hideOrderPopWindow, so the arrow is reset in every case.
            if (null != mIvSort) {
                mIvSort.setRotation(0);
            }
        }
    }

    /**
     * Returns null when there is no anchor, so mPopupWindow stays null and hideOrderPopWindow does
     * nothing.
     */
    private PopupWindow showOrderPopWindow(View view) {
        if (null == view) {
            return null;
        }
        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.widget_pop_window_topic_order_layout, null, false);
        TextView tvOrderDefault = contentView.findViewById(R.id.tv_order_default);
        TextView tvOrderTime = contentView.findViewById(R.id.tv_order_time);
        TextView tvOrderHot = contentView.findViewById(R.id.tv_order_hot);
        tvOrderDefault.setOnClickListener(mListener);
        tvOrderTime.setOnClickListener(mListener);
        tvOrderHot.setOnClickListener(mListener);
        PopupWindow popupWindow = new PopupWindow(contentView);
        // The size is fixed at 72 by 112 dp and does not depend on the inflated content.
        popupWindow.setHeight(ScreenUtils.getInstance().dp2px(112.0F));
        popupWindow.setWidth(ScreenUtils.getInstance().dp2px(72.0F));
        // Focus, a background drawable and outside-touchable together let a touch outside the
        // popup close it, and that closing goes through onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Drops below the sort text, shifted 6 dp upward so it slightly overlaps the anchor.
        popupWindow.showAsDropDown(view, 0, -ScreenUtils.getInstance().dp2px(6.0F), Gravity.CENTER);
        popupWindow.setOnDismissListener(mListener);
        return popupWindow;
    }

    private void hideOrderPopWindow() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            // Cleared so that a later call does not dismiss the same window again.
            mPopupWindow = null;
        }
    }

    @Override
    public void initView() {
        mListener = new CallBackListener();
        mRvAnswerTab = (RecyclerView) getView(R.id.rv_answer_tab);
        mTvSort = (TextView) getView(R.id.tv_sort);
        mIvSort = (ImageView) getView(R.id.iv_sort);
        mTvSort.setOnClickListener(mListener);
        mIvSort.setOnClickListener(mListener);
        // Lays the tabs out in one horizontal row with transparent 12 dp gaps between them.
        mRvAnswerTab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRvAnswerTab.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12.0F))
                .build());
        mRvAnswerTab.setNestedScrollingEnabled(false);
        mAdapter = new BaseQuickAdapter<TopicDetailBean.AnswerTab, BaseViewHolder>(R.layout.item_practice_title_holder_tab, answerTabs) {

            @Override
            protected void convert(BaseViewHolder helper, TopicDetailBean.AnswerTab item) {
                helper.setText(R.id.tv_tab_name, item.getTab_name());
                // A tab is selected when its page_type equals the item's page type. For example,
                // an item with page type 2 draws the tab with page_type 2 in blue bold on the
                // bordered background, and draws every other tab grey and normal. When no item is
                // set, every tab is drawn unselected.
                if (null != mNewTitleItem && mNewTitleItem.getPageType() == item.getPage_type()) {
                    helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.shape_cr_f3f6fc_r14_border_c1d8ff_w1);
                    helper.setTextColor(R.id.tv_tab_name, ResourceUtils.getColor(R.color.blue01));
                    helper.setTypeface(R.id.tv_tab_name, Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.shape_cr_ffffff_r14_border_eaeaea);
                    helper.setTextColor(R.id.tv_tab_name, ResourceUtils.getColor(R.color.grey02));
                    helper.setTypeface(R.id.tv_tab_name, Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        };
        mAdapter.bindToRecyclerView(mRvAnswerTab);
        mAdapter.setOnItemClickListener(mListener);
    }

    @Override
    public void setData(PracticeNewTitleItem data) {
        // Kept so convert and onItemClick can compare against it and write the new page type back
        // to it.
        mNewTitleItem = data;
        answerTabs.clear();
        // A null or empty tab list from the item leaves the strip empty.
        if (!CollectionUtils.isEmpty(data.getAnswerTabs())) {
            answerTabs.addAll(data.getAnswerTabs());
        }
        mAdapter.setNewData(answerTabs);
        // An order type other than these three keys leaves the label unchanged, so a recycled
        // holder keeps the text from its previous item.
        if (TextUtils.equals(data.getOrderType(), PracticeConstants.PRACTICE_ANSWER_ORDER_DEFAULT)) {
            mTvSort.setText("默认排序");
        } else if (TextUtils.equals(data.getOrderType(), PracticeConstants.PRACTICE_ANSWER_ORDER_TIME)) {
            mTvSort.setText("时间排序");
        } else if (TextUtils.equals(data.getOrderType(), PracticeConstants.PRACTICE_ANSWER_ORDER_HOT)) {
            mTvSort.setText("热度排序");
        }
    }
}
