/*
 * Shows a community's list of exercise answers, filled by the data-list base activity from a
 * network query scoped to one community and one mode. handlerIntent reads the community name, id
 * and mode from the launching intent, taking them from extras or else from a URI query. initData
 * creates the API service that provideDataObservable needs, then hands over to the base setup.
 * Each row uses the V3 answer cell with display type 3.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListActivity;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseAnswerHolderV3;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

/**
 * 圈子的练习列表
 */
public class ExerciseListOfCommunityActivity extends
        AbsDataListActivity<ExerciseAnswerNet, ExerciseAnswersNet, ExerciseAnswerHolderV3> {
    /**
     * Page title, returned by getPageTitle; filled in handlerIntent.
     */
    String title = "";
    String communityId = "";
    /**
     * Defaults to "all" and is sent with every page request.
     */
    String sku_mode = "all";

    IExerciseApiService iExerciseApiServicse;


    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected View getViewHeader() {
        // Returning null means the list has no header view.
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(this).color(getResources()
                .getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build();
    }

    @Override
    public Flowable<HttpResult<ExerciseAnswersNet>> provideDataObservable(int direct) {

        // The direct value from the base class is passed through as the first argument, with the
        // community id and mode read from the intent.
        return iExerciseApiServicse.getCommunityAnswers(direct, communityId, sku_mode);
    }

    @Override
    public boolean convert(ExerciseAnswerHolderV3 helper, ExerciseAnswerNet item) {
        // Selects display type 3 for every answer row.
        helper.setType( 3);
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.cell_exercise_sample_v3;
    }

    @Override
    public void onListItemClick(int position, View view, ExerciseAnswerNet item) {

    }

    @Override
    protected boolean handlerIntent(Intent intent) {
        // Extras come first; the URI is consulted only when the extras give no community id.
        if (intent != null && intent.getExtras() != null) {
            title = intent.getExtras().getString("community_name");
            communityId = intent.getExtras().getString("community_id");
            // Keeps the current "all" when the extra is absent.
            sku_mode = intent.getExtras().getString("sku_mode" , sku_mode);

            if (TextUtils.isEmpty(communityId)) {
                // A URI launch replaces all three fields with its query values, including
                // sku_mode.
                Uri data = intent.getData();

                if (data != null) {
                    title = data.getQueryParameter("community_name");
                    communityId = data.getQueryParameter("community_id");
                    sku_mode = data.getQueryParameter("sku_mode");
                }
            }

        }
        // Returns true whether or not anything was read.
        return true;
    }


    @Override
    protected void initData() {
        // Assigned before super.initData() so that the field is already set for anything the base
        // setup triggers, since provideDataObservable dereferences it.
        iExerciseApiServicse = ServiceFactory.getInstance().create(IExerciseApiService.class);
        super.initData();
    }
}
