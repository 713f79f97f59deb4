/*
 * Shows a paged list of answers to one practice topic under a header widget, and shows or hides an
 * optional bottom edit bar as the list scrolls. The list is not requested on start; the shared
 * callback starts a refresh when the practice detail arrives, after recording the topic id and
 * binding the bottom bar, and every request then sends that topic id with the current sort order.
 * A refreshed page starts with a title row holding the answer count, followed by answer rows,
 * while later pages append answer rows only. Bus events about published or deleted answers reload
 * the header detail and the list, and each scroll reports the visible answers to a tracker.
 */
package com.eltalix.yanxishe.modules.practice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CollectionUtils;
import app.common.ScreenUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.practice.PracticeAnswerTracker;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateUserInfo;
import com.eltalix.yanxishe.modules.practice.adapter.PracticeAnswerAdapter;
import com.eltalix.yanxishe.modules.practice.api.SimplePracticeCallBack;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTitleItem;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeAnswerList;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailMuti;
import com.eltalix.yanxishe.modules.practice.event.PracticeAnswerEvent;
import com.eltalix.yanxishe.modules.practice.model.PracticeAnswerModel;
import com.eltalix.yanxishe.modules.practice.widget.PracticeToEditView;
import com.eltalix.yanxishe.modules.practice.widget.TrainPracticeHeader;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareAnswerData;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import practice.api.PracticeApi;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TrainPracticeFragment extends AbsBaseMultiFragment<PracticeAnswerModel, PracticeAnswerList, PracticeAnswerAdapter> {

    /**
     * Read from the fragment arguments; stays 0 when no arguments were given, which also keeps the
     * quiz entrance call in refreshQuizEntranceView from running.
     */
    private int nodeId;

    private int semesterId;

    /**
     * Topic whose answers are requested; set only when a practice detail with practice info
     * arrives, so any request made before that sends the initial 0.
     */
    private int topicId;

    /**
     * Sort order sent with every list request and copied into each title row; starts as
     * "by_default" and changes through onOrderChanged.
     */
    private String orderType;

    private TrainPracticeHeader mTrainPracticeHeader;

    private PracticeToEditView mPracticeToEditBottomView;

    private PracticeApi mPracticeApi;

    private PracticeAnswerTracker mPracticeAnswerShowTrackHelper;

    private PracticeScrollListener mScrollListener;

    private CallBackListener mListener;

    /**
     * True only after the last practice detail had practice info and was bound to the bottom bar;
     * the scroll listener will not show the bar while it is false.
     */
    private boolean toEditViewLoadFinish = false;

    /**
     * Wanted visibility of the bottom bar, kept between scroll callbacks and applied by
     * setBottomEditViewVisibility.
     */
    private boolean shouldShowEditView = false;

    @Override
    protected int setRefreshAndLoadType() {
        return 3;
    }

    @Override
    protected boolean isHideLoadMoreEnd() {
        return true;
    }

    @Override
    protected boolean isRequestListNow() {
        // Returning false defers the first list request until onPracticeDetailMutiGot has a topic
        // id to send.
        return false;
    }

    @Override
    protected View createHeader() {
        // The header receives the node and semester ids read from the arguments and the same
        // callback object as the adapter, so its detail and sort order changes come back into
        // CallBackListener.
        mTrainPracticeHeader = new TrainPracticeHeader(mContext);
        mTrainPracticeHeader.setNodeId(nodeId);
        mTrainPracticeHeader.setSemesterId(semesterId);
        mTrainPracticeHeader.setPracticeType("sxy19");
        mTrainPracticeHeader.setPageId(getRouterPath());
        mTrainPracticeHeader.setShowSelect(true);
        mTrainPracticeHeader.setIPractice(mListener);
        return mTrainPracticeHeader;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {

        // 默认的分界线
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Gives zero height until the adapter exists, since the view type cannot
                        // be looked up yet.
                        if (mAdapter == null) {
                            return ScreenUtils.getInstance().dpToPx(0);
                        }
                        // Only rows of view type 22 or 5 get a 5 dp gap; the transparent color
                        // lets the list background show through it.
                        if (mAdapter.getItemViewType(position) == 22) {
                            return ScreenUtils.getInstance().dpToPx(5);
                        }
                        if (mAdapter.getItemViewType(position) == 5) {
                            return ScreenUtils.getInstance().dpToPx(5);
                        }
                        return 0;
                    }
                })
                .color(getResources().getColor(R.color.transparent))
                .build();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle arguments = getArguments();

        // Without arguments both ids stay 0.
        if (arguments != null) {
            nodeId = arguments.getInt("argument_key_node_id");
            semesterId = arguments.getInt("argument_key_semester_id");
        }

        orderType = "by_default";

        mListener = new CallBackListener();

        mPracticeApi = HttpRestManager.getInstance().createService(PracticeApi.class);

        mPracticeAnswerShowTrackHelper = new PracticeAnswerTracker();

        mScrollListener = new PracticeScrollListener();

        // Each PracticeAnswerEvent posted on the bus is handed to PracticeAnswerEventReceiver,
        // bound to this fragment.
        RxBus.getInstance().observeEvents(PracticeAnswerEvent.class).subscribe(new PracticeAnswerEventReceiver().bindComponent(this));
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // bindListener adds the scroll listener to this field, so it has to be assigned here
        // first.
        mRecyclerView = view.findViewById(R.id.rv_practice_train);
    }

    @Override
    protected Flowable<HttpResult<PracticeAnswerList>> observableProvider(int type, String[] args) {
        // The type argument from the base class is passed on as the request's third parameter
        // together with the stored topic id and order.
        return mPracticeApi.getAnswerList(topicId, orderType, type);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the base class places the returned view.
        return inflater.inflate(R.layout.practice_fragment_train, null, false);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        // The tracker is reset after a refresh, whether it fails or succeeds, so reporting starts
        // over for the rebuilt list.
        mPracticeAnswerShowTrackHelper.clear();
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public List<PracticeAnswerModel> buildDefaultRefreshItemData(PracticeAnswerList practiceAnswerList) {
        // Fallback list: a white background, a title row with a count of 0, and one model of type
        // 3 holding no answer data.
        mRecyclerView.setBackgroundResource(R.color.white);
        List<PracticeAnswerModel> data = new ArrayList<>();
        data.add(buildTitle(0));
        PracticeAnswerModel model = new PracticeAnswerModel();
        model.setType(3);
        data.add(model);
        return data;
    }

    @Override
    protected List<PracticeAnswerModel> buildLoadItemData(PracticeAnswerList practiceAnswerList) {
        // Pages after the first are appended without a title row.
        return PracticeAnswerModel.createByPracticeAnswerList(practiceAnswerList.getAnswers(), getRouterPath());
    }

    @Override
    protected List<PracticeAnswerModel> buildRefreshItemData(PracticeAnswerList practiceAnswerList) {
        // A successful first page switches to the grey background and puts the title row with the
        // server's answer count first; an empty answer list leaves only the title.
        mRecyclerView.setBackgroundResource(R.color.grey04);
        List<PracticeAnswerModel> data = new ArrayList<>();
        data.add(buildTitle(practiceAnswerList.getAnswer_num()));
        List<PracticeAnswerModel> answerItem = PracticeAnswerModel.createByPracticeAnswerList(practiceAnswerList.getAnswers(), getRouterPath());
        if (!CollectionUtils.isEmpty(answerItem)) {
            data.addAll(answerItem);
        }
        return data;
    }

    /**
     * Converts answer_list entries into type 6 rows, skipping entries without card_info_answer; a
     * null list gives an empty result.
     */
    private List<PracticeAnswerModel> buildAnswerItem(PracticeAnswerList practiceAnswerList) {
        List<PracticeAnswerModel> data = new ArrayList<>();
        if (practiceAnswerList == null) {
            return data;
        }

        if (!CollectionUtils.isEmpty(practiceAnswerList.getAnswer_list())) {
            for (int i = 0; i < practiceAnswerList.getAnswer_list().size(); i++) {
                SquareAnswerData answerData = practiceAnswerList.getAnswer_list().get(i);
                AnswerDynamicItem answerEntity = answerData.getCard_info_answer();
                ClassmateUserInfo userInfo = answerData.getUser_info();
                if (answerEntity != null) {
                    // The user's position goes into publish_time, or an empty string when the
                    // entry has no user info.
                    answerEntity.setPublish_time(userInfo == null ? "" : userInfo.getPosition()); //将班级动态对应的position字段，设置到目前使用的publish_time上
                    answerEntity.setOp_doc("");
                    answerEntity.setUser_info(userInfo);
                    // content_no becomes the answer id as text, for example 42 gives "42".
                    answerEntity.setContent_no(String.valueOf(answerEntity.getAnswer_id()));

                    PracticeAnswerModel model = new PracticeAnswerModel();
                    model.setType(6);
                    model.setMultiAnswerItem(answerEntity);
                    data.add(model);
                }
            }
        }
        return data;
    }

    private PracticeAnswerModel buildTitle(int practiceNum) {
        PracticeAnswerModel model = new PracticeAnswerModel();
        model.setType(1);
        PracticeTitleItem practiceTitleItem = new PracticeTitleItem();
        practiceTitleItem.setPracticeNum(practiceNum);
        practiceTitleItem.setShowDefault(true);
        // Each title row takes the order current at build time, so a row built after
        // onOrderChanged shows the new order.
        practiceTitleItem.setOrderType(orderType);
        model.setPracticeTitleItem(practiceTitleItem);
        return model;
    }

    @Override
    protected PracticeAnswerAdapter getAdapter() {
        // Adapter rows and the header share mListener, so sort changes and error views from either
        // path reach CallBackListener.
        return new PracticeAnswerAdapter(mListener, true);
    }

    @Override
    public void onRefreshSuccess(PracticeAnswerList practiceAnswerList) {
        super.onRefreshSuccess(practiceAnswerList);
        mPracticeAnswerShowTrackHelper.clear();
    }

    private void initBottomEditView() {
        // The bottom bar is injected by the host through setPracticeToEditBottomView and may be
        // absent, so each use checks for null.
        if (mPracticeToEditBottomView != null) {
            mPracticeToEditBottomView.setIPractice(mListener);
        }
    }

    private class CallBackListener extends SimplePracticeCallBack {
        @Override
        public void addErrorView(View errorView) {
            super.addErrorView(errorView);
            // An error replaces the list: data is cleared and the error view is shown as the
            // adapter's empty view on white.
            mRecyclerView.setBackgroundResource(R.color.white);
            if (mAdapter != null && errorView != null) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(errorView);
            }
        }

        @Override
        public void onPracticeDetailMutiGot(PracticeDetailMuti practiceDetailMuti) {
            super.onPracticeDetailMutiGot(practiceDetailMuti);
            initBottomEditView();
            // Without single_practice or its practice_info the edit button is hidden, the bar is
            // kept from showing, and topicId keeps its previous value; the list is still refreshed
            // below.
            if (practiceDetailMuti.getSingle_practice() == null || practiceDetailMuti.getSingle_practice().getPractice_info() == null) {
                if (mPracticeToEditBottomView != null) {
                    mPracticeToEditBottomView.hideEditButton();
                }
                toEditViewLoadFinish = false;
            } else {
                if (mPracticeToEditBottomView != null) {
                    mPracticeToEditBottomView.bindDetail(practiceDetailMuti.getSingle_practice(), practiceDetailMuti.getCourse_info());
                }
                toEditViewLoadFinish = true;
                // Must be stored before refresh(), since observableProvider reads topicId for the
                // request.
                topicId = practiceDetailMuti.getSingle_practice().getPractice_info().getTopic_id();
            }
            refresh();
        }

        @Override
        public void onOrderChanged(String orderType) {
            super.onOrderChanged(orderType);
            // TextUtils.equals also accepts null, so choosing the same order twice does not
            // request the list again.
            if (!TextUtils.equals(TrainPracticeFragment.this.orderType, orderType)) {
                TrainPracticeFragment.this.orderType = orderType;
                refresh();
            }
        }
    }

    private class PracticeAnswerEventReceiver extends EventReceiver<PracticeAnswerEvent> {

        @Override
        public void onReceive(PracticeAnswerEvent event) {
            if (event == null) {
                return;
            }
            switch (event.getType()) {
                case "NEW_ANSWER_PUBLISHED":
                    if (mTrainPracticeHeader != null) {
                        mTrainPracticeHeader.loadPracticeDetail();
                    }

                    // a saved draft does not change the published answer list
                    if (event.getIsDraftSave() == 0) {
                        refresh();
                    }
                    break;
                // A deleted answer reloads both the header detail and the list.
                case "DELETE_ANSWER":

                    if (mTrainPracticeHeader != null) {
                        mTrainPracticeHeader.loadPracticeDetail();
                    }
                    refresh();
                default:
                    break;
            }

        }
    }

    private class PracticeScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLinearLayoutManager == null || mAdapter == null) {
                return;
            }

            // Subtracts the header count to turn adapter positions into data indices: with one
            // header and adapter positions 3 to 7 visible, indices 2 to 6 are reported; a visible
            // header gives a negative first index.
            int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition() - mAdapter.getHeaderLayoutCount();
            mPracticeAnswerShowTrackHelper.reportRange(firstPosition, lastPosition, mAdapter.getData(), getRouterPath());
            // show the bottom edit view once the header has scrolled out of sight
            if (mLinearLayoutManager.findFirstVisibleItemPosition() >= mAdapter.getHeaderLayoutCount()) {
                if (toEditViewLoadFinish && mPracticeToEditBottomView != null
                        && mPracticeToEditBottomView.isEditable()
                        && mPracticeToEditBottomView.getVisibility() == View.GONE) {
                    shouldShowEditView = true;
                }
            } else {
                if (mPracticeToEditBottomView != null && mPracticeToEditBottomView.getVisibility() == View.VISIBLE) {
                    shouldShowEditView = false;
                }
            }
            // Applied on every scroll callback, so hideBottomEditView lasts only until the next
            // scroll while shouldShowEditView is still true.
            setBottomEditViewVisibility();


        }
    }

    /**
     * Until this is called the bottom bar is null and every bar-related step is skipped.
     */
    public void setPracticeToEditBottomView(PracticeToEditView widget) {
        mPracticeToEditBottomView = widget;
    }

    public void hideBottomEditView() {
        if (mPracticeToEditBottomView != null) {
            mPracticeToEditBottomView.setVisibility(View.GONE);
        }
    }

    public void setBottomEditViewVisibility() {
        if (mPracticeToEditBottomView != null) {
            if (shouldShowEditView) {
                mPracticeToEditBottomView.setVisibility(View.VISIBLE);
            } else {
                mPracticeToEditBottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when a node id above 0 came from the arguments and the header has been created.
     */
    public void refreshQuizEntranceView() {
        if (nodeId > 0 && mTrainPracticeHeader != null) {
            mTrainPracticeHeader.stopQuizEntrance();
        }
    }
}
