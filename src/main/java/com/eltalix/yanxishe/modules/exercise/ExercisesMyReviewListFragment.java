/*
 * Shows a paged list of the user's answer reviews on top of AbsDataListFragment, which drives
 * loading and display. This subclass supplies the divider, the request for each page, the row
 * layout and the empty-state content.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseMyAnswersNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;
import com.eltalix.yanxishe.tools.viewutil.ErrorData;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class ExercisesMyReviewListFragment extends AbsDataListFragment<ExerciseAnswerNet, ExerciseMyAnswersNet, ExerciseAnswerHolderV3> {

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Rows are separated by horizontal lines in the c09_divider_color colour, with the
        // thickness given by the divider dimension.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public Flowable<HttpResult<ExerciseMyAnswersNet>> provideDataObservable(int page) {
        // The page number from the base class is passed unchanged to getMyAnswerReviews, so the
        // caller decides which page comes first.
        return ServiceFactory.getInstance().createService(IExerciseApiService.class).getMyAnswerReviews(page);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.cell_exercise_sample_v3;
    }

    @Override
    public boolean convert(ExerciseAnswerHolderV3 holder, ExerciseAnswerNet item) {
        return false;
    }

    @Override
    public void onListItemClick(int position, View itemView, ExerciseAnswerNet item) {
    }

    @Override
    public ErrorData getErrorData() {
        // Shown when there is nothing to list: the no_review_other_exercise message with the
        // no_checked_default image.
        return new ErrorData("",
                mContext.getString(R.string.no_review_other_exercise),
                R.mipmap.no_checked_default);
    }
}
