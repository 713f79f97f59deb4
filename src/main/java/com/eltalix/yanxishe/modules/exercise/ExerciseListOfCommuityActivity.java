/*
 * Shows a paged list of community answers to exercises, titled from the launching intent. The base
 * list activity supplies the paging and rendering. This class gives it the API call per page, the
 * cell layout, a divider and the holder type.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class ExerciseListOfCommuityActivity extends AbsDataListActivity<ExerciseAnswerNet, ExerciseAnswersNet, ExerciseAnswerHolderV3> {


    /**
     * Retrofit-style service, created in initData; provideDataObservable dereferences it, so it
     * must be set before any page is requested.
     */
    IExerciseApiService iExerciseApiServicse;

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        //分割线
        return new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    protected View getViewHeader() {
        //do nothing
        return null;
    }
    /**
     * Stays empty when the intent has no extras, and becomes null if the extras lack a "title"
     * entry, because Bundle.getString returns null then.
     */
    String title = "";

    @Override
    protected void initData() {
        iExerciseApiServicse = HttpRestManager.getInstance().create(IExerciseApiService.class);
        // The service is assigned before delegating, so the field is already set when the base
        // class runs its own initialization.
        super.initData();
    }

    @Override
    protected String getPageTitle() {
        return title;
    }


    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent!=null && intent.getExtras()!=null){
            title = intent.getExtras().getString("title");
        }
        // Always accepts the intent, so a missing title never stops the page from opening.
        return true;
    }



    @Override
    public boolean convert(ExerciseAnswerHolderV3 helper, ExerciseAnswerNet item) {
        //设置为社区答疑
        helper.setType(3);
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.cell_exercise_sample_v3;
    }

    @Override
    public Flowable<HttpResult<ExerciseAnswersNet>> provideDataObservable(int pageIndex) {
        // Only the page index is sent; both filter arguments are null, so the full community
        // answer list is paged.
        return iExerciseApiServicse.getCommunityAnswers(pageIndex, null, null);
    }

    @Override
    public void onListItemClick(int position, View view, ExerciseAnswerNet exerciseAnswerNet) {

    }
}
