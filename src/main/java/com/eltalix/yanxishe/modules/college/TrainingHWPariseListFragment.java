/*
 * Shows the paged list of users who praised one answer, feeding each page from the training API
 * into the shared list base class. The answer id comes from saved state or, on first creation,
 * from the fragment arguments, and every page request uses it. Pull-to-refresh is turned off;
 * reloads come from a bus event instead, which restarts at page 0 and scrolls to the top. The
 * first page's total count is pushed up to the host activity when that host is the word-detail
 * screen, and an empty first page shows a prompt view.
 */
package com.eltalix.yanxishe.modules.college;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.MainHandler;
import com.eltalix.broadcast.BaseEvent;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.modules.training.api.TrainingApiService;
import com.eltalix.yanxishe.modules.training2.TrainingWordDetailActivityV2;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkPariseUser;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkPariseUserData;
import com.eltalix.yanxishe.modules.training2.vm.TrainingAnswerPariseHodler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class TrainingHWPariseListFragment extends AbsDataListFragment<HomeWorkPariseUser, HomeWorkPariseUserData, TrainingAnswerPariseHodler> {

    @Override
    protected void initView(View view) {
        super.initView(view);
        //点赞列表禁用下拉刷新
        mSrlRoot.setEnabled(false);
    }

    TrainingApiService trainingApiService;
    String answerId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        trainingApiService = ServiceFactory.getInstance().create(TrainingApiService.class);
        super.initData(savedInstanceState);
        // A fresh instance has no saved state, so the id is read from the fragment arguments
        // instead; if both are null, answerId stays null and is sent as such.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            answerId = savedInstanceState.getString("answer_id");
        }
    }

    @Override
    public Flowable<HttpResult<HomeWorkPariseUserData>> provideDataObservable(int page) {
        // The page number is sent as a string, and the first page is 0, which is the page the
        // success and empty handlers below single out.
        return trainingApiService.getAnswerPraiseList(answerId, String.valueOf(page));
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_dfdfdf))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public boolean convert(TrainingAnswerPariseHodler helper, HomeWorkPariseUser item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_training_work_praise;
    }

    @Override
    public void onListItemClick(int position, View view, HomeWorkPariseUser item) {

    }

    @Override
    protected void bindListener() {
        super.bindListener();
        RxBus.getInstance().observe(RefreshEvent.class).subscribe(new EventSubscriber<RefreshEvent>() {
            @Override
            public void onEvent(RefreshEvent event) {
                // An event that arrives while the refresh indicator is active is dropped, so two
                // first-page loads do not overlap.
                if (mSrlRoot.isRefreshing()){
                    return;
                }
                loadTitleList(0);
                // The scroll to the top is posted 100 ms later on the main handler rather than
                // done at once, so it runs after the reload call has returned.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                },100);
            }
        }.bindTo(this));
    }

    @Override
    public boolean onPageNoLoadSuccess(int page, HomeWorkPariseUserData data) {
        // Only page 0 reports the total to the host; every page, the first included, then goes on
        // to the base handling.
        if (page == 0) {
            int n = data.getTotal_num();
            FragmentActivity act = getActivity();
            if (act != null && act instanceof TrainingWordDetailActivityV2) {
                ((TrainingWordDetailActivityV2) act).setPariseNumber(n);
            }
        }
        return super.onPageNoLoadSuccess(page, data);
    }

    @Override
    public boolean handleEmptyPage(int page, HomeWorkPariseUserData data) {
        // For an empty first page the adapter data is cleared and a view asking users to praise is
        // installed. Later empty pages change nothing here, and true is returned in both cases.
        if (page == 0) {
            mDataListAdapter.setNewData(null);
            View emptyView = View.inflate(mContext, R.layout.empty_training_comment_list, null);
            ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText("快来点赞表达你的态度吧");
            mDataListAdapter.setEmptyView(emptyView);
        }
        return true;
    }

    /**
     * Posting this event on the bus makes each subscribed instance reload from page 0, unless it
     * is already refreshing.
     */
    static class RefreshEvent extends BaseEvent {}
}
