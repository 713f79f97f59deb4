/*
 * Fragment version of the exercise title list on AbsDataListFragment, with a sku mode that can be
 * switched. Each page request sends mCurrentSkuMode to getExerciseTitles. switchCurrentSkuMode
 * changes the mode and refreshes only when the value differs. Row clicks route to the exercise
 * detail with the course_id, and the API service is created before the base initData runs.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.common.ui.listpage.AbsDataListFragment;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitleNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitlesNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseTitleHolder;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class ExercisesTitleListFragmentV2 extends AbsDataListFragment<ExerciseTitleNet, ExerciseTitlesNet, ExerciseTitleHolder> {
    IExerciseApiService exerciseApiServicse;

    /**
     * Starts as "yxs" and is read at each page request, so a change takes effect on the next load.
     */
    String mCurrentSkuMode="yxs";

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    protected void initData() {
        // Created ahead of super.initData(), so base-class loading that calls
        // provideDatasObservable finds the service set.
        exerciseApiServicse = HttpRestManager.getInstance().create(IExerciseApiService.class);
        super.initData();
    }

    @Override
    public void onPageNoLoadSuccess(int pageNo, ExerciseTitlesNet exerciseTitlesNet) {

    }

    @Override
    public void onPageNoLoadFail(int pageNo, Throwable exception) {

    }

    @Override
    public boolean convert(ExerciseTitleHolder helper, ExerciseTitleNet item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.exercise_item_title_list;
    }

    @Override
    public void onListItemClick(int position, View view, ExerciseTitleNet net) {
        UAUtils.exerciseQuestionListItem();
        Bundle mBundle = new Bundle();
        mBundle.putString("course_id", net.getCourse_id());
        RouterGo detailGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL)
                .bundle(mBundle)
                .build();
        HDRouter.getIntance().openUrl(detailGo);
    }

    @Override
    public Flowable<HttpResult<ExerciseTitlesNet>> provideDatasObservable(int pageNo) {
        return exerciseApiServicse.getExerciseTitles(pageNo, mCurrentSkuMode);
    }

    /**
     * TextUtils.equals treats two nulls as equal. Example: with "yxs" current, switching to "cxy"
     * stores it and refreshes, and a second "cxy" call does nothing.
     */
    public void switchCurrentSkuMode(String skyMode){
        if(!TextUtils.equals(skyMode,mCurrentSkuMode)){
            // The field is set before onRefresh, so the reload it starts already reads the new
            // mode.
            mCurrentSkuMode=skyMode;
            onRefresh();
        }
    }
}
