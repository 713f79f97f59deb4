/*
 * Shows the paged list of users who praised one training answer, loaded from TrainingApiService by
 * answer id. It follows the same pattern as the comment list: the base fragment pages through
 * provideDataObservable, and the first page's total goes to a TrainingWordDetailActivityV2 host
 * through setPariseNumber. An empty first page shows a prompt, and a RefreshEvent reloads page 0.
 * Rows have no click action.
 */
package com.eltalix.yanxishe.modules.training2;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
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
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkPariseUser;
import com.eltalix.yanxishe.modules.training2.entity.HomeWorkPariseUserData;
import com.eltalix.yanxishe.modules.training2.vm.TrainingAnswerPariseHodler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class TrainingHWPariseListFragment extends AbsDataListFragment<HomeWorkPariseUser, HomeWorkPariseUserData, TrainingAnswerPariseHodler> {
    TrainingApiService trainingApiService;
    String answerId;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Pull-to-refresh is disabled, as in the comment list.
        mSrlRoot.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        trainingApiService = ServiceFactory.getInstance().create(TrainingApiService.class);
        super.initData(savedInstanceState);
        // Saved state is used only when it holds the answer_id key; otherwise the id comes from
        // the arguments. Unlike in the comment list, the id is assigned after super.initData
        // returns.
        Bundle bundle = savedInstanceState == null || !savedInstanceState.containsKey("answer_id")
                ? getArguments() : savedInstanceState;
        if (bundle != null) {
            answerId = bundle.getString("answer_id");
        }
    }

    @Override
    public Flowable<HttpResult<HomeWorkPariseUserData>> provideDataObservable(int currentPage) {
        // Sends the answer id and the page index as a string, with no target type argument.
        return trainingApiService.getAnswerPraiseList(answerId, String.valueOf(currentPage));
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_dfdfdf))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public boolean convert(TrainingAnswerPariseHodler holder, HomeWorkPariseUser trainingComment) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_training_work_praise;
    }

    @Override
    public void onListItemClick(int position, View view, HomeWorkPariseUser pariseUser) {

    }


    @Override
    protected void bindListener() {
        super.bindListener();
        // Unlike the comment list, every accepted event scrolls back to the top 100 ms after the
        // page-0 reload starts. Events that arrive mid-refresh are dropped.
        RxBus.getDefault().toFlowable(RefreshEvent.class)
                .subscribe(
                        new EventSubscriber<RefreshEvent>() {
                            @Override
                            public void onRefreshEvent(RefreshEvent es) {
                                if (!mSrlRoot.isRefreshing()) {
                                    loadTitleList(0);
                                    MainHandler.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRecyclerView.scrollToPosition(0);
                                        }
                                    }, 100);
                                }
                            }
                        }.bindLifecycle(this)
                );
    }

    @Override
    public boolean onPageNoLoadSuccess(int requestPage, HomeWorkPariseUserData trainingCommentData) {
        // Only page 0 updates the host's praise count from total_num.
        if (requestPage == 0) {
            int total_num = trainingCommentData.getTotal_num();
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof TrainingWordDetailActivityV2) {
                ((TrainingWordDetailActivityV2) activity).setPariseNumber(total_num);
            }
        }
        return super.onPageNoLoadSuccess(requestPage, trainingCommentData);
    }

    @Override
    public boolean handleEmptyPage(int requestPage, HomeWorkPariseUserData trainingCommentData) {
        // Handles empty pages the same way as the comment list, with its own prompt text: page 0
        // is cleared and given the prompt view, and true is returned for every page.
        if (requestPage == 0) {

            mDataListAdapter.setNewData(null);
            View emptyView = View.inflate(mContext, R.layout.empty_training_comment_list, null);
            TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
            tvEmptyTip.setText("快来点赞表达你的态度吧");
            mDataListAdapter.setEmptyView(emptyView);
        }
        return true;
    }

    /**
     * A separate type from the comment list's RefreshEvent, with no fields, so each list listens
     * on its own class.
     */
    static class RefreshEvent extends BaseEvent {

    }
}
