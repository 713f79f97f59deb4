/*
 * A pull-to-refresh, paged list of study cards for the selected skill mode. refreshData asks
 * StudyApi for page 0 and loadMoreData for the next page, and RefreshCallback and LoadMoreCallback
 * turn the results into adapter data or an empty or error view. The refreshing and loadingMore
 * flags each allow one request of their kind at a time. If the sku mode changes while a refresh is
 * running, the stale response is dropped and a new refresh is issued. initData must run before
 * bindData, which needs the layout manager and click handler, and bindData must run before
 * bindListener, which needs the adapter.
 */
package com.eltalix.yanxishe.modules.study;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.PreferenceUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.base.BaseMainFragment;
import com.eltalix.yanxishe.dialog.WordNoteDialog;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.model.ArticleModel;
import com.eltalix.yanxishe.modules.article.ArtActivity;
import com.eltalix.yanxishe.modules.article.navigator.ArticleNavigator;
import com.eltalix.yanxishe.modules.exercise.entity.net.SkuModeInfo;
import com.eltalix.yanxishe.modules.helper.NoteStringHelper;
import com.eltalix.yanxishe.modules.me.user.UserManager;
import com.eltalix.yanxishe.modules.study.adapter.StudyMainAdapter;
import com.eltalix.yanxishe.modules.study.api.StudyApi;
import com.eltalix.yanxishe.modules.study.converter.StudyCardConverter;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;
import com.eltalix.yanxishe.modules.study.entity.net.StudyCardList;
import com.eltalix.yanxishe.modules.study.listener.StudyActionListener;
import com.eltalix.yanxishe.modules.study.model.StudyModel;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 刻意练习
 *
 */
@SuppressLint("ValidFragment")
public class DeliberatelyExerciseFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WordNoteDialog.WordNoteDialogListener {
    private RecyclerView recyclerView;
    private StudyMainAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Zero-based index of the last page requested; refresh resets it to 0 and each load-more moves
     * it forward by one.
     */
    private int page = 0;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private StudyApi studyApi;
    private RefreshCallback refreshCallback;
    private LoadMoreCallback loadMoreCallback;
    private StudyItemClickHandler itemClickHandler;
    private ScrollListener scrollListener;

    private RelativeLayout titleLayout;

    /**
     * Sku mode sent with every request; it starts as "all" and changes only when the user picks an
     * entry in the sku picker.
     */
    private String skuMode = "all";
    /**
     * Holds the sku mode that the refresh in flight was sent with, so the callbacks can tell
     * whether skuMode changed before the response arrived.
     */
    private String refreshSkuMode;
    /**
     * Filled only from refresh responses that carry a non-empty sku list; otherwise the earlier
     * list is kept, and null means no list has arrived yet.
     */
    private List<SkuModeInfo> skuList;

    private WordNoteDialog noteDialog;
    /**
     * Sku mode of the last note that opened the members-only dialog; onRightChoice buys this mode.
     */
    private String currentNoteSkuMode;

    /**
     * Cached so that a color set before initView is applied once the title view exists; 0 means no
     * color was set.
     */
    private int titleColor;
    private View emptyView;
    private View emptyFooterView;
    /**
     * Makes sure the offline-user warning check runs at most once for each fragment instance,
     * however often it resumes.
     */
    boolean warningShown = false;

