/*
 * Shows one group's feed in a single RecyclerView: card rows for the group, then a paged list of
 * answers below them. A refresh requests the card data for teamId and replaces dataList. On
 * success it chains a first-page answer request for currentTeamId, and later pages come from the
 * adapter's load-more callback. The flags isRefreshing and isLoadingMore, the pageIndex counter
 * and answerGeneration are shared between these requests so that they do not overlap and stale
 * answer results are dropped. Scroll listeners forward the scroll offset and report exposure of
 * type-40 rows. Click callbacks turn user actions into tracked element-click events.
 */
package com.eltalix.yanxishe.modules.sytafen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.exceptions.ExceptionHandle;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.HDExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.interfaces.OnPageScrollListener;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack;
import com.eltalix.yanxishe.modules.sytafen.adapter.SytafenAdapter;
import com.eltalix.yanxishe.modules.sytafen.api.SytafenApi;
import com.eltalix.yanxishe.modules.sytafen.dialog.TeamGuideDialog;
import com.eltalix.yanxishe.modules.sytafen.entity.net.SytafenNetData;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamTriggerEventNetData;
import com.eltalix.yanxishe.modules.sytafen.model.ColearingModel;
import com.eltalix.yanxishe.modules.sytafen.viewmodel.TeamTriggerEventViewModel;
import com.eltalix.yanxishe.modules.sytafen.widget.CoLearingWriteFloatButton;
import com.eltalix.yanxishe.modules.data.analytics.PracticeShowEventReportManager;
import com.eltalix.yanxishe.rxbus.event.PageNotifyEvent;
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick;
import com.eltalix.yanxishe.square.subjecthall.callback.IOnTopicAnswerFeedBackClick;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerNetData;
import com.eltalix.yanxishe.tools.FragmentUtils;
import com.eltalix.yanxishe.tools.viewutil.RecycleViewUtils;
import com.eltalix.yanxishe.viewmodel.SytafenTabViewModel;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SytafenFragment extends AbsBaseFragment {

    /**
     * Returned by getRouterPath when the arguments gave no router path.
     */
    public static String DEFAULT_ROUTER_PATH="/home/learninggroup";
    /**
     * Argument key read in initData; its int value seeds both teamId and currentTeamId.
     */
    public static String ARG_TEAM_ID="arg_team_id";
    public static String ARG_ROUTER_PATH="arg_router_path";
    /**
     * Sent as view_tab in most tracked events, and passed to parseSquareNetData when card rows are
     * built.
     */
    public static String VIEW_TAB="小组学习";

    /**
     * Title row created by the first answers page that returns answers. It is the target of
     * scroll-to-answers and the row whose icon checkVisibleItems clears.
     */
    private ColearingModel squareTitleModel;
    private String routerPath;

    private XSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private SytafenAdapter adapter;
    private CallBackListener callBackListener;
    private SytafenApi api;
    private LinearLayoutManager layoutManager;

    /**
     * isRefreshing blocks overlapping card requests. isLoadingMore blocks overlapping answer-page
     * requests.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Bumped on each successful card refresh. Each AnswerCallback captures the value at creation
     * and ignores its result if the value has changed since.
     */
    private int answerGeneration = 0;
    /**
     * Index of the last requested answer page. loadNextPage increments it before requesting, and
     * an empty or failed page rolls it back so the same page is asked for again.
     */
    private int pageIndex = 0;

    private PracticeShowEventReportManager reportManager;
    /**
     * The fragment's own row list, handed to adapter.setNewData. Answer pages append to it and
     * then notify the adapter.
     */
    private List<ColearingModel> dataList = new ArrayList<>();
    private OnPageScrollListener pageScrollListener;
    /**
     * Accumulates every answer received since the last refresh. It is cleared in refresh and only
     * appended to in AnswerCallback.
     */
    private List<SquareAnswerData> answerList=new ArrayList<>();

    /**
     * Set only when a first page actually returned answers. Until then, load-more re-requests page
     * 0 instead of the next page.
     */
    private boolean hasLoadedFirstPage=false;//是否加载过第一页
    /**
     * Set after a type-40 row has been reported as shown, and reset when card data arrives. While
     * true, a scroll with no type-40 row visible clears the title's icon.
     */
    private boolean reportedShow;

    /**
     * teamId is always used for the card request. currentTeamId is used for answer requests and,
     * when it is 0, is replaced by the team id from the first answers page.
     */
    private int teamId = 0;//原始的小组Id
    private int currentTeamId = 0;//可能是个新的teamId
    private CoLearingWriteFloatButton writeFloatButton;

    private TeamTriggerEventViewModel triggerEventViewModel;
    /**
     * Read from the card data before answers load. Only values 1 or 2 make the first answers page
     * pass its button list to writeFloatButton.
     */
    private int teamMemberType=3;

    @Override
    protected void bindData() {
        // Initial load; false means the answers are not scrolled to their title.
        refresh(false);
    }

    @Override
    protected void bindListener() {
        // The same CallBackListener serves pull-to-refresh and adapter load-more.
        swipeRefreshLayout.setOnRefreshListener(callBackListener);
        adapter.setOnLoadMoreListener(callBackListener,recyclerView);

        recyclerView.addOnScrollListener(new ScrollListener());
        // The subscription is bound to this fragment's component. It refreshes only when the event
        // targets the hosting activity's router path and is a refresh action, and it forwards the
        // event's position flag so answers scroll to their title.
        RxBus.getInstance()
                .toObservable(PageNotifyEvent.class)
                .subscribe(new EventReceiver<PageNotifyEvent>() {
                    @Override
                    public void onReceive(PageNotifyEvent event) {
                        if(event.isTarget(getActivityRouterPath())&&event.isRefreshAction()){
                            KLog.debug(TAG, Thread.currentThread().getName());
                            refresh(event.isNeedPosition());
                        }
                    }
                }.bindComponent(this));
    }

    @Override
    public String getRouterPath() {
        if(routerPath!=null){
            return routerPath;
        }
        return DEFAULT_ROUTER_PATH;
    }

    @Override
    protected void initData() {
        FragmentUtils.clearViewModel(this);
        if(getArguments()!=null){
            // Both ids start equal. Only currentTeamId may later be replaced by the server's team
            // id.
            currentTeamId=teamId=getArguments().getInt(ARG_TEAM_ID);
            routerPath= getArguments().getString(ARG_ROUTER_PATH);
        }
        api = HttpRestManager.getInstance().createService(SytafenApi.class);
        callBackListener = new CallBackListener();
        adapter = new SytafenAdapter(callBackListener);
        adapter.setFragmentManager(getChildFragmentManager());
        // Asks the adapter to request more when the list is 5 items from its end, so the next page
        // starts loading before the user reaches the bottom.
        adapter.setPreLoadNumber(5);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        reportManager = new PracticeShowEventReportManager();
        // Divider colour is transparent (0) below rows of types 10, 20, 100, 40, 25 and 24, and
        // #f8f8f8 otherwise, with 12dp side margins. Positions outside the adapter data fall
        // through to the grey colour.
        HorizontalDividerItemDecoration hydItem = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {
                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        if (null != adapter && ArrayUtils.isValidIndex(adapter.getData(), position)) {
                            if (adapter.getItem(position).getType() == 10) {
                                return 0;
                            } else if (adapter.getItem(position).getType() == 20) {
                                return 0;
                            } else if (adapter.getItem(position).getType() == 100) {
                                return 0;
                            } else if (adapter.getItem(position).getType() == 40) {
                                return 0;
                            } else if (adapter.getItem(position).getType() == 25) {
                                return 0;
                            } else if (adapter.getItem(position).getType() == 24) {
                                return 0;
                            }
                        }
                        return Color.parseColor("#f8f8f8");
                    }
                }).margin(DisplayUtil.getInstance().dpToPx(12.0F))
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        if (null != adapter && ArrayUtils.isValidIndex(adapter.getData(), position)) {
                            if (adapter.getItem(position).getType() == 10) {
                                return DisplayUtil.getInstance().dpToPx(4.0F);
                            } else if (adapter.getItem(position).getType() == 100) {
                                List<ColearingModel> dataList = adapter.getData();
                                if (ArrayUtils.isValidIndex(dataList, position + 1) && adapter.getItem(position + 1).getType() == 20) {
                                    return DisplayUtil.getInstance().dpToPx(4.0F);
                                } else {
                                    return DisplayUtil.getInstance().dpToPx(16.0F);
                                }
                            } else if (adapter.getItem(position).getType() == 20) {
                                return -DisplayUtil.getInstance().dpToPx(10.0F);
                            } else {
                                List<ColearingModel> dataList = adapter.getData();
                                if (ArrayUtils.isValidIndex(dataList, position + 1) && adapter.getItem(position + 1).getType() == 100) {
                                    return DisplayUtil.getInstance().dpToPx(6.0F);
                                } else if (adapter.getItem(position).getType() == 40) {
                                    return 0;
                                }
                            }
                        }
                        return DisplayUtil.getInstance().dpToPx(6.0F);
                    }
                }).build();
        recyclerView.addItemDecoration(hydItem);
        triggerEventViewModel =
                new ViewModelProvider(this)
                        .get(TeamTriggerEventViewModel.class);
        // The observer is tied to this fragment's lifecycle. Type-7 events show the guide dialog
        // only once, guarded by a boolean stored under "sytafen_weixin_floation". Every other
        // event type shows the dialog each time it arrives.
        triggerEventViewModel.getTriggerEventData().observe(this, new Observer<TeamTriggerEventNetData>() {
            @Override
            public void onChanged(TeamTriggerEventNetData teamTriggerEventNetData) {
                if(teamTriggerEventNetData.getEvent_type()==7){
                    boolean isDisplay=HDSingleInstance.getBooleanOrDefault("sytafen_weixin_floation",false);
                    if(isDisplay){
                        return;
                    }
                    HDSingleInstance.putBoolean("sytafen_weixin_floation",true);
                }
                TeamGuideDialog.showDialog(mFragmentManager,teamTriggerEventNetData);
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        swipeRefreshLayout = (XSwipeRefreshLayout) rootView.findViewById(R.id.swp_square);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_square);
        writeFloatButton=(CoLearingWriteFloatButton)rootView.findViewById(R.id.writeFloatButton);
        // Forwards the scroll offset on every scroll. bindListener adds a second listener,
        // ScrollListener, which handles exposure reporting.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                notifyScrollOffset();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RecycleViewUtils.resetAdapter(recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_square, null);
    }

    public void setPageScrollListener(OnPageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    /**
     * Skipped while any answer page is in flight. It resets pageIndex to 0 and hasLoadedFirstPage
     * before requesting, and sends the data code last saved in EltaLixSP.
     */
    private void loadFirstPage(boolean needPosition) {
        if (isLoadingMore) {
            return;
        }
        pageIndex=0;
        hasLoadedFirstPage =false;
        HttpRxCom.subscribeWithCallback(api.getSquareAnswers(currentTeamId,pageIndex, EltaLixSP.getInstance().getNewDataCode()),new AnswerCallback(true,needPosition).bindLifeCycle(this));
        // Set after subscribing. If the callback ran synchronously, its own reset of isLoadingMore
        // would be overwritten by this line.
        isLoadingMore = true;
    }

    private void loadNextPage() {
        if (isLoadingMore) {
            return;
        }
        // Pre-increments pageIndex: after a first page (index 0), this requests page 1. The
        // callback rolls the index back if the page comes back empty or fails.
        HttpRxCom.subscribeWithCallback(api.getSquareAnswers(currentTeamId,++pageIndex, EltaLixSP.getInstance().getNewDataCode()),new AnswerCallback(false,false).bindLifeCycle(this));
        isLoadingMore = true;
    }

    private void refresh(boolean needPosition) {
        // Refreshes never overlap. The flag is cleared in both SytafenCallback results.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        //清空数据
        answerList.clear();
        HttpRxCom.subscribeWithFlag(api.getSytafenData(teamId), new SytafenCallback(needPosition).bindLifeCycle(this), false);
        // Refreshes the tab state alongside the card request.
        SytafenTabViewModel.Companion.refreshTab(getActivity());
    }

    private class SytafenCallback extends CallBackBinder<SytafenNetData> {

        private final boolean needPosition;

        public SytafenCallback(boolean needPosition) {
            this.needPosition=needPosition;
        }

        @Override
        public void onSuccess(int code, SytafenNetData sytafenNetData) {
            // Exposure state restarts with the new list, so the title icon is only cleared after a
            // new type-40 report.
            reportedShow = false;
            // Stored before loadFirstPage runs, so the first-page callback sees the current
            // membership type.
            teamMemberType=sytafenNetData.getTeam_member_type();
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            // The list is always replaced; card rows are added only when the card list is
            // non-empty.
            dataList.clear();
            if (!ArrayUtils.isEmpty(sytafenNetData.getCard_list())) {
                List<ColearingModel> itemList = ColearingModel.parseSquareNetData(sytafenNetData, getRouterPath(), VIEW_TAB);
                dataList.addAll(itemList);
            }
            adapter.setNewData(dataList);
            // Answers are always loaded after the card data and appended after it in dataList.
            // isRefreshing is cleared first. A page load still pending is superseded and its
            // result is ignored.
            answerGeneration++;
            // Forcing isLoadingMore to false lets loadFirstPage run even while an older page is in
            // flight. That older page's result is then ignored because of the generation bump
            // above.
            isLoadingMore = false;
            loadFirstPage(needPosition);
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            // On failure the list is emptied and the adapter shows an error view built from the
            // throwable. No answer request is made.
            adapter.setNewData(null);
            ErrorData errorData = HDExceptionViewManager.getInstance().toErrorData(throwable);
            View errorView = HDExceptionViewManager.getInstance().createErrorView(getActivity(), errorData);
            adapter.setEmptyView(errorView);
            // API errors are routed through handleNavigation. Any other error goes to the shared
            // exception handler.
            if(throwable instanceof ApiException){
                handleNavigation();
            }else{
                ExceptionHandle.handleException(throwable,true);
            }

        }
    }

    private class AnswerCallback extends CallBackBinder<SquareAnswerNetData> {

        private final boolean isFirstPage;
        private final boolean scrollToTitle;
        /**
         * Captured when the callback is constructed, that is, when the request is made. Example:
         * page 2 is requested while answerGeneration is 3, and a refresh then raises it to 4; page
         * 2's result still carries 3, so it returns early instead of being appended to the new
         * list.
         */
        private final int generation = answerGeneration;

        public AnswerCallback(boolean isFirstPage,boolean scrollToTitle) {
            this.isFirstPage = isFirstPage;
            this.scrollToTitle=scrollToTitle;
        }

        /**
         * Runs 50ms after a first page so the layout reflects the new rows. It is skipped once the
         * fragment is detached or its activity is finishing.
         */
        private void reportAfterLayout(){
            if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
                checkVisibleItems();
            }
        }

        @Override
        public void onSuccess(int code, SquareAnswerNetData squareAnswerNetData) {
            if (generation != answerGeneration) {
                return;
            }
            // The report manager is reset on every current response, success or failure, before
            // new rows can be reported.
            PracticeShowEventReportManager.resetManager(reportManager);
            List<ColearingModel> headItemList = new ArrayList<>();
            if (isFirstPage) {
                // The server's data code is saved only when non-empty. Otherwise the previous code
                // is kept for the next request.
                if (!TextUtils.isEmpty(squareAnswerNetData.getNew_data_code())) {
                    EltaLixSP.getInstance().saveNewDataCode(mContext, squareAnswerNetData.getNew_data_code());
                }
                if(1==teamMemberType||2==teamMemberType){
                    writeFloatButton.setBtnInfo(squareAnswerNetData.getBtn_list());
                }
            }


            if (!ArrayUtils.isEmpty(squareAnswerNetData.getAnswers())) {//加载数据返回数据
                answerList.addAll(squareAnswerNetData.getAnswers());
                // Index of the row that was last before this page's rows are appended; -1 when
                // dataList is empty. That row is re-bound afterwards so its appearance can change
                // now that rows follow it.
                int lastItemPos=dataList.size()-1;
                if (isFirstPage) {//显示标题
                    hasLoadedFirstPage=true;
                    // The title shows the new-data icon only when the response says new data
                    // should be shown; otherwise the icon id is 0.
                    squareTitleModel = ColearingModel.createSquareTitle("学习互动区", null,null,getRouterPath(), squareAnswerNetData.newDataShow() ? R.mipmap.matecircle_ic_new_icon : 0);
                    headItemList.add(squareTitleModel);//加入标题
                    // When no team id was passed in, answer requests from now on use the team id
                    // returned by the server.
                    if(currentTeamId==0){
                        currentTeamId=squareAnswerNetData.getTeam_id();
                    }
                    List<ColearingModel> itemList = ColearingModel.parseSquareAnswerNetData(squareAnswerNetData,true);
                    if (!ArrayUtils.isEmpty(itemList)) {
                        headItemList.addAll(itemList);
                    }
                    dataList.addAll(headItemList);
                } else {
                    List<ColearingModel> itemList = ColearingModel.parseSquareAnswerNetData(squareAnswerNetData,false);
                    if (!ArrayUtils.isEmpty(itemList)) {
                        // When the previous last row is an answer (type 40), it is marked as no
                        // longer last before the new page is added. Example: 12 rows ending in an
                        // answer, so row 11 is unflagged and re-bound, then the new rows follow.
                        ColearingModel lastItem=dataList.get(dataList.size()-1);
                        if(lastItem!=null){
                            if(lastItem.getItemType()==40){
                                lastItemPos=dataList.size()-1;
                                lastItem.getGoodAnswerItem().setLastItem(false);
                            }
                        }
                        dataList.addAll(itemList);
                    }
                }

                if(lastItemPos!=-1) {//更新到最后一项
                    adapter.notifyItemChanged(lastItemPos);
                }

                adapter.loadMoreComplete();
                // Scrolls to the first answer below the title, and only if the title is not the
                // top row and a row exists after it. Example: title at index 5 in 9 rows, so the
                // list scrolls to 6.
                if(scrollToTitle&&squareTitleModel!=null){
                    int titlePos=dataList.indexOf(squareTitleModel);//滚动到标题
                    if(titlePos>0&&ArrayUtils.isValidIndex(dataList,titlePos+1)){
                        layoutManager.scrollToPosition(dataList.indexOf(squareTitleModel)+1);
                    }
                }
            } else {//没有数据返回
                // An empty first page adds a title and an empty-answers row, unless the list is
                // empty or its last row is type 102. With no card rows, the list stays empty.
                if (isFirstPage && dataList.size()>0&&dataList.get(dataList.size()-1).getType()!=102) {
                    ColearingModel squareTitleItem = ColearingModel.createSquareTitle("学习互动区", null,null,null);
                    dataList.add(squareTitleItem);

                    ColearingModel answerEmptyItem = ColearingModel.createAnswerEmptyItem();
                    dataList.add(answerEmptyItem);

                    adapter.setNewData(dataList);
                }
                // Rolls back the increment from loadNextPage so the same page index is retried on
                // the next load-more.
                if (pageIndex > 0) {
                    --pageIndex;
                }
                // Passing true ends load-more for this list and hides the footer.
                adapter.loadMoreEnd(true);
            }
            // Exposure is checked after every first page, whether or not it returned answers.
            if (isFirstPage) {
                recyclerView.postDelayed(this::reportAfterLayout, 50);
            }
            isLoadingMore = false;
        }


        @Override
        public void onFail(int code,Throwable throwable) {
            if (generation != answerGeneration) {
                return;
            }
            PracticeShowEventReportManager.resetManager(reportManager);
            isLoadingMore = false;
            // A failed later page rolls pageIndex back, and loadMoreFail lets the user retry the
            // same page.
            if (pageIndex!=0) {
                --pageIndex;
            }
            adapter.loadMoreFail();
        }
    }

    private class CallBackListener extends IOnSquareItemClick implements XSwipeRefreshLayout.OnRefreshListener,
            BaseQuickAdapter.RequestLoadMoreListener, IOnTopicAnswerFeedBackClick {

        private final String moduleName="学习互动区";
        @Override
        public void onRefresh() {
            refresh(false);
        }

        @Override
        public void onLoadMoreRequested() {
            // Until a first page has returned answers, load-more repeats the page-0 request
            // without scrolling, instead of advancing the page.
            if(hasLoadedFirstPage){
                loadNextPage();
            }else{
                loadFirstPage(false);
            }
        }

        @Override
        public void onCommonContentClick(String event_id,String module_name,String content_type,String content_no) {
            // Delegates with a null card name, so card_name is left out of the event.
            onCommonContentClick(event_id,module_name,null,content_type,content_no);
        }

        @Override
        public void onCommonElementClick(String event_id,String module_name) {
            onCommonElementClick(event_id,module_name,null);
        }

        @Override
        public void onCommonContentClick(String event_id,String module_name,String card_name,String content_type,String content_no) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name",event_id);
            eventProperties.put("view_tab",VIEW_TAB);
            eventProperties.put("module",module_name);
            if(card_name!=null){

                eventProperties.put("card_name",card_name);
            }
            eventProperties.put("content_type",content_type);
            eventProperties.put("content_no",content_no);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onCommonElementClick(String event_id,String module_name,String card_name) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name",event_id);
            eventProperties.put("view_tab",VIEW_TAB);
            eventProperties.put("module",module_name);
            if(card_name!=null){
                eventProperties.put("card_name",card_name);
            }
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onGoodAnswerInnerClick(String contentType,String listId,String requestId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("view_tab",VIEW_TAB);
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type",contentType);
            if(TextUtils.equals("话题回答",contentType)){
                eventProperties.put("answer_id",listId);
                eventProperties.put("request_id", requestId);
                eventProperties.put("element_name","回答");
            }else if(TextUtils.equals("头像",contentType)){
                eventProperties.put("element_name","回答用户");
            }else if(TextUtils.equals("话题",contentType)){
                eventProperties.put("element_name","相关话题");
            }
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onLiveCardClick(String id, String module_name, String cardName) {
            // Calls the base handling first, then tracks the click. Here module is set from the
            // card name and element_name from the module name argument.
            super.onLiveCardClick(id, module_name, cardName);
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("view_tab",VIEW_TAB);
            eventProperties.put("content_type","混沌LIVE");
            eventProperties.put("content_no",id);
            eventProperties.put("element_name",module_name);
            eventProperties.put("module",cardName);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onVideoClick(String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name","视频");
            // view_tab here and in the answer handlers below comes from getTitle(), not VIEW_TAB.
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onLikeClick(String likeCount,String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            // The like count passed in is used as the element name.
            eventProperties.put("element_name",likeCount);
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onPictrueClick(String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name","图片");
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onRewardClick(String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name","赞赏");
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onCommentClick(String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name","评论");
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onContentExpand(boolean open, String listId) {
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            // Open is tracked as "展开" and close as "收起".
            eventProperties.put("element_name",open?"展开":"收起");
            eventProperties.put("view_tab",getTitle().toString());
            eventProperties.put("module",moduleName);
            eventProperties.put("content_type","话题回答");
            eventProperties.put("content_no",listId);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onCheckMoreBtnClick(String module,String elementName) {
            super.onCheckMoreBtnClick(module,elementName);
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("element_name",elementName);
            eventProperties.put("view_tab",VIEW_TAB);
            eventProperties.put("module",module);
            AppElementTrack.trackElementClick(eventProperties);
        }

        @Override
        public void onReset(int itemPosition) {

        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Re-checks exposure on every scroll movement.
            checkVisibleItems();
        }
    }

    private void notifyScrollOffset() {
        // Offset in pixels from the top of the list. It is forwarded only when a listener was set,
        // both on scroll and on resume.
        int scrollY = recyclerView.computeVerticalScrollOffset();
        if(null != pageScrollListener) {
            pageScrollListener.onPageScrolled2(scrollY);
        }
    }

    private void checkVisibleItems() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when nothing is laid out. It is clamped to 0,
        // and the index check below then fails on last (-1), so nothing is reported.
        if (first < 0) {
            first = 0;
        }
        List<ColearingModel> dataList = adapter.getData();
        if (ArrayUtils.isValidIndex(dataList, first) && ArrayUtils.isValidIndex(dataList, last)) {
            List<ColearingModel> visibleList = new ArrayList<>();
            for (int i = first; i <= last; i++) {
                // Only answer rows (item type 40) are reported as shown.
                if (dataList.get(i).getItemType() == 40) {
                    visibleList.add(dataList.get(i));
                }
                dataList.get(i).getItemType();
            }
            if (!ArrayUtils.isEmpty(visibleList)) {
                PracticeShowEventReportManager.reportShow(reportManager, visibleList, getRouterPath());
                reportedShow = true;
            }else if(reportedShow){//清除标题图标
                if(squareTitleModel!=null&&squareTitleModel.getCardTitleItem()!=null&&squareTitleModel.getCardTitleItem().getTitleIconResId()!=0){
                    squareTitleModel.getCardTitleItem().setTitleIconResId(0);
                    int findPos=SytafenFragment.this.dataList.indexOf(squareTitleModel);
                    if(findPos>=0){
                        adapter.notifyItemChanged(findPos);
                    }
                }
            }
        }
    }

    /**
     * Called only for API errors from the card request. The group-detail route closes the page,
     * the learngroup route refreshes the tab, and any other path does nothing.
     */
    private void handleNavigation() {
        if("/learntogether/group/detail".equals(getRouterPath())){
            finish();
        }else if("/home/learngroup".equals(getRouterPath())){
            SytafenTabViewModel.Companion.refreshTab(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the current offset so the listener is in sync after returning to the page.
        notifyScrollOffset();
        // Page exposure is tracked only when the fragment has a non-empty title.
        if(!TextUtils.isEmpty(getTitle())){
            EventProperties eventProperties=new EventProperties();
            eventProperties.put("page_id",getRouterPath());
            eventProperties.put("view_tab",VIEW_TAB);
            AppElementTrack.trackViewExposure(eventProperties);
        }
        // Guide-dialog trigger events are requested only when the hosting activity's page view id
        // is "/home/learngroup".
        if("/home/learngroup".equals(getActivityPageViewId())){
            triggerEventViewModel.requestTriggerEvent();
        }
    }

    /**
     * Router path of the hosting activity, used to match RxBus refresh events. It is an empty
     * string when the context is not an AbsBaseActivity.
     */
    public String getActivityRouterPath(){
        Context activity=mContext;
        if(activity instanceof AbsBaseActivity){
            return ((AbsBaseActivity)activity).getRouterPath();
        }
        return "";
    }
}
