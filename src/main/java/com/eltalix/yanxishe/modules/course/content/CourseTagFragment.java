/*
 * Shows the courses filed under one tag as a paged list. observableProvider asks the course API
 * for a page, and buildRefreshItemData and buildLoadItemData each turn one response into models.
 * Each non-null card's course meta is wrapped in a type-1 model for CourseTagAdapter. The tag, tag
 * type, card id and page id come only from the four-argument constructor and go into every request
 * and every built entity. dataList mirrors the course metas built so far: it is created on the
 * first refresh, cleared on each later refresh and extended on each load.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.eltalix.connect.HttpResult;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;
import com.eltalix.yanxishe.modules.course.content.adapter.CourseTagAdapter;
import com.eltalix.yanxishe.modules.course.content.entity.CourseTypeCard;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseTypeData;
import com.eltalix.yanxishe.modules.course.content.model.CourseTagModel;

import com.eltalix.yanxishe.modules.course.api.CourseRequestApi;
import app.http.HttpRestManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;

@SuppressLint("ValidFragment")
public class CourseTagFragment extends AbsBaseMultiFragment<CourseTagModel, CourseTypeData, CourseTagAdapter> {
    /**
     * Course metas in build order; null until the first refresh, so pages loaded before that are
     * not recorded here.
     */
    private List<CourseBase> dataList;
    private String tag;
    private int tagType;
    private CourseRequestApi mCourseRequestApi;
    private String cardId;
    private String pageId;

    public CourseTagFragment() {}

    public CourseTagFragment(String tag, int tagType, String card_id, String page_id) {
        this.tag = tag;
        this.tagType = tagType;
        this.cardId = card_id;
        this.pageId = page_id;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // observableProvider calls this service without a null check, so it must be created before
        // the first request.
        mCourseRequestApi = HttpRestManager.getInstance().createService(CourseRequestApi.class);
    }

    @Override
    public ErrorData getErrorData() {
        return new ErrorData(ResourceUtils.getString2(R.string.course_type_no_data), R.mipmap.ic_obtain_default);
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    @Override
    protected List<CourseTagModel> buildLoadItemData(CourseTypeData courseTypeData) {
        List<CourseTagModel> tagModels = new ArrayList<>();
        for (int i = 0; i < courseTypeData.getCard_list().size(); i++) {
            CourseTypeCard card = courseTypeData.getCard_list().get(i);
            if (card != null) {
                CourseTagModel tagModel = new CourseTagModel();
                BaseCourseItemMultiEntity entity = new BaseCourseItemMultiEntity();
                // The position passed is the adapter's current item count plus the card's index in
                // this page, e.g. with 10 items shown the card at index 2 gets 12; a skipped null
                // card still uses up its index.
                BaseCourseItemEntity.buildEntity(card.getCourse_meta(), entity, mAdapter.getItemCount() + i, pageId, cardId);
                tagModel.setType(1);
                tagModel.setBaseCourseItemMultiEntity(entity);
                tagModels.add(tagModel);
                if (dataList != null) {
                    dataList.add(card.getCourse_meta());
                }
            }
        }
        return tagModels;
    }

    @Override
    protected List<CourseTagModel> buildRefreshItemData(CourseTypeData courseTypeData) {
        List<CourseTagModel> tagModels = new ArrayList<>();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Cleared rather than replaced, so the same list object restarts with this page's content.
        dataList.clear();
        for (int i = 0; i < courseTypeData.getCard_list().size(); i++) {
            CourseTypeCard card = courseTypeData.getCard_list().get(i);
            if (card != null) {
                CourseTagModel tagModel = new CourseTagModel();
                BaseCourseItemMultiEntity entity = new BaseCourseItemMultiEntity();
                BaseCourseItemEntity.buildEntity(card.getCourse_meta(), entity, mAdapter.getItemCount() + i, pageId, cardId);
                tagModel.setType(1);
                tagModel.setBaseCourseItemMultiEntity(entity);
                tagModels.add(tagModel);
                dataList.add(card.getCourse_meta());
            }
        }
        return tagModels;
    }

    @Override
    protected Flowable<HttpResult<CourseTypeData>> observableProvider(int tag, String[] args) {
        // The int parameter shadows the tag field, so this.tag is needed to send the tag string;
        // the page value goes last.
        return mCourseRequestApi.getTagCourseList(this.tag, this.tagType, tag);
    }

    @Override
    protected CourseTagAdapter getAdapter() {
        return new CourseTagAdapter(entity -> pushData(entity));
    }

    private void pushData(BaseCourseItemEntity entity) {
        if (dataList != null) {
            dataList.size();
        }
    }
}
