/*
 * Shows the paged list of users who liked one training answer, loaded through
 * StudyApi.getThumbUserList with the semester and answer ids taken from arguments or saved state.
 * Each load of page 0 writes the total into the tab title and, when the host is
 * TrainingWordDetailActivityV4, into its like counter. An empty first page shows a placeholder
 * that invites a like. Every RefreshEvent on RxBus reloads page 0 and then scrolls to the top.
 * Tapping a row does nothing.
 */
package com.eltalix.yanxishe.modules.college;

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
import com.eltalix.yanxishe.modules.college.entity.HomeWorkPariseUser;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkPariseUserData;
import com.eltalix.yanxishe.modules.college.vm.TrainingAnswerPariseHodler;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.GsonHolder;

import app.event.EventReceiver;

import app.event.RxBus;

import app.http.HttpRestManager;

import io.reactivex.Flowable;

/*
 * 点赞^
 * */
public class TrainingHWPariseListFragmentV3 extends AbsDataListFragment<HomeWorkPariseUser, HomeWorkPariseUserData, TrainingAnswerPariseHodler> {

    /**
     * Created in initData before the base setup; provideDataObservable depends on it.
     */
    StudyApi mStudyApi;

    /**
     * Title returned by getTitle; with a total of 5, updateNumInTab turns it into "点赞(5)".
     */
    String mPageTitle = "点赞";

    /**
     * Taken from the "answer_id" and "semester_id" keys; they stay 0 when there is no bundle.
     */
    int answerId;
    int mSemesterId;

    /**
     * Only the title changes when the host is some other activity; the host counter is set only
     * for TrainingWordDetailActivityV4.
     */
    private void updateNumInTab(int total_num) {
        mPageTitle = "点赞" + "(" + total_num + ")";
        FragmentActivity activity = getActivity();
        if (activity instanceof TrainingWordDetailActivityV4) {
            ((TrainingWordDetailActivityV4)activity).setPariseNumber(total_num);
        }
    }


    @Override
    protected void bindListener() {
        super.bindListener();
        RxBus.getInstance().observeEvents(TrainingHWPariseListFragmentV3.RefreshEvent.class).subscribe(new EventReceiver<TrainingHWPariseListFragmentV3.RefreshEvent>() {
            @Override
            public void onReceive(TrainingHWPariseListFragmentV3.RefreshEvent refreshEvent) {
                // Events that arrive during a refresh are dropped.
                if (mSrlRoot.isRefreshing()) {//刷新
                    return;
                }
                // Unlike the comment list, each reload here scrolls to the top, because this event
                // has no position field.
                loadTitleList(0);
                // The scroll is posted 100 ms after the reload request.
                GsonHolder.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                }, 100);
            }
        }.bindComponent(this));
    }

    public TrainingHWPariseListFragmentV3() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mStudyApi = HttpRestManager.getInstance().createService(StudyApi.class);
        // Here the base setup runs first, and the ids are read from the bundle only afterwards.
        super.initData(savedInstanceState);
        Bundle bundle;
        // Saved state takes the place of the arguments when it is present.
        if (savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            answerId = bundle.getInt("answer_id");
            mSemesterId = bundle.getInt("semester_id");
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Pull to refresh is off, so a RefreshEvent is the only trigger for a reload.
        mSrlRoot.setEnabled(false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.grey04)).sizeResId(R.dimen.divider).build();
    }

    @Override
    public Flowable<HttpResult<HomeWorkPariseUserData>> provideDataObservable(int nextPage) {
        // Ids and the page number are sent as strings; pages count from 0.
        return mStudyApi.getThumbUserList(mSemesterId, String.valueOf(answerId), String.valueOf(nextPage));
    }

    @Override
    public boolean handleEmptyPage(int nextPage, @Nullable HomeWorkPariseUserData targetData) {
        // Only an empty first page resets the count and shows the placeholder; an empty later page
        // leaves the list unchanged. True is returned either way.
        if (nextPage == 0) {
            updateNumInTab(0);
            // Stale rows are cleared so the empty view appears.
            mDataListAdapter.setNewData(null);
            View emptyView = View.inflate(mContext, R.layout.empty_training_comment_list, null);
            TextView textView = emptyView.findViewById(R.id.tv_empty_tip);
            textView.setText("快来点赞表达你的态度吧");
            mDataListAdapter.setEmptyView(emptyView);
        }
        return true;
    }

    @Override
    public boolean onPageNoLoadSuccess(int nextPage, @Nullable HomeWorkPariseUserData targetData) {
        // The total from the first page sets the tab count; later pages leave it unchanged.
        if (nextPage == 0) {
            updateNumInTab(targetData.getTotal_num());
        }
        return super.onPageNoLoadSuccess(nextPage, targetData);
    }

    @Override
    public boolean convert(TrainingAnswerPariseHodler holder, HomeWorkPariseUser item) {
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
    public CharSequence getTitle() {
        return mPageTitle;
    }

    /**
     * Carries no data; posting it always reloads page 0 and scrolls to the top.
     */
    static class RefreshEvent extends BaseEvent {
    }
}
