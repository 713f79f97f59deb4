/*
 * Shows the paged comment list for one training answer, fetched page by page from
 * TrainingApiService using the answer id from the arguments or saved state. The base list fragment
 * drives loading through provideDataObservable and the result hooks. The first page's total is
 * pushed to a TrainingWordDetailActivityV2 host, and an empty first page swaps in a prompt view.
 * Tapping a comment opens TrainingCommentEditDialogFragment when replies are allowed, and a
 * RefreshEvent on the RxBus reloads from page 0.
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
import com.eltalix.yanxishe.modules.training.entity.TrainingComment;
import com.eltalix.yanxishe.modules.training.entity.TrainingCommentData;
import com.eltalix.yanxishe.modules.training2.vm.TrainingAnswerCommentHodler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class TrainingHWCommentListFragment extends AbsDataListFragment<TrainingComment, TrainingCommentData, TrainingAnswerCommentHodler> {
    TrainingApiService trainingApiService;
    String answerId;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Pull-to-refresh is switched off. bindListener still reloads page 0 on a RefreshEvent,
        // and its isRefreshing check keeps reloads from overlapping.
        mSrlRoot.setEnabled(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        trainingApiService = ServiceFactory.getInstance().create(TrainingApiService.class);
        // Saved state takes precedence over the arguments after recreation, since
        // onSaveInstanceState writes the id there. answerId is set before super.initData, so
        // anything that call starts already sees it.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (bundle != null) {
            answerId = bundle.getString("answer_id");
        }
        super.initData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("answer_id", answerId);
    }

    @Override
    public Flowable<HttpResult<TrainingCommentData>> provideDataObservable(int currentPage) {
        // The page index is sent as a string along with a fixed target type; for example, page 2
        // becomes "2".
        return trainingApiService.getAnswerCommentList(answerId, "training_answer", String.valueOf(currentPage));
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_dfdfdf))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public boolean convert(TrainingAnswerCommentHodler holder, TrainingComment trainingComment) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_training_work_comment;
    }

    @Override
    public void onListItemClick(int position, View view, TrainingComment comment) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (comment == null || isDetached()) {
            return;
        }
        // Replies open the edit dialog only under a TrainingWordDetailActivityV2 host. Under any
        // other host a permitted click does nothing, while a forbidden one shows a message.
        if (comment.isCanReply()) {
            if (activity instanceof TrainingWordDetailActivityV2) {
                TrainingCommentEditDialogFragment.show((TrainingWordDetailActivityV2) activity, comment);
            }
        } else {
            showMsg("无评论权限");
        }
    }


    @Override
    protected void bindListener() {
        super.bindListener();
        // The subscription is tied to this fragment's lifecycle. An event is ignored while a
        // refresh is running; otherwise page 0 reloads. Only fixPosition 0 also scrolls to the top
        // 100 ms later, so RefreshEvent(0) jumps up while RefreshEvent(3) keeps the current
        // position.
        RxBus.getDefault().toFlowable(RefreshEvent.class)
                .subscribe(
                        new EventSubscriber<RefreshEvent>() {
                            @Override
                            public void onRefreshEvent(RefreshEvent es) {
                                if (!mSrlRoot.isRefreshing()) {
                                    loadTitleList(0);
                                    if (es.fixPosition == 0) {
                                        MainHandler.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecyclerView.scrollToPosition(0);
                                            }
                                        }, 100);
                                    }
                                }
                            }
                        }.bindLifecycle(this)
                );
    }

    @Override
    public boolean onPageNoLoadSuccess(int requestPage, TrainingCommentData trainingCommentData) {
        // Only the first page reports total_num, so the host's comment count follows the latest
        // reload from page 0 and not later pages.
        if (requestPage == 0) {
            int total_num = trainingCommentData.getTotal_num();
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof TrainingWordDetailActivityV2) {
                ((TrainingWordDetailActivityV2) activity).setCommentNumber(total_num);
            }
        }
        return super.onPageNoLoadSuccess(requestPage, trainingCommentData);
    }

    @Override
    public boolean handleEmptyPage(int requestPage, TrainingCommentData trainingCommentData) {
        // An empty first page clears the adapter and installs a prompt view. Later pages change
        // nothing, and every page returns true.
        if (requestPage == 0) {

            mDataListAdapter.setNewData(null);
            View emptyView = View.inflate(mContext, R.layout.empty_training_comment_list, null);
            TextView tvEmptyTip = emptyView.findViewById(R.id.tv_empty_tip);
            tvEmptyTip.setText("快来发表你的评论吧");
            mDataListAdapter.setEmptyView(emptyView);
        }
        return true;
    }

    /**
     * Posted on the RxBus to make this list reload; a fixPosition of 0 also asks for a scroll to
     * the top.
     */
    static class RefreshEvent extends BaseEvent {
        int fixPosition;

        public RefreshEvent(int fixPosition) {
            this.fixPosition = fixPosition;
        }
    }
}
