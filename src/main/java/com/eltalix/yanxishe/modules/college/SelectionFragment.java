/*
 * Shows the multiple-choice practice questions for one course node and sends the user's answers
 * back to the server. initData reads the node and semester ids from the arguments and creates an
 * empty adapter with a header. bindData then fetches the quiz list, and SelectionsCallback turns
 * it into adapter rows plus a map from exercise id to SelectionState, both built by one
 * SelectionListBuilder. Row clicks look up that shared state to toggle an option, submit, open the
 * answer dialog or preview an image. SubmitCallback copies the returned counts into selectionsData
 * and redraws the affected rows. bindListener dereferences adapter, so it needs initData to have
 * run first.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.adapter.SelectionsListAdapter;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;
import com.eltalix.yanxishe.modules.college.entity.SelectionItemData;
import com.eltalix.yanxishe.modules.college.entity.SelectionsData;
import com.eltalix.yanxishe.modules.college.entity.SubmitResult;
import com.eltalix.yanxishe.modules.college.entity.local.BaseSelectionMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleImg;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionSubmitButton;
import com.eltalix.yanxishe.modules.college.entity.post.SelectionSubmitPost;
import com.eltalix.yanxishe.modules.college.vm.SelectionsHeaderHolder;

import analytics.HomeTrack;

import app.common.CollectionUtils;


import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import callback.NetCallback;

import college.selection.SelectionListBuilder;
import college.selection.SelectionState;
import college.selection.SelectionStateListener;

/**
 * SelectionFragment
 * 选择题
 */
public class SelectionFragment extends AbsBaseFragment {
    RecyclerView recyclerView;
    XSwipeRefreshLayout swipeRefreshLayout;

    StudyApi studyApi;

    // adapter 数据源
    SelectionsListAdapter adapter;
    // 当前节点 id
    int nodeId;
    /**
     * Stays 0 when the fragment has no arguments; it is sent with both the list request and each
     * submit.
     */
    int semesterId = 0;

    /**
     * Re-bound to selectionsData after the list loads and after every successful submit, so its
     * counts track the server's.
     */
    SelectionsHeaderHolder headerView;
    // 服务器解析的 selectionData
    SelectionsData selectionsData;
    // 问题 - status 映射
    SparseArray<SelectionState> exerciseMap;

