/*
 * Binds a purchase card: the sender's avatar, name and action, an optional package-name line, a
 * countdown to the card's expiry, and a nested list of the card's courses. Because holders are
 * recycled, setData disposes the previous countdown before binding new data. The nested list
 * shares the outer adapter's view pool. It gets a new PurchasedAdapter on each bind, which carries
 * the page id, title and shared tracking callback. The constructor builds the nested list's views
 * once through initView.
 */
package com.eltalix.yanxishe.modules.history.pay.holder;

import app.permission.ImageLoader2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.CourseGift;
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel;
import com.eltalix.yanxishe.modules.history.pay.CourseBoughtAdapter;
import com.eltalix.yanxishe.modules.history.pay.PurchasedAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import callback.DataCallback;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.common.TimeFormatter;

public class CourseGrabPackageHolder extends BasePurchaseHolder implements DataCallback<CourseBoughtModel> {
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvSharaInfo;
    private ImageView mIvCourseInfo;
    private TextView mTvCourseInfo;
    private RecyclerView mCourseRecyclerView;
    private View mVline;
    /**
     * The countdown currently driving mTvTime; each holder has at most one live at a time.
     */
    private Disposable subscribe;
    private String pageTitle;
    private String pageID;
    private CourseBoughtAdapter.DynamicItemCallBack callBack;

    /**
     * initView runs after super has stored the pool, so the nested list receives it rather than
     * null.
     */
    public CourseGrabPackageHolder(View view, BaseQuickAdapter adapter,
                                   RecyclerView.RecycledViewPool pool, String pageTitle,
                                   String pageID, CourseBoughtAdapter.DynamicItemCallBack callBack) {
        super(view, adapter, pool);
        this.pageTitle = pageTitle;
        this.pageID = pageID;
        this.callBack = callBack;
        initView();
    }

    private void startTime(CourseGift giftInfo) {
        if (giftInfo == null) {
            return;
        }
        if (mTvTime == null) {
            return;
        }
        // Remaining whole seconds: the expiry (in seconds) is turned into milliseconds, now is
        // subtracted, and the result is divided back. Expiry 90.5s ahead gives 90; a past expiry
        // gives zero or less and takes the else branch.
        final long timeSecond =
                (giftInfo.getExpire_ts() * 1000L - System.currentTimeMillis()) / 1000L;
        if (timeSecond > 0) {
            // The first text uses the days-format duration; later ticks use the
            // days-hour-minute-second format.
            mTvTime.setText(TimeFormatter.formatDurationWithDays(timeSecond));
            mTvTime.setVisibility(View.VISIBLE);
            // Emits 0 up to timeSecond-1, the first at once and then one per second, with take
            // capping it at the same count. For timeSecond 3 the text shows 3, 2 and 1, then
            // completion hides the view. Ticks run on the io scheduler and are observed on the
            // main thread, so view updates happen on the UI thread.
            subscribe = Flowable.intervalRange(0, timeSecond, 0, 1, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .take(timeSecond)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long ts = timeSecond - aLong;
                            // Guards against writing a zero or negative value.
                            if (ts > 0 && mTvTime != null) {
                                mTvTime.setText(TimeFormatter.formatDaysHourMinuteSecond(ts));
                            }
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (mTvTime != null) {
                                mTvTime.setVisibility(View.GONE);
                            }

                        }
                    })
                    .subscribe();
        } else {
            // The card has already expired, so the time view is hidden and any countdown still
            // running from before is stopped.
            mTvTime.setVisibility(View.GONE);
            if (subscribe != null && !subscribe.isDisposed()) {
                subscribe.dispose();
                subscribe = null;
            }
        }
    }

    public void initView() {
        mIvAvatar = getView(R.id.iv_avatar);
        mTvName = getView(R.id.tv_name);
        mTvTime = getView(R.id.tv_time);
        mTvSharaInfo = getView(R.id.tv_shara_info);
        mIvCourseInfo = getView(R.id.iv_course_info);
        mTvCourseInfo = getView(R.id.tv_course_info);
        mVline = getView(R.id.v_line);
        mCourseRecyclerView = getView(R.id.rv_sku);

        // Default vertical layout for the card's course list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCourseRecyclerView.setLayoutManager(layoutManager);
        // Nested course views are drawn from the pool shared with the fragment's list.
        mCourseRecyclerView.setRecycledViewPool(mRecycledViewPool);

        // The 16dp transparent gap is added only if no decoration exists, so calling initView
        // again does not stack gaps.
        if (mCourseRecyclerView.getItemDecorationCount() == 0) {
            final HorizontalDividerItemDecoration.Builder horizontalBuilder =
                    new HorizontalDividerItemDecoration.Builder(mContext);
            HorizontalDividerItemDecoration decoration = horizontalBuilder
                    .color(Color.TRANSPARENT)
                    .size(ScreenUtils.getInstance().dpToPx(16))
                    .build();
            mCourseRecyclerView.addItemDecoration(decoration);
        }
        //卡片内item回收
        layoutManager.setRecycleChildrenOnDetach(true);
        //禁止孩子item滑动
        mCourseRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CourseBoughtModel courseBoughtModel) {
        // Stops the previous card's timer so it cannot keep writing into this recycled view.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        // Without a card the method returns here, and the views keep whatever an earlier bind
        // showed.
        if (courseBoughtModel.getCourseCard() == null) {
            return;
        }
        if (courseBoughtModel.getCourseCard().getCard_data() != null) {
            CourseGift giftInfo = courseBoughtModel.getCourseCard().getCard_data().getTaste_info();
            if (giftInfo != null) {
                ImageLoader2.displayImagePlaceholder(mContext, giftInfo.getSender_head_img(), mIvAvatar,
                        R.mipmap.ic_default_white);
                mTvName.setText(giftInfo.getSender_name());
                mTvSharaInfo.setText(giftInfo.getAction());
                // The icon, package text and divider line are shown or hidden together, depending
                // on whether a package name is present.
                if (!TextUtils.isEmpty(giftInfo.getPackage_name_left())) {
                    mIvCourseInfo.setVisibility(View.VISIBLE);
                    mTvCourseInfo.setVisibility(View.VISIBLE);
                    mVline.setVisibility(View.VISIBLE);
                    mTvCourseInfo.setText(giftInfo.getPackage_name_left());
                } else {
                    mIvCourseInfo.setVisibility(View.GONE);
                    mTvCourseInfo.setVisibility(View.GONE);
                    mVline.setVisibility(View.GONE);
                }
                // The countdown starts only when gift info exists; otherwise the time view is left
                // as it was.
                startTime(giftInfo);
            }
        }

        if (!CollectionUtils.isEmpty(courseBoughtModel.getPurchaseCardDataList())) {
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter for this card's courses, with the page id passed as the page URL.
            PurchasedAdapter adapter = new PurchasedAdapter(courseBoughtModel.getPurchaseCardDataList());
            adapter.setPageUrl(pageID);
            adapter.setPageTitle(pageTitle);
            adapter.setItemCallBack(callBack);
            mCourseRecyclerView.setAdapter(adapter);
        } else {
            // A null or empty course list hides the nested list.
            mCourseRecyclerView.setVisibility(View.GONE);
        }
    }
}
