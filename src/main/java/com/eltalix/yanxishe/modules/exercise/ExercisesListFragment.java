/*
 * Shows a paged list of the user's exercise answers in a swipe-to-refresh RecyclerView, fetched
 * from one of two endpoints chosen by value. initData creates the API service and layout manager,
 * bindData builds the adapter and loads page 0, and bindListener hooks up pull-to-refresh.
 * loadTitleList passes the page number as the request code. HttpUICallBack uses it either to
 * replace the list and post a ReviewTaskEvent for page 0, or to append items for later pages.
 * Refresh and load-more each skip their request while the other is running.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.exercise.adapter.ExerciseAnswersAdapter;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseAnswerMolded;
import com.eltalix.yanxishe.modules.exercise.entity.message.ReviewTaskEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseMyAnswersNet;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.PageCallback;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ExercisesListFragment extends AbsBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_list)
    RecyclerView recyclerTitles;

    @BindView(R.id.xsrl_root)
    XSwipeRefreshLayout xsrlRoot;

    IExerciseApiService exerciseApiServicse;

    ExerciseAnswersAdapter mAnswersAdapter;
    /**
     * Base for the next load-more request, which asks for this value plus one.
     */
    int mCurrentPageNo;

    /**
     * True selects getMyPracticeAnswers and false selects getMyAnswerReviews, defaulting to false.
     * It is read on every load, so it must be set before bindData for the first page to use it.
     */
    boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_list, null);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        exerciseApiServicse = HttpRestManager.getInstance().create(IExerciseApiService.class);
        recyclerTitles.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void bindData() {
        // Starts with no data and with load-more switched off.
        mAnswersAdapter = new ExerciseAnswersAdapter(R.layout.exercise_item_list,null,"other");
        mAnswersAdapter.bindToRecyclerView(recyclerTitles);
        mAnswersAdapter.setOnLoadMoreListener(this, recyclerTitles);
        mAnswersAdapter.setLoadMoreEnabled(false);
        loadTitleList(0);
    }

    @Override
    protected void bindListener() {
        xsrlRoot.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Skips the refresh while a load-more is in flight, so two requests cannot race to set the
        // list.
        if (!mAnswersAdapter.isLoading())
            loadTitleList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips the load-more while a pull-to-refresh is running, since that reload resets the
        // list to page 0.
        if (!xsrlRoot.isRefreshing())
            loadTitleList(mCurrentPageNo + 1);
    }

    void loadTitleList(int pageNo) {
        // Page 0 drives the swipe refresh indicator, and any other page drives the adapter's
        // load-more footer.
        PageCallback httpUICallBack = new HttpUICallBack().bindHost(this);
        if (pageNo == 0) {
            httpUICallBack.bindRefreshLayout(xsrlRoot);
        } else {
            httpUICallBack.bindLoadMoreAdapter(mAnswersAdapter);
        }
        Flowable<HttpResult<ExerciseMyAnswersNet>> exerciseAnswers;
        if(value) {
            exerciseAnswers = exerciseApiServicse.getMyPracticeAnswers(pageNo);
        }else {
            exerciseAnswers = exerciseApiServicse.getMyAnswerReviews(pageNo);
        }
        // pageNo is passed both as the query argument and as the request code; onSuccess treats
        // request code 0 as a first-page result.
        RequestExecutor.execute(exerciseAnswers, httpUICallBack, pageNo);
    }

    class HttpUICallBack extends PageCallback<ExerciseMyAnswersNet> {

        @Override
        public void onSuccess(int requestCode, ExerciseMyAnswersNet data) {
            List<ExerciseAnswerMolded> answerMoldedList = new ArrayList<>();
            List<ExerciseAnswerNet> answerNetList = data.getAnswer_list();
            // An empty later page changes nothing: the list stays as it was, and mCurrentPageNo is
            // not advanced, so the next load-more asks for the same page again. An empty first
            // page clears the list.
            if (!ArrayUtils.isListEmpty(answerNetList)) {
                for (ExerciseAnswerNet answerNet : answerNetList) {
                    answerMoldedList.add(new ExerciseAnswerMolded(answerNet));
                }
                if (requestCode == 0) {
                    mAnswersAdapter.setNewData(answerMoldedList);
                    // The review-task flags are posted only with page 0 results, whether the page
                    // is empty or not.
                    RxBus.getDefault().post(new ReviewTaskEvent(data.isHasReviewTask(),data.isReviewer()));
                } else
                    mAnswersAdapter.addData(answerMoldedList);

                // This only advances on a non-empty page, so it holds the last page that returned
                // data, or 0 after an empty first page.
                mCurrentPageNo = requestCode;
            } else if (requestCode == 0) {
                mAnswersAdapter.setNewData(answerMoldedList);
                RxBus.getDefault().post(new ReviewTaskEvent(data.isHasReviewTask(),data.isReviewer()));
                mCurrentPageNo = 0;
            }
        }

        /**
         * Failures are ignored here, so the list and mCurrentPageNo keep their previous values.
         */
        @Override
        public void onFail(int requestCode, Throwable e) {

        }
    }

}
