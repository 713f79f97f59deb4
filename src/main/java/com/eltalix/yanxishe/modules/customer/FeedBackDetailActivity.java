/*
 * Shows one feedback thread. It loads the thread detail for feedBackId through FeedBackApi, turns
 * it into a FeedBackModel list (the feedback first, then its replies) and hands that list to
 * FeedDetailAdapter. Loads start from bindData, from pull-to-refresh and from an RxBus event, and
 * the requesting flag allows only one request at a time. A successful load schedules a delayed
 * scroll to the last reply through RefreshHandler and posts an RxBus intent so the feedback list
 * can update. CallBackListener handles the back and reply buttons and opens the image preview for
 * tapped pictures.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseActivityHandler;
import com.eltalix.template.HDExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.BackButton;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.customer.adapter.FeedDetailAdapter;
import com.eltalix.yanxishe.modules.customer.api.FeedBackApi;
import com.eltalix.yanxishe.modules.customer.callback.SimpleFeedBackListener;
import com.eltalix.yanxishe.modules.customer.entity.FeedBackReply;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackDetail;
import com.eltalix.yanxishe.modules.customer.model.FeedBackModel;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  反馈页面
 */
@Route(path = FeedBackDetailActivity.ROUTER_PATH)
public class FeedBackDetailActivity extends AbsBaseActivity implements XSwipeRefreshLayout.OnRefreshListener{

    private BackButton backButton;
    private TextView replyButton;
    private RecyclerView recyclerView;
    private XSwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private FeedDetailAdapter adapter;
    private List<FeedBackModel> feedBackModels;

    private CallBackListener callBackListener;
    private RefreshHandler refreshHandler;

    private FeedBackApi feedBackApi;
    private DetailCallBack detailCallBack;

    public static final String ROUTER_PATH = "/person/mine/help/feedback/detail";

    public static final String FEEDBACK_ID = "feedback_id";

    /**
     * RxBus intent action that makes ReplyListReceiver reload the thread.
     */
    public static final String RECEIVER_ACTION_UPDATE_FEED_BACK_REPLY_LIST = "RECEIVER_ACTION_UPDATE_FEED_BACK_REPLY_LIST";

    @Autowired(name = FEEDBACK_ID)
    public int feedBackId;

