/*
 * Shows a paged list of articles for one study card and opens an article when a row is tapped.
 * initData reads the card from the intent, bindData titles the screen and requests page 0, and
 * later pages are requested when the user stops scrolling at the last row. Both kinds of request
 * answer through onSuccess or onError with actionId ACTION_INIT or ACTION_UPDATE. isRefreshing,
 * isUpdating and discardUpdate keep the two flows apart, and page holds the last page requested.
 * The adapter is built once around the same list instance that later loads clear or extend.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyTopicAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.content.ArtContent;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.tools.UAUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudyTopicActivity extends AbsBaseActivity {
    public static final int ACTION_INIT = 1;
    public static final int ACTION_UPDATE = 2;
    private BackButton mBackButton;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView textTitle;

    /**
     * Zero-based number of the last page requested; update increments it before sending, and an
     * empty or failed update rolls it back.
     */
    private int page = 0;
    private StudyCard mCard;

    private boolean isRefreshing = false;
    private boolean isUpdating = false;
    /**
     * Set by init when a page load is still in flight, so that load's reply is dropped instead of
     * being appended to the refreshed list.
     */
    private boolean discardUpdate = false;
    private CallBackListener mListener;
    private LinearLayoutManager mLinearLayoutManager;
    private StudyTopicAdapter mAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private List<Art> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_topic);
    }

    @Override
    protected void initView() {
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler_study_topic));
        mSwipeRefreshLayout = ((SwipeRefreshLayout) findViewById(R.id.srl_study_topic));
        mBackButton = ((BackButton) findViewById(R.id.back_study_topic));
        textTitle = ((TextView) findViewById(R.id.text_study_topic_title));
    }

    @Override
    public void initData() {
        // Without extras mCard stays null, and bindData and init both read it, so the intent must
        // carry a StudyCard under "card".
        if (getIntent().getExtras() != null) {
            mCard = ((StudyCard) getIntent().getExtras().getSerializable("card"));
        }
        mLinearLayoutManager = new LinearLayoutManager(this.mContext);
        mListener = new CallBackListener();
    }

    @Override
    public void bindData() {
        mBackButton.build();
        textTitle.setText(mCard.getCard_name());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // First load; the last argument, 30 here and 0 on pull-to-refresh, is passed through to
        // getTopicList unchanged.
        init(30);
    }

    @Override
    public void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mRecyclerView.setOnScrollListener(mListener);
    }

    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ArtContent mContent = mGsonUtils.handleResult(response, ArtContent.class, true);
                if ((mContent != null) && (mContent.getData() != null)) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Clearing before adding makes a refresh replace the rows, and because the
                    // adapter holds this same list, notifyDataSetChanged alone redraws it.
                    list.clear();
                    list.addAll(mContent.getData());

                    if (mAdapter == null) {
                        mAdapter = new StudyTopicAdapter(this.mContext, list);
                        mAdapter.setOnArtClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ACTION_UPDATE:
                isUpdating = false;
                // A page requested before the latest init belongs to the old list, so its result
                // is thrown away and the flag is reset for the next update.
                if (discardUpdate) {
                    discardUpdate = false;
                    break;
                }
                ArtContent mUpdateContent = mGsonUtils.handleResult(response, ArtContent.class);
                // An empty page marks the end: page steps back so the next scroll to the bottom
                // asks for the same number again, e.g. page 3 comes back empty, page becomes 2,
                // and the next update requests 3 again.
                if ((mUpdateContent == null) || (mUpdateContent.getData() == null) || (mUpdateContent.getData().size() == 0)) {
                    if (page != 0) {
                        page--;
                    }
                    ToastUtils.toastShort("没有更多文章了");
                    return;
                }

                if (this.list != null) {
                    this.list.addAll(mUpdateContent.getData());
                }
                if (this.mAdapter != null) {
                    this.mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_INIT:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_UPDATE:
                // A discarded update must not decrement page, since init has already reset it to
                // 0.
                if (discardUpdate) {
                    discardUpdate = false;
                } else if (page != 0) {
                    page--;
                }
                isUpdating = false;
                break;
        }
    }

    public void init(int tempTime) {
        this.page = 0;
        // If an update is still pending, its reply will arrive after this refresh, so it is marked
        // for discard.
        this.discardUpdate = this.isUpdating;

        String[] arrayOfString = new String[2];
        arrayOfString[0] = this.mCard.getCard_id();
        arrayOfString[1] = String.valueOf(this.page);
        // Request code 1 matches ACTION_INIT, which routes the reply to the replacing branch of
        // onSuccess.
        this.mRequestFactory.getTopicList(this, arrayOfString, 1, tempTime);
        this.isRefreshing = true;
    }

    public void update() {
        this.page++;

        String[] arrayOfString = new String[2];
        arrayOfString[0] = this.mCard.getCard_id();
        arrayOfString[1] = String.valueOf(this.page);
        // Request code 2 matches ACTION_UPDATE, which routes the reply to the appending branch of
        // onSuccess.
        this.mRequestFactory.getTopicList(this, arrayOfString, 2, 30);
        this.isUpdating = true;
    }

    private class CallBackListener extends RecyclerView.OnScrollListener
            implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
            StudyTopicAdapter.OnArtClicked {
        @Override
        public void onRefresh() {
            // Ignores the gesture while the previous refresh is still pending.
            if (!isRefreshing) {
                init(0);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads the next page only when scrolling stops with the final row fully visible and
            // no update pending; with 20 rows that means the last completely visible position is
            // 19.
            if ((!isUpdating) && (newState == RecyclerView.SCROLL_STATE_IDLE) && (list != null) && (list.size() != 0)&&(mLinearLayoutManager.findLastCompletelyVisibleItemPosition() == (list.size() - 1))) {
                    update();
            }
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_study_topic:
                    finish();
                    break;
            }
        }

        @Override
        public void onArtClicked(int index) {
            UAUtils.topicList();
            Bundle mBundle = new Bundle();
            // index is a position in list, and the article id is passed on under "id".
            mBundle.putString("id", list.get(index).getId());
            startNewActivity(ArticleNoteActivity.class, false, mBundle);
        }
    }
}
