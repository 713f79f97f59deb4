/*
 * Shows a study-activity card whose recycler rotates through the card's action list,
 * DEFAULT_LOOP_COUNT entries at a time, on an RxJava interval timer. setData stores the full list
 * in mDates and starts the timer. Each tick copies the next slice into mActionList, the adapter's
 * backing list, and moves mCurrentShowIndex forward, wrapping to 0. An attach-state listener stops
 * the timer when the row leaves the window and restarts it when the row returns with data. When
 * title info is present, clicks on the card, the recycler or an item all open the title's page and
 * log the same click event.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;
import app.common.CollectionUtils;
import app.common.ScreenUtils;
import router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.HDCompanyStudyActionCard;
import com.eltalix.yanxishe.tools.NightModeHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 学习动态
 */
public class HDCompanyStudyActionHolder extends AbsBaseMultiViewHolder<HDCompanyStudyActionCard> {

    private static final String TAG = "HDCompanyStudyActionHolder";
    /**
     * Seconds between page changes.
     */
    private static final int DEFAULT_LOOP_INTERVAL_IN_SECOND = 3;
    /**
     * Number of actions shown per page.
     */
    private static final int DEFAULT_LOOP_COUNT = 3;

    private TextView mTvDetail;
    private WebImageView mIvActionIcon;
    private RecyclerView mRvActions;
    private Disposable mLoopTimer;
    /**
     * Start index of the next slice to show. disposeTimer resets it to 0.
     */
    private int mCurrentShowIndex = 0;
    /**
     * The adapter's backing list. It holds only the slice currently on screen.
     */
    private ArrayList<HDCompanyStudyActionCard.ActionBean> mActionList;
    private BaseQuickAdapter mActionAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The full action list from the last non-empty setData.
     */
    private ArrayList<HDCompanyStudyActionCard.ActionBean> mDates;

    public HDCompanyStudyActionHolder(View itemView, IBaseMultiCallBack baseItemCallBack) {
        super(itemView, baseItemCallBack);
    }

    /**
     * Resetting the index here means any later start of the timer begins again from the first
     * slice.
     */
    private void disposeTimer() {
        if (mLoopTimer != null && !mLoopTimer.isDisposed()) {
            mLoopTimer.dispose();
        }
        mCurrentShowIndex = 0;
    }

    /**
     * A transparent 6dp divider acts as spacing between actions. Nested scrolling is turned off
     * below.
     */
    private void initActionRecycler() {
        mActionList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvActions.setLayoutManager(mLayoutManager);
        mRvActions.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(6.0F))
                .build());
        mActionAdapter = new BaseQuickAdapter<HDCompanyStudyActionCard.ActionBean, BaseViewHolder>(R.layout.item_company_study_action, mActionList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, HDCompanyStudyActionCard.ActionBean actionBean) {
                // User info is optional. Without it, the name and avatar views keep whatever they
                // showed before.
                if (actionBean.getUser_info() != null) {
                    baseViewHolder.setText(R.id.tv_user_name, actionBean.getUser_info().getName());
                    RoundWebImageView userAvatar = baseViewHolder.getView(R.id.iv_user_avatar);
                    userAvatar.setImageUrl(actionBean.getUser_info().getHead_img());
                }
                baseViewHolder.setText(R.id.tv_action_time, actionBean.getAction_time());
                baseViewHolder.setText(R.id.tv_action_desc, actionBean.getAction_desc());
            }
        };
        mRvActions.setAdapter(mActionAdapter);
        mRvActions.setNestedScrollingEnabled(false);
    }

    /**
     * The end index is capped at the list size, and the start index wraps to 0 once it reaches the
     * end. With 7 actions, ticks show items 0 to 2, then 3 to 5, then item 6 alone, then start
     * again at 0. With 2 actions, every tick shows both.
     */
    private void loopActionMessage() {
        mActionList.clear();
        mActionList.addAll(mDates.subList(mCurrentShowIndex,
                mCurrentShowIndex + DEFAULT_LOOP_COUNT > mDates.size() ? mDates.size() : mCurrentShowIndex + DEFAULT_LOOP_COUNT));
        mCurrentShowIndex = mCurrentShowIndex + DEFAULT_LOOP_COUNT >= mDates.size() ? 0 : mCurrentShowIndex + DEFAULT_LOOP_COUNT;
        mActionAdapter.notifyDataSetChanged();
    }

    private void sendDynamicEvent() {
        EventProperties eventProperties = new EventProperties();
        // page_id is added only when the context is an AbsBaseActivity. Otherwise the event is
        // sent without it.
        if (mContext instanceof AbsBaseActivity) {
            eventProperties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
        }
        eventProperties.put("element_name", "学习动态");
        eventProperties.put("content_type", "学习动态");
        EventTracker.trackElementClickLegacy(eventProperties);
    }

    /**
     * 定时轮播动态
     */
    private void startActionLoopTimer() {
        disposeTimer();
        // An initial delay of 0 shows the first slice at once, then a new slice every 3 seconds.
        // observeOn moves each tick to the main thread because loopActionMessage updates the
        // adapter.
        mLoopTimer = Flowable.interval(0, DEFAULT_LOOP_INTERVAL_IN_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loopActionMessage();
                    }
                }).subscribe();
    }

    @Override
    public void initView() {
        mTvDetail = (TextView) getView(R.id.tv_detail);
        mIvActionIcon = (WebImageView) getView(R.id.iv_action_icon);
        mRvActions = (RecyclerView) getView(R.id.rv_action);
        initActionRecycler();
        // Ties the timer to window attachment, so a row scrolled off screen stops ticking.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when data exists and no timer is running, so attaching twice does
                // not create a second timer.
                if (!CollectionUtils.isEmpty(mDates) && (mLoopTimer == null || mLoopTimer.isDisposed())) {
                    startActionLoopTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disposeTimer();
            }
        });
    }

    @Override
    public void setData(HDCompanyStudyActionCard data) {
        // A null card or empty action list returns before anything changes, leaving the previous
        // data, listeners and timer in place.
        if (data == null || CollectionUtils.isEmpty(data.getAction_data())) {
            return;
        }
        mDates = data.getAction_data();
        // Without title info, the icon is not set and no click handlers are attached.
        if (data.getTitle_info() != null) {
            if (NightModeHelper.isNightTheme(mContext)) {
                mIvActionIcon.setImageUrl(data.getTitle_info().getTitle_img());
            } else {
                mIvActionIcon.setImageUrl(data.getTitle_info().getTitle_img_dark());
            }
            // The whole card, each action item and the recycler all open the title's page_url and
            // send the same click event.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build(Uri.parse(data.getTitle_info().getPage_url())).navigation(itemView.getContext());
                    sendDynamicEvent();
                }
            });
            mActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Router.getInstance().build(Uri.parse(data.getTitle_info().getPage_url())).navigation(itemView.getContext());
                    sendDynamicEvent();
                }
            });
            mRvActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().build(Uri.parse(data.getTitle_info().getPage_url())).navigation(itemView.getContext());
                    sendDynamicEvent();
                }
            });
        }
        // Calling startActionLoopTimer on each bind disposes any running timer and begins again
        // from the first slice of the new list.
        startActionLoopTimer();
    }
}
