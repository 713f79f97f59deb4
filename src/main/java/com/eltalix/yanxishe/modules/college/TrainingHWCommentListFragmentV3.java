/*
 * Shows the paged list of comments on one training answer, loaded through StudyApi.getCommentList
 * with the semester and answer ids taken from the fragment arguments or saved state. Each load of
 * page 0 writes the total into the tab title and, when the host is TrainingWordDetailActivityV4,
 * into its comment counter. An empty first page shows a placeholder that invites a comment.
 * Posting a RefreshEvent on RxBus reloads page 0, and tapping a comment opens the comment editor
 * in the host activity.
 */
package com.eltalix.yanxishe.modules.college;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.broadcast.BaseEvent;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.api.StudyApi;
import com.eltalix.yanxishe.modules.college.entity.TrainingComment;
import com.eltalix.yanxishe.modules.college.entity.TrainingCommentData;
import com.eltalix.yanxishe.modules.college.vm.TrainingAnswerCommentHodler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.GsonHolder;

import app.event.EventReceiver;

import app.event.RxBus;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

/*
 * 点评^
 * */
public class TrainingHWCommentListFragmentV3 extends AbsDataListFragment<TrainingComment, TrainingCommentData, TrainingAnswerCommentHodler> {

    /**
     * Created in initData, so provideDataObservable can only run after initData.
     */
    StudyApi mStudyApi;

    /**
     * Title returned by getTitle; updateNumInTab rewrites it, so a total of 12 gives "评论(12)".
     */
    String mPageTitle = "评论";

    /**
     * Read from the "answer_id" and "semester_id" keys; they stay 0 when there is no bundle.
     */
    int answerId;
    int mSemesterId;

    /**
     * Only the title changes when the host is some other activity; the host counter is set only
     * for TrainingWordDetailActivityV4.
     */
    private void updateNumInTab(int total_num) {
        mPageTitle = "评论" + "(" + total_num + ")";
        FragmentActivity activity = getActivity();
        if (activity instanceof TrainingWordDetailActivityV4) {
            ((TrainingWordDetailActivityV4)activity).setCommentNumber(total_num);
        }
    }


    @Override
    protected void bindListener() {
        super.bindListener();
        // The receiver is passed to bindComponent with this fragment, and every event triggers a
        // reload of the first page.
        RxBus.getInstance().observeEvents(RefreshEvent.class).subscribe(new EventReceiver<RefreshEvent>() {
            @Override
            public void onReceive(RefreshEvent refreshEvent) {
                // An event that arrives while the swipe layout is refreshing is dropped, not
                // queued.
                if (mSrlRoot.isRefreshing()) {//刷新
                    return;
                }
                // Page 0 goes back through onPageNoLoadSuccess or handleEmptyPage, so the count in
                // the tab is refreshed as well.
                loadTitleList(0);
                // Only fixPosition 0 scrolls to the top; any other value just reloads.
                if (refreshEvent.fixPosition == 0) {
                    // The scroll is posted 100 ms later rather than run at once.
                    GsonHolder.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }, 100);
                }
            }
        }.bindComponent(this));
    }

    public TrainingHWCommentListFragmentV3() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mStudyApi = HttpRestManager.getInstance().createService(StudyApi.class);
        Bundle bundle;
        // When restoring, saved state is read in place of the arguments.
        if (savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            answerId = bundle.getInt("answer_id");
            mSemesterId = bundle.getInt("semester_id");
        }
        super.initData(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Pull to refresh is off, so this list reloads only on a RefreshEvent.
        mSrlRoot.setEnabled(false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.grey04)).sizeResId(R.dimen.divider).build();
    }

    @Override
    public Flowable<HttpResult<TrainingCommentData>> provideDataObservable(int nextPage) {
        // Ids and page go as strings, and the "training_answer" value is sent with every request;
        // pages count from 0.
        return mStudyApi.getCommentList(mSemesterId, String.valueOf(answerId), "training_answer", String.valueOf(nextPage));
    }

    @Override
    public boolean handleEmptyPage(int nextPage, @Nullable TrainingCommentData targetData) {
        // Only an empty first page resets the count and shows the placeholder; an empty later page
        // keeps the items already loaded. True is returned either way.
        if (nextPage == 0) {
            updateNumInTab(0);
            // Old items are cleared so the empty view can show.
            mDataListAdapter.setNewData(null);
            View emptyView = View.inflate(mContext, R.layout.empty_training_comment_list, null);
            TextView textView = emptyView.findViewById(R.id.tv_empty_tip);
            textView.setText("快来发表你的评论吧");
            mDataListAdapter.setEmptyView(emptyView);
        }

        return true;
    }

    @Override
    public boolean convert(TrainingAnswerCommentHodler holder, TrainingComment item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_training_work_comment;
    }

    @Override
    public void onListItemClick(int position, View view, TrainingComment item) {
        Activity activity = getActivity();
        // A tap on a finishing activity, a null item or a detached fragment is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (item == null) {
            return;
        }
        if (isDetached()) {
            return;
        }

        // The editor opens only under TrainingWordDetailActivityV4.
        if (activity instanceof TrainingWordDetailActivityV4) {
            TrainingCommentEditDialogFragment.showCommentEditor((TrainingWordDetailActivityV4)activity, item);
        }
    }

    @Override
    public boolean onPageNoLoadSuccess(int nextPage, @Nullable TrainingCommentData targetData) {
        // Only the first page's total_num is written to the tab.
        if (nextPage == 0) {
            updateNumInTab(targetData.getTotal_num());
        }
        return super.onPageNoLoadSuccess(nextPage, targetData);
    }

    @Override
    public CharSequence getTitle() {
        return mPageTitle;
    }

    /**
     * Event posted through RxBus; fixPosition 0 asks the list to scroll to the top after
     * reloading.
     */
    static class RefreshEvent extends BaseEvent {

        int fixPosition;

        public RefreshEvent(int fixPosition) {
            this.fixPosition = fixPosition;
        }

    }
}
