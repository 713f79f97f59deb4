/*
 * Lists the same "yxs" exercise titles on top of AbsDataListActivity, which drives the paging and
 * list handling. This class only supplies the pieces: the divider, item layout, page title, the
 * request for a given page, and row-click routing to the exercise detail with its course_id. The
 * load hooks, convert, handlerIntent and the header return fixed values.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity;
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

public class ExercisesTitleListActivityV2 extends AbsDataListActivity<ExerciseTitleNet, ExerciseTitlesNet, ExerciseTitleHolder> {

    IExerciseApiService exerciseApiServicse;

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Same divider colour and size as the first version, without the side inset.
        return new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    public boolean onPageNoLoadSuccess(int pageNo, ExerciseTitlesNet exerciseTitlesNet) {
        // Always returns false after a successful page.
        return false;
    }

    @Override
    public boolean onPageNoLoadFail(int pageNo, Throwable exception) {
        // Always returns false after a failed page.
        return false;
    }

    @Override
    protected boolean handlerIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initData() {
        // The service is created before super.initData(). Any base-class code after that point can
        // then call provideDataObservable without hitting a null service.
        exerciseApiServicse = HttpRestManager.getInstance().create(IExerciseApiService.class);

        super.initData();
    }

    @Override
    protected View getViewHeader() {
        // No header view is supplied.
        return null;
    }

    @Override
    public boolean convert(ExerciseTitleHolder helper, ExerciseTitleNet item) {
        // No binding is done here; it returns false.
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
        // The course id comes straight from the net bean, with no local model in between.
        mBundle.putString("course_id", net.getCourse_id());
        RouterGo detailGo = new RouterGo.Builder(mContext, Protocol.EXERCISE_TITLE_DETAIL)
                .bundle(mBundle)
                .build();
        HDRouter.getIntance().openUrl(detailGo);
    }

    @Override
    public Flowable<HttpResult<ExerciseTitlesNet>> provideDataObservable(int pageNo) {
        // Same endpoint and fixed "yxs" sku mode as ExercisesTitleListActivity.loadTitleList, one
        // request per page number.
        return exerciseApiServicse.getPracticeList(pageNo, "yxs");
    }

    @Override
    protected String getPageTitle() {
        return "全部练习题";
    }
}