    /**
     * True while a detail request is pending; init starts nothing new until DetailCallBack sets it
     * back to false.
     */
    private boolean requesting =false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_feed_back_detail);
    }

    @Override
    protected int getSceneTag() {
        return 185762;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_feed_detail);
        recyclerView = findViewById(R.id.recycler_feed_detail);
        replyButton = findViewById(R.id.text_feed_detail);
        refreshLayout = findViewById(R.id.swipe_refresh);
    }

    /**
     * Needs initData to have run first, because layoutManager and callBackListener are created
     * there. It also starts the first load through init.
     */
    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        recyclerView.setLayoutManager(layoutManager);
        feedBackModels = new ArrayList<>();
        adapter = new FeedDetailAdapter(feedBackModels,callBackListener);
        recyclerView.setAdapter(adapter);
        init();
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        replyButton.setOnClickListener(callBackListener);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Creates the objects that bindData and bindListener use, then subscribes
        // ReplyListReceiver to RxBus so that an update event calls init.
        callBackListener = new CallBackListener();
        refreshHandler = new RefreshHandler(this);
        layoutManager = new LinearLayoutManager(mContext);
        feedBackApi = HttpRestManager.getInstance().createService(FeedBackApi.class);
        detailCallBack = new DetailCallBack();

        RxBus.getInstance().subscribeIntent(new ReplyListReceiver().bindComponent(this));
    }

    /**
     * Sends the id as a string query value, with the callback bound to this activity. A refresh
     * gesture made while a request is pending is ignored, and the spinner stays until that
     * request's callback turns it off.
     */
    public void init() {
        if (!requesting) {
            HttpRxCom.subscribeWithCallback(feedBackApi.getFeedBackDetail(String.valueOf(feedBackId)),detailCallBack.bindLifeCycleWithActivity(this));
            requesting = true;
        }
    }

    @Override
    public void onRefresh() {
        init();
    }


    /**
     * Does nothing for a null or empty list, where size() - 1 would be -1.
     */
    private void scrollToBottom() {
        if (feedBackModels != null && feedBackModels.size() > 0) {
            recyclerView.smoothScrollToPosition(feedBackModels.size() - 1);
        }
    }

    /**
     * Serves as the click listener for both buttons and as the adapter's listener for picture
     * taps.
     */
    private class CallBackListener extends SimpleFeedBackListener implements View.OnClickListener {

        @Override
        public void onPicturesChosen(List<String> strings, int index) {
            super.onPicturesChosen(strings, index);
            Bundle bundle = new Bundle();
            // The cast requires strings to be an ArrayList, because putStringArrayList only
            // accepts that type.
            bundle.putStringArrayList("images", (ArrayList<String>) strings);
            bundle.putInt("index", index);
            bundle.putInt("share_source", 0);
            ARouter.getInstance().build("/course/preview/image").with(bundle).navigation();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_feed_detail) {
                finish();
            } else if (id == R.id.text_feed_detail) {
                //跳转至提交反馈窗口
                Bundle bundle = new Bundle();
                // Opens FeedBackAddActivity with type 2 and this feedback's id.
                bundle.putInt("type", 2);
                bundle.putInt("id", feedBackId);
                startNewActivity(FeedBackAddActivity.class, false, bundle);
            }
        }
    }

    /**
     * Static nested class; each message is handled together with the activity held by
     * AbsBaseActivityHandler.
     */
    private static class RefreshHandler extends AbsBaseActivityHandler<FeedBackDetailActivity> {

        public RefreshHandler(FeedBackDetailActivity t) {
            super(t);
        }

        @Override
        protected void handleActivityMessage(FeedBackDetailActivity feedBackDetailActivity, Message msg) {
            switch (msg.what) {
                // Message 1 comes from DetailCallBack 700 ms after a load that contains replies.
                case 1:
                    feedBackDetailActivity.scrollToBottom();
                    break;
                default:
                    break;
            }
        }
    }

    private class DetailCallBack extends CallBackBinder<FeedBackDetail> {

        @Override
        public void onSuccess(int tag, FeedBackDetail data) {
            // A null body leaves the rows and the requesting flag unchanged.
            if (data != null) {
                requesting = false;
                refreshLayout.setRefreshing(false);
                // Rebuilds the list from scratch so that a reload does not duplicate rows; the
                // feedback itself is always row 0, with type 1.
                feedBackModels.clear();
                FeedBackModel model = new FeedBackModel();
                model.setType(1);
                model.setFeedBackDetail(data);
                feedBackModels.add(model);
                //add reply list
                if (data.getReply_list() != null && data.getReply_list().size() > 0) {
                    for (FeedBackReply reply : data.getReply_list()) {
                        FeedBackModel replyModel = new FeedBackModel();
                        // Replies with is_admin_reply == 1 get type 3 and all other replies get
                        // type 2, so the adapter can tell the two apart.
                        if (reply.getIs_admin_reply() == 1) {
                            replyModel.setType(3);
                        } else {
                            replyModel.setType(2);
                        }
                        replyModel.setFeedBackReply(reply);
                        feedBackModels.add(replyModel);
                    }
                    // The scroll is scheduled only when at least one reply exists. With 5 replies
                    // there are 6 rows, and scrollToBottom targets row 5.
                    refreshHandler.sendEmptyMessageDelayed(1, 700);
                }
                adapter.setNewData(feedBackModels);
            }
            /**
             * 回复详情后，发送广播至反馈列表页更新回复状态
             */
            Intent intent = new Intent("RECEIVER_ACTION_UPDATE_FEED_BACK_LIST");
            RxBus.getInstance().post(intent);
        }

        @Override
        public void onFail(int tag, Throwable e) {
            requesting = false;
            refreshLayout.setRefreshing(false);
            // Clears the rows so the error view built from the exception is shown as the adapter's
            // empty view.
            adapter.setNewData(null);
            ErrorData data = HDExceptionViewManager.getInstance().toErrorData(e);
            View view = HDExceptionViewManager.getInstance().createErrorView(mContext, data);
            adapter.setEmptyView(view);
        }

    }

    private class ReplyListReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // Ignores every other action on the bus; TextUtils.equals also accepts a null action.
            if (TextUtils.equals(RECEIVER_ACTION_UPDATE_FEED_BACK_REPLY_LIST, intent.getAction())) {
                init();
            }
        }
    }
}
