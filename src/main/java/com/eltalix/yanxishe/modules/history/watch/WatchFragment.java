/*
 * Lists the user's watched courses page by page on top of AbsDataListFragmentV2. initData creates
 * the CourseRequestApi that provideDataObservable uses for each page. Rows use
 * item_listview_history_watch with a divider and load-more, and a tap opens the course by one of
 * three routes.
 */
package com.eltalix.yanxishe.modules.history.watch;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.simplelist.AbsDataListFragmentV2;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseWatch;
import com.eltalix.yanxishe.modules.course.tool.CourseRouter;
import com.eltalix.yanxishe.modules.history.entity.WatchListHolder;
import com.eltalix.yanxishe.modules.search.entity.net.CourseWatchContent;
import com.eltalix.yanxishe.widget.DefaultDivider;

import app.http.HttpRestManager;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;

import router.Router;

import io.reactivex.Flowable;

import listitem.core.NetListItemRenderer;

/**
 * Description: 课程观看记录
 */

public class WatchFragment extends AbsDataListFragmentV2<CourseWatch, CourseWatchContent, WatchListHolder> {
    private CourseRequestApi mCourseRequestApi;

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new DefaultDivider(mContext, R.color.c09_divider_color);
    }

    @Override
    public NetListItemRenderer getViewHeader() {
        return null;
    }

    @Override
    protected void initMyDataBeforComnonLInitogic() {

    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_listview_history_watch;
    }

    @Override
    public ErrorData getErrorData() {
        return null;
    }

    @Override
    public int getCloseIconReses() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getPageMinTitle() {
        return null;
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData runs first. provideDataObservable depends on this service field being set
        // before the first page is requested.
        mCourseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
    }

    @Override
    public Flowable<HttpResult<CourseWatchContent>> provideDataObservable(int currentPage) {
        // The page number is sent as a string, so page 2 becomes "2", together with a fixed "0".
        return mCourseRequestApi.getWatchCourse(currentPage + "","0");
    }

    @Override
    public boolean convert(WatchListHolder holder, CourseWatch itemData) {
        return false;
    }

    @Override
    public void onListItemClick(int position, View view, CourseWatch itemData) {
        // Routes are tried in order. A course with series info opens as a series after its parent
        // id is set to its own course id, one without a page URL opens by course id, and any other
        // is routed to its page URL. A series course therefore never uses its page URL, and a null
        // course meta does nothing.
        BDCourse bdCourse = itemData.getCourse_meta();
        if (null != bdCourse){
            if (null!=bdCourse.getSeries_info()) {
                // This writes into the item's own series info object before it is handed to
                // CourseRouter.
                bdCourse.getSeries_info().setParent_id(bdCourse.getCourse_id());
                CourseRouter.openCourse(mContext, bdCourse);
            } else if (TextUtils.isEmpty(bdCourse.getPage_url())){
                CourseRouter.openCourse(mContext, bdCourse.getCourse_id());
            }else{
                Router.getInstance().build(Uri.parse(bdCourse.getPage_url()))
                        .navigation(mContext);
            }
        }
    }
}