    @Override
    public View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exercise_fragment_main, null);
    }

    @Override
    public void initView(View v) {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srl_study_main);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_study_main);
        titleLayout = (RelativeLayout) v.findViewById(R.id.include_title);

        // setTitleBackground may have run before the view was inflated, when titleLayout was still
        // null, so the cached color is applied here.
        if (titleColor != 0) {
            setTitleBackground(titleColor);
        }
    }

    @Override
    public void initData() {
        studyApi = ServiceFactory.getInstance().create(StudyApi.class);

        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        itemClickHandler = new StudyItemClickHandler();

        layoutManager = new LinearLayoutManager(mContext);

        scrollListener = new ScrollListener();

        // Listens for Intents posted on the app's RxBus; IntentReceiver refreshes only for one
        // action.
        RxBus.getInstance().toObservable(Intent.class)
                .subscribe(new IntentReceiver().bindTo(this));
    }

    @Override
    public void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .visibilityProvider(new DividerVisibilityProvider())
                .build());

        // The adapter starts with no data; the refresh below supplies the first page.
        adapter = new StudyMainAdapter(null,itemClickHandler,skuMode);
        adapter.bindToRecyclerView(recyclerView);

        refreshData();
    }

    @Override
    public void bindListener() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setTitleBackground(int titleColor) {
        this.titleColor = titleColor;
        // titleLayout is null until initView runs, so this only stores the color in that case.
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(titleColor);
        }
    }


    @Override
    public void onResume() {
        if (!warningShown){
            // The dialog appears only for offline users who have not chosen "不再提醒" before; picking
            // that stores a preference that stops it in later sessions too, while the negative
            // button only closes it.
            if (UserManager.getInstance().isCxyOfflineUser() && !PreferenceUtils.getBoolean("cxy_offline_user_warning_refuse", mContext, false)) {
                new MaterialDialog.Builder(mContext)
                        .content(R.string.exercise_cxy_offlineuser_fist_in)
                        .positiveText("不再提醒")
                        .positiveColor(mContext.getResources().getColor(R.color.color_d7ad71))
                        .negativeText(R.string.i_know)
                        .negativeColor(mContext.getResources().getColor(R.color.color_999999))
                        .onAny((dialog, which) -> {
                            if (which == DialogAction.POSITIVE){
                                PreferenceUtils.put("cxy_offline_user_warning_refuse",true,mContext);
                            }
                        })
                        .show();
            }
            warningShown = true;
        }

        // Lets the host know this page resumed, before the base class's own onResume runs.
        if (listener != null) {
            listener.onPageResume();
        }
        super.onResume();

    }


    @Override
    public void onDestroy() {
        // Closes the dialog so it does not outlive the fragment and its context.
        if (noteDialog != null) {
            noteDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    public void onLeftChoice(int position) {

    }

    @Override
    public void onRightChoice(int position) {
        // Buys the sku behind the note the user last tapped; the left choice does nothing but
        // close the dialog.
        ArticleModel articleModel = ArticleModel.getInstance();
        articleModel.setActivity((AbsBaseActivity) mContext);
        articleModel.purchase(currentNoteSkuMode, "article");
    }

    private class DividerVisibilityProvider implements FlexibleDividerDecoration.VisibilityProvider {

        @Override
        public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
            // Rows outside the data range, such as the header, empty footer or load-more row, get
            // no divider; data rows follow their model's isShowDivider flag.
            if (adapter != null) {
                List<StudyModel> modelList = adapter.getData();
                if (modelList != null && i >= 0 && i < modelList.size()) {
                    return !modelList.get(i).isShowDivider();
                }
            }

            return true;
        }
    }

    private class RefreshCallback extends BaseCallback<StudyCardList> {

        @Override
        public void onSuccess(int clientId, StudyCardList result) {
            // The flag is cleared first so that refreshData can start again right away for the
            // stale case below.
            refreshing = false;
            // For example, if a refresh for "all" is in flight and the user picks "yxs", the "all"
            // response is thrown away and a refresh for "yxs" starts; the spinner keeps turning
            // meanwhile.
            if (!TextUtils.equals(refreshSkuMode, skuMode)) {
                refreshData();
                return;
            }
            refreshLayout.setRefreshing(false);

            if (result.getSku_list() != null && result.getSku_list().size() > 0) {
                if (skuList == null) {
                    skuList = new ArrayList<>();
                }

                skuList.clear();
                skuList.addAll(result.getSku_list());
            }

            if (result.getCard_list() != null && result.getCard_list().size() > 0) {
                // The name comes from the newest sku list and falls back to "全部" when no entry
                // matches.
                String skuName = skuNameOf(skuList, skuMode);
                List<StudyModel> modelList = StudyCardConverter.convert(result.getCard_list(), skuName);

                if (adapter != null) {
                    adapter.setNewData(modelList);
                }

                // When the converter reports isPartyEmpty for the cards, a 350dp placeholder is
                // shown as the first footer. Removing it before adding it again keeps it from
                // appearing twice after repeated refreshes.
                if (StudyCardConverter.isPartyEmpty(result.getCard_list())){
                    if (emptyFooterView == null) {
                        emptyFooterView = View.inflate(mContext, R.layout.exercise_party_empty_cxy, null);
                        emptyFooterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dp2px(350.0F)));
                    }
                    adapter.removeFooterView(emptyFooterView);
                    adapter.addFooterView(emptyFooterView,0);
                }else {
                    if (emptyFooterView != null){
                        adapter.removeFooterView(emptyFooterView);
                    }
                }
            } else {
                // No cards at all: the list is cleared and an empty view is shown, with the yxs
                // text for "yxs" and the cxy text for any other mode.
                adapter.setNewData(null);
                if (emptyView == null){
                    emptyView = LayoutInflater.from(mContext).inflate(R.layout.exercise_all_empty_cxy, null);
                }
                TextView emptyTip = (TextView) emptyView.findViewById(R.id.tv_empty_warning);
                if ("yxs".equals(skuMode)){
                    emptyTip.setText(R.string.exercise_yxs_empty);
                }else {
                    emptyTip.setText(R.string.exercise_cxy_empty);
                }
                adapter.setEmptyView(emptyView);
            }

        }

        @Override
        public void onFail(int clientId, Throwable e) {
            refreshing = false;
            // The same stale-mode check as in onSuccess: a failure for an outdated mode is ignored
            // and the current mode is fetched again.
            if (!TextUtils.equals(refreshSkuMode, skuMode)) {
                refreshData();
                return;
            }
            refreshLayout.setRefreshing(false);
            adapter.setNewData(null);
            // The exception is turned into an error view that takes the place of the emptied list.
            ErrorData data = ErrorViewFactory.getInstance().parseError(e);
            View errorView = ErrorViewFactory.getInstance().createErrorView(getActivity(), data);
            adapter.setEmptyView(errorView);
        }
    }

    private class LoadMoreCallback extends BaseCallback<StudyCardList> {

        @Override
        public void onSuccess(int clientId, StudyCardList result) {
            loadingMore = false;
            // Cards go after the existing rows and are labelled with the sku name worked out the
            // same way as on refresh.
            if (result.getCard_list() != null && result.getCard_list().size() > 0) {
                String skuName = skuNameOf(skuList, skuMode);

                if (adapter != null) {
                    adapter.loadMoreComplete();
                    adapter.addData(StudyCardConverter.convert(result.getCard_list(), skuName));
                }
            } else {
                // An empty page ends paging, and page goes back one step so it again names the
                // last page that had data. For example, after page 2 had data the request for 3
                // comes back empty and page returns to 2.
                adapter.loadMoreEnd(true);
                if (page > 0) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int clientId, Throwable e) {
            // The page that failed is rolled back, so the next load-more asks for the same page
            // again.
            if (page != 0) {
                page--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }

    private class StudyItemClickHandler implements StudyActionListener {

        @Override
        public void onCardClick(StudyCard card) {
            // Each card frame type leads to its own screen; frame types not listed here do
            // nothing.
            switch (card.getFrame_type()) {
                case "course_note":
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("card", card);
                    startNewActivity(ArtActivity.class,false,bundle);

                    break;
                case "practice":
                    HashMap<String, String> hashMap=new HashMap<>();
                    hashMap.put("sku_mode",skuMode);
                    EventTracker.trackPracticeClick(hashMap);
                    RouteRequest practiceRequest = new RouteRequest.RouteRequestBuilder()
                            .context(mContext)
                            .route(RouteConstants.PRACTICE)
                            .build();
                    Router.getInstance().navigate(practiceRequest);

                    break;
                case "practice_answer":
                    // Opens the sku picker; choosing a skill there changes skuMode and reloads the
                    // list.
                    showSkuPicker(skuList);
                    break;
                case "community_practice":
                    EventTracker.trackCommunityPracticeClick();
                    Bundle bundle2 = new Bundle();
                    // Generic title used when the card has no community info; otherwise it becomes
                    // the community name followed by "练习".
                    String title = "分社练习";
                    String communityId = null;
                    if (card.getCommunity_info() != null) {
                        title = card.getCommunity_info().getCommunity_name() + "练习";
                        communityId = card.getCommunity_info().getCommunity_id();
                    }

                    if (!TextUtils.isEmpty(title)) {
                        bundle2.putString("community_name", title);
                    }

                    if (!TextUtils.isEmpty(communityId)) {
                        bundle2.putString("community_id", communityId);
                    }

                    RouteRequest practiceCommunityRequest = new RouteRequest.RouteRequestBuilder()
                            .context(mContext)
                            .bundle(bundle2)
                            .route(RouteConstants.COMMUNITY_PRACTICE)
                            .build();
                    Router.getInstance().navigate(practiceCommunityRequest);
                    break;
            }
        }

        @Override
        public void onReviewerClick(StudyReviewerDetail detail) {
            // The click is tracked with the current sku mode even when there is no user id and no
            // navigation follows.
            HashMap<String, String> hashMap=new HashMap<>();
            hashMap.put("sku_mode",skuMode);
            EventTracker.trackReviewerClick(hashMap);
            if (!TextUtils.isEmpty(detail.getUser_id())) {
                Bundle bundle = new Bundle();
                bundle.putString("reviewer_id", detail.getUser_id());
                RouteRequest reviewerRequest = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.REVIEWER_DETAIL)
                        .bundle(bundle)
                        .build();
                Router.getInstance().navigate(reviewerRequest);
            }
        }

        @Override
        public void onNoteClick(StudyNote studyNote) {
            // Only "note" items from a sku the user has not joined open the purchase dialog; every
            // other item opens the article at once.
            if (TextUtils.equals(studyNote.getAtype(), "note") && !UserManager.getInstance().isSkuMember(studyNote.getSku_mode())) {
                currentNoteSkuMode = studyNote.getSku_mode();

                // One dialog is created lazily and reused, with only its texts updated for each
                // click.
                if (noteDialog == null) {
                    noteDialog = new WordNoteDialog(mContext);
                    noteDialog.setListener(DeliberatelyExerciseFragment.this);
                }

                noteDialog.setContent("万字笔记是社员专属福利，加入" + NoteStringHelper.getSkuName(studyNote.getSku_mode()) + "后才可以阅读");
                noteDialog.setRightText(mContext.getResources().getString(R.string.degree_tips_bug));
                noteDialog.setLeftText(mContext.getResources().getString(R.string.degree_tips_think_so));
                noteDialog.show();
            } else {
                ArticleNavigator.openArticle(mContext, studyNote.getArticle_id(), "learn_main_page");
            }
        }

    }

    private void refreshData() {
        // A refresh requested while one is in flight is dropped here; the stale-mode check in
        // RefreshCallback covers a mode switch made meanwhile.
        if (!refreshing) {
            refreshing = true;
            page = 0;
            refreshSkuMode = skuMode;

            RequestExecutor.execute(studyApi.getStudyCardList(String.valueOf(page), skuMode), refreshCallback.bindTo(this));
        }
    }

    private void loadMoreData() {
        if (!loadingMore) {
            loadingMore = true;
            // The page number goes up before the request is sent, and LoadMoreCallback takes it
            // back down on failure or an empty result.
            page++;

            RequestExecutor.execute(studyApi.getStudyCardList(String.valueOf(page), skuMode), loadMoreCallback.bindTo(this));
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Passes scroll deltas on to the host listener, if one is set.
            if (listener != null) {
                listener.onPageScrolled(dx, dy);
            }
        }
    }

    /*==========================分割线：多技能流程==========================*/


    private void showSkuPicker(List<SkuModeInfo> skuList) {
        // With no sku list loaded yet, the picker is not shown.
        if (!ListUtils.isEmpty(skuList)) {
            List<String> nameList = new ArrayList<>();
            for (SkuModeInfo info : skuList) {
                nameList.add(info.getSku_name());
            }

            new MaterialDialog.Builder(mContext)
                    .items(nameList)
                    .itemsCallback((dialog, view, which, text) -> {
                        // The picked display name is mapped back to its sku mode; if two entries
                        // share a name, the first one wins.
                        skuMode = skuModeOf(skuList, text.toString());

                        refreshData();
                    })
                    .show();
        }
    }

    private String skuNameOf(List<SkuModeInfo> skuList, String skuMode) {
        // Returns the name of the first entry whose mode matches, or "全部" when the list is empty
        // or nothing matches.
        if (!ListUtils.isEmpty(skuList)) {
            for (SkuModeInfo info : skuList) {
                if (TextUtils.equals(info.getSku_mode(), skuMode)) {
                    return info.getSku_name();
                }
            }

            return "全部";
        } else {
            return "全部";
        }
    }

    private String skuModeOf(List<SkuModeInfo> skuList, String skuName) {
        // The reverse of skuNameOf: the mode of the first entry whose name matches, with "all" as
        // the fallback.
        if (!ListUtils.isEmpty(skuList)) {
            for (SkuModeInfo info : skuList) {
                if (TextUtils.equals(info.getSku_name(), skuName)) {
                    return info.getSku_mode();
                }
            }

            return "all";
        } else {
            return "all";
        }
    }

    /*==========================分割线：注册了一个全局的Intent==========================*/

    private class IntentReceiver extends EventSubscriber<Intent> {

        @Override
        public void onEvent(Intent intent) {
            // Only Intents with this action reload the list; all others posted on the bus are
            // ignored.
            if (TextUtils.equals(intent.getAction(), "RECEIVER_ACTION_EXERCISE_MAIN")) {
                refreshData();
            }
        }


    }
}
