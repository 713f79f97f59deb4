/*
 * Shows the user's purchases as a paged, pull-to-refresh list built on the multi-list base
 * fragment. initData creates the API service, and observableProvider uses it to request each page.
 * The base class hands each result to buildRefreshItemData or buildLoadItemData, and both flatten
 * it with createCourseModels into purchase-card models followed by single-course models. bindData
 * passes the shared view pool and tracking values to the adapter before attaching it. Course
 * clicks come back through the adapter callback to pushData for tracking.
 */
package com.eltalix.yanxishe.modules.history.pay;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCard;
import com.eltalix.yanxishe.modules.course.content.entity.CourseCardData;
import com.eltalix.yanxishe.modules.history.entity.Bought;
import com.eltalix.yanxishe.modules.history.entity.CourseBoughtItem;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtList;
import com.eltalix.yanxishe.modules.history.model.CourseBoughtModel;

import app.http.HttpRestManager;
import app.telsaza.api.CourseApi;
import app.common.ScreenUtils;
import analytics.ElementTrack;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CourseBoughtFragment
        extends AbsBaseMultiFragment<CourseBoughtModel, BoughtList, CourseBoughtAdapter> {

    /**
     * Null until initData runs, so observableProvider depends on initData having been called
     * first.
     */
    private CourseApi mICollectService;
    /**
     * A single pool shared by the outer list and the nested lists inside purchase cards, so course
     * views can be reused across cards.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    /**
     * Returns purchase cards first and single courses after, skipping a null list on either side.
     * For example, 2 cards and 3 non-null courses give 5 models with both cards at the front. Each
     * card model carries its own courses as child models.
     */
    private List<CourseBoughtModel> createCourseModels(BoughtList data, boolean isRefresh) {
        List<CourseBoughtModel> result = new ArrayList<>();
        //先添加采购卡
        List<CourseCardData> purchased = data.getTaste_list();
        //再添加单独购买的课程
        List<Bought> courseList = data.getCourse_list();
        if (purchased != null) {
            for (CourseCardData courseCardData : purchased) {
                CourseBoughtModel courseBoughtModel = new CourseBoughtModel();
                CourseCard courseCard = new CourseCard();
                courseCard.setCard_data(courseCardData);
                courseBoughtModel.setCourseCard(courseCard);
                List<CourseBoughtModel> skuModels = new ArrayList<>();
                if (courseCardData.getCourse_list() != null) {
                    for (CourseBase sku : courseCardData.getCourse_list()) {
                        CourseBoughtModel skuModel = new CourseBoughtModel();
                        skuModel.courseBase = sku;
                        // Every nested course model gets tag 1; the card's course list itself
                        // stays in the card data.
                        skuModel.setCourseTag(1);
                        skuModels.add(skuModel);
                    }
                }
                courseBoughtModel.setPurchaseCardDataList(skuModels);
                result.add(courseBoughtModel);
            }
        }

        if (courseList != null) {
            for (int i = 0; i < courseList.size(); i++) {
                Bought bought = courseList.get(i);
                if (bought != null) {
                    CourseBoughtModel courseModel = new CourseBoughtModel();
                    CourseBoughtItem item = new CourseBoughtItem();
                    // The position handed to the entity is the adapter's current item count plus
                    // the loop index. With 10 rows already shown, the third course of this page
                    // gets 12. Card models added earlier in this same batch are not counted, and
                    // neither are skipped null entries.
                    BaseCourseItemEntity.buildEntity(bought.getCourse_meta(), item,
                            mAdapter.getItemCount() + i, getRouterPath());
                    if (bought.getCourse_meta() != null) {
                        // The buy time becomes the item's description text.
                        item.setDec(String.format("%s", bought.getCourse_meta().getBuy_time()));
                    }
                    item.setH5Url(bought.getJump_url());
                    // Only the first course of a refreshed page is marked, and only if that entry
                    // is non-null; its holder then uses the rounded-top background. Load-more
                    // pages never mark an item.
                    if (isRefresh && i == 0) {
                        item.setFirstOne(true);
                    }
                    courseModel.setCourseBoughtItem(item);
                    result.add(courseModel);
                }
            }
        }
        return result;
    }


    /**
     * Reports a course click with the tab title, a fixed content type, the course id and this
     * page's router path; a null item sends nothing.
     */
    private void pushData(CourseBoughtItem item) {
        if (null != item) {
            EventProperties eventProperties = new EventProperties();
            eventProperties.put("view_tab", getTitle().toString());
            eventProperties.put("content_type", "\u8bfe\u7a0b");
            eventProperties.put("content_no", item.getCourseId());
            eventProperties.put("page_id", getRouterPath());
            ElementTrack.trackElementClick(eventProperties);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The pool and both tracking fields are set before setAdapter, because purchase-card
        // holders read them when they are created.
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        mAdapter.recycledPool = recycledViewPool;
        mAdapter.viewTabName = getTitle().toString();
        mAdapter.pageId = getRouterPath();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public ErrorData getErrorData() {
        // Clears the rounded list background so it is not drawn behind the empty-state view.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        return new ErrorData(mContext.getString(R.string.here_is_noting),
                R.mipmap.no_buy_record_default);
    }

    @Override
    protected int setRefreshAndLoadType() {
        // Refresh and load-more mode passed to the base fragment.
        return 4;
    }

    @Override
    protected CourseBoughtAdapter getAdapter() {
        // Every single-course click reported by the adapter's holders lands in pushData.
        return new CourseBoughtAdapter(item -> pushData(item));
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mICollectService = HttpRestManager.getInstance().createService(CourseApi.class);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 12dp padding left and right, 9dp on top and none at the bottom.
        mSwipeRefreshLayout.setPadding(ScreenUtils.getInstance().dpToPx(12.0F),
                ScreenUtils.getInstance().dpToPx(9.0F), ScreenUtils.getInstance().dpToPx(12.0F), 0);
        mRecyclerView.setBackgroundResource(R.drawable.shape_gt_write_r8);
    }

    @Override
    protected Flowable<HttpResult<BoughtList>> observableProvider(int pageNo, String[] param) {
        // Only the page number varies; the type is always "course", and the extra params from the
        // base class are not used.
        return mICollectService.getBoughtList(pageNo, "course", "");
    }

    @Override
    protected List<CourseBoughtModel> buildLoadItemData(BoughtList data) {
        return createCourseModels(data, false);
    }

    @Override
    protected List<CourseBoughtModel> buildRefreshItemData(BoughtList data) {
        // Refresh results also clear the list background, as the empty-state path does.
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        return createCourseModels(data, true);
    }
}
