/*
 * Shows a paged list of practice activity entries for one target user, with pull-to-refresh,
 * load-more and clicks that open the exercise detail page. bindData reads the user id and starts a
 * refresh: getUiCallback requests page 0 and RefreshCallback replaces the list, while
 * initPointcuts requests the next page and LoadMoreCallback appends to it. The refreshing,
 * loadingMore and refreshGeneration fields are shared by both paths, so overlapping requests are
 * blocked and load-more replies that belong to an older list are dropped. initData needs
 * recyclerView from initView, and bindListener needs the adapter and listener created in initData.
 * updateTitle puts the total count in the title and notifies an optional listener.
 */
package com.eltalix.yanxishe.modules.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.richtext.span.FrameSpanBuilder;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.modules.exercise.utils.ExerciseContentUtils;
import com.eltalix.yanxishe.modules.usercenter.api.DynamicsApi;
import com.eltalix.yanxishe.modules.usercenter.listener.PracticeCountListener;
import com.eltalix.yanxishe.modules.usercenter.entity.DynamicsBean;
import com.eltalix.yanxishe.tools.EventTracker;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.eltalix.yanxishe.tools.viewutil.ErrorViewFactory;

import java.util.ArrayList;
import java.util.List;

public class PracticeDynamicFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter<DynamicsBean.Dynamics, BaseViewHolder> adapter;
    private SwipeRefreshLayout refreshLayout;

    private DynamicsListListener listListener;

    /**
     * Index of the last page requested. A refresh sets it to 0, and a load-more raises it before
     * the request. It is lowered again when that page comes back empty or fails, so it counts only
     * pages that actually loaded.
     */
    private int page;

    private View noDataView;

    /**
     * The same list object is handed to the adapter, so refresh clears and refills it in place,
     * and load-more appends to it and then notifies the adapter.
     */
    private List<DynamicsBean.Dynamics> dynamicsList = new ArrayList<>();

    private String destUserId;

    private DynamicsApi dynamicsApi;

    /**
     * Set while a refresh request is in flight, so a second pull does not send a duplicate
     * request.
     */
    private boolean refreshing;
    /**
     * Set while a load-more request is in flight, so scrolling cannot fire overlapping page
     * requests.
     */
    private boolean loadingMore;
    /**
     * Raised at the start of each refresh. Each LoadMoreCallback keeps the value it saw, so it can
     * tell that a newer refresh has replaced the list.
     */
    private int refreshGeneration;

    private PracticeCountListener countListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_practice_dynamic, null);
    }

    @Override
    protected void initView(View mRootView) {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_practice_dynamic);
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_layout);
        noDataView = mRootView.findViewById(R.id.no_data);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The title starts without a count until the first refresh reports total_num.
        updateTitle(0);
    }

    @Override
    protected void initData() {
        listListener = new DynamicsListListener();
        dynamicsApi = ServiceFactory.getInstance().create(DynamicsApi.class);
        // Rows are recycled, so every branch of convert sets or hides each view it touches.
        // Without that, text left over from a previous item would show on the new one.
        adapter = new BaseQuickAdapter<DynamicsBean.Dynamics, BaseViewHolder>(R.layout.fragment_practice_dynamic_item, dynamicsList) {
            @Override
            protected void convert(BaseViewHolder helper, DynamicsBean.Dynamics item) {
                // The comment view is registered on every row, even when it is hidden.
                // onItemChildClick then filters by view id.
                helper.addOnClickListener(R.id.tv_comment);
                if (item != null) {

                    helper.setText(R.id.tv_title, highlightKeyword(item.getDynamics_name()));

                    helper.setText(R.id.tv_time, item.getDisplay_create_time());

                    if (item.getAnswer_info() != null) {
                        DynamicsBean.AnswerInfo answerInfo = item.getAnswer_info();
                        helper.setText(R.id.tv_practice_content, ExerciseContentUtils.formatAnswerContent(answerInfo.getAnswer_content()));

                        String title = answerInfo.getCustomized_title();
                        TextView tvPracticeTitle = helper.getView(R.id.tv_practice_title);
                        if (!TextUtils.isEmpty(title)) {
                            // Chosen answers get a two-character tag in front of the title. The
                            // span covers positions 0 to 2, which are exactly those prepended
                            // characters, and the title text follows unframed.
                            if(DynamicsBean.AnswerInfo.IS_CHOOSEN_TYPE == answerInfo.getIs_choosen()){
                                // Chosen answers get a framed tag in front of the title
                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                ssb.append("精选");
                                ssb.append(title);
                                int color = Color.parseColor("#8299e2");
                                Object frameSpan = new FrameSpanBuilder()
                                        .setFilled(false)
                                        .setTextColor(color)
                                        .setRadius(5)
                                        .setPadding(2)
                                        .setFrameColor(color)
                                        .setTextSize(11.0F)
                                        .build();
                                ssb.setSpan(frameSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                tvPracticeTitle.setText(ssb);
                            }else{
                                tvPracticeTitle.setText(title);
                            }
                            helper.setVisible(R.id.tv_practice_title, true);
                        } else {
                            // The title is cleared and hidden so a recycled row does not keep an
                            // earlier title.
                            helper.setText(R.id.tv_practice_title,"");
                            helper.setVisible(R.id.tv_practice_title, false);
                        }

                    } else {
                        helper.setText(R.id.tv_practice_title,"");
                        helper.setText(R.id.tv_practice_content,"");
                        helper.setVisible(R.id.tv_practice_title, false);
                    }

                    // Type 1 entries never show the comment line. Other types show the review text
                    // after a dash prefix, but only when the review is non-empty.
                    if (item.getDynamics_type() == DynamicsBean.Dynamics.DYNAMICS_TYPE_1) {
                        helper.setText(R.id.tv_comment,"");
                        helper.setVisible(R.id.tv_comment,false);
                    }else{
                        if(!TextUtils.isEmpty(item.getReview_content())){
                            helper.setText(R.id.tv_comment, " ——" + item.getReview_content());
                            helper.setVisible(R.id.tv_comment,true);
                        }else{
                            helper.setVisible(R.id.tv_comment,false);
                        }
                    }
                } else {
                    helper.setText(R.id.tv_title,"");
                    helper.setText(R.id.tv_time,"");
                    helper.setText(R.id.tv_comment,"");
                    helper.setVisible(R.id.tv_comment,false);
                    helper.setText(R.id.tv_practice_title,"");
                    helper.setVisible(R.id.tv_practice_title,false);
                    helper.setText(R.id.tv_practice_content,"");
                    helper.setText(R.id.tv_practice_title,"");
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    // Removes the <b></b> tags and colours the text that was between them
    private CharSequence highlightKeyword(String rawString) {
        // If any check below fails, the raw string is returned unchanged, tags included.
        CharSequence charSequence = rawString;
        if(!TextUtils.isEmpty(rawString) && rawString.contains("<b>") && rawString.contains("</b>")){
            // Worked example: "ab<b>cd</b>ef" splits into "ab" and "cd</b>ef", then into "cd" and
            // "ef". That gives the text "abcdef", with colour on positions 2 to 4 ("cd"). A
            // leading tag such as "<b>cd</b>ef" still works, because split keeps the leading empty
            // string.
            String[] strArray = rawString.split("<b>");
            if(2 == strArray.length && !TextUtils.isEmpty(strArray[1]) && strArray[1].contains("</b>")){
                String[] strArray2 = strArray[1].split("</b>");
                // A string ending in the closing tag, such as "ab<b>cd</b>", splits into one
                // element because split drops trailing empty strings. It is therefore left as is.
                // More than one bold pair also fails the length check.
                if(2 == strArray2.length){
                    String temp = strArray[0] + strArray2[0] + strArray2[1];
                    SpannableStringBuilder sb = new SpannableStringBuilder(temp);
                    charSequence = sb;
                    int color = mContext.getResources().getColor(R.color.c22_themes_color);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    sb.setSpan(span,strArray[0].length(),strArray[0].length() + strArray2[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return charSequence;
    }

    @Override
    protected void bindData() {
        // The target user id comes from the fragment arguments, and the first load starts right
        // away.
        destUserId = getArguments().getString("key_dest_user_id");
        getUiCallback();
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(listListener);
        adapter.setOnLoadMoreListener(listListener, recyclerView);
        adapter.setOnItemClickListener(listListener);
        adapter.setOnItemChildClickListener(listListener);
    }

    private void getUiCallback() {
        // With no user id, only the spinner is stopped. No request is sent and the list is left as
        // it is.
        if (TextUtils.isEmpty(destUserId)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // If a refresh is already running, the call simply returns, and the spinner keeps turning
        // until that response arrives.
        if (!refreshing) {
            page = 0;
            // Raising the generation makes any load-more reply still in flight ignore itself. Such
            // a reply returns early without clearing loadingMore, which is why the flag is reset
            // here.
            refreshGeneration++;
            loadingMore = false;
            RequestExecutor.execute(dynamicsApi.getPracticeDynamics(destUserId, page), new RefreshCallback().bindLifecycle(this));
            refreshing = true;
        }
    }

    private void initPointcuts() {
        // page is raised before the request, so the call asks for the next page. LoadMoreCallback
        // lowers it again on an empty or failed result.
        if (!TextUtils.isEmpty(destUserId) && !loadingMore) {
            page++;
            RequestExecutor.execute(dynamicsApi.getPracticeDynamics(destUserId, page), new LoadMoreCallback().bindLifecycle(this));
            loadingMore = true;
        }
    }

    private class RefreshCallback extends BaseCallback<DynamicsBean> {


        @Override
        public void onSuccess(int current, DynamicsBean data) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            if (dynamicsList == null) {
                dynamicsList = new ArrayList<>();
            }
            // The list is cleared in place rather than replaced, because the adapter holds this
            // same instance.
            dynamicsList.clear();

            if (data != null && data.getDynamic_list() != null && data.getDynamic_list().size() > 0) {
                dynamicsList.addAll(data.getDynamic_list());
                // total_num from the response sets the title count, not the number of items on
                // this page.
                updateTitle(data.getTotal_num());

                if (adapter != null) {
                    adapter.setNewData(dynamicsList);
                }
            } else {
                // An empty or missing list resets the title and swaps in a placeholder view built
                // from string and image resources.
                updateTitle(0);
                adapter.setNewData(null);
                ErrorData errorData;
                errorData = new ErrorData(mContext.getString(R.string.no_practise_dynamic_first_tip), mContext.getString(R.string.no_practise_dynamic_second_tip), R.mipmap.no_practise_default);
                View emptyView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
                adapter.setEmptyView(emptyView);
            }
        }

        @Override
        public void onFail(int current, Throwable data) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
            updateTitle(0);
            adapter.setNewData(null);
            // The error view is built from the Throwable, so its text depends on what
            // ErrorViewFactory makes of that failure.
            ErrorData errorData = ErrorViewFactory.getInstance().createErrorData(data);
            View emptyView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData);
            adapter.setEmptyView(emptyView);
        }

    }

    private class LoadMoreCallback extends BaseCallback<DynamicsBean> {

        /**
         * The generation is captured when initPointcuts creates this callback. Example: a
         * load-more starts at generation 3, then the user pulls to refresh and it becomes 4. When
         * this reply arrives, 3 != 4, so its page, which belongs to the old list, is discarded.
         */
        private final int generation = refreshGeneration;

        @Override
        public void onSuccess(int current, DynamicsBean data) {
            if (generation != refreshGeneration) {
                return;
            }
            loadingMore = false;
            if (data != null && data.getDynamic_list() != null && data.getDynamic_list().size() > 0) {
                adapter.loadMoreComplete();
                if (dynamicsList != null) {
                    dynamicsList.addAll(data.getDynamic_list());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page ends paging for this list. Example: pages 0 and 1 are loaded, page
                // 2 is requested and comes back empty, so page returns to 1.
                adapter.loadMoreEnd(true);
                if (0 != page) {
                    page--;
                }
            }
        }

        @Override
        public void onFail(int current, Throwable data) {
            if (generation != refreshGeneration) {
                return;
            }
            // The page is rolled back so that a retry after loadMoreFail asks for the same page
            // again. The check keeps it from going below 0.
            if (0 != page) {
                page--;
            }
            loadingMore = false;
            adapter.loadMoreFail();
        }
    }

    private class DynamicsListListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(true);
            getUiCallback();
        }

        @Override
        public void onLoadMoreRequested() {
            initPointcuts();
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions are checked against the backing list before any lookup, so a click on a
            // position outside it does nothing.
            if (dynamicsList != null && position >= 0 && position < dynamicsList.size()) {
                EventTracker.trackPracticeItemClick();
                DynamicsBean.Dynamics item = dynamicsList.get(position);
                if (item != null && item.getAnswer_info() != null) {
                    DynamicsBean.AnswerInfo answerInfo = item.getAnswer_info();
                    String exerciseId = answerInfo.getAnswer_id();
                    // Entries without an answer id are not clickable. The id must be numeric text,
                    // since it is parsed with Integer.valueOf.
                    if (TextUtils.isEmpty(exerciseId)) {
                        return;
                    }
                    KLog.debug("跳转页面 练习详情页面");
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("exercise_id", Integer.valueOf(exerciseId));
                    mBundle.putString("sku_mode", answerInfo.getSku_mode());
                    Router.getInstance().navigate(new RouteRequest(mContext, RouteConstants.EXERCISE_DETAIL, mBundle));
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (dynamicsList != null && position >= 0 && position < dynamicsList.size()) {
                DynamicsBean.Dynamics item = dynamicsList.get(position);
                if (item != null && item.getAnswer_info() != null) {
                    DynamicsBean.AnswerInfo answerInfo = item.getAnswer_info();
                    String exerciseId = answerInfo.getAnswer_id();
                    if (TextUtils.isEmpty(exerciseId)) {
                        return;
                    }

                    // Only the comment view leads anywhere. The bundle matches the one for an item
                    // click, plus comment_id when the entry has one.
                    if (view.getId() == R.id.tv_comment) {
                        EventTracker.trackPracticeCommentClick();
                        KLog.info((Object) "跳转对应的练习详情页面 定位到对应的评语");
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("exercise_id", Integer.valueOf(exerciseId));
                        mBundle.putString("sku_mode", answerInfo.getSku_mode());
                        if (!TextUtils.isEmpty(item.getComment_id())) {
                            mBundle.putString("comment_id", item.getComment_id());
                        }
                        Router.getInstance().navigate(new RouteRequest(mContext, RouteConstants.EXERCISE_DETAIL, mBundle));
                    }
                }
            }
        }
    }

    /**
     * The listener is called after every title change, including the reset on an empty or failed
     * refresh.
     */
    public void setCountListener(PracticeCountListener listener) {
        this.countListener = listener;
    }

    public void updateTitle(int count) {
        // The count is appended directly after the label, with no separator. Zero shows the label
        // alone.
        if(count != 0){
            setTitle(getString(R.string.user_center_practice_dynamic) + count);
        } else {
            setTitle(getString(R.string.user_center_practice_dynamic));
        }
        
        if (countListener != null) {
            countListener.onTitleChanged();
        }
    }

}
