/*
 * Paged list of exercise titles fetched from IExerciseApiService for the current sku mode, with a
 * divider between rows. Each page request passes the page number and the mode. A click opens the
 * course exercises route for the clicked item's course_id. The mode defaults to "yxs" until a host
 * sets it, and switchCurrentSkuMode reloads the list only when the mode actually changes.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.AbsDataListFragment;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitleNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitlesNet;
import com.eltalix.yanxishe.modules.exercise.viewholder.ExerciseTitleHolder;
import com.eltalix.yanxishe.route.RouteConstants;
import com.eltalix.yanxishe.route.RouteRequest;
import com.eltalix.yanxishe.route.Router;
import com.eltalix.yanxishe.tools.EventTracker;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class ExercisesTitleListFragmentV3 extends AbsDataListFragment<ExerciseTitleNet, ExerciseTitlesNet, ExerciseTitleHolder> {
    IExerciseApiService exerciseApiServicse;
    /**
     * Stays "yxs" unless a host changes it, and ExercisesTitleListActivityV3 sets it to "all".
     */
    String mCurrentSkuMode = "yxs";

    /**
     * Only stores the value and does not reload, so it affects only later page requests. Use
     * switchCurrentSkuMode to reload.
     */
    public void setmCurrentSkuMode(String mCurrentSkuMode) {
        this.mCurrentSkuMode = mCurrentSkuMode;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build();
    }

    @Override
    protected void initData() {
        // Set before super.initData() runs, so any load that the base class begins there finds the
        // service already in place.
        exerciseApiServicse = ServiceFactory.getInstance().create(IExerciseApiService.class);
        super.initData();
    }

    @Override
    public boolean convert(ExerciseTitleHolder holder, ExerciseTitleNet data) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.exercise_item_title_list;
    }

    @Override
    public void onListItemClick(int position, View v, ExerciseTitleNet data) {
        EventTracker.trackExerciseTitleClick();
        Bundle bundle = new Bundle();
        // The next screen receives only the course id, under the key "course_id".
        bundle.putString("course_id", data.getCourse_id());

        RouteRequest routeRequest = new RouteRequest.RouteRequestBuilder(mContext, RouteConstants.COURSE_EXERCISES).withBundle(bundle).build();
        Router.getInstance().navigate(routeRequest);
    }

    @Override
    public Flowable<HttpResult<ExerciseTitlesNet>> provideDataObservable(int page) {
        return exerciseApiServicse.getPracticeList(page, mCurrentSkuMode);
    }

    public void switchCurrentSkuMode(String currentSkuMode) {
        // TextUtils.equals treats two nulls as equal. Going from "all" to "yxs" refreshes the
        // list, while passing "all" again does nothing.
        if (!TextUtils.equals(currentSkuMode, mCurrentSkuMode)) {
            mCurrentSkuMode = currentSkuMode;
            onRefresh();
        }
    }
}
