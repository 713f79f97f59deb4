/*
 * Shows a paged list of classmate cards fetched from ClassmateDynamicApi. Cards on the first page
 * become three model types, while later pages keep scholar cards only. Card actions come back
 * through ExcellentClassmateItemCallBack: video taps open a routed page, and follow taps go
 * through requestFollow to UserCenterApi, after which FollowCallback updates the card's follow
 * flag and redraws its row. One SimpleVideoView is shared by the list, and releaseVideo tears it
 * down on pause, hide, refresh, scroll-out and playback end. A successful refresh clears the
 * stored scholar-feed red dot and asks the parent, through ISwitchTabListener, to rebuild its
 * tabs.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ClickUtils;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DisplayUtils;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.BaseBroadcastReceiver;
import com.eltalix.broadcast.BroadcastManager;
import com.eltalix.connect.ApiManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestHelper;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.connect.callback.BaseNetCallback;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.modules.analytics.track.EventTracker;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.classmatedynamic.ClassmateCircleFragment;
import com.eltalix.yanxishe.modules.classmatedynamic.api.ClassmateDynamicApi;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.adapter.ExcellentClassmateAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ClassmateInfo;
import com.eltalix.yanxishe.modules.classmatedynamic.excellentclassmate.entity.ExcellentClassmateList;
import com.eltalix.yanxishe.modules.classmatedynamic.listener.ISwitchTabListener;
import com.eltalix.yanxishe.modules.classmatedynamic.model.ExcellentClassmateModel;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener;
import com.eltalix.yanxishe.modules.course.mediaplay.simple.SimpleVideoView;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.usercenter.api.UserCenterApi;
import com.eltalix.yanxishe.modules.usercenter.entity.FollowBean;
import com.eltalix.yanxishe.modules.usercenter.entity.FollowUserBean;
import com.eltalix.yanxishe.point.PointDataHelper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ExcellentClassmateFragment extends AbsBaseMultiFragment<ExcellentClassmateModel, ExcellentClassmateList, ExcellentClassmateAdapter>{

    /**
     * Created once in getAdapter and then reused.
     */
    private ExcellentClassmateAdapter mExcellentClassmateAdapter;
    /**
     * A single player for the whole list; releaseVideo stops it and empties and hides whatever
     * container holds it.
     */
    private SimpleVideoView mSimpleVideoView;
    private ClassmateDynamicApi mApi;
    private UserCenterApi mUserCenterApi;
    private ScrollListener mScrollListener;
    private ExcellentClassmateItemCallBack mClassmateItemCallBack;
    private ISwitchTabListener mISwitchTabListener;

    /**
     * These card_type values from the server decide the model type in buildRefreshItemData.
     */
    public static final String CARD_WANTED = "wanted";
    public static final String CARD_SCHOLAR = "scholar";
    public static final String CARD_GUIDE = "guide";

    /**
     * -1 means nothing is playing; otherwise it is the adapter position of the playing item, which
     * the scroll listener checks.
     */
    private int mPlayPosition = -1;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.grey04));
        mSimpleVideoView = new SimpleVideoView(mContext);
        int dp16 = DisplayUtils.getInstance().dp2px(16.0F);
        // There is 16dp padding on the left, top and right but none at the bottom; with
        // clipToPadding off, cards scroll through the padding area instead of being cut at it.
        mRecyclerView.setPadding(dp16,dp16,dp16,0);
        mRecyclerView.setClipToPadding(false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(){
        // A transparent 16dp divider leaves a gap between cards without drawing a line.
        return new HorizontalDividerItemDecoration.Builder(mContext).color(ResourceUtils.getColor(R.color
                .transparent)).size(DisplayUtils.getInstance().dp2px(16.0F)).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRequestListNow returns false, so the first load happens here when the list is empty;
        // later resumes that already have data skip the reload.
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getData())) {
            mSwipeRefreshLayout.startRefresh();
            refresh();
        }
        // The page view is tracked only for a titled tab, with the parent's router path as
        // page_id.
        if (!TextUtils.isEmpty(getTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getTitle().toString());
            EventTracker.trackPageView(properties);
        }
    }

    public void setISwitchTabListener(ISwitchTabListener ISwitchTabListener) {
        mISwitchTabListener = ISwitchTabListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseVideo();
    }

    @Override
    public void onRefreshSuccess(ExcellentClassmateList dataInfo) {
        super.onRefreshSuccess(dataInfo);
        // The flag is saved and the tabs rebuilt only when it was "yes", so later refreshes write
        // nothing.
        PointData pointData = PointDataHelper.getPointData();
        // 更新小红点和存储数据
        if (TextUtils.equals(pointData.getScholarFeeds(),"yes")) {
            pointData.setScholarFeeds("no");
            PointDataHelper.savePointData(pointData);
            if (mISwitchTabListener != null) {
                mISwitchTabListener.refreshTabState();
            }
        }
    }

    @Override
    protected void setDataWhenRefresh(){
        super.setDataWhenRefresh();
        // Refreshed data replaces the rows, so any playing position no longer matches an item and
        // the player is released.
        releaseVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            releaseVideo();
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mScrollListener = new ScrollListener();
        mRecyclerView.addOnScrollListener(mScrollListener);
        // Only the end-of-play callback acts; start and pause are ignored.
        mSimpleVideoView.setPlayCallBackListener(new PlayCallBackListener() {
            @Override
            public void onPlayCallBackStart(boolean b) {

            }

            @Override
            public void onPlayCallBackPause() {

            }

            @Override
            public void onPlayCallBackEnd(boolean b) {
                releaseVideo();
            }
        });
    }

    /**
     * Can be called repeatedly: when the player has no parent, it only releases it and resets
     * mPlayPosition.
     */
    private void releaseVideo() {
        if(mSimpleVideoView==null){
            return;
        }
        mSimpleVideoView.release();
        if (mSimpleVideoView.getParent() != null) {
            ViewParent viewParent = mSimpleVideoView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
                ((ViewGroup) viewParent).setVisibility(View.GONE);
            }
        }
        mPlayPosition = -1;
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager == null) {
                return;
            }
            // The visible range is read before the -1 check. For example, if the play position is
            // 5 and items 7 to 12 are visible, 5 < 7 and the video is released.
            int firstVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItems = mLinearLayoutManager.findLastVisibleItemPosition();
            if (mPlayPosition == -1) {
                return;
            }
            if (mPlayPosition < firstVisibleItems || mPlayPosition > lastVisibleItems) {
                releaseVideo();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The callback must exist before getAdapter first runs, because the adapter captures it
        // only when it is created.
        mClassmateItemCallBack = new ExcellentClassmateItemCallBack();
        mApi = ApiManager.getInstance().create(ClassmateDynamicApi.class);
        mUserCenterApi = ApiManager.getInstance().create(UserCenterApi.class);
        // The receiver is bound to this fragment's component, and a pay-success intent triggers
        // refresh.
        BroadcastManager.getInstance().register(new PaySuccessReceiver().bindComponent(this));
    }

    @Override
    protected ExcellentClassmateAdapter getAdapter() {
        // If this ran before initData, the cached adapter would keep a null callback for its whole
        // life.
        if(mExcellentClassmateAdapter==null) {
            mExcellentClassmateAdapter = new ExcellentClassmateAdapter(mClassmateItemCallBack);
        }
        return mExcellentClassmateAdapter;
    }

    @Override
    protected Flowable<HttpResult<ExcellentClassmateList>> observableProvider(int page, String[] pageSize) {
        // Only the page number reaches the API; pageSize is not sent.
        return mApi.getExcellentClassmates(page);
    }

    @Override
    protected List<ExcellentClassmateModel> buildRefreshItemData(ExcellentClassmateList dataInfo) {
        List<ExcellentClassmateModel> arrayList = new ArrayList<>();
        // A null response or an empty card list gives an empty model list.
        if(dataInfo==null||CollectionUtils.isEmpty(dataInfo.getCard_list())){
            return arrayList;
        }
        // Cards map as wanted→1, scholar→2 and guide→3, and unknown types are dropped. For
        // example, [scholar, guide, other] yields models of types 2 and 3.
        for (int i = 0; i < dataInfo.getCard_list().size(); i++) {
            String cardType = dataInfo.getCard_list().get(i).getCard_type();
            ClassmateInfo classmate = dataInfo.getCard_list().get(i);
            if (CARD_WANTED.equals(cardType)) {
                // Wanted and guide cards copy their button text, URL and (for guide) title and
                // text into small holder objects, while scholar cards pass the ClassmateInfo
                // itself.
                ExcellentClassmateList.WantShow wantShow = new ExcellentClassmateList.WantShow();
                wantShow.setBtn_text(classmate.getBtn_text());
                wantShow.setPage_url(classmate.getPage_url());
                ExcellentClassmateModel model = new ExcellentClassmateModel();
                model.setType(1);
                model.setWantShow(wantShow);
                arrayList.add(model);
            } else if (CARD_SCHOLAR.equals(cardType)) {
                ExcellentClassmateModel model = new ExcellentClassmateModel();
                model.setType(2);
                model.setClassmate(classmate);
                arrayList.add(model);
            } else if (CARD_GUIDE.equals(cardType)) {
                ExcellentClassmateList.GuideBuy guideBuy = new ExcellentClassmateList.GuideBuy();
                guideBuy.setBtn_text(classmate.getBtn_text());
                guideBuy.setCard_text(classmate.getCard_text());
                guideBuy.setPage_url(classmate.getPage_url());
                guideBuy.setTitle(classmate.getTitle());
                ExcellentClassmateModel model = new ExcellentClassmateModel();
                model.setType(3);
                model.setGuideBuy(guideBuy);
                arrayList.add(model);
            }
        }
        return arrayList;
    }

    @Override
    protected List<ExcellentClassmateModel> buildLoadItemData(ExcellentClassmateList dataInfo) {
        List<ExcellentClassmateModel> models = new ArrayList<>();
        // Unlike refresh, later pages keep only scholar cards; wanted and guide cards are not
        // appended.
        for (ClassmateInfo classmate : dataInfo.getCard_list()) {
            if (CARD_SCHOLAR.equals(classmate.getCard_type())) {
                ExcellentClassmateModel model = new ExcellentClassmateModel();
                model.setType(2);
                model.setClassmate(classmate);
                models.add(model);
            }
        }
        return models;
    }

    @Override
    protected boolean isRequestListNow() {
        return false;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSimpleVideoView != null) {
            mSimpleVideoView.release();
        }
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(mContext.getString(R.string.no_data_for_temp), R.mipmap.no_practise_default);
    }

    @Override
    public String getRouterPath() {
        // The parent's router path is reused, so tracking from this tab reports under the
        // learn-circle page.
        return ClassmateCircleFragment.HOME_PATH;
    }

    //******************************************************************************************************************
    // IBaseMultiCallBack
    //******************************************************************************************************************
    public class ExcellentClassmateItemCallBack implements IBaseMultiCallBack ,ITrackPageProperties{
        @Override
        public String getPageId() {
            return ExcellentClassmateFragment.this.getRouterPath();
        }

        @Override
        public String getViewTabName() {
            return ExcellentClassmateFragment.this.getTitle().toString();
        }

        /**
         * Nothing plays inside the list here: it opens the video page through ARouter by its URL,
         * and returns without action when the info or URL is missing.
         */
        public void playVideo(FrameLayout layout, ClassmateExtraInfo.VideoInfo videoInfo,int position) {
            // 界面跳转
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideo_page_url())) {
                return;
            }
            ARouter.getInstance()
                    .build(Uri.parse(videoInfo
                            .getVideo_page_url()))
                    .navigation(mContext);
        }

        public void followUser(int position, ClassmateInfo classmateInfo, ClassmateUserInfo userInfo, String isFollow) {
            // The call is forwarded to the outer fragment so requests and callbacks stay bound to
            // its lifecycle.
            ExcellentClassmateFragment.this.requestFollow(position, classmateInfo, userInfo, isFollow);
        }
    }

    private void requestFollow(int position, ClassmateInfo classmateInfo, ClassmateUserInfo userInfo, String isFollow) {
        // The checks run in order: no user, the user's own card (shows a toast), then a fast
        // repeat tap; only after all three does the request go out.
        if (userInfo == null) {
            return;
        }
        if (TextUtils.equals(userInfo.getUser_id(), AccountManager.getInstance()
                .getUserId())) {
            ToastUtils.show("不能关注自己");
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        FollowBean bean = new FollowBean();
        bean.setDest_user_id(userInfo.getUser_id());
        // isFollow goes into the request's cancel field and is also passed to FollowCallback to
        // set the new follow state.
        bean.setCancel(isFollow);
        RequestHelper.request(mUserCenterApi.follow(bean),
                new FollowCallback(position, classmateInfo, isFollow).bindLifeCycle(this));
    }

    /**
     * Carries the row position and card captured at request time, so the result updates that exact
     * row.
     */
    private class FollowCallback extends BaseNetCallback {
      private int position;
      private ClassmateInfo info;
      private String followState;

      public FollowCallback(int position, ClassmateInfo info, String followState) {
        this.position = position;
        this.info = info;
        this.followState = followState;
      }

      @Override
      public void onSuccess(int requestId, BaseNetData data) {
        // The response is cast to FollowUserBean, but the new state comes from followState, not
        // from the response content.
        updateFollowState(requestId, (FollowUserBean) data);
      }

      @Override
      public void onFail(int requestId, Throwable exception) {
        // 操作失败
      }

      public void updateFollowState(int requestId, FollowUserBean data) {
        if (info != null) {
          // If followState equals FollowBean.FOLLOWED, has_follow becomes 1; any other value,
          // including null, gives 0.
          info.setHas_follow(TextUtils.equals(followState, FollowBean.FOLLOWED) ? 1 : 0);
        }
        if (mAdapter != null) {
          mAdapter.notifyItemChanged(position);
        }
      }
    }

    private class PaySuccessReceiver extends BaseBroadcastReceiver {
        @Override
        public void onReceive(Object o) {
            // The broadcast payload is cast to Intent before its action is checked.
            handlePaySuccess((Intent)o);
        }
        public void handlePaySuccess(Intent intent){
            // Only the "RESULT_PAY_SUCCESS" action reloads the list; other actions are ignored.
            if(TextUtils.equals(intent.getAction(), "RESULT_PAY_SUCCESS")){
                refresh();
            }
        }
    }
}
