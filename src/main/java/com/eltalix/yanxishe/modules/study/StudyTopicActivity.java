/*
 * Lists the articles of one study topic card in a RecyclerView and loads them page by page through
 * mRequestFactory.getTopicList. initData reads the StudyCard from the intent extra "card", and
 * bindData sets the title and starts the first load. CallBackListener turns back taps,
 * pull-to-refresh, reaching the last row and article taps into finish, reload, next-page and
 * router calls. Responses come back through onSuccess and onError, keyed by ACTION_INIT or
 * ACTION_UPDATE. Four fields track the current page and which request is pending, and they keep a
 * reload and a next-page request from corrupting each other.
 */
package com.eltalix.yanxishe.modules.study;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyTopicAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyTopicActivity extends AbsBaseActivity {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BackButton mBackButton;
    private TextView textTitle;
    
    private LinearLayoutManager mLinearLayoutManager;
    private StudyTopicAdapter mAdapter;
    private CallBackListener mListener;

    /**
     * Index of the last page requested. It starts at 0, is raised before each next-page request
     * and lowered again when that request fails or returns nothing, so the same page is asked for
     * next time.
     */
    private int page = 0;
    private boolean isRefreshing = false;
    private boolean isUpdating = false;
    /**
     * Set when a reload starts while a next-page request is still pending. That late response,
     * success or error, is then ignored instead of appending an old page to the reloaded list or
     * lowering page.
     */
    private boolean discardUpdate = false;
    
    /**
     * Action ids passed with each request and switched on in onSuccess and onError to tell a
     * first-page load from a next-page load.
     */
    public static final int ACTION_INIT = 1;
    public static final int ACTION_UPDATE = 2;
    
    private StudyCard mCard;
    private List<Art> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_topic);
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_study_topic);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_study_topic);
        mBackButton = (BackButton) findViewById(R.id.back_study_topic);
        textTitle = (TextView) findViewById(R.id.text_study_topic_title);
    }

    @Override
    public void initData() {
        // Without extras mCard stays null, yet bindData and every request read it, so the activity
        // needs a StudyCard under "card".
        if (getIntent().getExtras() != null) {
            mCard = (StudyCard) getIntent().getExtras().getSerializable("card");
        }
        
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {
        mBackButton.build();
        textTitle.setText(mCard.getCard_name());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The first load passes 30 as the last getTopicList argument, while pull-to-refresh passes
        // 0.
        init(30);
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    private class CallBackListener extends RecyclerView.OnScrollListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
            StudyTopicAdapter.OnArtClicked {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_study_topic:
                    finish();
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onRefresh() {
            // A pull made while a first-page load is pending starts no second request. The spinner
            // is cleared when that load answers.
            if (isRefreshing) {
                return;
            }
            init(0);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A next page is requested only when scrolling has stopped, nothing is already
            // loading, the list holds items and its last item is fully visible. With 10 items,
            // findLastCompletelyVisibleItemPosition must return 9.
            if (isUpdating
                    || newState != RecyclerView.SCROLL_STATE_IDLE 
                    || list == null 
                    || list.size() == 0 
                    || mLinearLayoutManager.findLastCompletelyVisibleItemPosition() != list.size() - 1) {
                return;
            }
            update();

        }

        @Override
        public void onArtClicked(int position) {
            Bundle mBundle = new Bundle();
            // The adapter position indexes list directly, so it is the article's index in the
            // loaded data.
            mBundle.putString("id", list.get(position).getId());
            RouterGo routerGo = new RouterGo.Builder(mContext, Protocol.ARTICLE_DETAIL).bundle(mBundle).build();
            HDRouter.getIntance().openUrl(routerGo);
        }

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class, true);
                // A response that does not parse leaves the articles already shown in place,
                // though the spinner has already been stopped.
                if (mContent == null || mContent.getData() == null) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<Art>();
                }
                // The list is refilled in place rather than reassigned, so the instance given to
                // StudyTopicAdapter when it was created is the one that changes before
                // notifyDataSetChanged.
                list.clear();
                list.addAll(mContent.getData());
                
                if (mAdapter == null) {
                    mAdapter = new StudyTopicAdapter(mContext, list);
                    mAdapter.setOnArtClicked(mListener);
                    mRecyclerView.setAdapter(mAdapter);
                }
                 
                mAdapter.notifyDataSetChanged();
                break;
            case ACTION_UPDATE:
                isUpdating = false;
                // isUpdating is cleared first so that scrolling can start a new request even when
                // this response is discarded.
                if (discardUpdate) {
                    discardUpdate = false;
                    return;
                }
                ArtContent mContent1 = mGsonUtils.handleResult(response, ArtContent.class);
                // An empty page is handled like a failed one: page steps back so that reaching the
                // bottom again retries the same page, and an error toast is shown.
                if (mContent1 == null || mContent1.getData() == null || mContent1.getData().size() == 0) {
                    if (page != 0) {
                        page--;
                    }
                    ToastUtils.toastShort(getResources().getString(R.string.error_load_art));
                    return;
                }
                if (list != null) {
                    list.addAll(mContent1.getData());
                }
                
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_UPDATE:
                isUpdating = false;
                if (discardUpdate) {
                    discardUpdate = false;
                    break;
                }
                // Same rollback as an empty page in onSuccess. A discarded response skips it,
                // because init has already reset page to 0.
                if (page != 0) {
                    page--;
                }
                break;

            default:
                break;
        }
    }

    public void init(int tempTime) {
        // Resetting page to 0 makes this request fetch the first page and makes the next scroll to
        // the bottom ask for page 1.
        page = 0;
        if (isUpdating) {
            discardUpdate = true;
        }
        mRequestFactory.getTopicList(this, new String[] { mCard.getCard_id(), String.valueOf(page) }, ACTION_INIT, tempTime);
        isRefreshing = true;
    }

    public void update() {
        // page is raised before the request so the request carries the new number; for example, 0
        // becomes 1 on the first scroll to the bottom.
        page++;
        mRequestFactory.getTopicList(this, new String[] { mCard.getCard_id(), String.valueOf(page) }, ACTION_UPDATE, 30);
        isUpdating = true;
    }
}