    /**
     * Shows selectionsData.getTextForPreview(); the scroll listener reveals it only after the
     * header has scrolled out of view.
     */
    TextView resultText;
    LinearLayoutManager layoutManager;
    private String skuMode;
    final String pageName = "selection";
    /**
     * Taken from the loaded list's credit_desc and read only by showCreditDialog.
     */
    String creditDesc;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selection_list, null);
    }

    @Override
    protected void initView(View convertView) {
        recyclerView = convertView.findViewById(R.id.recycler_list);
        swipeRefreshLayout = convertView.findViewById(R.id.xsrl_root);
        resultText = convertView.findViewById(R.id.tv_result);

        // Pull-to-refresh is switched off; the layout serves only as the loading indicator that
        // SelectionsCallback is bound to.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void bindListener() {
        // Ignores every click until a list has loaded, because exerciseMap is null before
        // SelectionsCallback.onSuccess assigns it.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果 status 不合法, 那么 return
                if (exerciseMap == null || exerciseMap.size() == 0) {
                    return;
                }

                // This adapter is the listener's parameter, which shadows the field of the same
                // name.
                if (adapter == null) {
                    return;
                }
                List data = adapter.getData();
                if (!CollectionUtils.isValidIndex(data, position)) {
                    return;
                }

                // Every adapter row is a BaseSelectionMetaInfo built by SelectionListBuilder; rows
                // of the same question share one SelectionState found by exercise id.
                BaseSelectionMetaInfo metaInfo = (BaseSelectionMetaInfo) data.get(position);
                SelectionState state = exerciseMap.get(metaInfo.getExercise_id());
                if (state == null) return;

                if (metaInfo instanceof SelectionItem) {
                    SelectionItem item = (SelectionItem) metaInfo;
                    // Asks for the opposite of the option's current selection; toggleOption
                    // reports whether the state changed, and rows are redrawn only then.
                    boolean success = state.toggleOption(item.getIndexOfSelection(), !item.isUserSelected());
                    if (success) {
                        refreshItemStates(state);
                    }
                } else if (metaInfo instanceof SelectionSubmitButton) {
                    final SelectionSubmitButton button = (SelectionSubmitButton) metaInfo;
                    // Status 1 submits, status 3 or 4 shows the stored answer explanation, and any
                    // other status does nothing.
                    if (1 == button.getStatus()) {
                        submitAnswers(state);
                    } else if (3 == button.getStatus() || 4 == button.getStatus()) {
                        List<RichTextInfo> info = button.getAnswerInfo();
                        SelectionAnswerDialogFragment.show2((AbsBaseActivity) getActivity(), (ArrayList) info, semesterId);
                    }
                } else if (metaInfo instanceof SelectionItemTitleImg) {
                    String url = ((SelectionItemTitleImg) metaInfo).getImgUrl();
                    List<String> images = state.getImageUrls();
                    // When the question has no image list, a one-item list holding the clicked URL
                    // is used, so the preview still opens on it.
                    if (CollectionUtils.isEmpty(images)) {
                        images = new ArrayList<>();
                        images.add(url);
                    }
                    // This check comes after the fallback, so an empty URL leaves the method
                    // before any navigation.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Gives the clicked image's position in the list; for example, the second of
                    // three URLs gives 1. It is -1 if the state's list lacks this URL.
                    int index = images.indexOf(url);
                    Bundle args = new Bundle();
                    args.putStringArrayList("images", (ArrayList<String>) images);
                    args.putInt("index", index);
                    args.putInt("share_source", 0);
                    // Opens the image preview route, passing the URL list, the start index and
                    // share_source 0.
                    ARouter.getInstance()
                            .build("/course/preview/image")
                            .with(args)
                            .navigation(mContext);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header added in initData, so the result text shows once the
                // first visible row is a question row, for example at position 1.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos != 0) {
                    resultText.setVisibility(View.VISIBLE);
                } else {
                    resultText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The argument keys match those TrainCourseActivity.setupFragments puts in the bundle.
        studyApi = HttpRestManager.getInstance().createService(StudyApi.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            nodeId = bundle.getInt("argument_key_node_id");
            semesterId = bundle.getInt("argument_key_semester_id");
            skuMode = bundle.getString("sku_mode");
        }

        // Starts with no rows; SelectionsCallback fills it with setNewData.
        adapter = new SelectionsListAdapter(null);
        headerView = new SelectionsHeaderHolder(mContext);
        // The header takes adapter position 0, which the scroll listener relies on.
        adapter.addHeaderView(headerView.getItemView());
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新对应的 <item>s 状态
     *
     * @param exercise
     */
    private void refreshItemStates(SelectionState exercise) {
        // 改变答案状态：adapter update item
        List<SelectionStateListener> list = exercise.getItems();
        SelectionStateListener buttonListener = exercise.getSubmitButton();

        // Redraws nothing if the state has no option rows or no submit button.
        if (CollectionUtils.isEmpty(list) || buttonListener == null) return;
        // onStatusChanged returns true only for rows whose display must change, so unchanged
        // options are not re-bound.
        for (SelectionStateListener option : list) {
            if (option.onStatusChanged(exercise)) {
                adapter.refreshNotifyItemChanged(option.getIndexOfList());
            }
        }
        // 提交按钮子项的变化
        if (buttonListener.onStatusChanged(exercise)) {
            adapter.refreshNotifyItemChanged(buttonListener.getIndexOfList());
        }
    }

    @Override
    protected void bindData() {
        // Loads the quiz list for the current semester and node, showing progress on
        // swipeRefreshLayout, with the request tied to this fragment's lifecycle.
        HttpResultMerger.subscribeWithCallback(studyApi.getQuizList(semesterId, nodeId),
                new SelectionsCallback()
                        .bindLoadingView(swipeRefreshLayout)
                        .bindLifeCycle(this));
    }

    /**
     * 提交答案
     *
     * @param state
     */
    private void submitAnswers(SelectionState state) {
        // An empty selection shows a message and sends no request.
        List<Integer> ids = state.getSelectedOptions();
        if (CollectionUtils.isEmpty(ids)) {
            showMsg("提交答案不能为空");
            return;
        }
        SelectionSubmitPost post = new SelectionSubmitPost();
        post.setContent(ids);
        // Correctness is worked out on the device from the state and sent as 1 or 0.
        post.setIs_right(state.isAnswerCorrect() ? 1 : 0);
        post.setNode_id(nodeId);
        post.setQuiz_id(state.getQuizId());
        // The semester id is sent as a string, while the node and quiz ids go as numbers.
        post.setSemester_id(String.valueOf(semesterId));

        DebugLog.logInfoFormat("selection", state.getPageIndex(), state.getPageOffset(), state.getQuizId(), post.getIs_right());

        Flowable flowable = studyApi.submitQuizAnswer(post);
        // The blocking loading view cannot be dismissed by the user while the answer is being
        // submitted.
        XHDPageLoadingView loadingView = (XHDPageLoadingView) getXProgressBar();
        loadingView.setCancelByUser(false);
        // The callback keeps this state so it can set the submitted flag on success or failure.
        HttpResultMerger.subscribeWithCallback(flowable, new SubmitCallback(state)
                .bindLoadingView(loadingView)
                .bindLifeCycle(this)
        );
    }

    public void showCreditDialog() {
        // Does nothing until a loaded list has supplied a non-empty credit description.
        if (TextUtils.isEmpty(creditDesc)) {
            return;
        }
        // Newlines become <br> because Html.fromHtml treats raw newlines as whitespace. The field
        // is overwritten, so later calls find no newlines left to replace.
        creditDesc = creditDesc.replace("\n", "<br>");
        // The dialog is built only while the fragment is visible.
        if (isVisible()) {
            new MaterialDialog.Builder(mContext)
                    .content(Html.fromHtml(creditDesc))
                    .contentLineSpacing(1.25f)
                    .positiveText("我已知道")
                    .show();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends an exposure event each time this page becomes visible to the user, tagged with the
        // practice tab label and sku mode.
        if (isVisibleToUser) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("page_id", getActivityPageViewId());
            eventProperties.put("sku_mode", skuMode);
            eventProperties.put("view_tab", "练习");
            HomeTrack.trackHomeViewExposure(eventProperties);
        }
    }

    /**
     * 加载 quiz 列表回调
     */
    class SelectionsCallback extends NetCallback<SelectionsData> {
        @Override
        public void onSuccess(int what, SelectionsData data) {
            // Keeps the response so later submits can update its counts in place.
            selectionsData = data;

            creditDesc = selectionsData.getCredit_desc();

            List<SelectionItemData> list = selectionsData.getQuestion_list();
            // Rows and states come from the same builder, so each row's exercise id has a matching
            // entry in exerciseMap.
            SelectionListBuilder builder = SelectionListBuilder.build(semesterId, nodeId, list);
            List<BaseSelectionMetaInfo> metaList = builder.getMetaInfos();
            adapter.setNewData(metaList);

            // Replacing the map here is what lets row clicks go through; before this they return
            // early.
            exerciseMap = builder.getItemStates();

            headerView.bind(selectionsData);

            resultText.setText(selectionsData.getTextForPreview());
        }

        /**
         * On failure the list and map keep whatever they held before, which is empty on the first
         * load.
         */
        @Override
        public void onFail(int what, Throwable e) {
        }
    }

    /**
     * 提交 quiz 回调
     */
    class SubmitCallback extends NetCallback<SubmitResult> {
        SelectionState exercise;

        public SubmitCallback(SelectionState selectionExercise) {
            this.exercise = selectionExercise;
        }

        @Override
        public void onSuccess(int what, SubmitResult data) {
            // selectionsData is set because a submit can only start from rows built in
            // SelectionsCallback.onSuccess, which assigns it first.
            selectionsData.setCompleted_num(data.getCompleted_num());
            selectionsData.setTotal_num(data.getTotal_num());
            selectionsData.setWrong_num(data.getWrong_num());
            selectionsData.setCredit_num(data.getCredit_num());
            headerView.bind(selectionsData);

            resultText.setText(selectionsData.getTextForPreview());

            // Marking the state submitted and then refreshing lets the options and the submit
            // button redraw in their post-submit form.
            exercise.setSubmitted(true);
            refreshItemStates(exercise);
        }

        @Override
        public void onFail(int what, Throwable e) {
            // A failed submit clears the submitted flag and redraws, so the button can be used
            // again.
            exercise.setSubmitted(false);
            refreshItemStates(exercise);
        }
    }
}
