/*
 * Lists the answers returned by the exercise API's getMyPracticeAnswers, page by page. The base
 * list fragment handles loading, paging, the empty state and the item layout, and this class adds
 * dividers. An optional "answer_id" argument names one answer to scroll to after each successful
 * page load. Any AnswerActionEvent posted on the RxBus calls onRefresh.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseMyAnswersNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseMyAnswerHodler;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

import java.util.List;

public class ExercisesMyListFragment extends AbsDataListFragment<ExerciseAnswerNet,ExerciseMyAnswersNet,ExerciseMyAnswerHodler> {
    /**
     * Empty by default. getString can leave it null when the key is absent, and TextUtils.isEmpty
     * below treats that as no target too.
     */
    String targetAnswerId="";
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle=getArguments();
        if(bundle!=null){
            targetAnswerId=bundle.getString("answer_id");
        }
    }
    @Override
    protected void bindListener() {
        super.bindListener();
        // Every AnswerActionEvent triggers a refresh, whatever its contents.
        RxBus.getInstance().toFlowable(AnswerActionEvent.class).subscribe(new EventSubscriber<AnswerActionEvent>() {
            @Override
            public void onEvent(AnswerActionEvent entity) {
                onRefresh();
            }
        }.bindLifecycle(this));
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public void onListItemClick(int position, View view, ExerciseAnswerNet answerNet) {
    }

    @Override
    public boolean convert(ExerciseMyAnswerHodler holder, ExerciseAnswerNet answerNet) {
        return false;
    }

    @Override
    public ErrorData getErrorData() {
        // The empty view shows two tip strings above a default image.
        return new ErrorData(mContext.getString(R.string.no_submit_exercise_data_first_tip),mContext.getString(R.string.no_submit_exercise_data_second_tip),R.mipmap.no_practise_default);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.exercise_item_list_myexercise;
    }

    @Override
    public boolean onPageNoLoadSuccess(int pageNo, ExerciseMyAnswersNet exerciseMyAnswersNet) {
        // The search runs over the adapter's current data after every successful page, so a target
        // not found yet is searched for again on the next load.
        if(!TextUtils.isEmpty(targetAnswerId)){
            final int position= findAnswerPosition(mDataListAdapter.getData(),targetAnswerId);
            // A result of 0 means either no match or a match already in first place, and both
            // cases skip the scroll.
            if(position!=0){
                // The scroll is posted 100 ms later on the list view's own queue rather than done
                // inline.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLinearLayoutManager.scrollToPosition(position);
                    }
                },100);
            }
        }
        // Returns true whether or not a target was found.
        return true;
    }

    private int findAnswerPosition(List<ExerciseAnswerNet> answerNets,String targetAnswerId){
        if(answerNets!=null){
            int size=answerNets.size();
            for(int i=0;i<size;i++){
                ExerciseAnswerNet answerNet=answerNets.get(i);
                if(answerNet!=null){
                    // Ids are compared as strings, with the numeric id turned to text by
                    // concatenation, so an id of 42 matches the argument "42". Null entries are
                    // skipped.
                    if(TextUtils.equals(targetAnswerId,"" + answerNet.getAnswer_id())){
                        return i;
                    }
                }
            }
        }
        // Returns the first matching index, or 0 when the list is null or holds no match.
        return 0;
    }

    @Override
    public Flowable<HttpResult<ExerciseMyAnswersNet>> provideDataObservable(int pageNo) {
        return ServiceFactory.getInstance().create(IExerciseApiService.class).getMyPracticeAnswers(pageNo);
    }
}
